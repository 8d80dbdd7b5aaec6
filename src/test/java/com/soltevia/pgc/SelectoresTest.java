/*
 * Drives the province and town pickers over LocalizacionActivity: each dialog is shown, its list
 * size is checked, its second row is clicked, and the listener's result is collected so the values
 * and order of both choices can be checked at the end.
 */
package com.soltevia.pgc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.soltevia.pgc.domain.PoblacionDomain;
import com.soltevia.pgc.domain.ProvinciaDomain;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectoresTest {

	private static ListView mostrar(FragmentActivity activity, DialogFragment dialogo) {
		dialogo.show(activity.getSupportFragmentManager(), "selector");
		// Idles the main looper so the work posted by show has run before getDialog is called.
		ServidorDatos.esperar();
		return ((AlertDialog) dialogo.getDialog()).getListView();
	}

	@Test
	public void eligeProvinciaYPoblacion() {
		FragmentActivity activity = Robolectric.buildActivity(LocalizacionActivity.class).setup().get();
		// Final so the anonymous listeners can add to it.
		final List<String> elegidas = new ArrayList<String>();

		ListView provincias = mostrar(activity, ProvinciaDialogFragment.newProvinciaDialogFragment(
				new ProvinciaDialogFragment.OnProvinciaSelectedListener() {
					@Override
					public void onProvinciaSelected(ProvinciaDomain provincia) {
						elegidas.add(provincia.getNombre());
					}
				}));
		assertEquals(4, provincias.getAdapter().getCount());
		shadowOf(provincias).performItemClick(1);

		// 28 is passed as the province id; the town row clicked reports it back, as the last check
		// shows.
		ListView poblaciones = mostrar(activity, PoblacionDialogFragment.newPoblacionDialogFragment(28,
				new PoblacionDialogFragment.OnPoblacionSelectedListener() {
					@Override
					public void onPoblacionSelected(PoblacionDomain poblacion) {
						elegidas.add(poblacion.getNombre() + " " + poblacion.getIdProvincia());
					}
				}));
		assertEquals(3, poblaciones.getAdapter().getCount());
		shadowOf(poblaciones).performItemClick(1);

		// Madrid is row 1 of the provinces and Getafe row 1 of the towns; there is one entry for
		// each, in click order.
		assertEquals("[Madrid, Getafe 28]", elegidas.toString());
	}
}

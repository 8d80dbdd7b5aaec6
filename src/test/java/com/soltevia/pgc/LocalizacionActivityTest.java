/*
 * Checks country choice with Robolectric. The first test stores ES, checks the three rows of
 * LocalizacionActivity, clicks Colombia and follows that choice through the saved preference, the
 * finishing screen, the update broadcast, the flag on GruposActivity and the title of
 * CuentasActivity. The second test checks that the first read takes the country from the default
 * locale and keeps it.
 */
package com.soltevia.pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.soltevia.pgc.location.LocationPreferences;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalizacionActivityTest {

	@Test
	public void eligeElPaisYLasPantallasLoSiguen() {
		Application app = RuntimeEnvironment.getApplication();
		// Stored before the activity is built, so its list starts with España as the checked row.
		new LocationPreferences(app).setPais("ES");
		LocalizacionActivity activity = Robolectric.buildActivity(LocalizacionActivity.class).setup().get();
		ListView listView = activity.findViewById(R.id.listViewCountry);
		assertEquals(3, listView.getAdapter().getCount());
		String[] nombres = { "Colombia", "España", "Perú" };
		int[] banderas = { R.drawable.flag_co, R.drawable.flag_es, R.drawable.flag_pe };
		for (int i = 0; i < 3; i++) {
			View fila = listView.getAdapter().getView(i, null, listView);
			assertEquals(nombres[i], ((TextView) fila.findViewById(R.id.textViewPais)).getText());
			ImageView bandera = fila.findViewById(R.id.imageViewBandera);
			assertEquals(banderas[i], shadowOf(bandera.getDrawable()).getCreatedFromResId());
			// Row 1 is España, so only that row's radio button may be checked.
			assertEquals(i == 1, ((RadioButton) fila.findViewById(R.id.radio1)).isChecked());
		}

		// Row 0 is Colombia; this click alone must store CO, finish the screen and send the update
		// broadcast.
		shadowOf(listView).performItemClick(0);
		assertEquals("CO", new LocationPreferences(app).getPais());
		assertTrue(activity.isFinishing());
		List<Intent> enviados = shadowOf(app).getBroadcastIntents();
		assertEquals("com.soltevia.pgc.LocalizacionActualizadaIntent", enviados.get(enviados.size() - 1).getAction());

		GruposActivity grupos = Robolectric.buildActivity(GruposActivity.class).setup().get();
		// Idles the main looper for 100 ms so work the activity posted has run before its menu
		// icon is read.
		ServidorDatos.esperar();
		assertEquals(R.drawable.flag_co, shadowOf(grupos.itemBandera.getIcon()).getCreatedFromResId());
		CuentasActivity cuentas = Robolectric.buildActivity(CuentasActivity.class,
				new Intent().putExtra(CuentasActivity.EXTRA_GRUPO, "1")).setup().get();
		assertEquals("1. Activo", cuentas.getTitle());
	}

	@Test
	public void laPrimeraLecturaTomaElPaisDelDispositivo() {
		Locale original = Locale.getDefault();
		try {
			Locale.setDefault(new Locale("es", "PE"));
			assertEquals("PE", new LocationPreferences(RuntimeEnvironment.getApplication()).getPais());
			// Once stored, the country no longer follows the locale.
			Locale.setDefault(Locale.FRANCE);
			assertEquals("PE", new LocationPreferences(RuntimeEnvironment.getApplication()).getPais());
			RuntimeEnvironment.getApplication().getSharedPreferences("Location Preferences", 0).edit().clear().commit();
			// With France as locale and nothing stored, the read gives ES, not FR.
			assertEquals("ES", new LocationPreferences(RuntimeEnvironment.getApplication()).getPais());
		} finally {
			// Restores the JVM-wide default so later tests see the usual locale.
			Locale.setDefault(original);
		}
	}
}

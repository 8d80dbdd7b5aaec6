/*
 * Checks the home screen by drawing its groups view onto a bitmap and reading the texts that
 * Robolectric's canvas records, then by touching and clicking controls and reading which activity
 * each one started. Robolectric queues started intents instead of opening them, and
 * getNextStartedActivity takes them off the queue one at a time, so every check must follow its
 * own click. The number of labels and the first label depend on the country chosen in the location
 * preferences before the activity is built.
 */
package com.soltevia.pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.soltevia.pgc.location.LocationPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class GruposActivityTest {

	@Test
	public void muestraLosGruposDelPaisYAbreCadaDestino() {
		new LocationPreferences(RuntimeEnvironment.getApplication()).setPais("PE");
		GruposActivity activity = Robolectric.buildActivity(GruposActivity.class).setup().get();
		ServidorDatos.esperar();
		// itemBandera is the location menu item, and its icon is the chosen country's flag.
		assertEquals(R.id.action_localizacion, activity.itemBandera.getItemId());
		assertEquals(R.drawable.flag_pe, shadowOf(activity.itemBandera.getIcon()).getCreatedFromResId());

		View gruposView = activity.findViewById(R.id.gruposView);
		// createBitmap needs a positive size, so this relies on setup having laid the view out.
		Canvas canvas = new Canvas(Bitmap.createBitmap(gruposView.getWidth(), gruposView.getHeight(), Bitmap.Config.ARGB_8888));
		gruposView.draw(canvas);
		ShadowCanvas shadowCanvas = shadowOf(canvas);
		// Peru draws ten labels, since its groups run from 0 to 9.
		assertEquals(10, shadowCanvas.getTextHistoryCount());
		assertEquals("Elemento 0", shadowCanvas.getDrawnTextEvent(0).text);

		// The band along the bottom is Peru's element 0.
		long ahora = SystemClock.uptimeMillis();
		// Centred, 2 px above the bottom edge, which falls inside that band.
		gruposView.dispatchTouchEvent(MotionEvent.obtain(ahora, ahora, MotionEvent.ACTION_DOWN,
				gruposView.getWidth() / 2f, gruposView.getHeight() - 2f, 0));
		Intent grupo = shadowOf(activity).getNextStartedActivity();
		assertEquals(CuentasActivity.class.getName(), grupo.getComponent().getClassName());
		assertEquals("0", grupo.getStringExtra(CuentasActivity.EXTRA_GRUPO));
		// A group opens the account screen in subgroup mode, with the group number as a String
		// extra.
		assertEquals(CuentasActivity.MODO_SUBGRUPO, grupo.getIntExtra(CuentasActivity.EXTRA_MODO, -1));

		// Parallel arrays: button i must start destination i.
		int[] botones = { R.id.buttonAsesorias, R.id.buttonAlertas, R.id.buttonLocalizacion, R.id.buttonAvisoLegal };
		Class<?>[] destinos = { AsesoriasActivity.class, AlertasActivity.class, LocalizacionActivity.class, LegalActivity.class };
		for (int i = 0; i < botones.length; i++) {
			activity.findViewById(botones[i]).performClick();
			assertEquals(destinos[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}

		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_favoritas));
		assertEquals(CuentasActivity.MODO_FAVORITA,
				shadowOf(activity).getNextStartedActivity().getIntExtra(CuentasActivity.EXTRA_MODO, -1));
	}

	@Test
	public void cadaPaisTieneSusEtiquetas() {
		String[][] casos = { { "ES", "Grupo 1" }, { "CO", "Clase 1" } };
		for (String[] caso : casos) {
			new LocationPreferences(RuntimeEnvironment.getApplication()).setPais(caso[0]);
			GruposActivity activity = Robolectric.buildActivity(GruposActivity.class).setup().get();
			View gruposView = activity.findViewById(R.id.gruposView);
			Canvas canvas = new Canvas(Bitmap.createBitmap(gruposView.getWidth(), gruposView.getHeight(), Bitmap.Config.ARGB_8888));
			gruposView.draw(canvas);
			// Nine labels here against ten for Peru, whose groups begin at 0.
			assertEquals(9, shadowOf(canvas).getTextHistoryCount());
			assertEquals(caso[1], shadowOf(canvas).getDrawnTextEvent(0).text);
		}
	}
}

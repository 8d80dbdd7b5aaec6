/*
 * Checks that each of five secondary screens returns to GruposActivity from the home button with
 * only FLAG_ACTIVITY_CLEAR_TOP set, that all but CuentasActivity close from their volver item, and
 * that the legal screen loads its page from the assets.
 */
package com.soltevia.pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavegacionTest {

	@Test
	public void inicioVuelveAGruposYVolverCierraLaPantalla() {
		Class<?>[] pantallas = { CuentasActivity.class, AlertasActivity.class, AsesoriasActivity.class,
				LocalizacionActivity.class, LegalActivity.class };
		for (Class<?> pantalla : pantallas) {
			// The same group extra goes to every screen, so one intent also serves
			// CuentasActivity.
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.buildActivity((Class<? extends Activity>) pantalla,
					new Intent().putExtra(CuentasActivity.EXTRA_GRUPO, "1")).setup().get();
			assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
			Intent inicio = shadowOf(activity).getNextStartedActivity();
			assertEquals(GruposActivity.class.getName(), inicio.getComponent().getClassName());
			// The whole flags value is compared, so any extra flag fails the test.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, inicio.getFlags());

			if (pantalla != CuentasActivity.class) {
				assertTrue(shadowOf(activity).clickMenuItem(R.id.action_volver));
				// The message names the screen, so a failure shows which one did not finish.
				assertTrue(pantalla.getSimpleName(), activity.isFinishing());
			}
		}
	}

	@Test
	public void avisoLegalCargaLaPaginaDeLosAssets() throws Exception {
		LegalActivity activity = Robolectric.buildActivity(LegalActivity.class).setup().get();
		WebView webView = activity.findViewById(R.id.webViewLegal);
		assertEquals("file:///android_asset/aviso_legal.htm", shadowOf(webView).getLastLoadedUrl());
		// Reads the asset itself as UTF-8 to check that the file loaded above exists and holds the
		// heading text.
		assertTrue(new String(RuntimeEnvironment.getApplication().getAssets().open("aviso_legal.htm").readAllBytes(),
				"UTF-8").contains("Aviso legal"));
	}
}

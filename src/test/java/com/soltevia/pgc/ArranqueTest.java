/*
 * Checks the start-up path Android takes: the package manager's launch intent, read from the
 * manifest, must name GruposActivity, and that activity, built from the same intent, must show its
 * title and groups view.
 */
package com.soltevia.pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

	@Test
	public void laActividadDeArranqueSaleDelManifiesto() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(GruposActivity.class.getName(), intent.getComponent().getClassName());

		// Built from the launch intent, not from a bare class, so any action or extras it carries
		// reach the activity.
		GruposActivity activity = Robolectric.buildActivity(GruposActivity.class, intent).setup().get();
		assertEquals("Plan de Cuentas", activity.getTitle().toString());
		assertNotNull(activity.findViewById(R.id.gruposView));
	}
}

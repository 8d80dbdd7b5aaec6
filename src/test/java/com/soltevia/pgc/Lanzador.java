package com.soltevia.pgc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here: does what Android does at launch and no more.
 * It starts the data server stand-in, opens the manifest's launcher activity, lets the alarm that
 * it schedules run the first refresh, writes target/grupos.png and prints the texts on screen.
 * Not one of the tests: run it with mvn test -Dtest=Lanzador.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class Lanzador {

	@Test
	public void arrancar() throws Exception {
		ServidorDatos.arrancar();
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(clase, intent).setup().get();
			ServidorDatos.esperar();

			// The alarm that the activity scheduled fires, and the service it asks for runs.
			ServidorDatos.dispararAlarma();

			View decor = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			try (OutputStream out = new FileOutputStream("target/grupos.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}

			System.out.println("Pantalla: " + activity.getTitle());
			imprimirTextos(decor);
			NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			for (Notification notification : shadowOf(notificationManager).getAllNotifications()) {
				System.out.println("Notificación: " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
			System.out.println("Captura: target/grupos.png");
		} finally {
			ServidorDatos.parar();
		}
	}

	private static void imprimirTextos(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence texto = ((TextView) view).getText();
			if (texto.length() == 0) {
				texto = view.getContentDescription();
			}
			if (texto != null && texto.length() > 0) {
				System.out.println("  " + texto);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup grupo = (ViewGroup) view;
			for (int i = 0; i < grupo.getChildCount(); i++) {
				imprimirTextos(grupo.getChildAt(i));
			}
		}
	}
}

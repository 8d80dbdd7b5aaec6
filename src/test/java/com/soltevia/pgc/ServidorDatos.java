package com.soltevia.pgc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the data server stand-in (stubs/servidor) as a process of its own, as the real server
 * would be, and fires the refresh alarm as Android does.
 */
class ServidorDatos {

	private static Process proceso;

	static void arrancar() throws Exception {
		proceso = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/servidor/ServidorDatos.java", "stubs/servidor/datos", "target/servidor.p12", "pgcdatos")
				.inheritIO().start();
		// Waits until the port answers.
		for (int i = 0; i < 300 && proceso.isAlive(); i++) {
			try (Socket socket = new Socket("127.0.0.1", 443)) {
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("ServidorDatos no ha arrancado");
	}

	static void parar() throws InterruptedException {
		if (proceso != null) {
			proceso.destroy();
			proceso.waitFor();
			proceso = null;
		}
	}

	/**
	 * Sends the scheduled alarm's broadcast, starts the service that it asks for and waits until
	 * its work ends and the main looper has run what it posted.
	 */
	static void dispararAlarma() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
		esperar();
		Intent servicio = shadowOf(app).getNextStartedService();
		ActualizacionDatosService service = Robolectric.buildService(ActualizacionDatosService.class, servicio)
				.create().startCommand(0, 1).get();
		// The IntentService stops itself once doWakefulWork has returned.
		for (int i = 0; i < 1200 && !shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(100);
		}
		esperar();
	}

	static void esperar() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}

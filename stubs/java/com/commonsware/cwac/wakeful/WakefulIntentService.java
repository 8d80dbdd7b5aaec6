/*
 * Stand-in for CommonsWare's cwac-wakeful library (WakefulIntentService), which no registry here
 * serves. Written from this app's callers, OnAlarmReceiver and ActualizacionDatosService: only the
 * members they use.
 */
package com.commonsware.cwac.wakeful;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Servicio cuyo trabajo se hace con el dispositivo despierto: la alarma toma el bloqueo antes
 * de arrancarlo y el servicio lo suelta al acabar cada trabajo
 */
public abstract class WakefulIntentService extends IntentService {

	// Shared by the receiver that takes it and the worker thread that gives it up. Each work
	// sent adds one hold, so the device sleeps only when every pending work has ended.
	private static PowerManager.WakeLock bloqueoActualizacion;

	public WakefulIntentService(String nombre) {
		super(nombre);
	}

	/**
	 * El trabajo del servicio, en su hilo de fondo
	 */
	protected abstract void doWakefulWork(Intent intent);

	/**
	 * Mantiene el dispositivo despierto y arranca el servicio que hará el trabajo
	 */
	public static void sendWakefulWork(Context context, Class<?> servicio) {
		synchronized (WakefulIntentService.class) {
			if (bloqueoActualizacion == null) {
				PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
				bloqueoActualizacion = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "pgc:actualizacion");
			}
			bloqueoActualizacion.acquire();
		}
		context.startService(new Intent(context, servicio));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			doWakefulWork(intent);
		} finally {
			// A service started without sendWakefulWork has no hold of its own to give up.
			synchronized (WakefulIntentService.class) {
				if (bloqueoActualizacion != null && bloqueoActualizacion.isHeld()) {
					bloqueoActualizacion.release();
				}
			}
		}
	}
}

package com.soltevia.pgc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.commonsware.cwac.wakeful.WakefulIntentService;

/**
 * Se encarga de llamar al servicio de descarga de datos cuando salte la alarma
 */
public class OnAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The wakeful helper keeps the device awake until the download service finishes its work.
		WakefulIntentService.sendWakefulWork(context, ActualizacionDatosService.class);
	}

}

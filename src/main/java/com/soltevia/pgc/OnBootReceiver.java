/*
 * On boot, schedules a daily inexact wakeup alarm that broadcasts to OnAlarmReceiver, which starts
 * ActualizacionDatosService.
 */
package com.soltevia.pgc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Al reiniciar el dispositivo se encarga de programar la alarma
 *         del servicio de descargas
 */
public class OnBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, OnAlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// A trigger time of 0 on the elapsed-realtime clock has already passed, so the first alarm
		// fires as soon as the system allows, and after that roughly once a day.
		alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0L, AlarmManager.INTERVAL_DAY, pendingIntent);
	}
	
}

/*
 * Stand-in for CommonsWare's cwac-wakeful library (WakefulIntentService), which no registry here
 * serves. Written from this app's callers: only the members they use.
 */
package com.commonsware.cwac.wakeful;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * An IntentService whose work runs while a partial wake lock is held. The lock is taken by
 * sendWakefulWork before the service starts and released when doWakefulWork returns or throws.
 */
public abstract class WakefulIntentService extends IntentService {

	private static final String LOCK_NAME = "com.commonsware.cwac.wakeful:WakefulIntentService";
	private static PowerManager.WakeLock lockStatic = null;

	/**
	 * Runs on the service's worker thread.
	 */
	protected abstract void doWakefulWork(Intent intent);

	public WakefulIntentService(String name) {
		super(name);
	}

	private static synchronized PowerManager.WakeLock getLock(Context context) {
		if (lockStatic == null) {
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			lockStatic = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_NAME);
			lockStatic.setReferenceCounted(true);
		}
		return lockStatic;
	}

	public static void sendWakefulWork(Context context, Class<?> clsService) {
		getLock(context.getApplicationContext()).acquire();
		context.startService(new Intent(context, clsService));
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		try {
			doWakefulWork(intent);
		} finally {
			PowerManager.WakeLock lock = getLock(getApplicationContext());
			if (lock.isHeld()) {
				lock.release();
			}
		}
	}
}

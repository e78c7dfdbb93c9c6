/*
 * Runs one tick of the lockout timer for each intent it handles. Each tick takes one unit off the
 * remaining time kept in Prefs. While time is left, it holds a partial wake lock and, if Wi-Fi is
 * on, a Wi-Fi lock, then posts a notification that opens SignInActivity. The finally block hands
 * the intent back to RepeatingAlarmReceiver and releases whichever locks are held.
 */
package com.garvafen.screenlock;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.garvafen.screenlock.receiver.RepeatingAlarmReceiver;
import com.garvafen.screenlock.util.AppLog;
import com.garvafen.screenlock.util.Prefs;

public class UpdateService extends IntentService {

	private static final String TAG = "UpdateService";
	private static final int NOTIFICATION_ID = 1;
	/**
	 * The locks are static so that the finally block can release whichever ones this run holds.
	 * The wake lock is created only when none is held.
	 */
	private static volatile PowerManager.WakeLock wakeLock = null;
	private static volatile WifiManager.WifiLock wifiLock = null;

	public UpdateService() {
		super("ScreenIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// Do the work that requires your app to keep the CPU running.
			if (intent != null) {

				int timeRemaining = Prefs.getTimeRemaining();
				if (timeRemaining > 0) {
					// The notification below shows the value read before this decrement. For
					// example, 15 is saved as 14 while the text reads "15 minutes Remaining".
					Prefs.saveTimeRemaining(timeRemaining - 1);
					Context context = ApplicationContext.getAppContext();
					PowerManager pM = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
					if (wakeLock == null || !wakeLock.isHeld()) {
						// A partial wake lock keeps the CPU running but not the screen.
						wakeLock = pM.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
						wakeLock.acquire();
						AppLog.debug(TAG, "wakeLock.acquire() wakeLock.isHeld:" + wakeLock.isHeld());
					}
					WifiManager wifiManager = (WifiManager) this.getSystemService(WIFI_SERVICE);
					if (wifiManager != null) {
						boolean wifiOn = wifiManager.isWifiEnabled();
						if (wifiOn) {
							// WIFI_MODE_FULL_HIGH_PERF exists from API 12 (HONEYCOMB_MR1); older
							// devices fall back to WIFI_MODE_FULL.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
								int lockStrength = WifiManager.WIFI_MODE_FULL_HIGH_PERF;
								wifiLock = wifiManager.createWifiLock(lockStrength, TAG + ".WIFI_LOCK");
							} else {
								wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, TAG + ".WIFI_LOCK");
							}
							wifiLock.acquire();
						}
					}

					// Issue a notification with notification manager.
					Intent signInIntent = new Intent(context, SignInActivity.class);
					NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
							.setSmallIcon(R.drawable.ic_launcher).setContentTitle("ScreenTime")
							.setContentText(timeRemaining + " minutes Remaining");
					builder.setAutoCancel(true);
					NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
					// With request code 0 and no flags, each tick gets the same PendingIntent,
					// because the wrapped intent never changes.
					PendingIntent contentIntent = PendingIntent.getActivity(context, 0, signInIntent, 0);
					builder.setContentIntent(contentIntent);
					Notification notification = builder.build();
					// The fixed NOTIFICATION_ID makes each tick replace the previous notification
					// instead of adding another.
					notificationManager.notify(NOTIFICATION_ID, notification);
				} else {
					// Clamps a zero or negative value to 0 and posts no notification.
					Prefs.saveTimeRemaining(0);
				}
			}
		} finally {
			AppLog.info(TAG, "update finished, release locks");
			// Placed in finally so it runs whether or not the work above threw, before the locks
			// are released.
			RepeatingAlarmReceiver.completeWakefulIntent(intent);
			// Release the locks acquired by this service.
			if (wifiLock != null && wifiLock.isHeld()) {
				wifiLock.release();
			}
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
	}

}

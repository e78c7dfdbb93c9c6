/*
 * Turns each received broadcast into a wakeful start of UpdateService.
 */
package com.garvafen.screenlock.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.garvafen.screenlock.ApplicationContext;
import com.garvafen.screenlock.UpdateService;
import com.garvafen.screenlock.util.AppLog;

public class RepeatingAlarmReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.debug("RepeatingAlarmReceiver", "onReceive");
        Context appContext = ApplicationContext.getAppContext();
        Intent updateServiceIntent = new Intent(appContext, UpdateService.class);
        // startWakefulService holds a wake lock until the service calls completeWakefulIntent, so
        // the device stays awake while the service starts.
        startWakefulService(context, updateServiceIntent);
    }
}

/*
 * Runs a started service that registers ScreenLockReceiver for screen on and off while it exists.
 * The receiver clears the stored time remaining and starts this service again with a screen_state
 * extra, which onStart reads and logs. Binding is not supported.
 */
package com.garvafen.screenlock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.garvafen.screenlock.receiver.ScreenLockReceiver;
import com.garvafen.screenlock.util.AppLog;

public class ScreenLockService extends Service {

    /**
     * Assigned in onCreate and needed in onDestroy to unregister the same instance.
     */
    BroadcastReceiver screenReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through
        // startService.
        return null;
    }

    @Override
    public void onCreate() {
        AppLog.debug("ScreenLockService", "onCreate");
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenLockReceiver();
        // Screen on and off broadcasts reach only receivers registered at runtime, which is why
        // registration happens here instead of in the manifest.
        registerReceiver(screenReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops the context from leaking the receiver once the service dies.
        unregisterReceiver(screenReceiver);
        AppLog.debug("ScreenLockService", "Called");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {

        AppLog.debug("ScreenLockService", "onStart intent:" + intent);
        // The intent can be null when the system restarts the service after killing it.
        if (intent != null) {
            // If the extra is missing, false is read, which is logged as screen on.
            boolean screenOff = intent.getBooleanExtra("screen_state", false);
            if (!screenOff) {
                AppLog.debug("ScreenLockService", "screenON Called");
            } else {
                AppLog.debug("ScreenLockService", "screenOFF Called");
            }
        }
    }
}

/*
 * Reacts to screen on and off broadcasts by clearing the stored time remaining when the screen
 * goes off, then forwarding the screen state to ScreenLockService.
 */
package com.garvafen.screenlock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvafen.screenlock.service.ScreenLockService;
import com.garvafen.screenlock.util.AppLog;
import com.garvafen.screenlock.util.Prefs;

public class ScreenLockReceiver extends BroadcastReceiver {
    /**
     * Kept per receiver instance; for any other action it keeps its previous value, initially
     * false.
     */
    private boolean screenOff;

    @Override
    public void onReceive(Context context, Intent intent) {

        AppLog.info("ScreenLockReceiver", "onReceive intent:" + intent);
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            screenOff = true;
            AppLog.debug("ScreenLockReceiver", "reset time_remaining");
            // Each screen-off stores "0" through Prefs, so a later getTimeRemaining returns 0.
            Prefs.saveTimeRemaining(0);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            screenOff = false;
        }

        Intent i = new Intent(context, ScreenLockService.class);
        i.putExtra("screen_state", screenOff);
        // Starting an already running service only delivers this intent to it again, so no second
        // instance is created.
        context.startService(i);
    }
}

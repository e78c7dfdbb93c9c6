/*
 * Locks the device screen as soon as any broadcast reaches this receiver, whatever its action.
 */
package com.garvafen.screenlock.receiver;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.garvafen.screenlock.ApplicationContext;

public class LockScreenReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("LockScreenReceiver", "onReceive intent:" + intent);
        DevicePolicyManager mDPM = (DevicePolicyManager)
                ApplicationContext.getAppContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // DevicePolicyManager.lockNow throws SecurityException unless the app is an active device
        // administrator.
        mDPM.lockNow();
    }
}

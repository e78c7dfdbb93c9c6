/*
 * Guards the change-password button. With lockout minutes left it shows a blocking alert.
 * Otherwise it fires DevicePolicyManager.ACTION_SET_NEW_PASSWORD, which opens the system screen
 * for setting a new device password.
 */
package com.garvafen.screenlock;

import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.garvafen.screenlock.util.AppLog;
import com.garvafen.screenlock.util.Prefs;

final class PasswordEditClickListener implements View.OnClickListener {

	final ActivityScreenLock activity;

	PasswordEditClickListener(final ActivityScreenLock activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		int timeRemaining = Prefs.getTimeRemaining();
		AppLog.debug("ActivityScreenLock", "timeRemaining:" + timeRemaining);
		// Blocks on any positive value, so even 1 minute left shows the alert; 0 or a negative
		// value goes on to the system screen.
		if (timeRemaining > 0) {
			AlertDialog alertDialog = new AlertDialog.Builder(this.activity).create();
			alertDialog.setTitle("Alert");
			alertDialog.setMessage("Cannot edit while lockout timer is running");
			alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new PasswordEditDismissListener(this));
			alertDialog.show();
		} else {
			Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
			this.activity.startActivity(intent);
		}
	}
	
}

/*
 * Guards the add-user button. A click reads the lockout minutes from Prefs. While time is left it
 * shows a blocking alert; otherwise it opens ActivityAddUser.
 */
package com.garvafen.screenlock;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.garvafen.screenlock.util.AppLog;
import com.garvafen.screenlock.util.Prefs;

final class AddUserButtonClickListener implements View.OnClickListener {

	final ActivityScreenLock activity;

	AddUserButtonClickListener(final ActivityScreenLock activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		int timeRemaining = Prefs.getTimeRemaining();
		AppLog.debug("ActivityScreenLock", "timeRemaining:" + timeRemaining);
		// Any positive value blocks the click. For example, 5 shows the alert, while 0 or a
		// negative value opens ActivityAddUser.
		if (timeRemaining > 0) {
			AlertDialog alertDialog = new AlertDialog.Builder(this.activity).create();
			alertDialog.setTitle("Alert");
			alertDialog.setMessage("Cannot edit while lockout timer is running");
			// The OK button only closes the alert, and the user stays on the lock screen.
			alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new AddUserButtonDismissListener(this));
			alertDialog.show();
		} else {
			Intent intent = new Intent(this.activity.getBaseContext(), ActivityAddUser.class);
			this.activity.startActivity(intent);
		}
	}
	
}

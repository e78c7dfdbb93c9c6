/*
 * OK handler for a lock-screen dialog. Clicking it dismisses the dialog without touching the
 * activity.
 */
package com.garvafen.screenlock;

import android.content.DialogInterface;

final class ScreenLockOkListener implements DialogInterface.OnClickListener {

	final ActivityScreenLock activity;

	ScreenLockOkListener(final ActivityScreenLock activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}

/*
 * Dialog button handler for the lock screen. It closes the dialog it was clicked in and does
 * nothing else.
 */
package com.garvafen.screenlock;

import android.content.DialogInterface;

final class ScreenLockDismissListener implements DialogInterface.OnClickListener {
	final ActivityScreenLock activity;

	ScreenLockDismissListener(final ActivityScreenLock activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Handles OK on the lockout alert raised by the change-password button. It only dismisses the
 * dialog and never reads the listener it holds.
 */
package com.garvafen.screenlock;

import android.content.DialogInterface;

final class PasswordEditDismissListener implements DialogInterface.OnClickListener {
	final PasswordEditClickListener passwordEditClickListener;

	PasswordEditDismissListener(final PasswordEditClickListener passwordEditClickListener) {
		this.passwordEditClickListener = passwordEditClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

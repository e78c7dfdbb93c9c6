/*
 * Handles OK on the lockout alert raised by the add-user button. It only dismisses the dialog and
 * never reads the listener it holds.
 */
package com.garvafen.screenlock;

import android.content.DialogInterface;

final class AddUserButtonDismissListener implements DialogInterface.OnClickListener {
	final AddUserButtonClickListener addUserButtonClickListener;

	AddUserButtonDismissListener(final AddUserButtonClickListener addUserButtonClickListener) {
		this.addUserButtonClickListener = addUserButtonClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

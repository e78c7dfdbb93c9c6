/*
 * Handles OK on the lockout alert raised by the edit-user button. It only dismisses the dialog and
 * never reads the listener it holds.
 */
package com.garvafen.screenlock;

import android.content.DialogInterface;

final class EditUserButtonDismissListener implements DialogInterface.OnClickListener {
	final EditUserButtonClickListener editUserButtonClickListener;

	EditUserButtonDismissListener(final EditUserButtonClickListener editUserButtonClickListener) {
		this.editUserButtonClickListener = editUserButtonClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Dialog button handler for the edit screen that only dismisses the dialog it belongs to,
 * whichever button was pressed.
 */
package com.garvafen.screenlock;

import android.content.DialogInterface;

final class EditUserDismissListener implements DialogInterface.OnClickListener {

    final ActivityEditUser activity;

    EditUserDismissListener(ActivityEditUser activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

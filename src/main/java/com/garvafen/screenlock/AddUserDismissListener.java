/*
 * Dialog button handler for the add-user screen that closes the dialog it belongs to, whichever
 * button was pressed.
 */
package com.garvafen.screenlock;

import android.content.DialogInterface;

final class AddUserDismissListener implements DialogInterface.OnClickListener {

    final ActivityAddUser activity;

    AddUserDismissListener(ActivityAddUser activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

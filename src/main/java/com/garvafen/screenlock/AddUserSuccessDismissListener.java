/*
 * Handles OK on the "User add successful" alert. It only dismisses the dialog and leaves
 * ActivityAddUser open.
 */
package com.garvafen.screenlock;

import android.content.DialogInterface;

final class AddUserSuccessDismissListener implements DialogInterface.OnClickListener {
    final AddUserResponseListener responseListener;

    AddUserSuccessDismissListener(final AddUserResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

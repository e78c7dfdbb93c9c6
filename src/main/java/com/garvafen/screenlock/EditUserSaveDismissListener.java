/*
 * Neutral-button handler for the save-success dialog. Pressing OK only dismisses the dialog and
 * changes no other state.
 */
package com.garvafen.screenlock;

import android.content.DialogInterface;

final class EditUserSaveDismissListener implements DialogInterface.OnClickListener {

    final EditUserSaveResponseListener responseListener;

    EditUserSaveDismissListener(EditUserSaveResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Neutral-button handler for the delete-success dialog. Pressing OK only dismisses the dialog and
 * changes no other state.
 */
package com.garvafen.screenlock;

import android.content.DialogInterface;

final class EditUserDeleteDismissListener implements DialogInterface.OnClickListener {

    final EditUserDeleteResponseListener responseListener;

    EditUserDeleteDismissListener(EditUserDeleteResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

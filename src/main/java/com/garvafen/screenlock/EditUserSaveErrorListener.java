package com.garvafen.screenlock;

import com.garvafen.screenlock.util.AppLog;

/**
 * Called by Volley when the update request fails; shows error 3, the network-failure code here.
 */
final class EditUserSaveErrorListener implements com.android.volley.u {

    final EditUserSaveClickListener saveClickListener;

    EditUserSaveErrorListener(EditUserSaveClickListener saveClickListener) {
        this.saveClickListener = saveClickListener;
    }

    @Override
    public final void a(com.android.volley.aa error) {
        AppLog.warn("ActivityEditUser", "error:" + error);
        saveClickListener.activity.showError(3);
    }
}

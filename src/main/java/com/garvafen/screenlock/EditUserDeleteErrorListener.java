package com.garvafen.screenlock;

import com.garvafen.screenlock.util.AppLog;

/**
 * Volley failure callback for delete; logs with the throwable and shows error 3.
 */
final class EditUserDeleteErrorListener implements com.android.volley.u {

    final EditUserDeleteClickListener deleteClickListener;

    EditUserDeleteErrorListener(EditUserDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public final void a(com.android.volley.aa error) {
        AppLog.warnWithThrowable("ActivityEditUser", "error:", error);
        deleteClickListener.activity.showError(3);
    }
}

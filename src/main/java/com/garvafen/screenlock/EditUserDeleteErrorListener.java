/*
 * Handles a failed delete request, whether it is a network, timeout or server error. It logs the
 * error with its stack trace and shows the failure alert with code 3, the code used for transport
 * errors.
 */
package com.garvafen.screenlock;

import com.garvafen.screenlock.util.AppLog;

final class EditUserDeleteErrorListener implements com.android.volley.Response.ErrorListener {

    final EditUserDeleteClickListener deleteClickListener;

    EditUserDeleteErrorListener(EditUserDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        AppLog.warnWithThrowable("ActivityEditUser", "error:", error);
        ActivityEditUser.alertFailedSignIn(deleteClickListener.activity, 3);
    }
}

/*
 * Handles a failed save request by logging the error's text, without a stack trace. It then shows
 * the failure alert with code 3, the code every transport error in these listeners uses.
 */
package com.garvafen.screenlock;

import com.garvafen.screenlock.util.AppLog;

final class EditUserSaveErrorListener implements com.android.volley.Response.ErrorListener {

    final EditUserSaveClickListener saveClickListener;

    EditUserSaveErrorListener(EditUserSaveClickListener saveClickListener) {
        this.saveClickListener = saveClickListener;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        AppLog.warn("ActivityEditUser", "error:" + error);
        ActivityEditUser.alertFailedSignIn(saveClickListener.activity, 3);
    }
}

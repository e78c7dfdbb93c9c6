/*
 * Reads the backend's reply to a delete by its integer errorCode field. Zero shows a success
 * dialog, and any other code shows the failure alert with code 2; code 1 also asks the activity
 * for a fresh ID token first. A reply without an integer errorCode throws JSONException and shows
 * code 1.
 */
package com.garvafen.screenlock;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.garvafen.screenlock.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

final class EditUserDeleteResponseListener implements com.android.volley.Response.Listener {

    final EditUserDeleteClickListener deleteClickListener;

    EditUserDeleteResponseListener(EditUserDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        AppLog.debug("ActivityEditUser", "response:" + jsonResponse);
        try {
            int errorCode = jsonResponse.getInt("errorCode");
            // For errorCode 1 the token refresh runs, and then the else branch below still shows
            // alert 2, since 1 is not 0.
            if (errorCode == 1) {
                deleteClickListener.activity.fetchIdToken();
            }
            if (errorCode == 0) {
                AlertDialog alert = new AlertDialog.Builder(deleteClickListener.activity).create();
                alert.setTitle("Alert");
                alert.setMessage("User delete successful");
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new EditUserDeleteDismissListener(this));
                alert.show();
            } else {
                ActivityEditUser.alertFailedSignIn(deleteClickListener.activity, 2);
            }
        } catch (JSONException e) {
            AppLog.warnWithThrowable("ActivityEditUser", "error:", e);
            ActivityEditUser.alertFailedSignIn(deleteClickListener.activity, 1);
        }
    }
}

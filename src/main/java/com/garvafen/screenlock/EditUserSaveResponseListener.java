/*
 * Reads the backend's reply to a save by its integer errorCode. Zero shows a success dialog, and
 * anything else shows the failure alert with code 2; code 1 also triggers a token refresh first. A
 * missing or non-integer errorCode throws JSONException and shows code 1.
 */
package com.garvafen.screenlock;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.garvafen.screenlock.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

final class EditUserSaveResponseListener implements com.android.volley.Response.Listener {

    final EditUserSaveClickListener clickListener;

    EditUserSaveResponseListener(EditUserSaveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        AppLog.debug("ActivityEditUser", "response:" + jsonResponse);
        try {
            int errorCode = jsonResponse.getInt("errorCode");
            if (errorCode == 1) {
                clickListener.activity.fetchIdToken();
            }
            if (errorCode == 0) {
                AlertDialog alert = new AlertDialog.Builder(clickListener.activity).create();
                alert.setTitle("Alert");
                alert.setMessage("User edit successful");
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new EditUserSaveDismissListener(this));
                alert.show();
            } else {
                ActivityEditUser.alertFailedSignIn(clickListener.activity, 2);
            }
        } catch (JSONException e) {
            // Only the exception text is logged here, whereas the delete path logs the whole
            // throwable.
            Log.w("ActivityEditUser", "error:" + e);
            ActivityEditUser.alertFailedSignIn(clickListener.activity, 1);
        }
    }
}

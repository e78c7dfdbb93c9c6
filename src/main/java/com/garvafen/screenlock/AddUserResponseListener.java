/*
 * Interprets the server's reply to the add-user POST by its integer errorCode field. 0 shows a
 * success alert. Any other value shows the failure alert with code 2, and a value of 1 first asks
 * ActivityAddUser to refresh the idToken. A reply without a numeric errorCode throws JSONException
 * and gets code 1.
 */
package com.garvafen.screenlock;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.android.volley.Response;
import com.garvafen.screenlock.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

final class AddUserResponseListener implements Response.Listener {

    final AddUserClickListener addUserClickListener;

    AddUserResponseListener(final AddUserClickListener addUserClickListener) {
        this.addUserClickListener = addUserClickListener;
    }

    @Override
    public final void onResponse(final Object rsp) {
        JSONObject response = (JSONObject) rsp;
        AppLog.debug("ActivityAddUser", "response:" + response);
        try {
            int errorCode = response.getInt("errorCode");
            // errorCode 1 is handled by both branches. After the token refresh it still reaches
            // the else below, so the user sees failure alert 2 and the add is not sent again.
            if (errorCode == 1) {
                ActivityAddUser.fetchIdToken(this.addUserClickListener.activity);
            }
            if (errorCode == 0) {
                // Built on the activity passed in at click time; its OK handler only closes the
                // dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(this.addUserClickListener.activity).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("User add successful");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new AddUserSuccessDismissListener(this));
                alertDialog.show();
            } else {
                ActivityAddUser.alertFailedSignIn(this.addUserClickListener.activity, 2);
            }
        } catch (JSONException e) {
            Log.w("ActivityAddUser", "error:" + e);
            ActivityAddUser.alertFailedSignIn(this.addUserClickListener.activity, 1);
        }
    }

}

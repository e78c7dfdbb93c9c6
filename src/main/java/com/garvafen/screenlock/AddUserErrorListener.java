/*
 * Handles a failed add-user request, such as a network error, timeout or HTTP error from Volley,
 * by logging it and raising the activity's failure alert.
 */
package com.garvafen.screenlock;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AddUserErrorListener implements Response.ErrorListener {

    final AddUserClickListener addUserClickListener;

    AddUserErrorListener(final AddUserClickListener addUserClickListener) {
        this.addUserClickListener = addUserClickListener;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        Log.w("ActivityAddUser", "error:" + error);
        // Code 3 marks this transport-failure path; the response listener passes 1 and 2.
        ActivityAddUser.alertFailedSignIn(this.addUserClickListener.activity, 3);
    }

}

/*
 * Handles a failed children request by logging the error and showing alert code 3. It leaves the
 * task's loaded flag false, so the task waits out its full poll.
 */
package com.garvafen.screenlock;

import com.garvafen.screenlock.util.AppLog;

final class LoadChildrenErrorListener implements com.android.volley.Response.ErrorListener {

    final LoadChildrenTask task;

    LoadChildrenErrorListener(LoadChildrenTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        AppLog.warn("ActivityEditUser", "error:" + error);
        ActivityEditUser.alertFailedSignIn(task.activity, 3);
    }
}

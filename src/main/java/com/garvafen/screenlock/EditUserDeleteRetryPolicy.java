/*
 * Retry policy for the delete request. Volley waits up to 50000 ms for an attempt, and retry
 * rethrows the error, so no second attempt is made and the failure goes to the error listener.
 */
package com.garvafen.screenlock;

import android.util.Log;

final class EditUserDeleteRetryPolicy implements com.android.volley.RetryPolicy {

    final EditUserDeleteClickListener deleteClickListener;

    EditUserDeleteRetryPolicy(EditUserDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public final int getCurrentTimeout() {
        return 50000;
    }

    @Override
    public final int getCurrentRetryCount() {
        return 50000;
    }

    @Override
    public final void retry(com.android.volley.VolleyError error) throws com.android.volley.VolleyError {
        Log.w("ActivityEditUser", "retry:" + error);
        throw error;
    }
}

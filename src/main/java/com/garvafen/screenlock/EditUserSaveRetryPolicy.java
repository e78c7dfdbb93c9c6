package com.garvafen.screenlock;

import android.util.Log;

/**
 * Retry policy for the update request; both getters return 50000 and a retry hands the error on.
 */
final class EditUserSaveRetryPolicy implements com.android.volley.RetryPolicy {

    final EditUserSaveClickListener saveClickListener;

    EditUserSaveRetryPolicy(EditUserSaveClickListener saveClickListener) {
        this.saveClickListener = saveClickListener;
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

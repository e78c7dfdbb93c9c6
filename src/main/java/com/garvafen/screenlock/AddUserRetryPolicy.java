/*
 * Retry policy for the add-user request. Each attempt gets a 50000 ms timeout. retry logs and
 * rethrows the error, so Volley stops after the first failure and calls AddUserErrorListener.
 */
package com.garvafen.screenlock;

import android.util.Log;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

final class AddUserRetryPolicy implements RetryPolicy {

    final AddUserClickListener addUserClickListener;

    AddUserRetryPolicy(final AddUserClickListener addUserClickListener) {
        this.addUserClickListener = addUserClickListener;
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
    public final void retry(final VolleyError error) throws VolleyError {
        Log.w("ActivityAddUser", "retry:" + error);
        throw error;
    }
}

package com.garvafen.screenlock;

import android.util.Log;

/**
 * Retry policy for the update request; both getters return 50000 and a retry only logs.
 */
final class EditUserSaveRetryPolicy implements com.android.volley.x {

    final EditUserSaveClickListener saveClickListener;

    EditUserSaveRetryPolicy(EditUserSaveClickListener saveClickListener) {
        this.saveClickListener = saveClickListener;
    }

    @Override
    public final int a() {
        return 50000;
    }

    @Override
    public final int b() {
        return 50000;
    }

    @Override
    public final void a(com.android.volley.aa error) {
        Log.w("ActivityEditUser", "retry:" + error);
    }
}

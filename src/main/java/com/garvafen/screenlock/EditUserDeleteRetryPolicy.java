package com.garvafen.screenlock;

import android.util.Log;

/**
 * Retry policy for delete, with the same 50000 values as the save policy.
 */
final class EditUserDeleteRetryPolicy implements com.android.volley.x {

    final EditUserDeleteClickListener deleteClickListener;

    EditUserDeleteRetryPolicy(EditUserDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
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

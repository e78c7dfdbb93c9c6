package com.garvafen.screenlock;

import com.garvafen.screenlock.util.AppLog;

/**
 * Network failure for the child list; loaded stays false, so the task waits out its remaining
 * time.
 */
final class LoadChildrenErrorListener implements com.android.volley.u {

    final LoadChildrenTask task;

    LoadChildrenErrorListener(LoadChildrenTask task) {
        this.task = task;
    }

    @Override
    public final void a(com.android.volley.aa error) {
        AppLog.warn("ActivityEditUser", "error:" + error);
        task.activity.showError(3);
    }
}

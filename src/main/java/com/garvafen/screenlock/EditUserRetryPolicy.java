package com.garvafen.screenlock;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.garvafen.screenlock.util.AppLog;

/**
 * Request timing for the edit-user call; a retry logs the error and hands it on.
 */
final class EditUserRetryPolicy implements RetryPolicy {
	
	final LoadChildrenTask task;

	EditUserRetryPolicy(final LoadChildrenTask task) {
		this.task = task;
	}

	@Override
	public final int getCurrentTimeout() {
		// A fixed 50000 is returned for this setting.
		return 50000;
	}

	@Override
	public final int getCurrentRetryCount() {
		return 50000;
	}

	@Override
	public final void retry(final VolleyError error) throws VolleyError {
		AppLog.warn("ActivityEditUser", "retry:" + error);
		throw error;
	}
	
}

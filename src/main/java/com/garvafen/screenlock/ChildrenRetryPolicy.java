/*
 * Retry policy for the children request. Each attempt gets 50000 ms, and retry logs and rethrows,
 * so Volley stops after the first failure and calls ChildrenErrorListener.
 */
package com.garvafen.screenlock;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.garvafen.screenlock.util.AppLog;

final class ChildrenRetryPolicy implements RetryPolicy {

		final ChildrenLoadTask task;

		ChildrenRetryPolicy(final ChildrenLoadTask task) {
			this.task = task;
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
			AppLog.warn("ActivityScreenLock", "retry:" + error);
			throw error;
		}
	}

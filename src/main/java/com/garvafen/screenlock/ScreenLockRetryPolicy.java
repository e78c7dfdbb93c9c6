/*
 * Retry policy for lock-screen requests. Each attempt gets 50000 ms, and retry logs and rethrows,
 * so Volley stops after the first failure and calls ScreenLockErrorListener.
 */
package com.garvafen.screenlock;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.garvafen.screenlock.util.AppLog;

final class ScreenLockRetryPolicy implements RetryPolicy {

		final ActivityScreenLock activity;

		ScreenLockRetryPolicy(final ActivityScreenLock activity) {
			this.activity = activity;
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

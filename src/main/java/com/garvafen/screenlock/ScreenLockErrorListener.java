/*
 * Logs a failed lock-screen request and raises ActivityScreenLock's failure alert with code 3. The
 * add-user and children error listeners use the same code.
 */
package com.garvafen.screenlock;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvafen.screenlock.util.AppLog;

final class ScreenLockErrorListener implements Response.ErrorListener {

		final ActivityScreenLock activity;

		ScreenLockErrorListener(final ActivityScreenLock activity) {
			this.activity = activity;
		}

		@Override
		public final void onErrorResponse(final VolleyError error) {
			AppLog.warn("ActivityScreenLock", "error:" + error);
			ActivityScreenLock.alertFailedSignIn(this.activity, 3);
		}

	}

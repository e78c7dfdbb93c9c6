/*
 * Logs a failed children-list request and raises the lock screen's failure alert with code 3.
 * loaded stays false, so ChildrenLoadTask waits out its full count.
 */
package com.garvafen.screenlock;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvafen.screenlock.util.AppLog;

final class ChildrenErrorListener implements Response.ErrorListener {

		final ChildrenLoadTask task;

		ChildrenErrorListener(final ChildrenLoadTask task) {
			this.task = task;
		}

		@Override
		public final void onErrorResponse(final VolleyError error) {
			AppLog.warn("ActivityScreenLock", "error:" + error);
			ActivityScreenLock.alertFailedSignIn(this.task.activity, 3);
		}

	}

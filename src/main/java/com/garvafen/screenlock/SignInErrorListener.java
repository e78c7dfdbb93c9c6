/*
 * Logs a failed sign-in request and calls SignInActivity's static failure alert. Unlike the
 * lock-screen and add-user alerts, it takes no activity or code.
 */
package com.garvafen.screenlock;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SignInErrorListener implements Response.ErrorListener {

		final SignInActivity activity;

		SignInErrorListener(final SignInActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onErrorResponse(final VolleyError error) {
			Log.w("SignInActivity", "error:" + error);
			SignInActivity.alertFailedSignIn();
		}

	}

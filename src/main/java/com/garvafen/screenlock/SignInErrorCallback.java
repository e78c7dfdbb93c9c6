package com.garvafen.screenlock;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Resets the sign-in state whatever status comes back.
 */
final class SignInErrorCallback implements ResultCallback {

	final SignInActivity activity;

	SignInErrorCallback(final SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final Result status) {
		// The status is never read.
		SignInActivity.onSignedOut(this.activity);
	}

}

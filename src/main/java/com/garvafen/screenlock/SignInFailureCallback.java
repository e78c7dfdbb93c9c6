package com.garvafen.screenlock;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Resets the sign-in state whatever status comes back.
 */
final class SignInFailureCallback implements ResultCallback {

	final SignInActivity activity;

	SignInFailureCallback(final SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final Result status) {
		// The status is never read.
		SignInActivity.onSignedOut(this.activity);
	}

}

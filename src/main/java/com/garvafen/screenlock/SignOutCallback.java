package com.garvafen.screenlock;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Shows the signed-out screen once the sign-out is done, whatever status comes back.
 */
final class SignOutCallback implements ResultCallback {

	/**
	 * The activity onSignedOut is run for; it is set once, in the constructor.
	 */
	final SignInActivity activity;

	SignOutCallback(final SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final Result status) {
		// The status is never read.
		SignInActivity.onSignedOut(this.activity);
	}

}

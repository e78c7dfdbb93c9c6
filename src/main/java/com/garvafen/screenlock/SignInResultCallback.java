/*
 * Handles the result of a Google sign-in attempt on SignInActivity. The progress dialog is hidden
 * first, then the result goes to onSignInResult, so the dialog closes whatever the result.
 */
package com.garvafen.screenlock;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class SignInResultCallback implements ResultCallback {

	final SignInActivity activity;

	SignInResultCallback(final SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final Result rawResult) {
		GoogleSignInResult result = (GoogleSignInResult) rawResult;
		SignInActivity.hideProgressDialog(this.activity);
		SignInActivity.onSignInResult(this.activity, result);
	}
	
}

/*
 * Receives a Google sign-in result and stores the account's ID token on the activity, where
 * ChildrenLoadTask and the request listeners read it. A null result or account leaves idToken
 * unchanged. An account without a token sets it to null.
 */
package com.garvafen.screenlock;

import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class ScreenLockSignInCallback implements ResultCallback {

	final ActivityScreenLock activity;

	ScreenLockSignInCallback(final ActivityScreenLock activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final Result rawResult) {
		GoogleSignInResult result = (GoogleSignInResult) rawResult;
		if (result != null) {
			GoogleSignInAccount acct = result.getSignInAccount();
			if (acct != null) {
				this.activity.idToken = acct.getIdToken();
				// Logs only whether a token is present, not the token itself.
				Log.d("ActivityScreenLock", "token received:" + (this.activity.idToken != null));
			}
		}
	}
	
}

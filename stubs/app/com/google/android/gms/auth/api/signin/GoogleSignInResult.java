/*
 * Stand-in for Google Sign-In's result (Play services, not served by any registry).
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;

public final class GoogleSignInResult implements Result {

	private final GoogleSignInAccount account;

	public GoogleSignInResult(GoogleSignInAccount account) {
		this.account = account;
	}

	/** The signed-in account, or null. */
	public GoogleSignInAccount getSignInAccount() {
		return account;
	}

	public boolean isSuccess() {
		return account != null;
	}
}

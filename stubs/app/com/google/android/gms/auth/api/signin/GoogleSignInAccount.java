/*
 * Stand-in for Google Sign-In's account (Play services, not served by any registry).
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

	private final String idToken;
	private final String displayName;

	public GoogleSignInAccount(String idToken, String displayName) {
		this.idToken = idToken;
		this.displayName = displayName;
	}

	public String getIdToken() {
		return idToken;
	}

	public String getDisplayName() {
		return displayName;
	}
}

/*
 * Stand-in for Google Sign-In's account (Play services, not served by any registry).
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

	private final String idToken;
	private final String displayName;
	private final String email;

	public GoogleSignInAccount(String idToken, String displayName, String email) {
		this.idToken = idToken;
		this.displayName = displayName;
		this.email = email;
	}

	/** The ID token. */
	public String b() {
		return idToken;
	}

	/** The email. */
	public String c() {
		return email;
	}

	/** The display name. */
	public String d() {
		return displayName;
	}

	/** The account's id: its email here. */
	public String h() {
		return email;
	}
}

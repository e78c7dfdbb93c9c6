/*
 * Stand-in for Google Sign-In's options builder (Play services, not served by any registry).
 * The stand-in signs in without a server client id, so the requests change nothing.
 */
package com.google.android.gms.auth.api.signin;

public final class d {

	public d(GoogleSignInOptions options) {
	}

	/** Requests an ID token for the server's client id. */
	public d a(String serverClientId) {
		return this;
	}

	/** Requests the email. */
	public d b() {
		return this;
	}

	/** Requests a server auth code for the server's client id. */
	public d b(String serverClientId) {
		return this;
	}

	/** Builds the options. */
	public GoogleSignInOptions d() {
		return new GoogleSignInOptions();
	}
}

/*
 * Stand-in for Google Sign-In's options (Play services, not served by any registry).
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {

	/** The default sign-in options. */
	public static final GoogleSignInOptions d = new GoogleSignInOptions();

	/** The requested scopes: none beyond the ID token in this stand-in. */
	public String[] b() {
		return new String[0];
	}
}

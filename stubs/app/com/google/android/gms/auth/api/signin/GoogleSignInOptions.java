/*
 * Stand-in for Google Sign-In's options and their builder (Play services, not served by any
 * registry). The stand-in signs in without a server client id, so the requests change nothing.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {

	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

	/** The requested scopes: none beyond the ID token in this stand-in. */
	public String[] getScopeArray() {
		return new String[0];
	}

	public static final class Builder {

		public Builder(GoogleSignInOptions options) {
		}

		public Builder requestIdToken(String serverClientId) {
			return this;
		}

		public Builder requestEmail() {
			return this;
		}

		public Builder requestServerAuthCode(String serverClientId) {
			return this;
		}

		/**
		 * Requests are ignored, unlike Play services.
		 */
		public GoogleSignInOptions build() {
			return new GoogleSignInOptions();
		}
	}
}

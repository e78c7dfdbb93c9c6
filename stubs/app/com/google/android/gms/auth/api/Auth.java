/*
 * Stand-in for Play services' Auth entry point (not served by any registry): the Google Sign-In
 * API and its calls.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {

	public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

	public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}

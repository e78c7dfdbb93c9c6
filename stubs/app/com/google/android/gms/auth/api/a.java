/*
 * Stand-in for Google Sign-In (Play services, not served by any registry): no network, the host
 * answers the sign-in screen's intent. Under the short names the app calls: f_2 the sign-in API,
 * k the sign-in calls.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.t;

public final class a {

	public static final String f_2 = "Auth.GOOGLE_SIGN_IN_API";

	public static final a k = new a();

	/** The account of the last successful sign-in, until sign-out or revoke. */
	private static GoogleSignInAccount signedIn;

	/** The intent of the sign-in screen; its answer carries "idToken", "displayName", "email". */
	public Intent a(p client) {
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
	}

	/** Silent sign-in: delivered later, on the main looper. */
	public t b(p client) {
		return new t(new GoogleSignInResult(signedIn));
	}

	/** Reads the sign-in screen's answer; only an answer with an ID token is a success. */
	public GoogleSignInResult a(Intent data) {
		String idToken = data == null ? null : data.getStringExtra("idToken");
		GoogleSignInAccount account = idToken == null ? null : new GoogleSignInAccount(idToken,
				data.getStringExtra("displayName"), data.getStringExtra("email"));
		if (account != null) {
			signedIn = account;
		}
		return new GoogleSignInResult(account);
	}

	/** Sign out. */
	public t c(p client) {
		signedIn = null;
		return new t(new GoogleSignInResult(null));
	}

	/** Revoke access. */
	public t d(p client) {
		return c(client);
	}
}

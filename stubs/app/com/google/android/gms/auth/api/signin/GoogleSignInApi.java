/*
 * Stand-in for Google Sign-In's calls (Play services, not served by any registry): no network,
 * the host answers the sign-in screen's intent.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

public final class GoogleSignInApi {

	/** The account of the last successful sign-in, until sign-out or revoke. */
	private static GoogleSignInAccount signedIn;

	/** The intent of the sign-in screen; its answer carries "idToken" and "displayName". */
	public Intent getSignInIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
	}

	/** Silent sign-in: delivered later, on the main looper. */
	public OptionalPendingResult silentSignIn(GoogleApiClient client) {
		return new OptionalPendingResult(new GoogleSignInResult(signedIn));
	}

	/** Reads the sign-in screen's answer; only an answer with an ID token is a success. */
	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		String idToken = data == null ? null : data.getStringExtra("idToken");
		GoogleSignInAccount account = idToken == null ? null
				: new GoogleSignInAccount(idToken, data.getStringExtra("displayName"));
		if (account != null) {
			signedIn = account;
		}
		return new GoogleSignInResult(account);
	}

	public OptionalPendingResult signOut(GoogleApiClient client) {
		signedIn = null;
		return new OptionalPendingResult(new GoogleSignInResult(null));
	}

	/**
	 * Only signs out, unlike Play services, which also revokes the app's access.
	 */
	public OptionalPendingResult revokeAccess(GoogleApiClient client) {
		return signOut(client);
	}
}

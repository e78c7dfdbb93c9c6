/*
 * Stand-in for Play services' GoogleApiClient.Builder (not served by any registry).
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class q {

	public q(Context context) {
	}

	/** Manages the client with the activity's lifecycle; the stand-in never fails to connect. */
	public q a(FragmentActivity activity, s onConnectionFailed) {
		return this;
	}

	/** Adds an API with its options. */
	public q a(String api, GoogleSignInOptions options) {
		return this;
	}

	/** Builds the client. */
	public p b() {
		return new p();
	}
}

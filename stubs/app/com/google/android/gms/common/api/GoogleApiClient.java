/*
 * Stand-in for Play services' GoogleApiClient, its builder and its connection-failure listener
 * (not served by any registry): the sign-in stand-in needs no connection, so the client only
 * stands for the activity that built it.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {

	public interface OnConnectionFailedListener {

		void onConnectionFailed(ConnectionResult connectionResult);
	}

	public static final class Builder {

		public Builder(Context context) {
		}

		/** Manages the client with the activity's lifecycle; the stand-in never fails to connect. */
		public Builder enableAutoManage(FragmentActivity activity,
				OnConnectionFailedListener onConnectionFailed) {
			return this;
		}

		public Builder addApi(String api, GoogleSignInOptions options) {
			return this;
		}

		/**
		 * Settings are ignored, unlike Play services.
		 */
		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}

package com.garvafen.screenlock;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Any successful reply opens the lock screen; the body itself is never checked.
 */
final class SignInResponseListener implements Response.Listener {

	final SignInActivity activity;

	SignInResponseListener(final SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(final Object rsp) {
		JSONObject response = (JSONObject) rsp;
		Log.d("SignInActivity", "Success response:" + response);
		// An errorCode in the reply would still lead to the lock screen.
		Intent intent = new Intent(this.activity.getBaseContext(), ActivityScreenLock.class);
		this.activity.startActivity(intent);

	}

}

package com.garvafen.screenlock;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A reply with errorCode 0 opens the lock screen; any other reply counts as a failed sign-in.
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
		// Only errorCode 0 leads to the lock screen.
		if (response.optInt("errorCode", -1) != 0) {
			SignInActivity.alertFailedSignIn();
			return;
		}
		Intent intent = new Intent(this.activity.getBaseContext(), ActivityScreenLock.class);
		this.activity.startActivity(intent);

	}

}

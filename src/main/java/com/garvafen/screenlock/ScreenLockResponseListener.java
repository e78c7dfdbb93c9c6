/*
 * Checks the reply to a lock-screen request. errorCode 0 means success and nothing is shown. A
 * code of 1 triggers a token refresh and then, like any other non-zero code, failure alert 2. A
 * missing or non-numeric errorCode raises alert 1.
 */
package com.garvafen.screenlock;

import com.android.volley.Response;
import com.garvafen.screenlock.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

final class ScreenLockResponseListener implements Response.Listener {

	final ActivityScreenLock activity;

	ScreenLockResponseListener(final ActivityScreenLock activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(final Object rsp) {
		JSONObject response = (JSONObject) rsp;
		AppLog.debug("ActivityScreenLock", "response:" + response);
		try {
			int errorCode = response.getInt("errorCode");
			if (errorCode == 1) {
				this.activity.fetchIdToken();
			}
			if (errorCode != 0) {
				ActivityScreenLock.alertFailedSignIn(this.activity, 2);
			}
		} catch (JSONException e) {
			AppLog.warn("ActivityScreenLock", "error:" + e);
			ActivityScreenLock.alertFailedSignIn(this.activity, 1);
		}
	}

}

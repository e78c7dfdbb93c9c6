/*
 * Parses the children reply. On errorCode 0 it turns each child into a display string, appends it
 * to the task's list, maps it to the child's id in childIdMap and then sets loaded. Other codes
 * raise failure alert 2, with a token refresh first for 1, and a parse error raises alert 1.
 */
package com.garvafen.screenlock;

import com.android.volley.Response;
import com.garvafen.screenlock.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChildrenResponseListener implements Response.Listener {

	final ChildrenLoadTask task;

	ChildrenResponseListener(final ChildrenLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onResponse(final Object rsp) {
		JSONObject response = (JSONObject) rsp;
		AppLog.debug("ActivityScreenLock", "response:" + response);
		try {
			int errorCode = response.getInt("errorCode");
			if (errorCode == 1) {
				this.task.activity.fetchIdToken();
			}
			if (errorCode == 0) {
				JSONArray children = response.getJSONArray("children");
				for (int i = 0; i < children.length(); i++) {
					JSONObject childInfo = children.getJSONObject(i);
					// Example: {"name":"Ann","remain":30,"id":"7"} becomes "Ann 30 minutes
					// remaining", mapped to "7". getString turns the number into text.
					String childName =
							childInfo.getString("name") + " " + childInfo.getString("remain") + " minutes remaining";
					AppLog.debug("ActivityScreenLock", "added " + childName);
					this.task.children.add(childName);
					// The display string is the map key, so two children with the same name and
					// remaining time share one entry, and the later id wins.
					this.task.activity.childIdMap.put(childName, childInfo.getString("id"));
				}
				// Set only after every child is added. A JSONException partway leaves the earlier
				// children in the list and loaded false.
				this.task.loaded = true;
			} else {
				ActivityScreenLock.alertFailedSignIn(this.task.activity, 2);
			}
		} catch (JSONException e) {
			AppLog.warn("ActivityScreenLock", "error:" + e);
			ActivityScreenLock.alertFailedSignIn(this.task.activity, 1);
		}
	}

}

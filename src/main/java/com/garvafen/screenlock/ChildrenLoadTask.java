/*
 * Fills the lock screen's child spinner from the server. doInBackground polls once a second until
 * the activity has an idToken, queues a Volley POST with that token, then polls again until
 * ChildrenResponseListener sets loaded. onPostExecute then runs on the UI thread and binds
 * whatever names the list holds. This task owns the children list; the response listener fills it
 * and also the activity's childIdMap.
 */
package com.garvafen.screenlock;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.android.volley.toolbox.JsonObjectRequest;
import com.garvafen.screenlock.util.AppLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class ChildrenLoadTask extends AsyncTask {

	final ActivityScreenLock activity;
	final List children = new LinkedList();
	/**
	 * Volatile because the response listener sets it on Volley's delivery thread while the
	 * background loop below reads it.
	 */
	volatile boolean loaded = false;

	ChildrenLoadTask(final ActivityScreenLock activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(final Object[] objects) {
		return fetchChildren();
	}

	private List fetchChildren() {
		// Each wait has about ten seconds.
		int count = 0;
		// Example: a token that arrives after 3.5 s ends the loop on the fourth check. If none
		// arrives, the loop stops at count 10 and the request goes out with whatever idToken then
		// holds.
		while (this.activity.idToken == null && count < 10) {
			try {
				Thread.sleep(1000);
				count++;
			} catch (InterruptedException e) {
				// An interrupt, such as from cancel(true), ends this wait early instead of
				// sleeping again.
				break;
			}
		}
		AppLog.debug("ActivityScreenLock", "getChildren");
		Map childrenBody = new HashMap();
		childrenBody.put("idToken", this.activity.idToken);

		JsonObjectRequest childrenJsonObjectRequest =
				new ChildrenJsonRequest(this, "https://server.example/ScreenTime/rest/jsonServices/get",
						new JSONObject(childrenBody), new ChildrenResponseListener(this),
						new ChildrenErrorListener(this));
		childrenJsonObjectRequest.setRetryPolicy(new ChildrenRetryPolicy(this));
		this.activity.requestQueue.add(childrenJsonObjectRequest);
		// A fresh count for the reply; on timeout the list may be empty or partial.
		count = 0;
		while (!this.loaded && count < 10) {
			try {
				Thread.sleep(1000);
				count++;
			} catch (InterruptedException e) {
				break;
			}
		}

		// The same list object the listener filled is handed to onPostExecute. After a timeout it
		// holds only what arrived so far.
		return children;
	}

	@Override
	protected final void onPostExecute(final Object object) {
		List values = (List) object;
		AppLog.debug("ActivityScreenLock", "onPostExecute");
		Spinner childSpinner = this.activity.findViewById(R.id.child_spinner);
		// ArrayAdapter wraps this list directly, so the spinner shows exactly the names collected.
		ArrayAdapter<String> dataAdapter =
				new ArrayAdapter<String>(this.activity.getApplicationContext(), R.layout.spinner_item, values);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		childSpinner.setAdapter(dataAdapter);
	}
}

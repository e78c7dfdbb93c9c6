/*
 * Turns the backend's children list into spinner labels and an id lookup for the edit screen. On
 * errorCode 0, each child adds a label to the task's list and maps it to its id in childIdMap,
 * then loaded is set so the task's wait ends. Other codes show alert 2, and a malformed reply
 * shows alert 1.
 */
package com.garvafen.screenlock;

import com.garvafen.screenlock.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadChildrenResponseListener implements com.android.volley.Response.Listener {

    final LoadChildrenTask task;

    LoadChildrenResponseListener(LoadChildrenTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        AppLog.debug("ActivityEditUser", "response:" + jsonResponse);
        try {
            int errorCode = jsonResponse.getInt("errorCode");
            if (errorCode == 1) {
                task.activity.fetchIdToken();
            }
            if (errorCode == 0) {
                JSONArray children = jsonResponse.getJSONArray("children");
                for (int i=0; i<children.length(); i++) {
                    JSONObject child = children.getJSONObject(i);
                    // The label includes remaining minutes, e.g. "Ann 30 minutes remaining"; two
                    // children with equal labels share one childIdMap key.
                    String value = child.getString("name") + " " + child.getString("remain") +
                            " minutes remaining";
                    AppLog.debug("ActivityEditUser", "added " + value);
                    task.children.add(value);
                    // A repeated label overwrites the earlier id, while children keeps both
                    // labels, so both spinner rows resolve to the later child.
                    task.activity.childIdMap.put(value, child.getString("id"));
                }
                // Reached only when every child parsed. A missing field throws first, which leaves
                // earlier entries added and loaded false.
                task.loaded = true;
            } else {
                ActivityEditUser.alertFailedSignIn(task.activity, 2);
            }
        } catch (JSONException e) {
            AppLog.warn("ActivityEditUser", "error:" + e);
            ActivityEditUser.alertFailedSignIn(task.activity, 1);
        }
    }
}

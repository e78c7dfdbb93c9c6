/*
 * JSON request that asks the get endpoint for the account's children. It adds only an Accept
 * header for JSON, and since a body carrying the ID token is given, it goes out as a POST.
 */
package com.garvafen.screenlock;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class LoadChildrenRequest extends JsonObjectRequest {

    final LoadChildrenTask task;

    LoadChildrenRequest(LoadChildrenTask task, String url, JSONObject object,
                        com.android.volley.Response.Listener response,
                        com.android.volley.Response.ErrorListener error) {
        super(url, object, response, error);
        this.task = task;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }
}

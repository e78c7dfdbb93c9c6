/*
 * JSON request for the delete call. It replaces Volley's default headers with a single Accept
 * header asking for JSON. Because a body is given, JsonObjectRequest sends it as a POST and sets
 * the JSON content type itself.
 */
package com.garvafen.screenlock;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class EditUserDeleteRequest extends JsonObjectRequest {

    final EditUserDeleteClickListener deleteClickListener;

    EditUserDeleteRequest(EditUserDeleteClickListener clickListener, String url, JSONObject object,
                          com.android.volley.Response.Listener response,
                          com.android.volley.Response.ErrorListener error) {
        super(url, object, response, error);
        this.deleteClickListener = clickListener;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }
}

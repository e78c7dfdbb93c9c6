/*
 * JSON request for the save call. It sends only an Accept header asking for JSON, while
 * JsonObjectRequest supplies the body, its content type, and POST as the method, since a body is
 * given.
 */
package com.garvafen.screenlock;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class EditUserSaveRequest extends JsonObjectRequest {

    final EditUserSaveClickListener saveClickListener;

    EditUserSaveRequest(EditUserSaveClickListener clickListener, String url, JSONObject object,
                        com.android.volley.Response.Listener response,
                        com.android.volley.Response.ErrorListener error) {
        super(url, object, response, error);
        this.saveClickListener = clickListener;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }
}

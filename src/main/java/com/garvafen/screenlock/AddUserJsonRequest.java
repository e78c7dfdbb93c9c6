/*
 * Volley JSON request for the add-user call that differs from JsonObjectRequest only in its
 * headers. Because the body is non-null, the base class sends it as a POST.
 */
package com.garvafen.screenlock;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON request for adding a user.
 */
final class AddUserJsonRequest extends JsonObjectRequest {

    final AddUserClickListener addUserClickListener;

    AddUserJsonRequest(final AddUserClickListener addUserClickListener, final String url, final JSONObject jsonRequest,
            final Response.Listener listener, final Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        this.addUserClickListener = addUserClickListener;
    }

    /**
     * Replaces the headers with a fresh map holding only Accept: application/json. The body's
     * content type still comes from JsonRequest.
     */
    @Override
    public final Map getHeaders() {
        HashMap headers = new HashMap();
        headers.put("Accept", "application/json");
        return headers;
    }
}

/*
 * Handles the delete button on the edit screen. It reads the spinner selection and maps that label
 * to a child id, then queues a JSON request with delete set to true to the update endpoint. The
 * response, error and retry handlers are separate classes, and each holds this listener so it can
 * reach the activity.
 */
package com.garvafen.screenlock;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.garvafen.screenlock.util.AppLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class EditUserDeleteClickListener implements View.OnClickListener {

    final ActivityEditUser activity;

    EditUserDeleteClickListener(ActivityEditUser activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppLog.debug("ActivityEditUser", "deleteUser");
        Spinner spinner = activity.findViewById(R.id.child_spinner);
        // TODO must check whether id is set
        if (spinner.getSelectedItem() == null) {
            Toast.makeText(activity.getApplicationContext(), "No child selected", Toast.LENGTH_SHORT).show();
            // When nothing is selected, for example before the children list has loaded, a toast
            // is shown and no request is sent.
            return;
        }
        String item = spinner.getSelectedItem().toString();
        // A label missing from childIdMap yields a null id in the request.
        String id = activity.childIdMap.get(item);
        // fetch an id token
        activity.fetchIdToken();
        // send it to the backend
        Map<String, String> params = new HashMap();
        params.put("idToken", activity.idToken);
        params.put("id", id);
        // The delete flag is sent as the string "true", since the map holds only strings. Save
        // requests go to the same endpoint without this key.
        params.put("delete", "true");
        JsonObjectRequest request = new EditUserDeleteRequest(this,
                "https://backend.example/ScreenTime/rest/jsonServices/update", new JSONObject(params),
                // response
                new EditUserDeleteResponseListener(this),
                // error
                new EditUserDeleteErrorListener(this));
        // The policy is set before the request is queued, so it applies from the first attempt.
        request.setRetryPolicy(new EditUserDeleteRetryPolicy(this));
        activity.requestQueue.add(request);
    }
}

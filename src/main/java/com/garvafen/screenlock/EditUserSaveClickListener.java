/*
 * Handles the save button on the edit screen. It collects the selected child's label and the
 * daily-time and remaining-time fields, then queues a JSON update request to the backend. The
 * companion classes receive this listener so the response, error and retry logic can reach the
 * activity.
 */
package com.garvafen.screenlock;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.garvafen.screenlock.util.AppLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class EditUserSaveClickListener implements View.OnClickListener {

    final ActivityEditUser activity;

    EditUserSaveClickListener(ActivityEditUser activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppLog.debug("ActivityEditUser", "onClick");
        Spinner spinner = activity.findViewById(R.id.child_spinner);
        // TODO must check whether id is set
        if (spinner.getSelectedItem() == null) {
            Toast.makeText(activity.getApplicationContext(), "No child selected", Toast.LENGTH_SHORT).show();
            // When nothing is selected, for example before the children list has loaded, a toast
            // is shown and no request is sent.
            return;
        }
        String item = spinner.getSelectedItem().toString();
        EditText dailyTime = activity.findViewById(R.id.daily_time);
        // Field text is sent as typed; an empty field sends an empty string, not a missing key.
        String time = dailyTime.getText().toString();
        EditText usedTime = activity.findViewById(R.id.remain);
        String used = usedTime.getText().toString();
        // The spinner text is the key for childIdMap; a label not loaded into it gives a null id.
        String id = activity.childIdMap.get(item);
        // fetch an id token
        activity.fetchIdToken();
        // send it to the backend
        Map<String, String> params = new HashMap();
        params.put("idToken", activity.idToken);
        params.put("id", id);
        // The daily-time field goes under the key earn and the remain field under remain. Unlike
        // the delete path, no delete key is set here.
        params.put("earn", time);
        params.put("remain", used);
        JsonObjectRequest request = new EditUserSaveRequest(this,
                "https://backend.example/ScreenTime/rest/jsonServices/update", new JSONObject(params),
                // response
                new EditUserSaveResponseListener(this),
                // error
                new EditUserSaveErrorListener(this));
        request.setRetryPolicy(new EditUserSaveRetryPolicy(this));
        activity.requestQueue.add(request);
    }
}

/*
 * Sends a new user to the server when the add-user form is submitted. It reads the name and
 * daily-time fields as raw text and builds a JSON body with the activity's idToken. It then queues
 * a Volley POST whose reply, error and retry handling sit in the AddUser helper classes, each
 * holding this listener to reach the activity.
 */
package com.garvafen.screenlock;

import android.view.View;
import android.widget.EditText;

import com.android.volley.toolbox.JsonObjectRequest;
import com.garvafen.screenlock.util.AppLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AddUserClickListener implements View.OnClickListener {

    final ActivityAddUser activity;

    AddUserClickListener(final ActivityAddUser activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        AppLog.debug("ActivityAddUser", "onClick");
        String name = ((EditText) activity.findViewById(R.id.name)).getText().toString();
        // dailyTime goes out under the key "earn" exactly as typed, with no parsing or range
        // check, so an empty field becomes an empty string.
        String dailyTime = ((EditText) activity.findViewById(R.id.daily_time)).getText().toString();

        // The token is refreshed before the body is built, but the body takes the activity's
        // idToken as it is now.
        ActivityAddUser.fetchIdToken(this.activity);

        Map addUserBody = new HashMap();
        addUserBody.put("idToken", this.activity.idToken);
        addUserBody.put("earn", dailyTime);
        addUserBody.put("name", name);
        JsonObjectRequest addUserJsonObjectRequest =
                new AddUserJsonRequest(this, "https://server.example/ScreenTime/rest/jsonServices/add",
                        new JSONObject(addUserBody), new AddUserResponseListener(this),
                        new AddUserErrorListener(this));
        addUserJsonObjectRequest.setRetryPolicy(new AddUserRetryPolicy(this));
        // The request runs asynchronously, so onClick returns at once and the outcome arrives
        // later on AddUserResponseListener or AddUserErrorListener.
        activity.requestQueue.add(addUserJsonObjectRequest);
    }
}

/*
 * Loads the children list on a background thread and shows it in the edit screen's spinner. The
 * background step polls once a second for the activity's ID token, queues the get request, then
 * polls the loaded flag that the response listener sets. The list the listener filled is handed to
 * onPostExecute, which builds the spinner adapter on the UI thread.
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

/**
 * Using AsyncTask for getting the data upon startup
 */
final class LoadChildrenTask extends AsyncTask {

    final ActivityEditUser activity;
    final List children = new LinkedList();
    /**
     * Volatile, so the polling loop sees the listener's write.
     */
    volatile boolean loaded = false;

    LoadChildrenTask(ActivityEditUser activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchChildren();
    }

    @Override
    protected final void onPostExecute(Object result) {
        List list = (List) result;
        AppLog.debug("ActivityEditUser", "onPostExecute result:" + list);
        Spinner spinner = activity.findViewById(R.id.child_spinner);
        ArrayAdapter<String> dataAdapter =
                new ArrayAdapter<>(activity.getApplicationContext(), R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    private List fetchChildren() {
        // wait for the token to fill
        int loop = 0;
        // Waits at most about 10 seconds; if the token is still null after that, the request goes
        // out with a null idToken.
        while (activity.idToken == null && loop < 10) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ie) {
                // An interrupt stops the wait at once, and the request is sent with whatever token
                // is present.
                break;
            }
            loop++;
        }
        AppLog.debug("ActivityEditUser", "getChildren");
        // send it to the backend
        Map<String, String> params = new HashMap();
        params.put("idToken", activity.idToken);
        JsonObjectRequest request = new LoadChildrenRequest(this,
                "https://backend.example/ScreenTime/rest/jsonServices/get", new JSONObject(params),
                // response
                new LoadChildrenResponseListener(this),
                // error
                new LoadChildrenErrorListener(this));
        request.setRetryPolicy(new EditUserRetryPolicy(this));
        activity.requestQueue.add(request);
        // a fresh 10 seconds for the response
        loop = 0;
        while (!loaded && loop < 10) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ie) {
                break;
            }
            loop++;
        }
        // This list is returned even when loaded is false, so the spinner may get an empty or
        // partial list. At worst this step takes about 20 seconds.
        return children;
    }
}

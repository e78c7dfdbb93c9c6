/*
 * Collects a Google sign-in for the add-user screen. onCreate requests an ID token, the email and
 * a server auth code for the web client ID, builds an auto-managed GoogleApiClient and a Volley
 * queue, and sends add-button clicks to AddUserClickListener. fetchIdToken starts both the
 * interactive sign-in screen and a silent sign-in, so AddUserSignInCallback can be handed results
 * from either path. onActivityResult forwards only results tagged RC_ADD_USER.
 */
package com.garvafen.screenlock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;

import com.garvafen.screenlock.http.CustomHttpStack;
import com.garvafen.screenlock.util.AppLog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

public class ActivityAddUser extends AppCompatActivity implements
		GoogleApiClient.OnConnectionFailedListener {

	com.android.volley.RequestQueue requestQueue;

	String idToken;

	GoogleApiClient googleApiClient;

	/**
	 * Shows an alert reading "Sign-In failed #" plus the code, e.g. "Sign-In failed #7" for code
	 * 7; AddUserDismissListener handles its OK button.
	 */
	static void alertFailedSignIn(ActivityAddUser activity, int code) {
		Log.w(TAG, "login failed");
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setTitle("Alert");
		alertDialog.setMessage("Sign-In failed #" + code);
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				new AddUserDismissListener(activity));
		alertDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_activity_add_user);

		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
				GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(getString(R.string.default_web_client_id))
				.requestEmail()
				.requestServerAuthCode(getString(R.string.default_web_client_id))
				.build();
		
		// enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
		// and sends unresolvable connection failures to onConnectionFailed below.
		googleApiClient =  new GoogleApiClient.Builder(this).enableAutoManage(this, this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();


		// The literal begins with "https", so the queue is built on CustomHttpStack; the else
		// branch passes null, which makes Volley pick its default HTTP stack.
		if("https://server.example".startsWith("https"))
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(ApplicationContext.getAppContext(), new CustomHttpStack());
		else
			requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(ApplicationContext.getAppContext(), null);


		((Button) findViewById(R.id.btnAddUser))
				.setOnClickListener(new AddUserClickListener(this));

	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Other request codes reach only the superclass.
		if (requestCode == RC_ADD_USER) {
			new AddUserSignInCallback(this).onResult(Auth.GoogleSignInApi.getSignInResultFromIntent(intent));
		}
	}

	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {
		AppLog.warn(TAG, "onConnectionFailed:" + connectionResult);
	}

	/**
	 * Static, so it works on the activity passed in and uses that activity's googleApiClient; it
	 * opens the sign-in screen under RC_ADD_USER and, in the same call, also starts a silent
	 * sign-in.
	 */
	static void fetchIdToken(ActivityAddUser activity) {
		Log.d(TAG, "getIdToken");
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(activity.googleApiClient);
		activity.startActivityForResult(signInIntent, RC_ADD_USER);

		OptionalPendingResult opr = Auth.GoogleSignInApi.silentSignIn(activity.googleApiClient);
		// isDone is true when a cached result exists; AddUserSignInCallback then runs
		// synchronously inside this call, otherwise it is invoked later when the silent attempt
		// completes.
		if (opr.isDone()) {
			Log.d(TAG, "There's immediate result available.");
			new AddUserSignInCallback(activity).onResult(opr.get());
		} else {
			opr.setResultCallback(new AddUserSignInCallback(activity));
		}
	}

	private static final String TAG = "ActivityAddUser";

	private static final int RC_ADD_USER = 9002;

}

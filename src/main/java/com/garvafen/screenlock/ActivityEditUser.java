/*
 * Drives a screen with save and delete buttons backed by Google sign-in. onCreate configures
 * sign-in with an ID token, email and server auth code, builds the Volley queue, calls
 * fetchIdToken, starts LoadChildrenTask and wires the save and delete buttons to their listeners.
 * Results from the interactive sign-in screen (RC_EDIT_USER) and from the silent attempt both go
 * to EditUserSignInCallback. idToken, childIdMap and requestQueue have package access, so other
 * classes in the package can read and set them.
 */
package com.garvafen.screenlock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.garvafen.screenlock.http.CustomHttpStack;
import com.garvafen.screenlock.util.AppLog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

import java.util.HashMap;
import java.util.Map;

public class ActivityEditUser extends AppCompatActivity implements
		GoogleApiClient.OnConnectionFailedListener {

	com.android.volley.RequestQueue requestQueue;

	String idToken;

	/**
	 * Nothing in this class writes to it; any entries must be put there from elsewhere in the
	 * package.
	 */
	Map<String, String> childIdMap = new HashMap<>();
	
	private GoogleApiClient googleApiClient;

	/**
	 * Shows an alert reading "Sign-In failed #" plus the code, e.g. "Sign-In failed #7";
	 * EditUserDismissListener handles its OK button.
	 */
	static void alertFailedSignIn(ActivityEditUser activity, int code) {
		AppLog.warn(TAG, "login failed");
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setTitle("Alert");
		alertDialog.setMessage("Sign-In failed #" + code);
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				new EditUserDismissListener(activity));
		alertDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_activity_edit_user);

		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
				GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(getString(R.string.default_web_client_id))
				.requestEmail()
				.requestServerAuthCode(getString(R.string.default_web_client_id))
				.build();

		// Auto-managed: the client follows this activity's lifecycle and reports unresolvable
		// connection failures to onConnectionFailed.
		googleApiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
		
		// Both identical blocks pick CustomHttpStack because the literal starts with "https";
		// requestQueue ends up holding the queue made by the second block.
		if("https://server.example".startsWith("https"))
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(ApplicationContext.getAppContext(), new CustomHttpStack());
		else
			requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(ApplicationContext.getAppContext(), null);
		
		if("https://server.example".startsWith("https"))
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(ApplicationContext.getAppContext(), new CustomHttpStack());
		else
			requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(ApplicationContext.getAppContext(), null);
		
		// Must follow the googleApiClient assignment, since fetchIdToken passes that client to
		// both sign-in calls; with a cached sign-in, EditUserSignInCallback runs before onCreate
		// returns.
		fetchIdToken();
		
		new LoadChildrenTask(this).execute();
		
		((Button) findViewById(R.id.btnEditUser))
				.setOnClickListener(new EditUserSaveClickListener(this));
		
		((Button) findViewById(R.id.btnDeleteUser))
		.setOnClickListener(new EditUserDeleteClickListener(this));

	}

	/**
	 * Starts the interactive sign-in for RC_EDIT_USER. A cached result goes to
	 * EditUserSignInCallback at once; else the callback waits for the silent sign-in.
	 */
	final void fetchIdToken() {
		AppLog.debug(TAG, "getIdToken");
		Intent signInIntent = Auth.GoogleSignInApi
				.getSignInIntent(googleApiClient);
		// The interactive result comes back through onActivityResult under RC_EDIT_USER,
		// independently of the silent attempt started next.
		startActivityForResult(signInIntent, RC_EDIT_USER);

		OptionalPendingResult opr = Auth.GoogleSignInApi
				.silentSignIn(googleApiClient);
		if (opr.isDone()) {
			// If the user's cached credentials are valid, the OptionalPendingResult will be "done"
			// and the GoogleSignInResult will be available instantly.
			AppLog.debug(TAG, "There's immediate result available.");
			new EditUserSignInCallback(ActivityEditUser.this).onResult(opr.get());
		} else {
			// If the user has not previously signed in on this device or the sign-in has expired,
			// this asynchronous branch will attempt to sign in the user silently.  Cross-device
			// single sign-on will occur in this branch.
			opr.setResultCallback(new EditUserSignInCallback(ActivityEditUser.this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the request code used by fetchIdToken is handled; other codes reach only the
		// superclass.
		if (requestCode == RC_EDIT_USER) {
			new EditUserSignInCallback(this).onResult(Auth.GoogleSignInApi.getSignInResultFromIntent(intent));
		}
	}

	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {
		AppLog.warn(TAG, "onConnectionFailed:" + connectionResult);
	}

	private static final String TAG = "ActivityEditUser";

	/**
	 * Request code that ties the sign-in screen's result back to onActivityResult.
	 */
	private static final int RC_EDIT_USER = 9006;

}

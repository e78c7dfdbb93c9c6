package com.garvafen.screenlock;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garvafen.screenlock.http.CustomHttpStack;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Signs the user in with Google and sends the ID token to the server.
 */
public class SignInActivity extends AppCompatActivity implements
		View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

	private static final String TAG = "SignInActivity";
	private static final int RC_SIGN_IN = 9001;

	private com.android.volley.RequestQueue requestQueue;
	
	private GoogleApiClient googleApiClient;
	private TextView statusText;
	ProgressDialog progressDialog;

	/**
	 * Uses hide rather than dismiss so the same dialog can be shown again on the next onStart.
	 */
	static void hideProgressDialog(SignInActivity activity) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.hide();
		}
	}

	// Lets the sign-in callbacks hand their result to this activity.
	static void onSignInResult(SignInActivity activity,
			GoogleSignInResult result) {
		activity.handleSignInResult(result);
	}

	// Lets the sign-out callbacks switch this activity to the signed-out UI.
	static void onSignedOut(SignInActivity activity) {
		activity.updateUi(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);

		// Views
		statusText = (TextView) findViewById(R.id.status);

		// Button listeners
		findViewById(R.id.sign_in_button).setOnClickListener(this);
		findViewById(R.id.sign_out_button).setOnClickListener(this);
		findViewById(R.id.disconnect_button).setOnClickListener(this);

		// [START config_signin]
		// Configure Google Sign In
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
				GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(getString(R.string.default_web_client_id))
				.requestEmail()
				.requestServerAuthCode(getString(R.string.default_web_client_id))
				.build();
		// [END config_signin]

		googleApiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
				.build();

		// Customize sign-in button. The sign-in button can be displayed in
		// multiple sizes and color schemes. It can also be contextually
		// rendered based on the requested scopes. For example. a red button may
		// be displayed when Google+ scopes are requested, but a white button
		// may be displayed when only basic profile is requested. Try adding the
		// Scopes.PLUS_LOGIN scope to the GoogleSignInOptions to see the
		// difference.
		SignInButton signInButton = (SignInButton) findViewById(R.id.sign_in_button);
		signInButton.setSize(SignInButton.SIZE_STANDARD);
		signInButton.setScopes(gso.getScopeArray());
	}

	@Override
	public void onStart() {
		super.onStart();

		// Optionally, add a GoogleApiClient.OnConnectionFailedListener to your
		// GoogleApiClient with
		// AutoManageLifecycle.
		//
		OptionalPendingResult opr = Auth.GoogleSignInApi
				.silentSignIn(googleApiClient);
		// A cached result is handled synchronously; otherwise a progress dialog covers the silent
		// attempt.
		if (opr.isDone()) {
			// If the user's cached credentials are valid, the
			// OptionalPendingResult will be "done" and the GoogleSignInResult
			// will be available instantly.
			Log.d(TAG, "Got cached sign-in");
			GoogleSignInResult result = (GoogleSignInResult) opr.get();
			handleSignInResult(result);
		} else {
			// If the user has not previously signed in on this device or the
			// sign-in has expired, this asynchronous branch will attempt to
			// sign in the user silently. Cross-device
			// single sign-on will occur in this branch.

			if (progressDialog == null) {
				// Created only once and reused across onStart calls.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(R.string.loading));
				progressDialog.setIndeterminate(true);
			}

			progressDialog.show();

			opr.setResultCallback(new SignInResultCallback(SignInActivity.this));
		}
	}

	@Override
	protected void onDestroy() {
		// The hidden dialog's window goes with the activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult requestCode:" + requestCode
				+ " resultCode:" + resultCode + " data:" + data);

		// Result returned from launching the sign-in Intent
		if (requestCode == RC_SIGN_IN) {
			// [START get_signin_result]
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			handleSignInResult(result);
			// [END get_signin_result]
		}
	}

	// [START handle_signin_result]
	private void handleSignInResult(GoogleSignInResult result) {
		Log.d(TAG, "handleSignInResult:" + result.isSuccess());
		// A failed result gets the same handling as being signed out.
		if (result.isSuccess()) {
			// Signed in successfully, show authenticated UI.
			GoogleSignInAccount acct = result.getSignInAccount();
			statusText.setText(getString(R.string.signed_in_fmt,
					acct.getDisplayName()));
			updateUi(true);

			boolean logIn = false;
			if (result.isSuccess()) {
				logIn = true;

			}
			if (logIn) {

				// The ID token goes to the server's auth endpoint as "idToken".
				String idToken = acct.getIdToken();

				// The literal always starts with "https", so CustomHttpStack is used. The queue is
				// built on the first successful sign-in and kept for the later ones.
				if (requestQueue == null) {
					if("https://server.example".startsWith("https"))
					requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(ApplicationContext.getAppContext(), new CustomHttpStack());
					else
						requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(ApplicationContext.getAppContext(), null);
				}

				Map params = new HashMap();
				params.put("idToken", idToken);

				com.android.volley.toolbox.JsonObjectRequest jsObjRequest = new SignInJsonRequest(SignInActivity.this,
						"https://server.example/ScreenTime/rest/jsonServices/auth", new JSONObject(
								params), new SignInResponseListener(
								SignInActivity.this), new SignInErrorListener(
								SignInActivity.this));

				jsObjRequest.setRetryPolicy(new SignInRetryPolicy(
						SignInActivity.this));

				// Add the request to the RequestQueue.
				requestQueue.add(jsObjRequest);

			} else {
				Log.w(TAG, "login failed");

				alertFailedSignIn();
			}
		} else {
			// Signed out, show unauthenticated UI.
			updateUi(false);

			alertFailedSignIn();
		}
	}
	// [END handle_signin_result]

	// [START signOut]
	private void signOut() {
		// Google sign out
		Auth.GoogleSignInApi.signOut(googleApiClient)
				.setResultCallback(new SignOutCallback(SignInActivity.this));
	}
	// [END signOut]

	// [START revokeAccess]
	private void revokeAccess() {
		// Google revoke access
		Auth.GoogleSignInApi.revokeAccess(googleApiClient)
				.setResultCallback(new RevokeAccessCallback(SignInActivity.this));
	}
	// [END revokeAccess]

	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {
		// An unresolvable error has occurred and Google APIs (including Sign-In) will not
		// be available.
		Log.d(TAG, "onConnectionFailed:" + connectionResult);
	}

	/**
	 * Only logs; no dialog is shown in this activity.
	 */
	static void alertFailedSignIn() {
		Log.d(TAG, "alertFailedSignIn");
	}

	private void updateUi(boolean signedIn) {
		if (signedIn) {
			findViewById(R.id.sign_in_button).setVisibility(View.GONE);
			findViewById(R.id.sign_out_and_disconnect).setVisibility(View.VISIBLE);
		} else {
			statusText.setText(R.string.signed_out);

			findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
			findViewById(R.id.sign_out_and_disconnect).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_in_button:
			Intent signInIntent = Auth.GoogleSignInApi
					.getSignInIntent(googleApiClient);
			// RC_SIGN_IN routes the result to handleSignInResult in onActivityResult.
			startActivityForResult(signInIntent, RC_SIGN_IN);
			break;
		case R.id.sign_out_button:
			signOut();
			break;
		case R.id.disconnect_button:
			revokeAccess();
			break;
		}
	}

}

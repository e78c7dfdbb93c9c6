/*
 * Sets a timed screen lock for a selected child. onCreate prompts the user to activate this app's
 * device admin receiver, wires the buttons, builds a Volley queue, starts Google sign-in and runs
 * ChildrenLoadTask. A lock press, accepted only when Prefs reports no remaining time and admin is
 * active, sets a one-shot alarm to LockScreenReceiver after the entered minutes, sends the child
 * id, minutes and idToken to the server's update endpoint, then stores the minutes and starts a
 * one-minute repeating alarm to RepeatingAlarmReceiver. onActivityResult separates the admin
 * prompt's result from sign-in results.
 */
package com.garvafen.screenlock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.garvafen.screenlock.http.CustomHttpStack;
import com.garvafen.screenlock.receiver.LockScreenReceiver;
import com.garvafen.screenlock.receiver.MyAdminReceiver;
import com.garvafen.screenlock.receiver.RepeatingAlarmReceiver;
import com.garvafen.screenlock.util.AppLog;
import com.garvafen.screenlock.util.Prefs;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivityScreenLock extends AppCompatActivity implements
		View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

	com.android.volley.RequestQueue requestQueue;

	String idToken;

	/**
	 * Maps the spinner's displayed child title to the id sent to the server; nothing in this class
	 * fills it.
	 */
	Map childIdMap = new HashMap();

	private GoogleApiClient googleApiClient;

	private ComponentName adminComponent;

	private DevicePolicyManager devicePolicyManager;

	/**
	 * Shows "Sign-In failed #" followed by the code, e.g. "Sign-In failed #7";
	 * ScreenLockOkListener handles its OK button.
	 */
	static void alertFailedSignIn(ActivityScreenLock activity, int code) {
		Log.w(TAG, "login failed");
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setTitle("Alert");
		alertDialog.setMessage("Sign-In failed #" + code);
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				new ScreenLockOkListener(activity));
		alertDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		AppLog.debug(TAG, "onCreate");

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lock);

		// Used in onClick to check that adminComponent is active before any lock alarm is set.
		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);

		adminComponent = new ComponentName(this, MyAdminReceiver.class);

		((Button) findViewById(R.id.btnLock)).setOnClickListener(this);

		// Opens the system prompt to activate MyAdminReceiver as device admin; the outcome returns
		// to onActivityResult under ACTIVITY_REQUEST_CODE.
		Intent intent = new Intent(
				DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
		intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
				"Lock Screen after specified time");
		startActivityForResult(intent, ACTIVITY_REQUEST_CODE);

		((Button) findViewById(R.id.btnPassword))
				.setOnClickListener(new PasswordEditClickListener(this));

		((Button) findViewById(R.id.btnAddUser))
				.setOnClickListener(new AddUserButtonClickListener(this));

		((Button) findViewById(R.id.btnEditUser))
		.setOnClickListener(new EditUserButtonClickListener(this));
		

		// The literal starts with "https", so CustomHttpStack is the stack actually used.
		if ("https://server.example".startsWith("https"))
			requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(
					ApplicationContext.getAppContext(), new CustomHttpStack());
		else
			requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(
					ApplicationContext.getAppContext(), null);
		
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
				GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(getString(R.string.default_web_client_id))
				.requestEmail()
				.requestServerAuthCode(getString(R.string.default_web_client_id))
				.build();
		
		googleApiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
		
		// Needs googleApiClient built just above; with a cached sign-in, ScreenLockSignInCallback
		// runs before onCreate continues to ChildrenLoadTask.
		fetchIdToken();
		
		new ChildrenLoadTask(this).execute();
	}

	/**
	 * In onCreate only btnLock is registered to this listener; the other buttons get their own
	 * listeners.
	 */
	@Override
	public void onClick(View view) {

		int timeRemaining = Prefs.getTimeRemaining();

		AppLog.debug(TAG, "timeRemaining:" + timeRemaining);

		// Any positive remaining time blocks the lock button, so a running lockout can't be
		// restarted or changed from here.
		if (timeRemaining > 0) {
			AlertDialog alertDialog = new AlertDialog.Builder(
					ActivityScreenLock.this).create();
			alertDialog.setTitle("Alert");
			alertDialog.setMessage("Cannot edit while lockout timer is running");

			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
					new ScreenLockDismissListener(ActivityScreenLock.this));

			alertDialog.show();
		} else {

			switch (view.getId()) {
			case R.id.btnLock:
				boolean isAdmin = devicePolicyManager
						.isAdminActive(adminComponent);
				// Without active admin nothing is scheduled or sent; only a toast is shown.
				if (isAdmin) {

					// Empty or non-numeric input, or no child to lock for, sets nothing.
					long delay;
					// Integer.parseInt throws NumberFormatException on empty text, non-digits or
					// values beyond int range, e.g. "abc" or "99999999999"; each break here leaves
					// the switch with nothing scheduled.
					try {
						delay = Integer
								.parseInt(((EditText) findViewById(R.id.lock_time))
										.getText().toString());
					} catch (NumberFormatException e) {
						Toast.makeText(getApplicationContext(), "Enter the minutes",
								Toast.LENGTH_SHORT).show();
						break;
					}
					// Checked before anything is scheduled, because the selected item's text is
					// later the key into childIdMap.
					if (((Spinner) findViewById(R.id.child_spinner)).getSelectedItem() == null) {
						Toast.makeText(getApplicationContext(), "No child selected",
								Toast.LENGTH_SHORT).show();
						break;
					}

					AppLog.debug(TAG, "onClick delay " + delay + " min");

					AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
					// Trigger time is now plus the entered minutes, e.g. 15 entered at 10:00:00
					// gives 10:15:00.
					Calendar cal = Calendar.getInstance();
					cal.add(Calendar.MINUTE, (int) delay);

					Intent intent = new Intent(
							ApplicationContext.getAppContext(),
							LockScreenReceiver.class);
					// Request code 0, FLAG_UPDATE_CURRENT and the same receiver intent give every
					// press a matching PendingIntent, so the cancel below removes a lock alarm set
					// by an earlier press and only one stays pending.
					int REQUEST_CODE = 0;
					PendingIntent pendingIntent = PendingIntent
							.getBroadcast(
									ApplicationContext.getAppContext(),
									REQUEST_CODE, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);

					mgr.cancel(pendingIntent);

					// From KitKat on, set may be delivered inexactly, so setExact keeps the lock
					// on time; earlier versions deliver set at the given time.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						mgr.setExact(AlarmManager.RTC_WAKEUP,
								cal.getTimeInMillis(), pendingIntent);
					} else {

						mgr.set(AlarmManager.RTC_WAKEUP,
								cal.getTimeInMillis(), pendingIntent);
					}

					
					String title = ((Spinner) findViewById(R.id.child_spinner))
							.getSelectedItem().toString();

					String minutesStr = ((EditText) findViewById(R.id.lock_time))
							.getText().toString();

					// A title missing from childIdMap yields a null id, which is still put into
					// the request parameters.
					String idStr = ((String) childIdMap.get(title));

					// The request is only queued here; its response and errors reach
					// ScreenLockResponseListener and ScreenLockErrorListener after onClick
					// returns, and the local alarms are set whatever the outcome.
					updateChildren(idStr, minutesStr);

					
					// Parses the same field again; the parse above has already accepted it.
					schedule(Integer.parseInt(minutesStr));
					
					Toast.makeText(getApplicationContext(),
							"Screen Lock in " + delay + " minutes",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(),
							"Not Registered as admin", Toast.LENGTH_SHORT)
							.show();
				}
				break;

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The admin-activation result, and the sign-in result for RC_SCREEN_LOCK.
		if (requestCode == RC_SCREEN_LOCK) {
			new ScreenLockSignInCallback(this).onResult(Auth.GoogleSignInApi.getSignInResultFromIntent(intent));
		} else if (requestCode == ACTIVITY_REQUEST_CODE) {
			// RESULT_OK means the user activated the admin; any other result, such as backing out
			// of the prompt, shows the failure toast.
			if (resultCode == RESULT_OK) {
				Toast.makeText(getApplicationContext(), "Registered As Admin",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(),
						"Failed to register as Admin", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	final void fetchIdToken() {
		AppLog.debug(TAG, "getIdToken");
		Intent signInIntent = Auth.GoogleSignInApi
				.getSignInIntent(googleApiClient);
		// The interactive result returns under RC_SCREEN_LOCK while the silent attempt below
		// reports through its own callback, so ScreenLockSignInCallback can receive results from
		// both.
		startActivityForResult(signInIntent, RC_SCREEN_LOCK);

		OptionalPendingResult opr = Auth.GoogleSignInApi
				.silentSignIn(googleApiClient);
		if (opr.isDone()) {
			// If the user's cached credentials are valid, the OptionalPendingResult will be "done"
			// and the GoogleSignInResult will be available instantly.
			Log.d(TAG, "There's immediate result available.");
			new ScreenLockSignInCallback(ActivityScreenLock.this).onResult(opr.get());
		} else {
			// If the user has not previously signed in on this device or the sign-in has expired,
			// this asynchronous branch will attempt to sign in the user silently.  Cross-device
			// single sign-on will occur in this branch.
			opr.setResultCallback(new ScreenLockSignInCallback(ActivityScreenLock.this));
		}
	}

	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {
		AppLog.reportError(TAG, "onConnectionFailed:" + connectionResult);
	}

	private static final String TAG = "ActivityScreenLock";

	/**
	 * Request code for the device-admin prompt, distinct from RC_SCREEN_LOCK so onActivityResult
	 * can tell the two results apart.
	 */
	private static final int ACTIVITY_REQUEST_CODE = 15;

	private static final int RC_SCREEN_LOCK = 9003;

	/**
	 * Sends idToken, id and minutes as a JSON body, e.g. {"idToken": ..., "id": "3", "minutes":
	 * "15"}; idToken is whatever value the field holds at that moment, null if nothing has set it
	 * yet.
	 */
	private void updateChildren(String idStr, String minutesStr) {
		AppLog.debug(TAG, "updateChildren");

		Map params = new HashMap();
		params.put("idToken", idToken);
		params.put("id", idStr);
		params.put("minutes", minutesStr);

		com.android.volley.toolbox.JsonObjectRequest jsObjRequest = new ScreenLockJsonRequest(this,
				"https://server.example/ScreenTime/rest/jsonServices/update",
				new JSONObject(params),
				new ScreenLockResponseListener(this),
				new ScreenLockErrorListener(this));

		jsObjRequest.setRetryPolicy(new ScreenLockRetryPolicy(this));

		// Add the request to the RequestQueue.
		requestQueue.add(jsObjRequest);
	}

	/**
	 * Saves the minutes through Prefs, then sets a repeating alarm to RepeatingAlarmReceiver
	 * firing every 60,000 ms, starting at the first whole minute strictly after now.
	 */
	private static void schedule(int minutes) {
		Prefs.saveTimeRemaining(minutes);
		Context context = ApplicationContext.getAppContext();
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		final Intent intent = new Intent(context,
				RepeatingAlarmReceiver.class);
		intent.setAction("RepeatingAlarmReceiver");
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Rounds down to the start of the current hour, then steps one minute at a time past now:
		// at 10:37:20 it starts at 10:00:00 and stops at 10:38:00; at exactly 10:38:00.000 the
		// equal times keep the loop going to 10:39:00.
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		int delay = 1;
		final Calendar now = Calendar.getInstance();
		while (calendar.compareTo(now) <= 0) { // Advance to the first minute after now
			calendar.add(Calendar.MINUTE, delay);
		}

		AppLog.debug(TAG, "createRepeatingUpdateServiceIntent");

		// Request code 0 matches the lock alarm, but the different receiver class and action make
		// this a separate PendingIntent; with FLAG_UPDATE_CURRENT, setRepeating replaces an
		// earlier repeating alarm instead of adding a second.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), 1 * 60 * 1000, alarmIntent);
		// delay is the loop's one-minute step and never changes, so this log always reports 1
		// minute.
		AppLog.info(TAG, "Update schedule for " + calendar.getTime()
				+ " updated after " + delay + " minutes");
	}
}

/*
 * Drives the lock screen under Robolectric against the test server, covering several flows. These
 * are sign-in and the child spinner, device-admin activation, the lock button's alarms and
 * countdown, refusals while a countdown runs, error alerts and the screen-on/off watch. Most tests
 * start from lockScreen, which signs in through SignInTest.signIn, adds two children on the server
 * if asked, and builds ActivityScreenLock from the intent the sign-in reply started. Alarms,
 * started services and activities asked for are read back from Robolectric shadows, skipping over
 * entries queued earlier for other classes. Prefs holds the minutes remaining, which tests set
 * directly to put the screen into or out of a countdown.
 */
package com.garvafen.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Spinner;

import com.garvafen.screenlock.receiver.LockScreenReceiver;
import com.garvafen.screenlock.receiver.MyAdminReceiver;
import com.garvafen.screenlock.receiver.RepeatingAlarmReceiver;
import com.garvafen.screenlock.service.ScreenLockService;
import com.garvafen.screenlock.util.Prefs;
import com.google.android.gms.auth.api.Auth;

import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** The lock screen, its alarms, receivers and services. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	/**
	 * The Robolectric application, set in setUp before each test; used for system services and
	 * broadcasts.
	 */
	private Context app;

	@Before
	public void setUp() throws Exception {
		// Each test needs the server running and a signed-out account, so this runs first.
		Host.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/** Signs in as a parent with two children, or none, and opens the lock screen as the sign-in reply does. */
	static ActivityScreenLock lockScreen(String idToken, boolean children) throws Exception {
		// Waits for the ActivityScreenLock intent the sign-in reply starts, so the activity is
		// built with the extras the app passes.
		Intent open = Host.started(SignInTest.signIn(idToken, "Parent"), ActivityScreenLock.class);
		if (children) {
			// Added after sign-in so the token is already registered; Cat earns 30 and Dan 45,
			// which the spinner shows as minutes remaining.
			Host.call("add", "idToken", idToken, "name", "Cat", "earn", "30");
			Host.call("add", "idToken", idToken, "name", "Dan", "earn", "45");
		}
		ActivityScreenLock activity = Robolectric.buildActivity(ActivityScreenLock.class, open).setup().get();
		Spinner spinner = activity.findViewById(R.id.child_spinner);
		// The adapter appears once the children have loaded; tests read the spinner only after
		// this wait.
		Host.idleUntil(() -> spinner.getAdapter() != null);
		return activity;
	}

	private static JSONObject child(String idToken, int index) throws Exception {
		// Reads a child straight from the server rather than through the app, so tests can check
		// what the app sent.
		return Host.call("get", "idToken", idToken).getJSONArray("children").getJSONObject(index);
	}

	/**
	 * Returns the first scheduled alarm whose PendingIntent targets the receiver class, or throws
	 * AssertionError if there is none.
	 */
	private ScheduledAlarm alarmFor(Class<?> receiver) {
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
				return alarm;
			}
		}
		throw new AssertionError("no alarm for " + receiver);
	}

	/** The next service started of that class, the others started before it passed over. */
	private static Intent startedService(Class<?> service) {
		Intent intent;
		do {
			// Each call consumes one started-service intent, so earlier ones for other services
			// are discarded and cannot be read again.
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!intent.getComponent().getClassName().equals(service.getName()));
		return intent;
	}

	/** The next activity asked for a result that matches, the others asked before it passed over. */
	private static IntentForResult askedFor(Activity activity, Predicate<IntentForResult> match) {
		IntentForResult asked;
		do {
			// Entries are consumed as the loop goes, so a later call begins after the match.
			asked = shadowOf(activity).getNextStartedActivityForResult();
		} while (!match.test(asked));
		return asked;
	}

	private void activateAdmin() {
		// Marks MyAdminReceiver as an active admin, as if the user had accepted the activation
		// request.
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
				.setActiveAdmin(new ComponentName(app, MyAdminReceiver.class));
	}

	private void fire(ScheduledAlarm alarm) {
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
		// Idles the main looper after firing, so the receiver has run before the test goes on.
		Host.idle(alarm);
	}

	@Test
	public void childrenFillTheSpinnerWithTheirIds() throws Exception {
		ActivityScreenLock activity = lockScreen("token-j3", true);
		Spinner spinner = activity.findViewById(R.id.child_spinner);
		assertEquals(2, spinner.getCount());
		// Each label is the name, then the minutes earned, then "minutes remaining".
		assertEquals("Cat 30 minutes remaining", spinner.getItemAtPosition(0));
		assertEquals("Dan 45 minutes remaining", spinner.getItemAtPosition(1));
		// childIdMap maps a spinner label to that child's id on the server.
		assertEquals(child("token-j3", 1).getString("id"), activity.childIdMap.get("Dan 45 minutes remaining"));
	}

	@Test
	public void deviceAdminActivationIsAskedForAndAnswered() throws Exception {
		ActivityScreenLock activity = lockScreen("token-j4", true);
		// The activity asks for several results; this skips to the request to add a device admin.
		IntentForResult ask = askedFor(activity,
				asked -> DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN.equals(asked.intent.getAction()));
		assertEquals(new ComponentName(activity, MyAdminReceiver.class),
				ask.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		// Both answers go to the same request; RESULT_OK and RESULT_CANCELED each produce their
		// own toast.
		shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, null);
		assertEquals("Registered As Admin", ShadowToast.getTextOfLatestToast());
		shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Failed to register as Admin", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lockSetsTheAlarmsAndCountdownThenLocksAndCountsDown() throws Exception {
		ActivityScreenLock activity = lockScreen("token-j5", true);
		((EditText) activity.findViewById(R.id.lock_time)).setText("5");
		activity.findViewById(R.id.btnLock).performClick();
		// Without admin rights the lock is refused.
		assertEquals("Not Registered as admin", ShadowToast.getTextOfLatestToast());

		activateAdmin();
		// Taken before the click, so the alarm times below are bounded on both sides.
		long now = System.currentTimeMillis();
		activity.findViewById(R.id.btnLock).performClick();
		assertEquals("Screen Lock in 5 minutes", ShadowToast.getTextOfLatestToast());
		assertEquals(5, Prefs.getTimeRemaining());
		ScheduledAlarm lock = alarmFor(LockScreenReceiver.class);
		assertEquals(AlarmManager.RTC_WAKEUP, lock.type);
		// The lock alarm falls 5 × 60000 ms after the click, with 5 seconds allowed for the test's
		// own run time.
		assertTrue(Math.abs(lock.triggerAtTime - now - 5 * 60000) < 5000);
		ScheduledAlarm tick = alarmFor(RepeatingAlarmReceiver.class);
		assertEquals(60000, tick.interval);
		// The tick repeats every minute and is aligned to a whole minute; for example, a click at
		// 12,345,678 ms allows a first tick at 12,360,000, which is 206 × 60000.
		assertEquals(0, tick.triggerAtTime % 60000);
		assertTrue(tick.triggerAtTime > now - 1000 && tick.triggerAtTime <= now + 60000);
		// Cat, at index 0 with 30 minutes, is charged the 5 locked minutes on the server: 30 − 5 =
		// 25.
		Host.idleUntil(() -> child("token-j5", 0).getInt("remain") == 25);

		// The lock alarm locks the phone.
		fire(lock);
		// The lock receiver has run by now, because fire idles the main looper.
		assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());

		// Each tick counts down by a minute with a notification, stops at 0, and lets go of its locks.
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Six ticks starting from the 5 minutes set above, so the last one checks that the count
		// stays at 0.
		for (int remaining = 5; remaining >= 0; remaining--) {
			fire(alarmFor(RepeatingAlarmReceiver.class));
			// Robolectric does not run a started service by itself, so the test builds
			// UpdateService from the intent the tick started and runs one start command.
			Robolectric.buildService(UpdateService.class, startedService(UpdateService.class)).create().startCommand(0, 1);
			// Each tick takes a minute off but never goes below 0: remaining 5 gives 4, and
			// remaining 0 stays 0.
			int expected = Math.max(remaining - 1, 0);
			// Also waits until the latest wake lock is released, so the tick's work has finished
			// before the notification is read.
			Host.idleUntil(() -> Prefs.getTimeRemaining() == expected && !ShadowPowerManager.getLatestWakeLock().isHeld());
			Notification last = shadowOf(notifications).getAllNotifications().get(0);
			// The text shows the value before the decrement, floored at 1: remaining 5 shows "5
			// minutes Remaining", and remaining 0 shows "1 minutes Remaining".
			assertEquals(Math.max(remaining, 1) + " minutes Remaining", shadowOf(last).getContentText().toString());
			assertEquals(R.drawable.ic_launcher, last.getSmallIcon().getResId());
			// Tapping the notification opens SignInActivity.
			assertEquals(SignInActivity.class.getName(),
					shadowOf(last.contentIntent).getSavedIntent().getComponent().getClassName());
		}
	}

	@Test
	public void lockNeedsMinutesAndAChild() throws Exception {
		// A token with no children, so no child can be selected.
		ActivityScreenLock activity = lockScreen("token-no-children", false);
		activateAdmin();
		activity.findViewById(R.id.btnLock).performClick();
		// The minutes are checked before the child.
		assertEquals("Enter the minutes", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.lock_time)).setText("5");
		activity.findViewById(R.id.btnLock).performClick();
		assertEquals("No child selected", ShadowToast.getTextOfLatestToast());
		// Neither refusal stores a countdown.
		assertEquals(0, Prefs.getTimeRemaining());
		// Neither refusal schedules an alarm.
		assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
	}

	/** The token comes from the interactive sign-in in the last second of the wait for it. */
	@Test
	public void aLateInteractiveSignInStillLoadsTheChildren() throws Exception {
		// The token and one child exist on the server before the activity opens, so only the
		// sign-in timing varies.
		Host.call("auth", "idToken", "token-late");
		Host.call("add", "idToken", "token-late", "name", "Eve", "earn", "30");
		// Runs a no-op on AsyncTask's serial executor and waits for it, so tasks queued earlier on
		// that executor have finished before the timed part starts.
		CountDownLatch earlierTasksDone = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(earlierTasksDone::countDown);
		earlierTasksDone.await();
		// Only create() is called, not setup().
		ActivityScreenLock activity = Robolectric.buildActivity(ActivityScreenLock.class).create().get();
		long start = System.currentTimeMillis();
		// Skips to the request with code 9003.
		IntentForResult signIn = askedFor(activity, asked -> asked.requestCode == 9003);
		// Sleeps until 9,500 ms after start; for example, if askedFor took 200 ms, this sleeps
		// 9,300 ms.
		Thread.sleep(start + 9500 - System.currentTimeMillis());
		// The token comes back under the extra named idToken.
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("idToken", "token-late"));
		Spinner spinner = activity.findViewById(R.id.child_spinner);
		Host.idleUntil(() -> spinner.getAdapter() != null);
		assertEquals("Eve 30 minutes remaining", spinner.getItemAtPosition(0));
	}

	@Test
	public void buttonsAreRefusedWhileTheCountdownRuns() throws Exception {
		ActivityScreenLock activity = lockScreen("token-j9", true);
		// Empties the started-activity queue, so the check below sees only what the buttons
		// themselves started.
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// the sign-in screens asked for on the way
		}
		// With 3 minutes left, each of the four buttons shows the same refusal alert.
		Prefs.saveTimeRemaining(3);
		for (int button : new int[] { R.id.btnLock, R.id.btnPassword, R.id.btnAddUser, R.id.btnEditUser }) {
			assertEquals("Cannot edit while lockout timer is running",
					Host.alertAfter(() -> activity.findViewById(button).performClick()));
		}
		// None of the refused buttons started an activity.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		// Back at 0, the password button goes through to the system's set-password screen.
		Prefs.saveTimeRemaining(0);
		activity.findViewById(R.id.btnPassword).performClick();
		assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void serverErrorsShowTheSignInFailedAlert() throws Exception {
		// errorCode 1: a token the server does not know asks for a token again.
		Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra("idToken", "token-unknown"));
		// The array lets the lambda hand back the activity it builds inside alertAfter.
		ActivityScreenLock[] unknown = new ActivityScreenLock[1];
		// The activity is built inside alertAfter because building it already sends the request
		// that leads to the alert.
		assertEquals("Sign-In failed #2", Host.alertAfter(
				() -> unknown[0] = Robolectric.buildActivity(ActivityScreenLock.class).setup().get()));
		// Counts the sign-in requests with code 9003 among everything asked for; the unknown token
		// makes the activity ask twice.
		int signIns = 0;
		for (IntentForResult asked; (asked = shadowOf(unknown[0]).getNextStartedActivityForResult()) != null;) {
			signIns += asked.requestCode == 9003 ? 1 : 0;
		}
		assertEquals(2, signIns);

		// errorCode 2: a child the server no longer holds.
		ActivityScreenLock activity = lockScreen("token-errors", true);
		// Deletes Cat on the server directly; the spinner still offers Cat at position 0, so
		// locking it gets errorCode 2.
		Host.call("update", "idToken", "token-errors", "id", child("token-errors", 0).getString("id"), "delete", "true");
		activateAdmin();
		((EditText) activity.findViewById(R.id.lock_time)).setText("1");
		// The missing child gives the same "#2" text as the unknown token.
		assertEquals("Sign-In failed #2", Host.alertAfter(() -> activity.findViewById(R.id.btnLock).performClick()));

		// A transport error: the server is down.
		Prefs.saveTimeRemaining(0);
		// With the server stopped, the lock request fails in transport and shows "#3";
		// whileServerDown restarts the server even if the alert never comes.
		assertEquals("Sign-In failed #3", Host.whileServerDown(
				() -> Host.alertAfter(() -> activity.findViewById(R.id.btnLock).performClick())));
	}

	@Test
	public void screenWatchResetsTheCountdown() throws Exception {
		// The app has already started ScreenLockService; the test runs it from that intent before
		// sending the broadcasts.
		Robolectric.buildService(ScreenLockService.class, startedService(ScreenLockService.class)).create()
				.startCommand(0, 1);
		Prefs.saveTimeRemaining(3);
		// The countdown is set to 3 once; each broadcast must bring it to 0.
		for (boolean off : new boolean[] { true, false }) {
			app.sendBroadcast(new Intent(off ? Intent.ACTION_SCREEN_OFF : Intent.ACTION_SCREEN_ON));
			Host.idle(app);
			// screen_state is true for screen off and false for screen on; the default passed is
			// the opposite value, so a missing extra fails the check.
			assertEquals(off, startedService(ScreenLockService.class).getBooleanExtra("screen_state", !off));
			assertEquals(0, Prefs.getTimeRemaining());
		}
	}
}

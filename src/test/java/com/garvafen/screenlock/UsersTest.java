/*
 * Checks adding, editing and deleting children through ActivityAddUser and ActivityEditUser. Each
 * of these screens is built from the intent the lock screen's button started. Results are read two
 * ways: the alert message the app shows after a press, and the children list fetched straight from
 * the server. Each lock screen comes from LockScreenTest.lockScreen, so a test with children
 * starts with Cat at index 0 and Dan at index 1.
 */
package com.garvafen.screenlock;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding, editing and deleting a child, from the lock screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class UsersTest {

	@Before
	public void setUp() throws Exception {
		// lockScreen signs in against the server, so it must be running.
		Host.startServer();
	}

	private static ActivityAddUser addScreen(String idToken) throws Exception {
		ActivityScreenLock lock = LockScreenTest.lockScreen(idToken, true);
		lock.findViewById(R.id.btnAddUser).performClick();
		// Built from the intent the lock screen started, so the screen gets the extras the app
		// passes along.
		return Robolectric.buildActivity(ActivityAddUser.class, Host.started(lock, ActivityAddUser.class)).setup().get();
	}

	private static String add(ActivityAddUser activity, String name, String dailyTime) throws Exception {
		((EditText) activity.findViewById(R.id.name)).setText(name);
		((EditText) activity.findViewById(R.id.daily_time)).setText(dailyTime);
		// Returns the alert's message, so each press can be checked against the code it produced.
		return Host.alertAfter(() -> activity.findViewById(R.id.btnAddUser).performClick());
	}

	private static JSONArray children(String idToken) throws Exception {
		return Host.call("get", "idToken", idToken).getJSONArray("children");
	}

	@Test
	public void addingAChildPostsItAfterTheTokenHasCome() throws Exception {
		ActivityAddUser activity = addScreen("token-add");
		// The first press goes out before the token has come: the server asks for one.
		assertEquals("Sign-In failed #2", add(activity, "Eve", "20"));
		// The second press, with the same values, succeeds.
		assertEquals("User add successful", add(activity, "Eve", "20"));
		// Index 2, because Cat and Dan already hold 0 and 1; remain equals the 20 entered as daily
		// time.
		JSONObject eve = children("token-add").getJSONObject(2);
		assertEquals("Eve", eve.getString("name"));
		assertEquals(20, eve.getInt("remain"));
	}

	@Test
	public void addingFailuresShowTheirCodes() throws Exception {
		ActivityAddUser activity = addScreen("token-add-errors");
		// This first press only lets the token arrive; its alert is not checked.
		add(activity, "Fay", "20");
		// A daily time of "many" is refused with the "#2" alert.
		assertEquals("Sign-In failed #2", add(activity, "Fay", "many"));
		// With the server stopped, the add fails in transport and shows "#3".
		assertEquals("Sign-In failed #3", Host.whileServerDown(() -> add(activity, "Fay", "20")));
	}

	private static ActivityEditUser editScreen(String idToken, boolean children) throws Exception {
		ActivityScreenLock lock = LockScreenTest.lockScreen(idToken, children);
		lock.findViewById(R.id.btnEditUser).performClick();
		ActivityEditUser activity = Robolectric
				.buildActivity(ActivityEditUser.class, Host.started(lock, ActivityEditUser.class)).setup().get();
		Spinner spinner = activity.findViewById(R.id.child_spinner);
		// The edit screen fills its own spinner, so it is waited for as on the lock screen.
		Host.idleUntil(() -> spinner.getAdapter() != null);
		return activity;
	}

	@Test
	public void editingAndDeletingAChild() throws Exception {
		ActivityEditUser activity = editScreen("token-edit", true);
		Spinner spinner = activity.findViewById(R.id.child_spinner);
		// Cat and Dan.
		assertEquals(2, spinner.getCount());

		// Selects Dan; the daily time becomes earn, and remain is set directly.
		spinner.setSelection(1);
		((EditText) activity.findViewById(R.id.daily_time)).setText("50");
		((EditText) activity.findViewById(R.id.remain)).setText("20");
		assertEquals("User edit successful", Host.alertAfter(() -> activity.findViewById(R.id.btnEditUser).performClick()));
		// Dan keeps his index and name; only earn and remain change.
		JSONObject dan = children("token-edit").getJSONObject(1);
		assertEquals("Dan", dan.getString("name"));
		assertEquals(50, dan.getInt("earn"));
		assertEquals(20, dan.getInt("remain"));

		// Selects Cat for deletion.
		spinner.setSelection(0);
		assertEquals("User delete successful",
				Host.alertAfter(() -> activity.findViewById(R.id.btnDeleteUser).performClick()));
		// One child is left, and Dan has moved up to index 0.
		assertEquals(1, children("token-edit").length());
		assertEquals("Dan", children("token-edit").getJSONObject(0).getString("name"));
		// The child is gone: deleting it again is refused by the server.
		assertEquals("Sign-In failed #2", Host.alertAfter(() -> activity.findViewById(R.id.btnDeleteUser).performClick()));
	}

	@Test
	public void editAndDeleteNeedAChild() throws Exception {
		// No children, so the spinner has nothing to select.
		ActivityEditUser activity = editScreen("token-edit-none", false);
		for (int button : new int[] { R.id.btnEditUser, R.id.btnDeleteUser }) {
			// Both buttons refuse with the same toast.
			activity.findViewById(button).performClick();
			assertEquals("No child selected", ShadowToast.getTextOfLatestToast());
		}
	}
}

/*
 * Checks sign-in through the launcher activity. A token answered by the sign-in screen registers
 * with the server, shows the user's name and opens the lock screen, and a later launch signs in
 * silently. It also checks that a missing token, a server error code, sign-out and disconnect
 * leave the account signed out. The signIn helper is also how the lock-screen and user tests get
 * in. The status text and the visibility of the two button groups are the signed-in state the
 * tests read.
 */
package com.garvafen.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Sign-in and registration, sign-out and disconnect. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Before
	public void setUp() throws Exception {
		// Starts the server and clears the remembered account, so each test begins signed out.
		Host.startServer();
	}

	/** Answers the sign-in screen that the sign-in button opens, as the account's owner would. */
	static Activity signIn(String idToken, String name) throws Exception {
		Activity activity = Host.launch();
		// The click asks for the sign-in screen's result; answering that request plays the account
		// owner's part.
		activity.findViewById(R.id.sign_in_button).performClick();
		ShadowActivity shadow = shadowOf(activity);
		Intent answer = new Intent().putExtra("idToken", idToken).putExtra("displayName", name);
		// Answers the first result asked for, so the sign-in request must be the first one the
		// activity makes.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
		return activity;
	}

	private static String status(Activity activity) {
		return ((TextView) activity.findViewById(R.id.status)).getText().toString();
	}

	private static void assertSignedIn(Activity activity, boolean signedIn) {
		// Signed in hides the sign-in button and shows the sign-out group; signed out is the
		// reverse.
		assertEquals(signedIn ? View.GONE : View.VISIBLE, activity.findViewById(R.id.sign_in_button).getVisibility());
		assertEquals(signedIn ? View.VISIBLE : View.GONE,
				activity.findViewById(R.id.sign_out_and_disconnect).getVisibility());
	}

	@Test
	public void signInRegistersAndOpensTheLockScreenThenSilentSignInRemembers() throws Exception {
		Activity activity = signIn("token-ann", "Ann");
		assertEquals("Signed in as: Ann", status(activity));
		assertSignedIn(activity, true);
		assertNotNull(Host.started(activity, ActivityScreenLock.class));

		// A fresh launch with no answer shows the same name, so the account was remembered from
		// the first sign-in.
		Activity again = Host.launch();
		assertEquals("Signed in as: Ann", status(again));
		assertSignedIn(again, true);
		assertNotNull(Host.started(again, ActivityScreenLock.class));
	}

	@Test
	public void aReplyWithAnErrorCodeDoesNotOpenTheLockScreen() throws Exception {
		SignInActivity activity = (SignInActivity) Host.launch();
		// Calls the listener directly with errorCode 1, so no server round trip is involved.
		new SignInResponseListener(activity).onResponse(new JSONObject().put("errorCode", 1));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void anAnswerWithoutTokenStaysSignedOut() throws Exception {
		// A null token leaves the screen signed out even though a name was given.
		Activity activity = signIn(null, "Nobody");
		assertEquals("Signed out", status(activity));
		assertSignedIn(activity, false);
	}

	@Test
	public void signOutAndDisconnectForgetTheAccount() throws Exception {
		// Both buttons are checked the same way, each after a fresh sign-in.
		for (int button : new int[] { R.id.sign_out_button, R.id.disconnect_button }) {
			Activity activity = signIn("token-bob", "Bob");
			// Idles first, so the sign-in reply has been handled before the button is pressed.
			Host.idle(activity).findViewById(button).performClick();
			Host.idle(activity);
			assertEquals("Signed out", status(activity));
			assertSignedIn(activity, false);
			// A new launch also stays signed out, so the account is forgotten and not just hidden.
			Activity again = Host.launch();
			assertEquals("Signed out", status(again));
			assertSignedIn(again, false);
		}
	}
}

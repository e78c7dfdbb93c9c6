/*
 * Launches the app as the launcher would and checks that it opens signed out: the status shows the
 * signed_out string, only the sign-in button is visible, and no progress dialog is showing.
 */
package com.garvafen.screenlock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the launcher from the manifest, with the ScreenTime stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsOnTheSignedOutScreen() throws Exception {
		Host.startServer();
		Activity activity = Host.launch();
		String status = ((TextView) activity.findViewById(R.id.status)).getText().toString();
		boolean signIn = activity.findViewById(R.id.sign_in_button).getVisibility() == View.VISIBLE;
		boolean signOut = activity.findViewById(R.id.sign_out_and_disconnect).getVisibility() == View.VISIBLE;
		// Prints the observed state, so a failing run shows what actually appeared.
		System.out.println(activity.getClass().getSimpleName() + ": status \"" + status + "\", sign-in button "
				+ (signIn ? "visible" : "hidden") + ", sign-out/disconnect " + (signOut ? "visible" : "hidden"));
		assertEquals(activity.getString(R.string.signed_out), status);
		assertEquals(true, signIn && !signOut);
		// The cast requires the launcher activity to be SignInActivity.
		assertEquals(false, ((SignInActivity) activity).progressDialog.isShowing());
	}
}

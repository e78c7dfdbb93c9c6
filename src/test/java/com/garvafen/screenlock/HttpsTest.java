/*
 * Checks two things: the app's HTTP stack reaches the test server signed by the bundled CA and
 * refuses a second server whose certificate is from another key store, and every retry policy of
 * the app passes a timeout straight back to its caller.
 */
package com.garvafen.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import javax.net.ssl.SSLException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import screentime.ScreenTimeServer;

/** Requests reach only a server whose certificate chains to assets/DRACO_CA.crt, and fail on a timeout. */
@RunWith(RobolectricTestRunner.class)
public class HttpsTest {

	@Test
	public void trustsOnlyTheBundledCa() throws Exception {
		Host.startServer();
		// errorCode 0 shows the call went through the trusted connection and was accepted.
		assertEquals(0, Host.call("auth", "idToken", "token-https").getInt("errorCode"));

		// A second server on another port, presenting a certificate from a different key store.
		ScreenTimeServer.start(8443, "src/test/untrusted.p12");
		Throwable refused = (Throwable) Host.post("https://server.example:8443/ScreenTime/rest/jsonServices/auth",
				new JSONObject());
		// Walks the cause chain because the SSLException arrives wrapped in a Volley error; if
		// none is found the loop ends at null and the assertion fails.
		while (refused != null && !(refused instanceof SSLException)) {
			refused = refused.getCause();
		}
		assertTrue(refused instanceof SSLException);
	}

	/** A timed-out request fails at once: each policy hands the error on to the error listener. */
	@Test
	public void everyRetryPolicyHandsTheErrorOn() {
		TimeoutError timeout = new TimeoutError();
		for (RetryPolicy policy : new RetryPolicy[] { new SignInRetryPolicy(null), new ChildrenRetryPolicy(null),
				new ScreenLockRetryPolicy(null), new AddUserRetryPolicy(null), new EditUserRetryPolicy(null),
				new EditUserSaveRetryPolicy(null), new EditUserDeleteRetryPolicy(null) }) {
			// assertSame proves each policy rethrows the very error it was given rather than a new
			// one.
			assertSame(timeout, assertThrows(VolleyError.class, () -> policy.retry(timeout)));
		}
	}
}

package com.garvafen.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.net.ssl.SSLException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import screentime.ScreenTimeServer;

/** J13: requests reach only a server whose certificate chains to assets/DRACO_CA.crt. */
@RunWith(RobolectricTestRunner.class)
public class HttpsTest {

	@Test
	public void trustsOnlyTheBundledCa() throws Exception {
		Host.startServer();
		assertEquals(0, Host.call("auth", "idToken", "token-https").getInt("errorCode"));

		ScreenTimeServer.start(8443, "src/test/untrusted.p12");
		Throwable refused = (Throwable) Host.post("https://server.example:8443/ScreenTime/rest/jsonServices/auth",
				new JSONObject());
		while (refused != null && !(refused instanceof SSLException)) {
			refused = refused.getCause();
		}
		assertTrue(refused instanceof SSLException);
	}
}

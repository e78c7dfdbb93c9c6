package com.garvafen.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvafen.screenlock.http.CustomHttpStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import screentime.ScreenTimeServer;

/** J13: requests reach only a server whose certificate chains to assets/DRACO_CA.crt. */
@RunWith(RobolectricTestRunner.class)
public class HttpsTest {

	private static Object post(String url) throws Exception {
		RequestQueue queue = Volley.newRequestQueue(ApplicationContext.getAppContext(), new CustomHttpStack());
		List<Object> outcome = new ArrayList<>();
		queue.add(new JsonObjectRequest(url, new JSONObject(Collections.singletonMap("idToken", "token-https")),
				outcome::add, outcome::add));
		Host.idleUntil(() -> !outcome.isEmpty());
		queue.stop();
		return outcome.get(0);
	}

	@Test
	public void trustsOnlyTheBundledCa() throws Exception {
		Host.startServer();
		Object trusted = post("https://server.example/ScreenTime/rest/jsonServices/auth");
		assertEquals(0, ((JSONObject) trusted).getInt("errorCode"));

		ScreenTimeServer.start(8443, "src/test/untrusted.p12");
		Throwable refused = (Throwable) post("https://server.example:8443/ScreenTime/rest/jsonServices/auth");
		while (refused != null && !(refused instanceof SSLException)) {
			refused = refused.getCause();
		}
		assertTrue(refused instanceof SSLException);
	}
}

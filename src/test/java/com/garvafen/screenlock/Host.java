package com.garvafen.screenlock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garvafen.screenlock.http.CustomHttpStack;
import com.google.android.gms.auth.api.Auth;
import com.sun.net.httpserver.HttpsServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import screentime.ScreenTimeServer;

/**
 * What the tests share: the ScreenTime stand-in on this machine, the app's start from its
 * manifest, and waiting on the main looper for what the app delivers there.
 */
final class Host {

	/**
	 * There is one server for the whole JVM, shared by all test classes; it is read and written
	 * under the class lock.
	 */
	private static HttpsServer server;

	/** Starts the stand-in once and forgets the sign-in stand-in's account. */
	static synchronized void startServer() throws Exception {
		// Only the first call binds port 443; later calls just reset the sign-in.
		if (server == null) {
			server = ScreenTimeServer.start(443, ScreenTimeServer.KEY_STORE);
		}
		// Each test starts signed out, whatever account an earlier test left behind.
		Auth.GoogleSignInApi.signOut(null);
	}

	private static synchronized void stopServer() {
		// stop(0) does not wait for exchanges in progress; null lets startServer bind a new
		// server.
		server.stop(0);
		server = null;
	}

	/** Posts to the server as the app does, through CustomHttpStack; gives the reply or the error. */
	static Object post(String url, JSONObject body) throws Exception {
		// Each post gets its own queue, and the queue is stopped once the first outcome is in.
		RequestQueue queue = Volley.newRequestQueue(ApplicationContext.getAppContext(), new CustomHttpStack());
		List<Object> outcome = new ArrayList<>();
		// The reply and the error go into the same list, and post returns the first one.
		queue.add(new JsonObjectRequest(url, body, outcome::add, outcome::add));
		// Volley delivers on the main looper, so the looper has to run for outcome to fill.
		idleUntil(() -> !outcome.isEmpty());
		queue.stop();
		return outcome.get(0);
	}

	/** Posts a call of the ScreenTime server, as {"key", "value", ...}. */
	static JSONObject call(String call, String... body) throws Exception {
		JSONObject json = new JSONObject();
		// Arguments are read in key and value pairs: call("get", "idToken", "t") posts
		// {"idToken":"t"}. An odd count throws on body[i + 1].
		for (int i = 0; i < body.length; i += 2) {
			json.put(body[i], body[i + 1]);
		}
		// The cast throws ClassCastException when post gives back an error instead of a reply.
		return (JSONObject) post("https://server.example/ScreenTime/rest/jsonServices/" + call, json);
	}

	/** Starts the MAIN/LAUNCHER activity as the package manager resolves it. */
	static Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return idle(Robolectric.buildActivity(activity, intent).setup().get());
	}

	/** The next activity started of that class, waited for; the others started before it passed over. */
	static Intent started(Activity activity, Class<?> started) throws Exception {
		Intent[] next = new Intent[1];
		// Intents for other classes, or with no component, are taken off the queue and lost.
		idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
				&& next[0].getComponent() != null && next[0].getComponent().getClassName().equals(started.getName()));
		return next[0];
	}

	/** The message of the alert that the action brings up, waited for. */
	static String alertAfter(Runnable action) throws Exception {
		// The check is on identity, so a dialog already showing before the action does not count.
		Dialog before = ShadowDialog.getLatestDialog();
		action.run();
		idleUntil(() -> ShadowDialog.getLatestDialog() != before);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	/** Makes the call while the server is down; the server is back after. */
	static <T> T whileServerDown(Callable<T> call) throws Exception {
		stopServer();
		try {
			return call.call();
		} finally {
			// The finally block restarts the server even when the call throws, so the tests after
			// this one still have it.
			startServer();
		}
	}

	static <T> T idle(T result) {
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	/** Runs the main looper until the condition holds, for at most 30 seconds. */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		// The condition is checked after each idle; the 50 ms sleep gives background threads time,
		// up to 30000 ms in all.
		long end = System.currentTimeMillis() + 30000;
		while (!idle(condition).call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}
}

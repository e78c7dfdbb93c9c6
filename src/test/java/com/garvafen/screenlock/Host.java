package com.garvafen.screenlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import screentime.ScreenTimeServer;

/**
 * What the tests share: the ScreenTime stand-in on this machine, the app's start from its
 * manifest, and waiting on the main looper for what the app delivers there.
 */
final class Host {

	private static boolean serverStarted;

	static synchronized void startServer() throws Exception {
		if (!serverStarted) {
			ScreenTimeServer.start(443, ScreenTimeServer.KEY_STORE);
			serverStarted = true;
		}
	}

	/** Starts the MAIN/LAUNCHER activity as the package manager resolves it. */
	static Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return idle(Robolectric.buildActivity(activity, intent).setup().get());
	}

	static <T> T idle(T result) {
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	/** Runs the main looper until the condition holds, for at most 15 seconds. */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!idle(condition).call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}
}

/*
 * Stand-in for Firebase crash reporting (not served by any registry): it logs what it is given.
 */
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {

	public static void report(Throwable throwable) {
		Log.e("FirebaseCrash", "report", throwable);
	}
}

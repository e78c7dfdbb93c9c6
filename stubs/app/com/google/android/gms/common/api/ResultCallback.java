/*
 * Stand-in for Play services' ResultCallback (not served by any registry).
 */
package com.google.android.gms.common.api;

public interface ResultCallback {

	void onResult(Result result);
}

/*
 * Stand-in for Play services' OptionalPendingResult (not served by any registry): never done at
 * once; the callback gets the result posted on the main looper.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class OptionalPendingResult {

	private final Result result;

	public OptionalPendingResult(Result result) {
		this.result = result;
	}

	/** Whether the result is there at once. */
	public boolean isDone() {
		// Always false, unlike Play services' cached results.
		return false;
	}

	public Result get() {
		return result;
	}

	/** Hands the result to the callback on the main looper. */
	public void setResultCallback(final ResultCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result);
			}
		});
	}
}

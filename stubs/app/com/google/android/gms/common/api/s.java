/*
 * Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener (not served by any
 * registry).
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface s {

	void a(ConnectionResult connectionResult);
}

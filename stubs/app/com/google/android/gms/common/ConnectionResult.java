/*
 * Stand-in for Play services' ConnectionResult (not served by any registry); the sign-in
 * stand-in never fails to connect, so none is made.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
}

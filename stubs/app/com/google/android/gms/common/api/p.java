/*
 * Stand-in for Play services' GoogleApiClient (not served by any registry): the sign-in
 * stand-in needs no connection, so the client only stands for the activity that built it.
 */
package com.google.android.gms.common.api;

public final class p {
}

package com.garvafen.screenlock;

import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

/**
 * Receives the sign-in result and stores the account's b() value in activity.title, which later
 * requests send as "idToken".
 */
final class AddUserSignInCallback implements com.google.android.gms.common.api.aa {

    final ActivityAddUser activity;

    AddUserSignInCallback(ActivityAddUser activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.google.android.gms.common.api.z result) {
        GoogleSignInResult signInResult = (GoogleSignInResult) result;
        // A null result or null account leaves activity.title unchanged.
        if (signInResult != null) {
            GoogleSignInAccount account = signInResult.a();
            if (account != null) {
                account.c();
                activity.title = account.b();
                Log.d("ActivityAddUser", "token received");
            }
        }
    }
}

package com.garvafen.screenlock;

import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Receives the sign-in result and stores the account's ID token in activity.idToken, which later
 * requests send as "idToken".
 */
final class AddUserSignInCallback implements ResultCallback {

    final ActivityAddUser activity;

    AddUserSignInCallback(ActivityAddUser activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        GoogleSignInResult signInResult = (GoogleSignInResult) result;
        // A null result or null account leaves activity.idToken unchanged.
        if (signInResult != null) {
            GoogleSignInAccount account = signInResult.getSignInAccount();
            if (account != null) {
                activity.idToken = account.getIdToken();
                Log.d("ActivityAddUser", "token received");
            }
        }
    }
}

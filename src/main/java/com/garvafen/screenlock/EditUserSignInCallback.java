package com.garvafen.screenlock;

import com.garvafen.screenlock.util.AppLog;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Sign-in callback for the edit screen; stores the account's ID token in activity.idToken.
 */
final class EditUserSignInCallback implements ResultCallback {

    final ActivityEditUser activity;

    EditUserSignInCallback(ActivityEditUser activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        GoogleSignInResult signInResult = (GoogleSignInResult) result;
        // With a null result or account, idToken stays as it was, possibly null.
        if (signInResult != null) {
            GoogleSignInAccount account = signInResult.getSignInAccount();
            if (account != null) {
                activity.idToken = account.getIdToken();
                AppLog.debug("ActivityEditUser", "token received");
            }
        }
    }
}

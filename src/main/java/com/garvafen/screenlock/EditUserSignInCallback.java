package com.garvafen.screenlock;

import com.garvafen.screenlock.util.AppLog;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Sign-in callback for the edit screen; stores the account's b() value in activity.title.
 */
final class EditUserSignInCallback implements ResultCallback {

    final ActivityEditUser activity;

    EditUserSignInCallback(ActivityEditUser activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        GoogleSignInResult signInResult = (GoogleSignInResult) result;
        // With a null result or account, title stays as it was, possibly null.
        if (signInResult != null) {
            GoogleSignInAccount account = signInResult.a();
            if (account != null) {
                account.c();
                activity.title = account.b();
                AppLog.debug("ActivityEditUser", "token received");
            }
        }
    }
}

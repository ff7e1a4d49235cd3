// Stand-in for Google Sign-In's GoogleSignInApi (com.google.android.gms.auth.api.signin). No Google
// account service is reachable here: the person (or a test) hands the account to sign in with to
// signInAs before the sign-in screen returns. getSignInIntent makes the intent the app starts for
// its result; when that result comes back, getSignInResultFromIntent completes the sign-in for the
// handed account (used once), or reports a cancelled sign-in when none was handed.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {

    private static final String TAG = "GoogleSignInApi";
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private static GoogleSignInAccount pendingAccount;

    public GoogleSignInApi() {
    }

    /** The account the next sign-in completes for; null makes it cancelled. */
    public static synchronized void signInAs(GoogleSignInAccount account) {
        pendingAccount = account;
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account;
        synchronized (GoogleSignInApi.class) {
            account = pendingAccount;
            pendingAccount = null;
        }
        Log.i(TAG, account != null ? "signed in as " + account.getEmail() : "sign-in cancelled: no account was handed in");
        return new GoogleSignInResult(account);
    }

    public void signOut(GoogleApiClient client) {
        Log.i(TAG, "signed out");
    }
}

// Stand-in for the Facebook SDK's LoginManager (com.facebook.login). No Facebook server is
// reachable here: the person (or a test) hands the profile to log in with to signInAs. logIn
// starts the log-in screen for its result; when the result comes back to the activity and through
// CallbackManager.onActivityResult, the log-in succeeds (RESULT_OK) for the handed profile, used
// once, or is cancelled when the screen was cancelled or no profile was handed.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

public class LoginManager {

    private static final String TAG = "LoginManager";
    private static final String ACTION_LOG_IN = "com.facebook.LOG_IN";
    private static final int REQUEST_CODE_LOG_IN = 0xFB01;
    private static final LoginManager INSTANCE = new LoginManager();

    private static JSONObject pendingProfile;
    private Context context;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The Graph "me" profile (id, name, email, picture {data {url}}, ...) of the person the next
     * log-in completes for; null makes it cancelled.
     */
    public static synchronized void signInAs(JSONObject profile) {
        pendingProfile = profile;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE_LOG_IN, (resultCode, data) -> finishLogIn(resultCode, callback));
    }

    public void logIn(Activity activity) {
        context = activity.getApplicationContext();
        activity.startActivityForResult(new Intent(ACTION_LOG_IN), REQUEST_CODE_LOG_IN);
    }

    public void logOut() {
        Log.i(TAG, "logged out");
    }

    private void finishLogIn(int resultCode, FacebookCallback<LoginResult> callback) {
        JSONObject profile;
        synchronized (LoginManager.class) {
            profile = pendingProfile;
            pendingProfile = null;
        }
        if (resultCode != Activity.RESULT_OK || profile == null) {
            Log.i(TAG, "log-in cancelled");
            callback.onCancel();
            return;
        }
        Log.i(TAG, "logged in as " + profile.optString("id"));
        callback.onSuccess(new LoginResult(new AccessToken(profile, context)));
    }
}

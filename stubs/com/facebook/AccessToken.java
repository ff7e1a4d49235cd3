// Stand-in for the Facebook SDK's AccessToken (com.facebook): the session of a completed log-in,
// tied to the profile of the person who logged in (see LoginManager.signInAs) and to the app it was
// issued to, whose network Graph requests use.
package com.facebook;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

import java.security.SecureRandom;

public final class AccessToken {

    private final String token;
    final JSONObject profile;
    final Context context;

    public AccessToken(JSONObject profile, Context context) {
        byte[] bytes = new byte[24];
        new SecureRandom().nextBytes(bytes);
        this.token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        this.profile = profile;
        this.context = context;
    }

    @Override
    public String toString() {
        return "AccessToken{" + token + "}";
    }
}

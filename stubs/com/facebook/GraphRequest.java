// Stand-in for the Facebook SDK's GraphRequest (com.facebook). No Graph server is reachable here:
// a "me" request is answered on the main looper from the profile of the person the access token
// belongs to, with the top-level fields the "fields" parameter asks for (id and name by default).
// As a real request, it fails (no object) while the device has no connected network.
package com.facebook;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = answer();
            if (callback != null) {
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    private JSONObject answer() {
        if (accessToken == null || accessToken.profile == null || !connected(accessToken.context)) {
            return null;
        }
        String fields = parameters != null ? parameters.getString("fields") : null;
        String[] names = fields != null ? fields.split(",") : new String[]{"id", "name"};
        JSONObject me = new JSONObject();
        try {
            for (String field : names) {
                // "picture.type(large)" asks for the picture field.
                String name = field.trim().split("[.({]", 2)[0];
                if (accessToken.profile.has(name)) {
                    me.put(name, accessToken.profile.get(name));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return me;
    }

    private static boolean connected(Context context) {
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}

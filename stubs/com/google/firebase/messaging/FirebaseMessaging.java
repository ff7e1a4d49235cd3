// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase.messaging). No
// push server is reachable here: the registration token is made once per install and kept in
// SharedPreferences, and topic subscriptions are recorded there. Needs FirebaseApp.initializeApp first.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static final String PREFS = "firebase_messaging";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOPICS = "topics";

    private final SharedPreferences prefs;

    private FirebaseMessaging(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * This stub makes a new object on each call, where Firebase returns one shared instance; the
     * token and topics are still shared through the preferences.
     */
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
    }

    public Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                prefs.edit().putString(KEY_TOKEN, token).commit();
            }
            return Tasks.forResult(token);
        }
    }

    /**
     * This stub accepts any topic name; Firebase rejects names outside its allowed characters.
     */
    public Task<Void> subscribeToTopic(String topic) {
        updateTopics(topic, true);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        updateTopics(topic, false);
        return Tasks.forResult(null);
    }

    private void updateTopics(String topic, boolean subscribe) {
        synchronized (FirebaseMessaging.class) {
            Set<String> topics = new HashSet<>(prefs.getStringSet(KEY_TOPICS, new HashSet<>()));
            if (subscribe) {
                topics.add(topic);
            } else {
                topics.remove(topic);
            }
            prefs.edit().putStringSet(KEY_TOPICS, topics).commit();
        }
        Log.i(TAG, (subscribe ? "subscribed to " : "unsubscribed from ") + "topic " + topic);
    }
}

// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served). No push
// server: the registration token is made and kept on the device, topic subscriptions are kept locally.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {
    private static final String PREFS_NAME = "firebase_messaging";
    private static FirebaseMessaging instance;

    private final SharedPreferences prefs;

    private FirebaseMessaging(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * The token is a random 32-hex-character value made once and kept in SharedPreferences. No
     * token is ever issued by a push server, and no new token is handed to the service here.
     */
    public synchronized Task<String> getToken() {
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<>()));
        topics.add(topic);
        prefs.edit().putStringSet("topics", topics).apply();
        return Tasks.forResult(null);
    }
}

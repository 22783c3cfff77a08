package com.norlevan.ui;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Fetches remote config (Firebase) and reads its JSON values.
 */
public class RemoteConfigManager {

    public static final String PROVIDER_FIREBASE = "firebase";

    /**
     * Distinct from com.norlevan.interfaces.RemoteCallback: this one only reports which provider
     * answered.
     */
    public interface RemoteCallback {
        void onComplete(String providerName);
    }

    private static RemoteConfigManager instance;

    public static RemoteConfigManager getInstance() {
        if (instance == null) instance = new RemoteConfigManager();
        return instance;
    }

    /**
     * The callback runs when the fetch ends, also when it failed (the values fetched before stay).
     */
    public void fetch(int timeout, RemoteCallback callback) {
        // fetchAndActivate applies new values before the listener runs, so getJson inside the
        // callback reads them.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(task -> callback.onComplete(PROVIDER_FIREBASE));
    }

    /**
     * Returns an empty string for a key that has no value.
     */
    public String getJson(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }
}

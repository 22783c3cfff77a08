/*
 * Reads app-update and rating settings from remote config. fetchData asks RemoteConfigManager to
 * fetch within a timeout. It then looks up a JSON string under a key derived from the package name
 * and parses that string's rating and app_update objects into a RemoteModel. Each outcome reaches
 * the caller's RemoteCallback, either onComplete with the provider name or onError with a message.
 */
package com.norlevan.utility;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.norlevan.interfaces.RemoteCallback;
import com.norlevan.ui.RemoteConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {

    private static final String KEY_APPSFEATURE = "_appsfeature";
    private final String packageName;

    private RemoteConfig(Activity activity) {
        packageName = activity.getApplicationContext().getPackageName();
    }

    /**
     * These static relays let the anonymous callback in fetchData reach the private instance
     * methods.
     */
    static void relayWelcomeMessage(RemoteConfig obj, String providerName, String data, RemoteCallback callback){
        obj.displayWelcomeMessage(providerName, data, callback);
    }
    static String getAppsfeatureKeyOf(RemoteConfig obj){
        return obj.getAppsfeatureKey();
    }

    private void displayWelcomeMessage(String providerName, String data, RemoteCallback callback){
        Log.d("appUpdateManager ", "ratingAndUpdate : "+data);
        // Null or empty data, meaning nothing is stored under the key, is reported through onError
        // and parsing is skipped.
        if (TextUtils.isEmpty(data)) {
            callback.onError("Firebase config is not setup yet!");
            return;
        }

        try {

            JSONObject ja = new JSONObject(data);
            JSONObject rating = ja.getJSONObject("rating");
            // Both objects are required; if either is missing, getJSONObject throws and the
            // exception text goes to onError.
            JSONObject update = ja.getJSONObject("app_update");

            Rating ratingList = Utility.parseRatingJsonData(rating);
            Version updateList = Utility.parseUpdateJsonData(update);

            callback.onComplete(providerName, new RemoteModel(updateList, ratingList));

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(e.toString());
        }
    }

    private String getAppsfeatureKey() {
        // The regex needs the escaped dot, since a bare dot would match every character; for
        // example, a.b.c becomes a_b_c_appsfeature.
        String app_name = packageName.replaceAll("\\.","_");
        return app_name+KEY_APPSFEATURE;
    }

    public static RemoteConfig newInstance(Activity activity) {
        return new RemoteConfig(activity);
    }

    public void fetchData(int timeout, RemoteCallback remoteCallback) {
        RemoteConfigManager.getInstance().fetch(timeout, new RemoteConfigManager.RemoteCallback() {
            @Override
            public void onComplete(String providerName) {
                Log.d("appUpdateManager ", " fetchData:onComplete("+providerName+")");
                String key = getAppsfeatureKeyOf(RemoteConfig.this);
                String data = RemoteConfigManager.getInstance().getJson(key);
                relayWelcomeMessage(RemoteConfig.this, providerName, data, remoteCallback);
            }
        });
    }
}

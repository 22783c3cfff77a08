/*
 * Provides static helpers: debug and error logging, short toasts, and JSON parsing into Version
 * and Rating, each with a UIModel built from the nested "ui" object. Parsing uses opt* getters
 * throughout, so absent or wrongly typed keys yield defaults instead of exceptions.
 */
package com.norlevan.utility;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Logging, toasts and the parsing of the "rating" and "app_update" objects of the remote config
 * JSON (times in hours).
 */
public class Utility {

    private static final String TAG = "AppsFeature";

    public static void log(String message) {
        // Concatenating with "" turns a null message into the string "null".
        Log.d(TAG, message + "");
    }

    public static void logIntegration(String tag, String message) {
        Log.e(tag, message + "");
    }

    public static void toast(Activity activity, String message) {
        if (activity != null) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    private static UIModel parseUi(JSONObject json) {
        JSONObject ui = json.optJSONObject("ui");
        // A missing "ui" object becomes an empty one, so every text is an empty string.
        if (ui == null) ui = new JSONObject();
        return new UIModel(ui.optString("title"), ui.optString("body"),
                ui.optString("positive_button"), ui.optString("negative_button"));
    }

    public static Rating parseRatingJsonData(JSONObject json) {
        return new Rating(json.optLong("session_first_install_time", 48),
                json.optLong("session_repeat_time", 72),
                json.optLong("session_difference_time", 24),
                json.optBoolean("rating_show_only_once", true),
                json.optBoolean("rating_api", true),
                json.optBoolean("negative_button_pressed_and_not_show_rating", false),
                parseUi(json));
    }

    public static Version parseUpdateJsonData(JSONObject json) {
        // An absent version code and an absent notification type both default to 0.
        return new Version(json.optInt("version_code"), json.optInt("notification_type"), parseUi(json));
    }
}

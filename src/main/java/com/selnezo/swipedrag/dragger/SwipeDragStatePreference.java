/*
 * Persists one JSON string under a fixed key in a private preferences file and reads it back. The
 * file is opened through the application context, so this object keeps only the preferences
 * handle.
 */
package com.selnezo.swipedrag.dragger;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the JSON of a list's user-arranged order; an empty value means no saved order.
 */
public class SwipeDragStatePreference {

    private static final String PREF_NAME = "swipe_drag_state";
    private static final String KEY_SAVED_LIST = "saved_list_json";
    private final SharedPreferences preferences;

    public SwipeDragStatePreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getSavedListJsonData() {
        return preferences.getString(KEY_SAVED_LIST, "");
    }

    public void setSavedListJsonData(Context context, String json) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // getSavedListJsonData call right after this already returns the new JSON.
        preferences.edit().putString(KEY_SAVED_LIST, json).apply();
    }
}

/*
 * Every read and write goes to the private preference file helper_pref, opened again on each call.
 */
package com.helper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences of the helper library, kept in one preference file.
 */
public class BasePrefUtil {

    private static final String PREF_NAME = "helper_pref";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key gives the empty string, not null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPref(context).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after the set sees the new value.
        getPref(context).edit().putString(key, value).apply();
    }
}

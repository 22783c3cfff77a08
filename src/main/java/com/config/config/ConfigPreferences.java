/*
 * Static helpers read and write typed values in one SharedPreferences file named after the app
 * package. The file is opened lazily and cached in a static field that every later call reuses.
 * Getters fall back to a default, and several return it directly when the context is null. Static
 * writers commit synchronously. A second, instance-based path prefixes keys with the package name
 * and an underscore and writes asynchronously, so its entries never collide with the unprefixed
 * static keys.
 */
package com.config.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPreferences {

    public static final String FCM_TOKEN = "fcm_token";
    public static final String IS_SYNC_FCM_TOKEN = "is_sync_fcm_token";
    public static final String API_URL = "api_url";
    public static final String API_URL_3 = "api_url_3";
    public static final String NETWORK_RATE_LIMIT = "network_rate_limit";
    public static final String CONFIG_LEVEL_STATS = "config_level_stats";
    private static final String LAST_STATS = "last_stats";
    /**
     * Fallback base URL that getBaseUrl returns until setBaseUrl stores one under API_URL; it is
     * package-private and non-final, so same-package code can reassign it.
     */
    static String HOSTNAME = "https://exam-prep.example/v3/android/hindi/";
    static String HOSTNAME_3 = "https://www.learning-hub.example/api/v7/";
    private static final String IS_ENABLE_STATISTICS= "isEnableStatistics";
    private static final String IS_ENABLE_UPCOMING_ACTIVITIES = "is_enable_upcoming_activities";
    /**
     * Cached once by initSharedPreferenceObj and shared by the static and instance methods alike.
     */
    private static SharedPreferences sharedPreferences;

    private ConfigPreferences() {
    }

    public static String getBaseUrl(Context context) {
        return initSharedPreferenceObj(context).getString(API_URL, HOSTNAME);
    }
    public static String getBaseUrl_3(Context context) {
        return initSharedPreferenceObj(context).getString(API_URL_3, HOSTNAME_3);
    }
    public static Boolean getBoolean(Context context, String tag, boolean defval) {
        return initSharedPreferenceObj(context).getBoolean(tag, defval);
    }

    public static String getConfigLevelStats(Context context) {
        return getString(context, CONFIG_LEVEL_STATS, "");
    }

    public static String getFCMToken(Context context) {
        return getString(context, FCM_TOKEN, "");
    }

    public static int getInt(Context context, String tag, int defVal) {
        if (context == null)
            return defVal;
        return initSharedPreferenceObj(context).getInt(tag, defVal);
    }

    public static String getLastStats(Context context) {
        return getString(context, LAST_STATS, "");
    }

    /**
     * return  SharedPreference Object to perform operations.
     */
    public static SharedPreferences getSharedPreference(Context context) {
        return initSharedPreferenceObj(context);
    }

    /**
     * Only the first call opens the file, so that call needs a non-null context; later calls
     * return the cached object and ignore their context.
     */
    public static SharedPreferences initSharedPreferenceObj(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static Boolean isEnableStatistics(Context context){
        return getBoolean(context,IS_ENABLE_STATISTICS,false);
    }

    /**
     * Defaults to true when never set, unlike isEnableStatistics, which defaults to false.
     */
    public static Boolean isEnableStatsInUpcomingActivities(Context context){
        return getBoolean(context,IS_ENABLE_UPCOMING_ACTIVITIES,true);
    }

    public static Boolean isSyncFCMToken(Context context) {
        return getBoolean(context, IS_SYNC_FCM_TOKEN,false);
    }

    public static void putBoolean(Context context, String tag, Boolean bool) {
        // commit() writes on the calling thread before returning, so the value is persisted once
        // this method returns.
        initSharedPreferenceObj(context).edit().putBoolean(tag, bool).commit();
    }

    public static void setBaseUrl(Context context, String url) {
        initSharedPreferenceObj(context).edit().putString(API_URL, url).commit();
    }

    public static void setBaseUrl_3(Context context, String url) {
        initSharedPreferenceObj(context).edit().putString(API_URL_3, url).commit();
    }

    public static void setConfigLevelStats(Context context, String configLevelStats) {
        setString(context, CONFIG_LEVEL_STATS, configLevelStats);
    }

    public static void setEnableStatistics(Context context, boolean isEnable){
        putBoolean(context, IS_ENABLE_STATISTICS,isEnable);
    }


    public static void setEnableStatsInUpcomingActivities(Context context, boolean isEnable){
        putBoolean(context, IS_ENABLE_UPCOMING_ACTIVITIES,isEnable);
    }

    public static void setFCMToken(Context context, String tag) {
        setString(context, FCM_TOKEN, tag);
    }

    public static void setInt(Context context, String tag, int val) {
        // A null context silently drops the write instead of throwing.
        if (context == null)
            return;
        SharedPreferences.Editor editor = initSharedPreferenceObj(context).edit();
        editor.putInt(tag, val);
        editor.commit();
    }

    public static void setLastStats(Context context, String configLevelStats) {
        setString(context, LAST_STATS, configLevelStats);
    }

    public static void setString(Context context, String key, String val) {
        if (context == null)
            return;
        SharedPreferences.Editor editor = initSharedPreferenceObj(context).edit();
        editor.putString(key, val);
        editor.commit();
    }

    public static void setSyncFCMToken(Context context, boolean syncFCMToken) {
        putBoolean(context,IS_SYNC_FCM_TOKEN,syncFCMToken);
    }

    /**
     * Reads the prefixed key written by putString and returns null when it is absent; it relies on
     * the static object having been opened, as the constructor does.
     */
    String getString(String key) {
        return sharedPreferences.getString(PRE_TEXT + key, null);
    }

    private String PRE_TEXT;
    /**
     * Builds the key prefix, so for package a.b, getString("x") reads a.b_x; it also opens the
     * shared file so that the instance methods can use it.
     */
    public ConfigPreferences(Context mcon) {
        PRE_TEXT = mcon.getPackageName()+"_";
        initSharedPreferenceObj(mcon);

    }

    void putString(String key, String val) {
        // apply() queues the write in the background, unlike the commit() used by the static
        // setters.
        sharedPreferences.edit().putString(PRE_TEXT + key, val).apply();
    }



    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    /**
     * A null context returns defVal without touching storage.
     */
    public static String getString(Context context, String key, String defVal) {
        if (context == null)
            return defVal;
        return initSharedPreferenceObj(context).getString(key, defVal);
    }

}

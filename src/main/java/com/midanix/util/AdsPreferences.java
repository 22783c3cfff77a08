/*
 * Static reads and writes under three fixed keys. Writes use apply, so they reach memory at once
 * and disk in the background.
 */
package com.midanix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The ads switches (ads on/off, the Facebook path) and the ads metadata JSON, kept in the default
 * SharedPreferences.
 */
public class AdsPreferences {

    private static final String IS_ADS_ENABLED = "is_ads_enabled";
    private static final String IS_ADS_ENABLED_FB = "is_ads_enabled_fb";
    private static final String ADS_METADATA = "ads_metadata_json";

    public static SharedPreferences getDefaultSharedPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isAdsEnabled(Context context) {
        // Ads count as on until they are turned off; a null context reads as off.
        return context != null && getDefaultSharedPref(context).getBoolean(IS_ADS_ENABLED, true);
    }

    public static void setAdsEnabled(Context context, boolean isAdsEnabled) {
        getDefaultSharedPref(context).edit().putBoolean(IS_ADS_ENABLED, isAdsEnabled).apply();
    }

    public static boolean isAdsEnabledFB(Context context) {
        // The Facebook switch is off until set, and a null context also reads as off.
        return context != null && getDefaultSharedPref(context).getBoolean(IS_ADS_ENABLED_FB, false);
    }

    public static void setAdsEnabledFB(Context context, boolean isAdsEnabledFB) {
        getDefaultSharedPref(context).edit().putBoolean(IS_ADS_ENABLED_FB, isAdsEnabledFB).apply();
    }

    public static String getAdsMetadata(Context context) {
        // An empty string stands for no metadata stored yet.
        return getDefaultSharedPref(context).getString(ADS_METADATA, "");
    }

    public static void setAdsAdsMetadata(Context context, String json) {
        getDefaultSharedPref(context).edit().putString(ADS_METADATA, json).apply();
    }
}

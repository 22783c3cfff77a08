/*
 * Static access to one private SharedPreferences file, fetched by name on each call. Strings
 * default to the empty string and the theme to 0. Writes use apply, so they reach disk in the
 * background while a read right after already sees the new value.
 */
package com.pelvivik.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The PDF module's own preferences: download folder, request headers, theme and pending stats.
 */
public class PDFSupportPref {

    private static final String PREF_NAME = "pdf_viewer_pref";
    private static final String PDF_STATS_DATA = "pdf_stats_data";
    private static final String THEME = "pdf_theme";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getPref(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        getPref(context).edit().putString(key, value).apply();
    }

    public static String getPdfStatsData(Context context) {
        return getString(context, PDF_STATS_DATA);
    }

    public static void setPdfStatsData(Context context, String data) {
        setString(context, PDF_STATS_DATA, data);
    }

    public static int getTheme(Context context) {
        return getPref(context).getInt(THEME, 0);
    }
}

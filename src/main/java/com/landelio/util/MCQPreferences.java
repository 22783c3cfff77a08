/*
 * Static wrapper around one SharedPreferences file, named after the package of the first context
 * passed in and cached for the rest of the process. Setters check for a missing store and write
 * through encrypt, which returns its input, so getters read the same plain keys. Named helpers for
 * stats data, offline result sync, play level per category and question language sit on top of the
 * generic getters and setters.
 */
package com.landelio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class MCQPreferences {

    public static final String MCQ_STATS_DATA = "mcq_stats_data";
    public static final String OFFLINE_RESULT_SYNC = "offline_result_sync";
    public static final String PLAY_LEVEL = "play_level";
    public static final String PAID_QUESTIONS_LANG = "paid_questions_lang";
    /**
     * Cached after the first lookup; later calls reuse it whatever context they pass.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Returns key unchanged, so the stored key and value match what callers pass.
     */
    private static String encrypt(String key) {
        return key;
    }

    private static String decrypt(String key) {
        return key;
    }

    public static SharedPreferences getSharedPreferenceObj(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static void setInt(Context context, String key, int value) {
        if (getSharedPreferenceObj(context) != null && !TextUtils.isEmpty(key)) {
            // apply writes to disk in the background.
            SharedPreferences.Editor prefsEditor = getSharedPreferenceObj(context).edit();
            if (prefsEditor != null) {
                prefsEditor.putInt(encrypt(key), value);
                prefsEditor.apply();
            }
        }
    }

    /**
     * Returns 0 rather than defValue when no store is available.
     */
    public static int getInt(Context context, String key, int defValue) {
        if (getSharedPreferenceObj(context) != null) {
            return getSharedPreferenceObj(context).getInt(key, defValue);
        } else {
            return 0;
        }
    }

    public static void setBoolean(Context context, String key, boolean value) {
        if (getSharedPreferenceObj(context) != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor prefsEditor = getSharedPreferenceObj(context).edit();
            if (prefsEditor != null) {
                prefsEditor.putBoolean(encrypt(key), value);
                prefsEditor.apply();
            }
        }
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /**
     * Returns false, not defValue, when no store is available.
     */
    public static boolean getBoolean(Context context, String tag, boolean defValue) {
        if (getSharedPreferenceObj(context) != null) {
            return getSharedPreferenceObj(context).getBoolean(tag, defValue);
        } else {
            return false;
        }
    }

    /**
     * A missing key reads as an empty string.
     */
    public static String getString(Context context, String key) {
        return getSharedPreferenceObj(context).getString(key, "");
    }

    public static String getString(Context context, String tag, String defVal) {
        return getSharedPreferenceObj(context).getString(tag, defVal);
    }

    public static void setString(Context context, String key, String value) {
        // Empty or null values are ignored, so this cannot clear an entry; clearOfflineResultSync
        // writes the empty string directly for that purpose.
        if (getSharedPreferenceObj(context) != null && !TextUtils.isEmpty(value)) {
            SharedPreferences.Editor prefsEditor = getSharedPreferenceObj(context).edit();
            if (prefsEditor != null) {
                prefsEditor.putString(encrypt(key), encrypt(value));
                prefsEditor.apply();
            }
        }
    }

    /**
     * Unlike setString, this stores empty values too and uses commit, which writes synchronously
     * before returning.
     */
    public static void setStringAll(Context context, String key, String value) {
        if (getSharedPreferenceObj(context) != null) {
            SharedPreferences.Editor prefsEditor = getSharedPreferenceObj(context).edit();
            if (prefsEditor != null) {
                prefsEditor.putString(encrypt(key), encrypt(value));
                prefsEditor.commit();
            }
        }
    }

    public static String getMCQStatsData(Context context) {
        return getString(context, MCQ_STATS_DATA);
    }

    public static void setMCQStatsData(Context context, String data) {
        setStringAll(context, MCQ_STATS_DATA, data);
    }

    /**
     * True only when a non-empty sync payload is stored; cleared or never-set data counts as
     * false.
     */
    public static boolean isOfflineResultSync(Context context) {
        String data = getOfflineResultSync(context);
        return !TextUtils.isEmpty(data);
    }

    public static String getOfflineResultSync(Context context) {
        return getString(context, OFFLINE_RESULT_SYNC, "");
    }

    public static void setOfflineResultSync(Context context, String data) {
        setString(context, OFFLINE_RESULT_SYNC, data);
    }

    public static void clearOfflineResultSync(Context context) {
        if (getSharedPreferenceObj(context) == null) return;
        SharedPreferences.Editor editor = getSharedPreferenceObj(context).edit();
        if (editor != null) {
            String key = encrypt(OFFLINE_RESULT_SYNC);
            // Stores an empty string rather than removing the key, which isOfflineResultSync reads
            // as no pending data.
            editor.putString(key, "");
            editor.apply();
        }
    }

    /**
     * The level is stored per category under play_level plus the id, so catId 12 uses the key
     * play_level12. Unset levels start at 1.
     */
    public static int getPlayLevel(Context context, int catId) {
        SharedPreferences sp = getSharedPreferenceObj(context);
        return sp.getInt(PLAY_LEVEL + catId, 1);
    }

    public static void setPlayLevel(Context context, int level, int catId) {
        SharedPreferences prefs = getSharedPreferenceObj(context);
        // commit writes synchronously.
        prefs.edit().putInt(PLAY_LEVEL + catId, level).commit();
    }

    public static boolean isLanguageEnglish(Context context) {
        // Defaults to true, and a null context also gives true without touching the store.
        if (context != null) return getSharedPreferenceObj(context).getBoolean(PAID_QUESTIONS_LANG, true);
        else {
            return true;
        }
    }

    /**
     * Stored under the same key that isLanguageEnglish reads, so true here means English.
     */
    public static void setLanguage(Context context, boolean paidAialable) {
        setBoolean(context, PAID_QUESTIONS_LANG, paidAialable);
    }

}

package com.config.util;

import android.util.Log;

import com.config.config.ConfigManager;

/**
 * Log output of the config library, written only in debug mode.
 */
public class Logger {

    private static final String TAG = "ConfigManager";

    private static boolean isDebug() {
        // With no ConfigManager instance, all logging is off.
        return ConfigManager.getInstance() != null && ConfigManager.getInstance().isEnableDebugMode();
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // Appending "" turns a null message into the text "null", since Log rejects a null
        // message.
        if (isDebug()) Log.d(tag, msg + "");
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug()) Log.e(tag, msg + "");
    }

    /**
     * Statistics trail log, shown only when the stats log is enabled too.
     */
    public static void stats(String tag, String msg) {
        // Logs only when both debug mode and the stats log are on.
        if (isDebug() && ConfigManager.getInstance().isEnabledStatsLog()) Log.d("Stats-" + tag, msg + "");
    }
}

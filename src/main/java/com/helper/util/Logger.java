package com.helper.util;

import android.util.Log;

import com.helper.Helper;

/**
 * Debug logging of the helper library: e and d write only while debug mode is on, integration
 * mistakes are always written.
 */
public class Logger {

    public static final String TAG = "Helper";

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String tag, String message) {
        // Debug mode is read on every call, so switching it affects the next log at once.
        if (Helper.getInstance().isEnableDebugMode()) Log.e(tag, String.valueOf(message));
    }

    public static void d(String message) {
        if (Helper.getInstance().isEnableDebugMode()) Log.d(TAG, String.valueOf(message));
    }

    public static void logIntegration(String tag, String message) {
        // Not gated by debug mode. The tag is joined with a dash, e.g. "Ads" gives "Helper-Ads".
        Log.e(TAG + "-" + tag, String.valueOf(message));
    }
}

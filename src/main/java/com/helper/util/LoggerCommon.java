package com.helper.util;

/**
 * Tagged debug logging for the libraries built on the helper library.
 */
public class LoggerCommon {

    public static void d(String tag, String message) {
        // The caller's tag is used as is; nothing is written unless debug mode is on.
        if (com.helper.Helper.getInstance().isEnableDebugMode()) android.util.Log.d(tag, String.valueOf(message));
    }
}

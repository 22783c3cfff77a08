package letest.ncertbooks.utils;

import android.util.Log;

/**
 * The app's error log: messages go to logcat under the given tag, or under "Logger".
 */
public class Logger {

    public static void e(String message) {
        e("Logger", message);
    }

    public static void e(String tag, String message) {
        // A null message is logged as "null" instead of reaching Log.e as null.
        Log.e(tag, String.valueOf(message));
    }
}

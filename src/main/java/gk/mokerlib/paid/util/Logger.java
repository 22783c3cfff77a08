/*
 * Static logging entry points with a default tag; all four methods have empty bodies, so any call
 * has no effect.
 */
package gk.mokerlib.paid.util;

public class Logger {

    public static final String TAG = "A_Dev";

    public static void d(String message) {
    }

    public static void e(String message) {
    }

    public static void d(String tag, String message) {
    }

    public static void e(String tag, String message) {
    }

}

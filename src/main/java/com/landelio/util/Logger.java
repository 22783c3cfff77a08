package com.landelio.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Log helper of the SDK: messages are joined with " : " and written under one tag; getClassPath
 * names the class and method a message comes from, leak names the values that were missing.
 */
public class Logger {

    private static final String TAG = "MCQSdk";

    public static String getClassPath(Class<?> classReference, String methodName) {
        return classReference.getName() + "->" + methodName;
    }

    /**
     * The first frame that is neither the VM's nor Thread's own is the caller.
     */
    public static String getClassPath(StackTraceElement[] stackTrace) {
        for (StackTraceElement element : stackTrace) {
            String className = element.getClassName();
            if (!className.startsWith("dalvik.") && !className.equals(Thread.class.getName())) {
                return className + "->" + element.getMethodName();
            }
        }
        // Empty, never null, when the array is empty or every frame is skipped.
        return "";
    }

    /**
     * leak("id", "name") gives "Null or invalid : id, name".
     */
    public static String leak(String... names) {
        return "Null or invalid : " + TextUtils.join(", ", names);
    }

    /**
     * d("load", "ok") logs "load : ok" under the tag MCQSdk.
     */
    public static void d(String... messages) {
        Log.d(TAG, TextUtils.join(" : ", messages));
    }

    public static void e(String... messages) {
        Log.e(TAG, TextUtils.join(" : ", messages));
    }
}

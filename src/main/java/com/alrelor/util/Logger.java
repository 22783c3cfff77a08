/*
 * Exposes a static log method whose body ignores the message passed.
 */
package com.alrelor.util;

public class Logger {

    private static final String TAG = "@Logger";

    public static void log(String msg){
    }

}

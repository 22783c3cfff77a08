package com.norlevan.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Whole hours from {@code from} to {@code to} (dates in DATE_FORMAT); 0 when one does not parse.
     */
    public static long differenceBetween(String to, String from) {
        try {
            // A new formatter per call, as SimpleDateFormat is not thread-safe; Locale.US keeps
            // the digits ASCII.
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            // Integer division truncates: a 90-minute gap gives 1, and a to earlier than from
            // gives a negative count.
            return (format.parse(to).getTime() - format.parse(from).getTime()) / (60 * 60 * 1000L);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}

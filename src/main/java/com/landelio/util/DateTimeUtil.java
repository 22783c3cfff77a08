/*
 * Converts server date strings, epoch milliseconds and durations into display text, and builds
 * timestamps for the current moment. Server strings are parsed with the yyyy-MM-dd HH:mm:ss
 * pattern in the US locale and then either turned into text relative to now or reformatted.
 * Durations in milliseconds become zero-padded clock or minute-second text. The last three methods
 * format the current time in the device's default locale.
 */
package com.landelio.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateTimeUtil {

    /**
     * Turns the parsed moment into relative text; unparsable or null input returns the text Not
     * available instead of throwing.
     */
    public static String convertServerDateTime(String parseDate) {


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        String convertedDate;
        try {
            convertedDate = DateTimeUtil.convertTimeStamp(sdf.parse(parseDate).getTime()).toString();
        } catch (ParseException | NullPointerException e) {
            convertedDate = "Not available";
        }

        return convertedDate;
    }

    public static String convertServerDateTime2(String parseDate) {


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Output pattern gives day, abbreviated month and year, a bar, then 12-hour time with AM
        // or PM.
        SimpleDateFormat toFormat = new SimpleDateFormat("dd MMM yyyy | hh:mm a", Locale.US);

        String convertedDate;
        try {
            convertedDate = toFormat.format(sdf.parse(parseDate));
        } catch (ParseException | NullPointerException e) {
            convertedDate = "Not available";
        }

        return convertedDate;
    }

    /**
     * Non-numeric text throws NumberFormatException, which is not caught here.
     */
    public static CharSequence convertTimeStamp(String mResult_time) {
        return convertTimeStamp(Long.valueOf(Long.parseLong(mResult_time)));
    }

    public static CharSequence convertTimeStamp(Long mResult_time) {
        // Relative to the current time, at second granularity; the flags control how the date,
        // year and time appear when the span is shown as a date.
        return DateUtils.getRelativeTimeSpanString(mResult_time
                /* startDate */, System.currentTimeMillis() /* endDate */,
                DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * Example: 3,723,000 ms gives hours 1, minutes 62 − 60 = 2, seconds 3723 − 3720 = 3, so
     * 01:02:03; whole days are subtracted, so 25 hours shows as 01:00:00.
     */
    public static String convertTimeTaken2(long totalTimeLong) {

        return String.format(Locale.US, "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(totalTimeLong) -
                        TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(totalTimeLong)),
                TimeUnit.MILLISECONDS.toMinutes(totalTimeLong) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(totalTimeLong)),
                TimeUnit.MILLISECONDS.toSeconds(totalTimeLong) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTimeLong))
        );

    }

    /**
     * Hours are dropped: 3,723,000 ms gives 02 min, 03 sec.
     */
    public static String convertTimeTaken(long totalTimeLong) {

        try {
            return String.format(Locale.US, "%02d min, %02d sec",
                    TimeUnit.MILLISECONDS.toMinutes(totalTimeLong) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(totalTimeLong)),
                    TimeUnit.MILLISECONDS.toSeconds(totalTimeLong) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTimeLong))
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if formatting threw; returns the raw millisecond count as text.
        return totalTimeLong + "";
    }

    /**
     * Compact pattern with no spaces or colons.
     */
    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());

    }

    public static String getDateTime() {
        // Same pattern as the server parser, but in the default locale rather than the US locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

    }

    public static String getDatabaseDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

    }
}

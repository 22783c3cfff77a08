/*
 * Static helpers for date text, color lookup, status normalization, phone checks, starting payment
 * screens and showing an error toast. The "MMM dd, yyyy" format serves both the visible creation
 * dates and the once-per-day popup markers in PMTPreferences, which compare stored text with
 * today's.
 */
package com.payment.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Patterns;

import com.helper.util.BaseUtil;
import com.payment.activity.PMTMySubscriptionActivity;
import com.payment.activity.PMTPremiumListActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utility class for common operations.
 */

public class PMTUtil {

    public static String formatCreationTime(Date date) {
        return formatTime(date, "MMM dd, yyyy");
    }

    /**
     * Method to format date time string
     *
     * @param date    date to format
     * @param pattern required format
     * @return formatted string.
     */
    public static String formatTime(Date date, String pattern) {
        // A null date yields "" instead of an exception, so callers can show the result directly.
        if (date == null) {
            return "";
        }
        // A new formatter is built on each call using the default locale, so the month
        // abbreviation follows that locale; if the locale changes between storing a daily marker
        // and checking it, the strings no longer match.
        DateFormat formatter = new SimpleDateFormat(pattern);
        // Leniency affects parsing only, so it has no effect on the formatting below.
        formatter.setLenient(false);
        String stringDate = "";
        try {
            stringDate = formatter.format(date);
            System.out.println(formatter.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringDate;
    }

    public static String formatTodayDate() {
        return formatTime(new Date(), "MMM dd, yyyy");
    }

    public static int getColorFromResource(Context context, int resource) {
        String colorValue = BaseUtil.getColorValue(context, resource);
        // Color.parseColor throws IllegalArgumentException when the stored value is not a valid
        // color string.
        return Color.parseColor(colorValue);
    }

    public static int getTransactionStatus(int status) {
        int status_received;
        // Not found and init fold into pending, so callers only ever receive 2, 4 or 3.
        switch (status) {
            case PMTPaymentStatusConstant.TRANSACTION_STATUS_NOT_FOUND:
            case PMTPaymentStatusConstant.TRANSACTION_STATUS_INIT:
            case PMTPaymentStatusConstant.TRANSACTION_STATUS_PENDING_GATEWAY:
                status_received = PMTPaymentStatusConstant.TRANSACTION_STATUS_PENDING_GATEWAY;
                break;
            case PMTPaymentStatusConstant.TRANSACTION_STATUS_FAILURE:
                status_received = PMTPaymentStatusConstant.TRANSACTION_STATUS_FAILURE;
                break;
            default:
                status_received = PMTPaymentStatusConstant.TRANSACTION_STATUS_SUCCESS;
        }
        return status_received;
    }

    public static boolean isPhoneValid(String phoneNumber) {
        // Both conditions must hold: the text matches Android's phone pattern and is exactly 10
        // characters long. For example, "9876543210" passes, while "+919876543210" fails on
        // length.
        if (Patterns.PHONE.matcher(phoneNumber).matches()) {
            if (phoneNumber.length() == 10) {
                return true;
            }
        }
        return false;
    }

    public static void openMySubscriptionActivity(Activity activity) {
        Intent intent = new Intent(activity, PMTMySubscriptionActivity.class);
        activity.startActivity(intent);
    }

    public static void openPremiumListActivity(Activity activity, String source) {
        Intent intent = new Intent(activity, PMTPremiumListActivity.class);
        // Records where the screen was opened from; the subscription adapter passes
        // "renew_button_my_subscription".
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    public static void showErrorToast(Activity activity) {
        BaseUtil.showToast(activity, "Error in fetching data from server. Please try later.");
    }
}

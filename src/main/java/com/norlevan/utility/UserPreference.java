/*
 * Keeps the rating prompt's state in a private SharedPreferences file. Dates are stored as text in
 * DateUtil.DATE_FORMAT with Locale.US, so DateUtil.differenceBetween can parse them back into
 * whole hours. The two date getters write the current time on their first read, so a missing key
 * never yields a null date. Every write uses apply(), which updates memory at once and writes the
 * file in the background.
 */
package com.norlevan.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rating state of the app: install and last usage dates (DateUtil.DATE_FORMAT) and the user's
 * choices.
 */
public class UserPreference {

    private static final String RATING_SUBMITTED = "rating_submitted";
    private static final String INSTALLATION_DATE = "installation_date";
    private static final String LAST_USAGE_DATE = "last_usage_date";
    private static final String FIRST_INSTALL_CHECK = "first_install_check";
    private static final String RATING_SHOW_ONLY_ONCE = "rating_show_only_once";

    private final SharedPreferences preferences;

    public UserPreference(Context context, String packageName) {
        // The file name depends on packageName; a different name opens a separate, empty store.
        preferences = context.getSharedPreferences(packageName + "_apps_feature", Context.MODE_PRIVATE);
    }

    public boolean isRatingSubmitted() {
        return preferences.getBoolean(RATING_SUBMITTED, false);
    }

    public void ratingSubmitted() {
        preferences.edit().putBoolean(RATING_SUBMITTED, true).apply();
    }

    public String getCurrentDate() {
        return new SimpleDateFormat(DateUtil.DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * The first call stores the current date.
     */
    public String getInstallationDate() {
        // Uses contains() rather than a null check: once stored, the date stays until
        // reInitializeInstallationDate overwrites it.
        if (!preferences.contains(INSTALLATION_DATE)) reInitializeInstallationDate();
        return preferences.getString(INSTALLATION_DATE, getCurrentDate());
    }

    public String getLastUsageDate() {
        if (!preferences.contains(LAST_USAGE_DATE)) updateLastUsageDate();
        return preferences.getString(LAST_USAGE_DATE, getCurrentDate());
    }

    public void reInitializeInstallationDate() {
        preferences.edit().putString(INSTALLATION_DATE, getCurrentDate()).apply();
    }

    public void updateLastUsageDate() {
        preferences.edit().putString(LAST_USAGE_DATE, getCurrentDate()).apply();
    }

    public boolean isFirstInstallCheck() {
        // Defaults to true, so a fresh install reads as the first check until it is set to false.
        return preferences.getBoolean(FIRST_INSTALL_CHECK, true);
    }

    public void setFirstInstallCheck(boolean isFirstInstallCheck) {
        preferences.edit().putBoolean(FIRST_INSTALL_CHECK, isFirstInstallCheck).apply();
    }

    public void setRatingShowOnlyOnce(boolean isRatingShowOnlyOnce) {
        preferences.edit().putBoolean(RATING_SHOW_ONLY_ONCE, isRatingShowOnlyOnce).apply();
    }
}

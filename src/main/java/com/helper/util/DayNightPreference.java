package com.helper.util;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Whether the app runs in day mode, from the night mode set on AppCompatDelegate.
 */
public class DayNightPreference {

    public static boolean isDayMode() {
        // Only MODE_NIGHT_YES counts as night; follow-system and unspecified modes give day.
        return AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
    }
}

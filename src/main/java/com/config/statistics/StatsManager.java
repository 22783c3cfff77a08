package com.config.statistics;

import android.content.Context;

import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.util.StatsJsonCreator;

/**
 * Static entry points over the stats stored in preferences.
 */
public class StatsManager {

    public static StatisticsModel parseStats(String stats) {
        // May return null for bad or empty input. Unlike LastStats.getLastStats, no empty-model
        // fallback is applied here.
        return StatsJsonCreator.fromJson(stats);
    }


    /**
     * Get last Stats string
     *
     * @param context for SharedPreferences
     * @return last json Stats
     */
    public static String getAppLevelStats(Context context) {
        // The raw stored JSON string, unparsed.
        return ConfigPreferences.getLastStats(context);
    }


    /**
     * Set stats to disabled in upcoming activities
     *
     * @param context for SharedPreferences
     */
    public static void disableStatsInUpcomingActivities(Context context) {
        // Persisted, so it affects activities created later until clear() re-enables it.
        ConfigPreferences.setEnableStatsInUpcomingActivities(context, false);
    }

    public static void clear(Context context) {
        LastStats.clear(context);
    }
}

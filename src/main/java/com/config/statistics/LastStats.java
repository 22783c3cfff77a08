package com.config.statistics;

import android.content.Context;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.util.StatsJsonCreator;

public class LastStats {

    /**
     * Get last Stats model
     *
     * @param context for SharedPreferences
     * @return last Stats model, or an empty model if none is stored
     */
    public static StatisticsModel getLastStats(Context context) {
        // A stored value that cannot be parsed, or an empty one, yields null here and is replaced
        // below.
        StatisticsModel statisticsModel = StatsJsonCreator.fromJson(ConfigPreferences.getLastStats(context));
        return statisticsModel == null ? new StatisticsModel() : statisticsModel;
    }

    /**
     * Set last Stats
     *
     * @param context         for SharedPreferences
     * @param statisticsModel active Stats, stored as json
     */
    public static void setLastStats(Context context, StatisticsModel statisticsModel) {
        // Stored as JSON, in the same form getLastStats parses back.
        String app_level_stats = StatsJsonCreator.toJson(statisticsModel);
        ConfigPreferences.setLastStats(context, app_level_stats);
    }


    /**
     * Resets the stored stats and the config-level stats, and turns upcoming-activity stats back
     * on. It also empties the in-memory buffer when a ConfigManager instance exists.
     */
    public static void clear(Context context) {
        ConfigPreferences.setLastStats(context, "");
        ConfigPreferences.setConfigLevelStats(context, "");
        ConfigPreferences.setEnableStatsInUpcomingActivities(context, true);
        // Without a manager instance only the preferences are reset.
        if (ConfigManager.getInstance() != null) {
            ConfigManager.getInstance().clearAppLevelStatsBuffer();
        }
    }
}

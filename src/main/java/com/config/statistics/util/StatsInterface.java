package com.config.statistics.util;

import android.os.Bundle;

import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;

/**
 * This interface is implement in Activity where you want to add stats.
 */
public interface StatsInterface {

    StatisticsModel getStatisticsModel();

    String getStatistics();

    String getStatistics(boolean isAddExtraAction);

    void addNewStatistics(StatisticsLevel statisticsLevel);

    void addStatistics(StatisticsLevel statisticsLevel);

    void addMoreDetails(StatisticsModel statisticsModel);

    void addStatistics(StatisticsLevel statisticsLevel, String statsIntroduction);

    /**
     * Ex - is success or failed
     * return prev level data
     */
    StatisticsLevel getStatisticsLevel(int backLevelCount, String eventName);

    /**
     * Set statistics data without (without % and ~@#)
     */
    StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel statisticsLevel, String action, StatisticsLevel... extraLevels);

    /**
     * Set statistics data without (without % and ~@#)
     */
    StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel statisticsLevel, String action);

    /**
     * Set statistics data without (without % and ~@#)
     */
    String getStatisticsWithoutMaintainState(StatisticsLevel statisticsLevel, String action);

    /**
     * Statistics method calls in every activity. Ex - BaseActivity and add StatsInterface in every activity.
     * And get interface of currently activity.
     */
    StatsInterface getSuperClass();

    void addStatisticsContent(StatisticsLevel statisticsLevel);

    void disableStatsInUpcomingActivities(boolean isDisable);

    void setEnableOnDestroyMethod();

    void setDisableOnResumeMethod();

    void removeLastStatistics();

    /**
     * The lifecycle hooks do nothing by default. Implementers call them from the matching activity
     * callbacks.
     */
    default void onCreateStats(Bundle savedInstanceState) {

    }

    default void onResumeStats() {

    }

    default void onDestroyStats() {

    }

}

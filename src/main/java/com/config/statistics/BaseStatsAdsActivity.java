/*
 * Gives activities built on PageAdsAppCompactActivity the same statistics behaviour, delegating to
 * a StatsInterface field. onCreate creates a StatsSuperClass with the activity as its context and
 * starts it from the launching intent's extras. onResume and onDestroy then forward the matching
 * stats events after the superclass call. Until onCreate has run, the forwarding methods do
 * nothing or return null.
 */
package com.config.statistics;

import android.os.Bundle;

import com.midanix.PageAdsAppCompactActivity;
import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.util.StatsInterface;

public class BaseStatsAdsActivity extends PageAdsAppCompactActivity implements StatsInterface {

    /**
     * Assigned in onCreate and kept through onDestroy.
     */
    private StatsInterface superClass;

    @Override
    public StatsInterface getSuperClass() {
        return superClass;
    }

    @Override
    public void addStatistics(StatisticsLevel statisticsLevel) {
        if (superClass != null)
            superClass.addStatistics(statisticsLevel);
    }

    @Override
    public void addNewStatistics(StatisticsLevel statisticsLevel) {
        if (superClass != null)
            superClass.addNewStatistics(statisticsLevel);
    }

    @Override
    public void addMoreDetails(StatisticsModel statisticsModel) {
        if (superClass != null)
            superClass.addMoreDetails(statisticsModel);
    }

    @Override
    public void removeLastStatistics() {
        if (superClass != null)
            superClass.removeLastStatistics();
    }

    @Override
    public String getStatistics(boolean maintainState) {
        // Null before onCreate, so callers must handle a missing result.
        if (superClass == null)
            return null;

        return superClass.getStatistics(maintainState);
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel statisticsLevel, String message, StatisticsLevel... statisticsLevels) {
        if (superClass == null)
            return null;

        return superClass.getStatisticsWithoutMaintainStateModel(statisticsLevel, message, statisticsLevels);
    }

    @Override
    public String getStatisticsWithoutMaintainState(StatisticsLevel statisticsLevel, String message) {
        if (superClass == null)
            return null;

        return superClass.getStatisticsWithoutMaintainState(statisticsLevel, message);
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel statisticsLevel, String message) {
        if (superClass == null)
            return null;

        return superClass.getStatisticsWithoutMaintainStateModel(statisticsLevel, message);
    }

    @Override
    public void addStatistics(StatisticsLevel statisticsLevel, String statsMessageID) {
        if (superClass != null)
            superClass.addStatistics(statisticsLevel, statsMessageID);
    }

    @Override
    public String getStatistics() {
        // The no-argument form maintains state.
        return getStatistics(true);
    }

    @Override
    public void addStatisticsContent(StatisticsLevel statisticsLevel) {
        if (superClass != null)
            superClass.addStatisticsContent(statisticsLevel);
    }

    @Override
    public void setEnableOnDestroyMethod() {
        if (superClass != null)
            superClass.setEnableOnDestroyMethod();
    }

    @Override
    public void setDisableOnResumeMethod() {
        if (superClass != null)
            superClass.setDisableOnResumeMethod();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new delegate is built for every activity instance, with the activity itself as the
        // context.
        superClass = new StatsSuperClass(this);
        // Intent extras, not the saved instance state, seed the stats. A null from getExtras is
        // passed through unchanged.
        superClass.onCreateStats(getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // Superclass teardown comes before the stats destroy event.
        super.onDestroy();
        if (superClass != null) {
            superClass.onDestroyStats();
        }
    }

    @Override
    protected void onResume() {
        // Superclass resume comes before the stats resume event.
        super.onResume();
        if (superClass != null) {
            superClass.onResumeStats();
        }
    }

    @Override
    public StatisticsModel getStatisticsModel() {
        // Before the delegate exists, an empty model is returned instead of null.
        return superClass != null ? superClass.getStatisticsModel() : new StatisticsModel();
    }

    @Override
    public StatisticsLevel getStatisticsLevel(int level, String pageName) {
        // Needs no delegate, so it works at any point in the lifecycle.
        return new StatisticsLevel(level, pageName);
    }

    @Override
    public void disableStatsInUpcomingActivities(boolean disable) {
        // Ignored before onCreate, so a flag set that early is lost.
        if (superClass != null) {
            superClass.disableStatsInUpcomingActivities(disable);
        }
    }
}

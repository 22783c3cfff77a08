/*
 * Base activity that gives every subclass the shared statistics behaviour by holding a
 * StatsInterface delegate and passing the stats calls on to it. onCreate builds a StatsSuperClass
 * with the activity as its context and starts it with the launching intent's extras. onResume and
 * onDestroy forward the matching stats events after the framework call. Before onCreate runs, the
 * forwarding methods do nothing or return null, while getStatisticsModel returns a new empty
 * model.
 */
package com.config.statistics;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.util.StatsInterface;

public class BaseStatsActivity extends AppCompatActivity implements StatsInterface {

    /**
     * Set in onCreate and never cleared, so it is still set after onDestroy.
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
        // Null while the activity has not yet been created.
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
        // Uses true for maintainState as the default.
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
        // Each new activity instance, including one recreated after a configuration change, builds
        // its own delegate.
        superClass = new StatsSuperClass(this);
        // The stats are started from the intent extras, not from savedInstanceState. getExtras
        // returns null when the intent carries none, and that null is passed on.
        superClass.onCreateStats(getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // Framework teardown runs first, then the stats destroy event.
        super.onDestroy();
        if (superClass != null) {
            superClass.onDestroyStats();
        }
    }

    @Override
    protected void onResume() {
        // Framework resume runs first, then the stats resume event.
        super.onResume();
        if (superClass != null) {
            superClass.onResumeStats();
        }
    }

    @Override
    public StatisticsModel getStatisticsModel() {
        // Falls back to a fresh empty model before onCreate instead of returning null.
        return superClass != null ? superClass.getStatisticsModel() : new StatisticsModel();
    }

    @Override
    public StatisticsLevel getStatisticsLevel(int level, String pageName) {
        // Built directly, so it needs no delegate.
        return new StatisticsLevel(level, pageName);
    }

    @Override
    public void disableStatsInUpcomingActivities(boolean disable) {
        if (superClass != null) {
            superClass.disableStatsInUpcomingActivities(disable);
        }
    }

    @Override
    public Intent getIntent() {
        // onCreate reads the extras through this method, so overriding it changes what the stats
        // are started with.
        return super.getIntent();
    }
}

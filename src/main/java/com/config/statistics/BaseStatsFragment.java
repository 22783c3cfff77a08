/*
 * Fragment base class that carries the shared statistics behaviour through a StatsInterface
 * delegate. onCreate builds a StatsSuperClass with the host activity as its context and starts it
 * from the fragment's arguments. The fragment's own onResume and onDestroy forward the matching
 * stats events after the framework call. Until onCreate, the forwarding methods do nothing or
 * return null.
 */
package com.config.statistics;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.util.StatsInterface;

public class BaseStatsFragment extends Fragment implements StatsInterface {

    /**
     * Created in onCreate and never reset.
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
        // Null until the fragment's onCreate has run.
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
        // Defaults to maintaining state.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate follows attachment, so getActivity returns the host here. This delegate is a
        // separate instance from any delegate the host activity holds.
        superClass = new StatsSuperClass(getActivity());
        // Fragment arguments take the role that intent extras have for activities. getArguments is
        // null when none were set, and that null is passed on.
        superClass.onCreateStats(getArguments());
    }

    @Override
    public void onDestroy() {
        // Tied to the fragment's own destruction, not its view's, so a fragment kept on the back
        // stack keeps its stats until the fragment itself is destroyed.
        super.onDestroy();
        if (superClass != null) {
            superClass.onDestroyStats();
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including a return from the back stack.
        super.onResume();
        if (superClass != null) {
            superClass.onResumeStats();
        }
    }

    @Override
    public StatisticsModel getStatisticsModel() {
        // Falls back to a fresh empty model before the delegate exists.
        return superClass != null ? superClass.getStatisticsModel() : new StatisticsModel();
    }

    @Override
    public StatisticsLevel getStatisticsLevel(int level, String pageName) {
        // Built directly, so it needs no delegate.
        return new StatisticsLevel(level, pageName);
    }

    @Override
    public void disableStatsInUpcomingActivities(boolean disable) {
        // Dropped silently if called before onCreate.
        if (superClass != null) {
            superClass.disableStatsInUpcomingActivities(disable);
        }
    }
}

/*
 * Adds statistics tracking to the MCQ fragment through a StatsSuperClass. The tracker is created
 * in onCreate from the host activity and the fragment arguments, then driven by onResume and
 * onDestroy. Chainable methods return this and feed it statistics levels. Every method that calls
 * into the tracker checks it for null first, so calls made before onCreate are ignored. Getters
 * then fall back to null or to an empty StatisticsModel.
 */
package com.landelio.fragment;

import android.os.Bundle;

import com.config.statistics.StatsSuperClass;
import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;

public abstract class MCQBaseStatsFragment extends MCQBaseFragment {
    /**
     * Null until onCreate runs, so builder calls made earlier have no effect.
     */
    private StatsSuperClass superClass;

    public MCQBaseStatsFragment addNewStatistics(StatisticsLevel statisticsLevel) {
        if (superClass != null)
            superClass.addNewStatistics(statisticsLevel);
        return this;
    }

    public MCQBaseStatsFragment addStatistics(int id, String title) {
        // Builds a level from the id and title, records it, then enables the tracker's on-destroy
        // handling. With a null tracker both steps are skipped and this is still returned.
        return addStatistics(getStatisticsLevel(id, title)).setEnableOnDestroyMethod();
    }

    public MCQBaseStatsFragment addStatistics(StatisticsLevel statisticsLevel) {
        if (superClass != null)
            superClass.addStatistics(statisticsLevel);
        return this;
    }

    public MCQBaseStatsFragment addStatistics(StatisticsLevel statisticsLevel, String type) {
        if (superClass != null)
            superClass.addStatistics(statisticsLevel, type);
        return this;
    }

    public MCQBaseStatsFragment addStatisticsContent(StatisticsLevel statisticsLevel) {
        if (superClass != null)
            superClass.addStatisticsContent(statisticsLevel);
        return this;
    }

    public String getStatistics() {
        // Defaults to maintaining state; returns null before onCreate.
        return getStatistics(true);
    }

    public StatisticsLevel getStatisticsLevel(int id, String title) {
        return new StatisticsLevel(id, title);
    }

    public StatisticsModel getStatisticsModel() {
        // Before onCreate this returns a new empty model instead of null, so callers do not need a
        // null check.
        return superClass != null ? superClass.getStatisticsModel() : new StatisticsModel();
    }

    public String getStatisticsWithoutMaintainState(StatisticsLevel statisticsLevel, String removeStatisticsType) {
        // Null before onCreate; otherwise the tracker builds the string for this level with the
        // given type removed.
        if (superClass == null)
            return null;
        return superClass.getStatisticsWithoutMaintainState(statisticsLevel, removeStatisticsType);
    }

    public StatsSuperClass getSuperClass() {
        return superClass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because getActivity is available once the fragment is attached, which
        // happens before onCreate. onCreateStats then reads the same arguments the presenter
        // receives.
        superClass = new StatsSuperClass(getActivity());
        superClass.onCreateStats(getArguments());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (superClass != null)
            superClass.onDestroyStats();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (superClass != null)
            superClass.onResumeStats();
    }

    public MCQBaseStatsFragment setDisableOnResumeMethod() {
        if (superClass != null)
            superClass.setDisableOnResumeMethod();
        return this;
    }

    public MCQBaseStatsFragment setEnableOnDestroyMethod() {
        if (superClass != null)
            superClass.setEnableOnDestroyMethod();
        return this;
    }

    public String getStatistics(boolean isMaintainState) {
        if (superClass == null)
            return null;
        return superClass.getStatistics(isMaintainState);
    }
}

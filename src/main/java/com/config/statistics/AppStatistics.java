/*
 * Lets any lifecycle owner, not only a subclass of a stats base class, use the shared statistics
 * behaviour by observing its Lifecycle. registerLifecycle stores a context and a bundle and adds
 * this object as an observer. The create event then builds a StatsSuperClass from that context and
 * hands it the bundle, and the resume and destroy events are forwarded to it. Until the create
 * event, the forwarding calls do nothing or return null. getStatisticsModel returns a new empty
 * model instead, and getStatisticsLevel needs no delegate at all.
 */
package com.config.statistics;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.util.StatsInterface;
import com.helper.util.Logger;

public class AppStatistics implements StatsInterface, DefaultLifecycleObserver {

    /**
     * Stays null until onCreateStats runs. Every forwarding method below checks it first.
     */
    private StatsInterface superClass;
    /**
     * Saved by registerLifecycle and read only when onCreateStats builds the delegate.
     */
    private Context context;
    /**
     * The create event carries no bundle of its own, so this one, stored at registration, is what
     * the delegate is started with.
     */
    private Bundle bundle;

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
        // Returns null rather than an empty string while no delegate exists, so callers must check
        // the result.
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
    public void addStatistics(StatisticsLevel statisticsLevel, String message) {
        if (superClass != null)
            superClass.addStatistics(statisticsLevel, message);
    }

    @Override
    public String getStatistics() {
        // Defaults to maintaining state. It goes through the same null check, so it also returns
        // null before onCreateStats.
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
    public void onCreateStats(final Bundle savedInstanceState) {
        // A null bundle is passed on too; the delegate then starts from the last saved stats.
        // Uses the context saved by registerLifecycle. If this method is called before
        // registration, the delegate gets a null context.
        superClass = new StatsSuperClass(context);
        // Each call builds a fresh delegate, so a second create replaces the earlier one, and
        // anything it held can no longer be reached through this object.
        superClass.onCreateStats(savedInstanceState);
    }

    @Override
    public void onResumeStats() {
        if (superClass != null)
            superClass.onResumeStats();
    }

    @Override
    public void onDestroyStats() {
        if (superClass != null)
            superClass.onDestroyStats();
    }

    public void registerLifecycle(AppCompatActivity appCompatActivity, Bundle bundle) {
        // The activity serves as both the lifecycle source and the context.
        registerLifecycle(appCompatActivity.getLifecycle(), appCompatActivity, bundle);
    }

    public void registerLifecycle(Lifecycle lifecycle, Context context, Bundle bundle) {
        // A null context is logged and rejected with an unchecked exception before any field is
        // set, so nothing gets registered.
        if (context == null) {
            Logger.logIntegration("AppStatistics", "registerLifecycle(Context == null)");
            throw new RuntimeException("registerLifecycle(Context == null)");
        }

        this.context = context;
        this.bundle = bundle;
        // The observer is added last so that the create event can already read the stored context
        // and bundle. A lifecycle that is already past CREATED replays ON_CREATE to a new observer
        // at once, so onCreateStats still runs.
        lifecycle.addObserver(this);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // The default hook does nothing, so the stats start right after it.
        DefaultLifecycleObserver.super.onCreate(owner);
        onCreateStats(bundle);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        onResumeStats();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The delegate is not cleared here, so calls made after destroy still reach it.
        DefaultLifecycleObserver.super.onDestroy(owner);
        onDestroyStats();
    }

    @Override
    public StatsInterface getSuperClass() {
        return superClass;
    }

    @Override
    public StatisticsModel getStatisticsModel() {
        // Before the delegate exists, a fresh empty model is returned instead of null.
        return superClass != null ? superClass.getStatisticsModel() : new StatisticsModel();
    }

    @Override
    public StatisticsLevel getStatisticsLevel(int level, String pageName) {
        // Built directly, so it works before the delegate exists.
        return new StatisticsLevel(level, pageName);
    }

    @Override
    public void disableStatsInUpcomingActivities(boolean disable) {
        if (superClass != null) {
            superClass.disableStatsInUpcomingActivities(disable);
        }
    }
}

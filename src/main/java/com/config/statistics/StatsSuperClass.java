/*
 * Keeps a per-screen trail of statistics levels and shares it with later screens through LastStats
 * and ConfigManager. onCreateStats should run first: it fills the model from a passed Bundle or
 * from LastStats and stamps it with app details, and appending or getStatistics are skipped while
 * the model is null. addStatistics and its variants check a level with isValidData, append it
 * numbered after the existing ones, then updateLastStats saves a copy and an encoded string for
 * the next screen. getStatistics turns the model into JSON, optionally encoded, and the
 * WithoutMaintainState methods build a result from the saved trail without touching this object's
 * model.
 */
package com.config.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.util.StatsInterface;
import com.config.statistics.util.StatsJsonCreator;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;
import com.config.util.EncryptData;
import com.config.util.Logger;

/**
 * Base class which has Statistics functionality.
 */

public class StatsSuperClass implements StatsInterface {
    private final Context context;
    /**
     * Null until onCreateStats runs; holds the ordered levels this screen reports.
     */
    private StatisticsModel statisticsModel;
    /**
     * Created lazily on the first debug log, bound to the calling thread's looper, and reused for
     * later delayed logs.
     */
    private Handler handler;

    /**
     * Set by setEnableOnDestroyMethod; makes onDestroyStats wipe the saved trail.
     */
    private boolean isClearLastSavedData = false;
    /**
     * Set by setDisableOnResumeMethod; stops onResumeStats from re-saving the trail, though
     * logging still runs.
     */
    private boolean isDisableOnResumeMethod = false;

    public StatsSuperClass(Context context) {
        this.context = context;

    }

    @Override
    public StatsSuperClass getSuperClass() {
        return this;
    }

    private void addMoreDetails() {
        addMoreDetails(statisticsModel);
    }

    /**
     * Returns true only when the level may be appended: statistics enabled, model and level
     * present, id non-zero, and the id not already in this object's model. A content level is also
     * refused when the model is empty or already holds content.
     */
    private boolean isValidData(StatisticsLevel statisticsLevel, String levelType) {
        if (!ConfigPreferences.isEnableStatistics(context) || statisticsModel == null || statisticsLevel == null || statisticsLevel.getId() == 0) {
            // A rejected content level also drops the saved trail, so the next screen starts
            // without one.
            if (levelType.equalsIgnoreCase("content")) {
                LastStats.clear(context);
            }
            return false;
        }
        boolean isContentExists = false;
        boolean isLevelExists = false;
        // Content checks scan the whole list to learn both facts; other types stop at the first
        // matching id.
        for (StatisticsLevel statsLevel : statisticsModel.getLevels()) {
            if (levelType.equalsIgnoreCase("content")) {
                if (statsLevel.getLevelType().equalsIgnoreCase("content")) {
                    isContentExists = true;
                }
                if (statsLevel.getId() == statisticsLevel.getId()) {
                    isLevelExists = true;
                }
            } else {
                if (statsLevel.getId() == statisticsLevel.getId()) {
                    isLevelExists = true;
                    break;
                }
            }
        }
        // Example: with levels [category 5], content 9 passes and becomes level 2; content 10 then
        // finds content present, empties the list and the saved trail, and is not added.
        if (levelType.equalsIgnoreCase("content") && (isContentExists || statisticsModel.getLevels().size() == 0)) {
            if (statisticsModel != null)
                statisticsModel.getLevels().clear();
            LastStats.clear(context);
            return false;
        }
        return !isLevelExists;
    }

    private void printCurrentStatsLog() {
        try {
            // All four switches must be on; the raw, unencoded JSON is logged under the screen's
            // class name 1500 ms later, so levels added within that time are included.
            if (ConfigManager.getInstance().isEnableDebugMode() && ConfigManager.getInstance().isEnabledStatsLog() && ConfigManager.getInstance().isEnableStatistics() && ConfigPreferences.isEnableStatsInUpcomingActivities(context)) {
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String tempStats = getStatistics(false);
                        Logger.stats(context.getClass().getSimpleName(), tempStats == null ? "Previous levels not exists." : tempStats);
                    }
                }, 1500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Publishes only when both statistics and upcoming-activity stats are enabled: a copy goes to
     * LastStats and the encoded string, which is null when there are no levels, goes to
     * ConfigManager.
     */
    private void updateLastStats() {
        if (ConfigPreferences.isEnableStatistics(context) && ConfigPreferences.isEnableStatsInUpcomingActivities(context)) {
            if (statisticsModel != null) {
                LastStats.setLastStats(context, statisticsModel.getClone());
            }
            if (ConfigManager.getInstance() != null) {
                ConfigManager.getInstance().setAppLevelStats(getStatistics());
            }
        }
    }

    /**
     * Starts a new trail: clears the saved one and this model's levels, then adds the level as a
     * category, which becomes level 1.
     */
    @Override
    public void addNewStatistics(StatisticsLevel statisticsLevel) {
        LastStats.clear(context);
        if (statisticsModel != null && statisticsModel.getLevels() != null) {
            statisticsModel.getLevels().clear();
        }
        addStatistics(statisticsLevel, "category");
    }

    @Override
    public void addStatistics(StatisticsLevel statisticsLevel) {
        addStatistics(statisticsLevel, "category");
    }

    /**
     * Stamps fixed version and stats type values, the package name, a UUID from CryptoUtil and the
     * current time; does nothing on null.
     */
    @Override
    public void addMoreDetails(StatisticsModel statisticsModel) {
        if (statisticsModel != null) {
            statisticsModel.setApplicationId(context.getPackageName());
            statisticsModel.setVersion(3);
            statisticsModel.setStatsType(1);
            statisticsModel.setUuid(CryptoUtil.getUuidSimple(context));
            statisticsModel.setTimestamp(ConfigUtil.getCurrentTimeStamp());
        }
    }

    @Override
    public void setDisableOnResumeMethod() {
        isDisableOnResumeMethod = true;
    }

    @Override
    public void setEnableOnDestroyMethod() {
        isClearLastSavedData = true;
    }

    /**
     * Appends only when the model exists, upcoming-activity stats are on and isValidData agrees;
     * the level number is the count plus one, e.g. 3 when two are present. updateLastStats runs
     * even when nothing was appended, so a content reset is saved too.
     */
    @Override
    public void addStatistics(StatisticsLevel statisticsLevel, String levelType) {
        if (statisticsModel != null && ConfigPreferences.isEnableStatsInUpcomingActivities(context) && isValidData(statisticsLevel, levelType)) {
            statisticsLevel.setLevel(statisticsModel.getLevels() != null ? statisticsModel.getLevels().size() + 1 : 0);
            statisticsLevel.setLevelType(levelType);
            statisticsModel.getLevels().add(statisticsLevel);
        }
        updateLastStats();
    }

    @Override
    public void addStatisticsContent(StatisticsLevel statisticsLevel) {
        addStatistics(statisticsLevel, "content");
    }

    /**
     * true hands clearing to StatsManager; false turns the upcoming-activities preference back on.
     */
    @Override
    public void disableStatsInUpcomingActivities(boolean isClear) {
        if (isClear) {
            StatsManager.disableStatsInUpcomingActivities(context);
        } else {
            ConfigPreferences.setEnableStatsInUpcomingActivities(context, true);
        }
    }

    @Override
    public String getStatistics() {
        return getStatistics(true);
    }

    /**
     * Returns null when statistics are off, upcoming stats are off, or there are no levels;
     * otherwise JSON, passed through EncryptData.encode when isEncoded is true.
     */
    @Override
    public String getStatistics(boolean isEncoded) {
        if (ConfigPreferences.isEnableStatistics(context) && ConfigPreferences.isEnableStatsInUpcomingActivities(context) && statisticsModel != null && statisticsModel.getLevels().size() != 0) {
            if (isEncoded) {
                return EncryptData.encode(StatsJsonCreator.toJson(statisticsModel));
            } else {
                return StatsJsonCreator.toJson(statisticsModel);
            }
        } else {
            return null;
        }
    }

    @Override
    public StatisticsLevel getStatisticsLevel(int id, String levelName) {
        return new StatisticsLevel(id, levelName);
    }

    /**
     * Never returns null: a shallow copy of the model, which shares its levels list, or a new
     * empty model.
     */
    @Override
    public StatisticsModel getStatisticsModel() {
        return statisticsModel != null ? statisticsModel.getClone() : new StatisticsModel();
    }

    /**
     * Same result as the model method below, turned into encoded JSON.
     */
    @Override
    public String getStatisticsWithoutMaintainState(StatisticsLevel statisticsLevel, String levelName) {
        return EncryptData.encode(StatsJsonCreator.toJson(getStatisticsWithoutMaintainStateModel(statisticsLevel, levelName)));
    }

    /**
     * Builds from a copy of the saved trail and returns null when statistics are off or that trail
     * is empty. Validation still checks this object's model, so the level is appended only if that
     * model exists and lacks its id.
     */
    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel statisticsLevel, String levelName) {
        if (!ConfigPreferences.isEnableStatistics(context))
            return null;
        StatisticsModel statsModel = LastStats.getLastStats(context).getClone();
        if (statsModel != null && statsModel.getLevels().size() != 0) {
            if (isValidData(statisticsLevel, levelName)) {
                statisticsLevel.setLevel(statsModel.getLevels() != null ? statsModel.getLevels().size() + 1 : 0);
                statisticsLevel.setLevelType(levelName);
                statsModel.getLevels().add(statisticsLevel);
                // A saved trail with no application id gets the same metadata that onCreateStats
                // applies.
                if (TextUtils.isEmpty(statsModel.getApplicationId())) {
                    addMoreDetails(statsModel);
                }
            }
            return statsModel;
        } else {
            return null;
        }
    }

    /**
     * Like the two-argument form, but first appends each valid extra level keeping its own type;
     * e.g. with two saved levels, one valid extra becomes level 3 and the main level 4.
     */
    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel statisticsLevel, String levelName, StatisticsLevel... additionalLevels) {
        if (!ConfigPreferences.isEnableStatistics(context))
            return null;

        StatisticsModel statsModel = LastStats.getLastStats(context).getClone();
        if (statsModel != null && statsModel.getLevels().size() != 0) {
            for (StatisticsLevel additionalStatisticsLevel : additionalLevels) {
                if (isValidData(additionalStatisticsLevel, additionalStatisticsLevel.getLevelType())) {
                    additionalStatisticsLevel.setLevel(statsModel.getLevels() != null ? statsModel.getLevels().size() + 1 : 0);
                    statsModel.getLevels().add(additionalStatisticsLevel);
                }
            }

            if (isValidData(statisticsLevel, levelName)) {
                statisticsLevel.setLevel(statsModel.getLevels() != null ? statsModel.getLevels().size() + 1 : 0);
                statisticsLevel.setLevelType(levelName);
                statsModel.getLevels().add(statisticsLevel);
                if (TextUtils.isEmpty(statsModel.getApplicationId())) {
                    addMoreDetails(statsModel);
                }
            }

            return statsModel;
        } else {
            return null;
        }
    }

    /**
     * Passes the live model, possibly null, under the key onCreateStats reads, so the next screen
     * can start from this trail.
     */
    public void attachStatsModel(Intent intent) {
        if (intent != null) {
            intent.putExtra("statistics", statisticsModel);
        }
    }

    /**
     * A model in the Bundle wins and is re-saved; otherwise the saved trail is loaded only if no
     * model is held yet. Metadata, including the timestamp, is then re-stamped on whichever model
     * is held.
     */
    @Override
    public void onCreateStats(Bundle outState) {
        if (outState != null && outState.getSerializable("statistics") instanceof StatisticsModel) {
            statisticsModel = ((StatisticsModel) outState.getSerializable("statistics")).getClone();
            updateLastStats();
        } else if (statisticsModel == null) {
            this.statisticsModel = LastStats.getLastStats(context).getClone();
        }
        addMoreDetails();
    }

    @Override
    public void onDestroyStats() {
        if (isClearLastSavedData)
            LastStats.clear(context);
    }


    /**
     * Re-saves the trail unless setDisableOnResumeMethod was called; the debug log is scheduled
     * either way.
     */
    @Override
    public void onResumeStats() {
        if (!isDisableOnResumeMethod) {
            updateLastStats();
        }
        printCurrentStatsLog();
    }

    /**
     * Drops the newest level, if any, and re-saves; on an empty list only the re-save happens.
     */
    @Override
    public void removeLastStatistics() {
        if (statisticsModel != null && statisticsModel.getLevels().size() > 0) {
            statisticsModel.getLevels().remove(statisticsModel.getLevels().size() - 1);
        }
        updateLastStats();
    }

}

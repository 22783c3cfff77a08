/*
 * Keeps a preference-stored JSON list of mock tests whose statistics should be reported, and
 * builds a statistics payload from it on request. Saving adds a test keyed by mock test id,
 * skipping ids already listed, then announces the change through the SDK. Reading parses the list,
 * looks each id up in the database, decodes its stored statistics and wraps the tests that yield
 * levels in a levels model with content mode 1.
 */
package com.landelio.stats;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.model.StatsLevelsModel;
import com.config.statistics.util.StatsJsonCreator;
import com.config.util.EncryptData;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.helper.util.GsonParser;
import com.landelio.MCQSdk;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MCQStatsCreator {

    /**
     * Empties the stored list only while the ConfigPreferences statistics flag is on; saving
     * checks the ConfigManager flag instead.
     */
    public static void clear(Context context) {
        if (ConfigPreferences.isEnableStatistics(context)) {
            MCQPreferences.setMCQStatsData(context, "");
        }
    }

    /**
     * Returns null when the stored list is missing or empty, or when no test has decodable
     * statistics; otherwise it fills the passed model in place, so callers can read its levels
     * even if they ignore the JSON.
     */
    private static String getFinalStatsData(Context context, StatsLevelsModel<MCQStatsModel> statsLevelsModel) {
        List<MCQStatsModel> listOfIds = getMCQListData(context);
        List<MCQStatsModel> subList = mergeWithDatabase(context, listOfIds);
        if (subList != null && subList.size() != 0) {
            statsLevelsModel.setContentMode(1);
            statsLevelsModel.setLevels(subList);
            return GsonParser.toJson(statsLevelsModel, new TypeToken<StatsLevelsModel<MCQStatsModel>>() {
            });
        }
        return null;
    }

    public static List<MCQStatsModel> getMCQListData(Context context) {
        return GsonParser.fromJson(MCQPreferences.getMCQStatsData(context), new TypeToken<List<MCQStatsModel>>() {
        });
    }

    public static String getMcqStatsJsonData(Context context) {
        return MCQPreferences.getMCQStatsData(context);
    }

    /**
     * The raw-typed model is filled during the runner's background work and then passed to the
     * callback with the JSON; with no data the JSON is null and the model is left as constructed.
     */
    public static void getStatsJsonData(Context context, final MCQCallback.Statistics callback) {
        final StatsLevelsModel statsLevelsModel = new StatsLevelsModel<>();
        TaskRunner.getInstance().executeAsync(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getFinalStatsData(context, statsLevelsModel);
            }
        }, new TaskRunner.Callback<String>() {
            @Override
            public void onComplete(String result) {
                callback.onStatsUpdate(statsLevelsModel, result);
            }
        });
    }

    /**
     * Relies on getFinalStatsData filling the model; the JSON it builds is discarded.
     */
    public static List<MCQStatsModel> getStatsListData(Context context) {
        StatsLevelsModel<MCQStatsModel> statsLevelsModel = new StatsLevelsModel<>();
        getFinalStatsData(context, statsLevelsModel);
        return statsLevelsModel.getLevels();
    }

    public static StatsLevelsModel<MCQStatsModel> getStatsResponseFromJson(String statsJson) {
        return GsonParser.fromJson(statsJson, new TypeToken<StatsLevelsModel<MCQStatsModel>>() {
        });
    }

    public static boolean isDataAvailable(Context context) {
        return !TextUtils.isEmpty(getMcqStatsJsonData(context));
    }

    /**
     * Each listed entry whose database record has a non-empty stats string that decodes to a model
     * gets those levels and is kept; others are dropped, e.g. ids 3, 8 and 11 with stats stored
     * only for 8 give one entry. finalList is filled in the callable given to callDBFunction and
     * returned when that call returns.
     */
    private static List<MCQStatsModel> mergeWithDatabase(final Context context, final List<MCQStatsModel> listOfIds) {
        if (listOfIds == null || listOfIds.size() == 0) {
            return null;
        }

        final List<MCQStatsModel> finalList = new ArrayList<>();
        MCQSdk.getInstance().getDBObject(context).callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (MCQStatsModel item : listOfIds) {
                    MCQStatsModel statistics = MCQSdk.getInstance().getDBObject(context).getStatistics(item.getMockTestId());
                    if (statistics != null && !TextUtils.isEmpty(statistics.getStatsJson())) {
                        StatisticsModel statisticsModel = StatsJsonCreator.fromJson(EncryptData.decode(statistics.getStatsJson()));
                        if (statisticsModel != null) {
                            item.setLevels(statisticsModel.getLevels());
                            finalList.add(item);
                        }
                    }
                }
                return null;
            }
        });
        return finalList;
    }

    public static void saveStatsData(Context context, int mockTestId, int catId, int subCatId) {
        saveStatsData(context, new MCQStatsModel(mockTestId, catId, subCatId));
    }

    /**
     * An entry with the same mock test id is kept unchanged, with no update to its category ids;
     * otherwise a new entry with only the three ids is appended. Stored [5] plus 7 gives [5, 7];
     * stored [5] plus 5 gives [5].
     */
    private static String updatePreviousList(Context context, MCQStatsModel mcqStatsModel) {
        List<MCQStatsModel> list = GsonParser.fromJson(MCQPreferences.getMCQStatsData(context), new TypeToken<List<MCQStatsModel>>() {
        });
        if (list == null) {
            list = new ArrayList<>();
        }

        boolean shouldAdd = true;
        for (MCQStatsModel item : list) {
            if (item.getMockTestId() == mcqStatsModel.getMockTestId()) {
                shouldAdd = false;
            }
        }

        if (shouldAdd) {
            list.add(new MCQStatsModel(mcqStatsModel.getMockTestId(),
                    mcqStatsModel.getCatId(),
                    mcqStatsModel.getSubCatId()));
        }

        if (list.size() == 0) {
            return "";
        }
        return GsonParser.toJson(list, new TypeToken<List<MCQStatsModel>>() {
        });
    }

    /**
     * The list is rewritten and the update dispatched even when the id was already present.
     */
    public static void saveStatsData(Context context, final MCQStatsModel mcqStatsModel) {
        if (ConfigManager.getInstance().isEnableStatistics()) {
            String json = updatePreviousList(context, mcqStatsModel);
            if (!TextUtils.isEmpty(json)) {
                MCQPreferences.setMCQStatsData(context, json);
                MCQSdk.getInstance().dispatchStatsUpdated();
            }
        }
    }

    public static String getStatsJsonData(Context context) {
        return getFinalStatsData(context, new StatsLevelsModel<MCQStatsModel>());
    }

}

/*
 * Keeps a list of opened PDFs (id and title) as JSON in PDFSupportPref and builds a statistics
 * payload from it. saveStatsData appends a book the first time its id appears. The builders read
 * the list, look each book up in the database and attach decoded levels from its stats JSON. They
 * then wrap the result in StatsLevelsModel with content mode 1. The callback variant of
 * getStatsJsonData runs that build on TaskRunner; clear empties the stored list.
 */
package com.pelvivik.stats;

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
import com.pelvivik.model.PDFModel;
import com.pelvivik.task.GetBookByIdTask;
import com.pelvivik.util.PDFCallback;
import com.pelvivik.util.PDFSupportPref;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PDFStatsCreator {

    /**
     * Parses the stored list; its entries hold only id and title until mergeWithDatabase fills
     * their levels.
     */
    public static List<PDFStatsModel> getPDFListData(Context context) {
        List<PDFStatsModel> dataList = GsonParser.fromJson(PDFSupportPref.getPdfStatsData(context), new TypeToken<List<PDFStatsModel>>() {
        });
        return dataList;
    }

    static String buildStatsData(Context context, StatsLevelsModel<PDFStatsModel> statsData) {
        return getFinalStatsData(context, statsData);
    }

    public static void clear(Context context) {
        // Clearing is skipped when ConfigPreferences reports statistics disabled.
        if (!ConfigPreferences.isEnableStatistics(context)) return;
        PDFSupportPref.setPdfStatsData(context, "");
    }

    /**
     * Returns null when no stored entry survives the merge. Otherwise it mutates statsData in
     * place (mode 1 plus levels) and serializes it, so callers holding statsData also see the
     * merged list.
     */
    private static String getFinalStatsData(Context context, StatsLevelsModel<PDFStatsModel> statsData) {
        List<PDFStatsModel> dataList = mergeWithDatabase(context, getPDFListData(context));
        if (dataList == null || dataList.size() == 0) return null;
        statsData.setContentMode(1);
        statsData.setLevels(dataList);
        return GsonParser.toJson(statsData, new TypeToken<StatsLevelsModel<PDFStatsModel>>() {
        });
    }

    /**
     * statsData is shared: the background call fills it, and onComplete passes that same instance
     * with the JSON, which is null when nothing merged.
     */
    public static void getStatsJsonData(Context context, PDFCallback.Statistics callback) {
        StatsLevelsModel<PDFStatsModel> statsData = new StatsLevelsModel<>();
        TaskRunner.getInstance().executeAsync(
                new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return buildStatsData(context, statsData);
                    }
                },
                new TaskRunner.Callback<String>() {
                    @Override
                    public void onComplete(String result) {
                        callback.onStatsUpdate(statsData, result);
                    }
                }
        );
    }

    public static String getPDFStatsJsonData(Context context) {
        return PDFSupportPref.getPdfStatsData(context);
    }

    public static String getStatsJsonData(Context context) {
        StatsLevelsModel<PDFStatsModel> statsModel = new StatsLevelsModel<>();
        return getFinalStatsData(context, statsModel);
    }

    /**
     * Called only for its side effect on statsModel. Returns the merged levels, or the model's
     * untouched levels when the merge yields nothing.
     */
    public static List<PDFStatsModel> getStatsListData(Context context) {
        StatsLevelsModel<PDFStatsModel> statsModel = new StatsLevelsModel<>();
        getFinalStatsData(context, statsModel);
        return statsModel.getLevels();
    }

    public static StatsLevelsModel<PDFStatsModel> getStatsResponseFromJson(String json) {
        return GsonParser.fromJson(json, new TypeToken<StatsLevelsModel<PDFStatsModel>>() {
        });
    }

    /**
     * True as soon as any list JSON is stored, even if no entry would survive the merge.
     */
    public static boolean isDataAvailable(Context context) {
        return !TextUtils.isEmpty(getPDFStatsJsonData(context));
    }

    /**
     * Each entry is looked up by id and title. Entries are dropped when there is no database row,
     * no stats JSON, or the decoded stats fail to parse. Example: stored [A, B] where B's stats
     * JSON is empty gives [A] carrying A's levels. Null or empty input returns null, but an empty
     * list comes back when every entry is dropped.
     */
    private static List<PDFStatsModel> mergeWithDatabase(Context context, List<PDFStatsModel> pdfList) {
        if (pdfList == null || pdfList.size() == 0) return null;
        List<PDFStatsModel> mergedList = new ArrayList<>();
        for (PDFStatsModel model :
                pdfList) {
            PDFModel model1 = GetBookByIdTask.fetchFromDB(context, model.getId(), model.getTitle());
            if (model1 == null || TextUtils.isEmpty(model1.getStatsJson()))
                continue;
            StatisticsModel statsData = StatsJsonCreator.fromJson(EncryptData.decode(model1.getStatsJson()));

            if (statsData != null) {
                model.setLevels(statsData.getLevels());
                mergedList.add(model);
            }
        }
        return mergedList;
    }

    /**
     * Does nothing when statistics are disabled; an empty result leaves the stored list as it was.
     */
    public static void saveStatsData(Context context, PDFModel model) {
        if (!ConfigManager.getInstance().isEnableStatistics()) return;
        String json = updatePreviousList(context, model);
        if (TextUtils.isEmpty(json)) return;
        PDFSupportPref.setPdfStatsData(context, json);
    }

    /**
     * Dedupes by id only, so a known book with a changed title keeps its old entry. Example:
     * stored [{id 3}] and model id 3 leaves the list as is; model id 5 appends {5, title}.
     */
    private static String updatePreviousList(Context context, PDFModel model) {
        List<PDFStatsModel> dataList = GsonParser.fromJson(getPDFStatsJsonData(context), new TypeToken<List<PDFStatsModel>>() {
        });
        if (dataList == null)
            dataList = new ArrayList<>();
        boolean isAddNew = true;
        for (PDFStatsModel book :
                dataList) {
            if (book.getId() == model.getId()) {
                isAddNew = false;
                break;
            }
        }
        if (isAddNew)
            dataList.add(new PDFStatsModel(model.getId(), model.getTitle()));
        if (dataList.size() == 0) return "";
        return GsonParser.toJson(
                dataList, new TypeToken<List<PDFStatsModel>>() {
                }
        );
    }

}

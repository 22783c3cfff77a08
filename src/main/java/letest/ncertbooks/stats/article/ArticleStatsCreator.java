/*
 * Keeps article statistics as one JSON list string in AppPreferences. saveStatsData parses the
 * stored list, appends the new record unless its id is already present, writes the list back and
 * notifies the application's stats listeners. Reads parse the same string, either into a list or
 * into a StatsLevelsModel JSON with content mode 1, and clear resets it to an empty string.
 * Clearing is gated by ConfigPreferences while saving is gated by ConfigManager.
 */
package letest.ncertbooks.stats.article;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatsLevelsModel;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.utils.pref.AppPreferences;

public class ArticleStatsCreator {

    public static void clear(Context context) {
        if (ConfigPreferences.isEnableStatistics(context)) {
            // An empty string also makes isDataAvailable report false.
            AppPreferences.setDailyUpdatesArticleOfflineData(context, "");
        }
    }

    public static String getArticleJsonData(Context context) {
        return AppPreferences.getDailyUpdatesArticleOfflineData(context);
    }

    private static List<ArticleStatsModel> getArticleListData(String jsonData) {
        return GsonParser.fromJson(jsonData, new TypeToken<List<ArticleStatsModel>>() {
        });
    }

    /**
     * Returns null when the stored string parses to null or to an empty list.
     */
    public static String getStatsJsonData(Context context) {
        List<ArticleStatsModel> articleStatsModelList = getStatsListData(context);
        if (articleStatsModelList != null && articleStatsModelList.size() != 0) {
            StatsLevelsModel<ArticleStatsModel> statsLevelsModel = new StatsLevelsModel<>();
            statsLevelsModel.setContentMode(1);
            statsLevelsModel.setLevels(articleStatsModelList);
            return GsonParser.toJson(statsLevelsModel, new TypeToken<StatsLevelsModel<ArticleStatsModel>>() {});
        }
        return null;
    }

    public static List<ArticleStatsModel> getStatsListData(Context context) {
        return GsonParser.fromJson(AppPreferences.getDailyUpdatesArticleOfflineData(context), new TypeToken<List<ArticleStatsModel>>() {});
    }

    public static boolean isDataAvailable(Context context) {
        // Checks only the raw stored string; it does not parse it.
        return !TextUtils.isEmpty(getArticleJsonData(context));
    }

    public static void saveStatsData(Context context, ArticleStatsModel articleStatsModel) {
        if (ConfigManager.getInstance().isEnableStatistics()) {
            String jsonData = updateArticleList(context, articleStatsModel);
            // An empty result skips both the write and the listener notification.
            if (!TextUtils.isEmpty(jsonData)) {
                AppPreferences.setDailyUpdatesArticleOfflineData(context, jsonData);
                McqApplication.getInstance2().notifyStatsListeners();
            }
        }
    }

    /**
     * Example: stored ids 3 and 5; saving id 7 gives 3, 5, 7, while saving id 5 leaves the list
     * unchanged, so the stored record keeps its old category and level type.
     */
    private static String updateArticleList(Context context, ArticleStatsModel articleStatsModel) {
        List<ArticleStatsModel> articleStatsModels = getArticleListData(AppPreferences.getDailyUpdatesArticleOfflineData(context));
        if (articleStatsModels == null) {
            articleStatsModels = new ArrayList<>();
        }

        // true while no stored entry has the same id
        boolean isDataExist = true;
        for (ArticleStatsModel statsModel : articleStatsModels) {
            if (statsModel.getId() == articleStatsModel.getId()) {
                isDataExist = false;
            }
        }

        if (isDataExist) {
            articleStatsModels.add(articleStatsModel);
        }

        if (articleStatsModels.size() != 0) {
            return GsonParser.toJson(articleStatsModels, new TypeToken<List<ArticleStatsModel>>() {
            });
        } else {
            return "";
        }
    }

}

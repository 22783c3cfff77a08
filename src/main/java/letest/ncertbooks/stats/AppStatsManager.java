/*
 * Builds the encrypted statistics payloads sent for article, PDF and MCQ usage, reading each
 * type's stored records through its creator class. A single instance keeps the first Context it is
 * given and uses it for every preference read and for the package name and UUID stamped on each
 * payload. getArticleStatsData wraps one article record as stats type 3's lighter sibling, type 2,
 * while getFinalStatsData gathers all three stored lists as type 3. Both return null when there is
 * nothing to send, and on any exception they print it, wipe the stored stats through clear and
 * return null.
 */
package letest.ncertbooks.stats;

import android.annotation.SuppressLint;
import android.content.Context;

import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatsLevelsModel;
import com.config.util.ConfigCallback;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;
import com.config.util.EncryptData;
import com.landelio.stats.MCQStatsCreator;
import com.landelio.stats.MCQStatsModel;
import com.pelvivik.stats.PDFStatsCreator;
import com.pelvivik.stats.PDFStatsModel;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.stats.article.ArticleStatsCreator;
import letest.ncertbooks.stats.article.ArticleStatsModel;

public class AppStatsManager implements ConfigCallback.StatsDataListener {

    /**
     * Version number written into every payload built here.
     */
    public static final int STATS_VERSION_CODE_OFFLINE = 1;

    /**
     * Holds the Context from the first getInstance call; contexts passed on later calls are
     * ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppStatsManager sSoleInstance = null;

    private final Context context;

    private AppStatsManager(Context context) {
        this.context = context;
    }

    public static AppStatsManager getInstance(Context context) {
        if (sSoleInstance == null) {
            synchronized (AppStatsManager.class) {
                if (sSoleInstance == null) {
                    sSoleInstance = new AppStatsManager(context);
                }
            }
        }

        return sSoleInstance;
    }

    @Override
    public void clear() {
        // Does nothing while statistics are disabled in ConfigPreferences, so stored records
        // survive until the setting is on.
        if (ConfigPreferences.isEnableStatistics(context)) {
            ArticleStatsCreator.clear(context);
            PDFStatsCreator.clear(context);
            MCQStatsCreator.clear(context);
        }
    }

    /**
     * Sends one record under the "article_stats" key as a list, without reading or touching the
     * stored article list.
     */
    public String getArticleStatsData(ArticleStatsModel articleStatsModel) {
        try {

            AppStatsResponse appStatsResponse = new AppStatsResponse();
            appStatsResponse.setApplicationId(context.getPackageName());
            appStatsResponse.setVersion(STATS_VERSION_CODE_OFFLINE);
            appStatsResponse.setStatsType(2);
            appStatsResponse.setUuid(CryptoUtil.getUuidSimple(context));
            appStatsResponse.setTimestamp(ConfigUtil.getCurrentTimeStamp());

            List<ArticleStatsModel> articleStatsModelList = new ArrayList<>(1);
            articleStatsModelList.add(articleStatsModel);
            if (articleStatsModelList.size() > 0) {
                appStatsResponse.setArticleStatsOnline(articleStatsModelList);
            }

            if (appStatsResponse.getArticleStats() != null || appStatsResponse.getPdfStats() != null
                    || appStatsResponse.getMcqStats() != null || appStatsResponse.getArticleStatsOnline() != null) {
                return EncryptData.encode(appStatsResponse.toJson());
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure here discards all three stored lists, not only the one being sent.
            clear();
        }
        return null;
    }

    @Override
    public String getFinalStatsData() {
        try {

            AppStatsResponse appStatsResponse = new AppStatsResponse();
            appStatsResponse.setApplicationId(context.getPackageName());
            appStatsResponse.setVersion(STATS_VERSION_CODE_OFFLINE);
            appStatsResponse.setStatsType(3);
            appStatsResponse.setUuid(CryptoUtil.getUuidSimple(context));
            appStatsResponse.setTimestamp(ConfigUtil.getCurrentTimeStamp());

            List<ArticleStatsModel> articleStatsModelList = ArticleStatsCreator.getStatsListData(context);
            if (articleStatsModelList != null && articleStatsModelList.size() > 0) {
                appStatsResponse.setArticleStats(new StatsLevelsModel<>(articleStatsModelList, 1));
            }

            List<PDFStatsModel> pdfStatsModelList = PDFStatsCreator.getStatsListData(context);
            if (pdfStatsModelList != null && pdfStatsModelList.size() > 0) {
                appStatsResponse.setPdfStats(new StatsLevelsModel<>(pdfStatsModelList, 1));
            }

            List<MCQStatsModel> mcqStatsModelList = MCQStatsCreator.getStatsListData(context);
            if (mcqStatsModelList != null && mcqStatsModelList.size() > 0) {
                appStatsResponse.setMcqStats(new StatsLevelsModel<>(mcqStatsModelList, 1));
            }

            // The online article list is not checked because this method never sets it.
            if (appStatsResponse.getArticleStats() != null || appStatsResponse.getPdfStats() != null || appStatsResponse.getMcqStats() != null) {
                return EncryptData.encode(appStatsResponse.toJson());
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            clear();
        }
        return null;
    }

    /**
     * These three return the stored records as plain JSON, without the envelope or encryption used
     * above.
     */
    public String getStatsJsonDataArticle() {
        return ArticleStatsCreator.getStatsJsonData(context);
    }

    public String getStatsJsonDataMCQ() {
        return MCQStatsCreator.getStatsJsonData(context);
    }

    public String getStatsJsonDataPDF() {
        return PDFStatsCreator.getStatsJsonData(context);
    }

    @Override
    public boolean isDataAvailable() {
        // True as soon as any of the three stores holds a non-empty string.
        return ArticleStatsCreator.isDataAvailable(context) || PDFStatsCreator.isDataAvailable(context) || MCQStatsCreator.isDataAvailable(context);
    }
}

/*
 * Gson model of one statistics upload: the common fields set by AppStatsManager come from
 * BaseStatsModel, and this class adds the per-type sections. Each section is a separate JSON key,
 * so a payload carries only those AppStatsManager chose to set. toJson serializes the whole object
 * through GsonParser, and getClone gives a shallow copy.
 */
package letest.ncertbooks.stats;

import com.config.statistics.model.BaseStatsModel;
import com.config.statistics.model.StatsLevelsModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;
import com.landelio.stats.MCQStatsModel;
import com.pelvivik.stats.PDFStatsModel;

import java.io.Serializable;
import java.util.List;

import letest.ncertbooks.stats.article.ArticleStatsModel;

@SuppressWarnings("unused")
public class AppStatsResponse extends BaseStatsModel implements Serializable, Cloneable {

    /**
     * The "_bulk" keys carry stored lists wrapped in StatsLevelsModel; "article_stats" carries a
     * bare list for a single record sent at once.
     */
    @SerializedName("pdf_stats_bulk")
    @Expose
    private StatsLevelsModel<PDFStatsModel> pdfStats;

    @SerializedName("article_stats_bulk")
    @Expose
    private StatsLevelsModel<ArticleStatsModel> articleStats;

    @SerializedName("article_stats")
    @Expose
    private List<ArticleStatsModel> articleStatsOnline;

    @SerializedName("mcq_stats_bulk")
    @Expose
    private StatsLevelsModel<MCQStatsModel> mcqStats;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public StatsLevelsModel<ArticleStatsModel> getArticleStats() {
        return articleStats;
    }

    public List<ArticleStatsModel> getArticleStatsOnline() {
        return articleStatsOnline;
    }

    public StatsLevelsModel<MCQStatsModel> getMcqStats() {
        return mcqStats;
    }

    public StatsLevelsModel<PDFStatsModel> getPdfStats() {
        return pdfStats;
    }

    public void setArticleStats(StatsLevelsModel<ArticleStatsModel> articleStats) {
        this.articleStats = articleStats;
    }

    public void setArticleStatsOnline(List<ArticleStatsModel> articleStatsOnline) {
        this.articleStatsOnline = articleStatsOnline;
    }

    public void setMcqStats(StatsLevelsModel<MCQStatsModel> mcqStats) {
        this.mcqStats = mcqStats;
    }

    public void setPdfStats(StatsLevelsModel<PDFStatsModel> pdfStats) {
        this.pdfStats = pdfStats;
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type at runtime for the parser.
     */
    public String toJson() {
        return GsonParser.toJson(this, new TypeToken<AppStatsResponse>() {
        });
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares its section objects with the
     * original; if cloning is refused an empty response is returned instead.
     */
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public AppStatsResponse getClone() {
        try {
            return (AppStatsResponse) clone();
        } catch (CloneNotSupportedException e) {
            return new AppStatsResponse();
        }
    }

}

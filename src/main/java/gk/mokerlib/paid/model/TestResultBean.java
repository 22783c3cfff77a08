/*
 * Overall test result from JSON: marks, percentile, ranks, max and average values, answer counts
 * and raw data, all as text, plus the per-section results.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class TestResultBean implements Serializable {

    @SerializedName("total_marks")
    @Expose
    private String totalMarks;
    @SerializedName("percentile")
    @Expose
    private String percentile;
    @SerializedName("user_rank")
    @Expose
    private String userRank;
    @SerializedName("state_rank")
    @Expose
    private String stateRank;
    @SerializedName("max_value")
    @Expose
    private String maxValue;
    @SerializedName("avg_value")
    @Expose
    private String avgValue;
    /**
     * The field and its getter keep the underscore form of the key.
     */
    @SerializedName("max_marks")
    @Expose
    private String max_marks;
    @SerializedName("correct_answer")
    @Expose
    private String correctAnswer;
    @SerializedName("wrong_answer")
    @Expose
    private String wrongAnswer;
    /**
     * Counts arrive as strings; code that needs numbers must parse them and handle null for keys
     * that were absent.
     */
    @SerializedName("unattempt_questions")
    @Expose
    private String unattemptQuestions;
    /**
     * Kept as the exact string sent, with no parsing here.
     */
    @SerializedName("raw_data")
    @Expose
    private String rawData;
    /**
     * One SectionResultBean per section, or null when section_result is missing.
     */
    @SerializedName("section_result")
    @Expose
    private List<SectionResultBean> sectionResultBeen;

    public String getTotalMarks() {
        return totalMarks;
    }

    public String getPercentile() {
        return percentile;
    }

    public String getUserRank() {
        return userRank;
    }

    public String getStateRank() {
        return stateRank;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getAvgValue() {
        return avgValue;
    }

    public String getMax_marks() {
        return max_marks;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getWrongAnswer() {
        return wrongAnswer;
    }

    public String getUnattemptQuestions() {
        return unattemptQuestions;
    }

    public String getRawData() {
        return rawData;
    }

    public List<SectionResultBean> getSectionResultBeen() {
        return sectionResultBeen;
    }

}

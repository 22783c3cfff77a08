/*
 * Time split of a test from JSON: one time per section as SectionTimeBean, plus total, correct,
 * wrong and skipped times as text. Every field has a setter, so the object can also be filled by
 * hand.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimeDistributionBean implements Serializable {

    /**
     * Declared as ArrayList, so Gson builds an ArrayList here and the setter accepts only that
     * type.
     */
    @SerializedName("section_time")
    @Expose
    private ArrayList<SectionTimeBean> sectionTimeBeen;
    /**
     * All four times are strings with no unit or format fixed in this class.
     */
    @SerializedName("total_time")
    @Expose
    private String totalTime;
    @SerializedName("correct_ans_time")
    @Expose
    private String correctAnsTime;
    @SerializedName("wrong_ans_time")
    @Expose
    private String wrongAnsTime;
    @SerializedName("skipped_ans_time")
    @Expose
    private String skippedAnsTime;

    public ArrayList<SectionTimeBean> getSectionTimeBeen() {
        return sectionTimeBeen;
    }

    public void setSectionTimeBeen(ArrayList<SectionTimeBean> sectionTimeBeen) {
        this.sectionTimeBeen = sectionTimeBeen;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getCorrectAnsTime() {
        return correctAnsTime;
    }

    public void setCorrectAnsTime(String correctAnsTime) {
        this.correctAnsTime = correctAnsTime;
    }

    public String getWrongAnsTime() {
        return wrongAnsTime;
    }

    public void setWrongAnsTime(String wrongAnsTime) {
        this.wrongAnsTime = wrongAnsTime;
    }

    public String getSkippedAnsTime() {
        return skippedAnsTime;
    }

    public void setSkippedAnsTime(String skippedAnsTime) {
        this.skippedAnsTime = skippedAnsTime;
    }

}

/*
 * Gson model for one mock test in a listing. The marks, negative marking and test time values are
 * kept as the Strings received, so callers parse them as needed. The test-category flag is a
 * boolean here, while MCQMockHomeBean stores it as an int and compares it with 1.
 * viewCountFormatted has no annotation and starts empty until it is set.
 */
package com.landelio.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MCQMockBean {

    @SerializedName("category_id")
    @Expose
    private int categoryId;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("instructions")
    @Expose
    private String instruction;
    @SerializedName("is_test_category")
    @Expose
    private boolean isTestCategory;
    /**
     * Gson matches the key text exactly, so the key must stay spelled "negetive_marking" for the
     * value to be read; the Java field name is separate from it.
     */
    @SerializedName("negetive_marking")
    @Expose
    private String negativeMarking;
    /**
     * Per-question marks as a String; a missing key leaves it null.
     */
    @SerializedName("quest_marks")
    @Expose
    private String questMarks;
    /**
     * Read from the key "test_markes" exactly as written.
     */
    @SerializedName("test_markes")
    @Expose
    private String testMarkes;
    /**
     * Test time as a String; callers that need a number must parse it themselves.
     */
    @SerializedName("test_time")
    @Expose
    private String testTime;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("view_count")
    @Expose
    private int viewCount;
    /**
     * Starts as "" so a display string is available before the setter runs.
     */
    private String viewCountFormatted = "";

    public int getCategoryId() {
        return categoryId;
    }

    public int getId() {
        return id;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getNegativeMarking() {
        return negativeMarking;
    }

    public String getQuestMarks() {
        return questMarks;
    }

    public String getTestMarkes() {
        return testMarkes;
    }

    public String getTestTime() {
        return testTime;
    }

    public String getTitle() {
        return title;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    /**
     * Returns the boolean read from is_test_category, or false when the key is absent.
     */
    public boolean isTestCategory() {
        return isTestCategory;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setNegativeMarking(String negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public void setQuestMarks(String questMarks) {
        this.questMarks = questMarks;
    }

    public void setTestCategory(boolean testCategory) {
        isTestCategory = testCategory;
    }

    public void setTestMarkes(String testMarkes) {
        this.testMarkes = testMarkes;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }
}

/*
 * Serializable mock test details that extend MCQMockHomeServer, which adds the marks and
 * sub-category fields, and through it BaseAdModelClass. Fields carry @Expose without
 * @SerializedName, so Gson uses the Java field names as JSON keys. The test-category flag is
 * stored as an int and exposed as a boolean. isFetchFromCache defaults to true.
 */
package com.landelio.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MCQMockHomeBean extends MCQMockHomeServer implements Serializable {

    @Expose
    private int download;
    @Expose
    private int id;
    @Expose
    private String instruction;
    @Expose
    private boolean isPauseOption;
    @Expose
    private boolean isResume;
    @Expose
    private boolean isRoughOption;
    @Expose
    private boolean isSync;
    /**
     * Stored as an int but read as a boolean: isTestCategory() is true only for exactly 1, so 0
     * and 2 both give false.
     */
    @Expose
    private int isTestCategory;
    @Expose
    private boolean seeAnswer;
    /**
     * An int here, unlike the String test time in MCQMockBean.
     */
    @Expose
    private int testTime;
    @Expose
    private String title;
    @Expose
    private int viewCount;
    private String viewCountFormatted = "";

    /**
     * Defaults to true, so a new instance reports fetch-from-cache until setFetchFromCache(false)
     * is called.
     */
    @Expose
    private boolean isFetchFromCache = true;
    @Expose
    private boolean isAttempted;

    public int getDownload() {
        return download;
    }

    public int getId() {
        return id;
    }

    public String getInstruction() {
        return instruction;
    }

    public int getTestTime() {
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

    public boolean isAttempted() {
        return isAttempted;
    }

    public boolean isFetchFromCache() {
        return isFetchFromCache;
    }

    public boolean isPauseOption() {
        return isPauseOption;
    }

    public boolean isResume() {
        return isResume;
    }

    public boolean isRoughOption() {
        return isRoughOption;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public boolean isSync() {
        return isSync;
    }

    /**
     * Compares the stored int with 1 rather than treating any non-zero value as true.
     */
    public boolean isTestCategory() {
        return isTestCategory == 1;
    }

    public void setAttempted(boolean attempted) {
        isAttempted = attempted;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public void setFetchFromCache(boolean fetchFromCache) {
        isFetchFromCache = fetchFromCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setPauseOption(boolean pauseOption) {
        isPauseOption = pauseOption;
    }

    public void setResume(boolean resume) {
        isResume = resume;
    }

    public void setRoughOption(boolean roughOption) {
        isRoughOption = roughOption;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    /**
     * Takes an int although the getter returns a boolean; pass 1 to make isTestCategory() return
     * true.
     */
    public void setTestCategory(int testCategory) {
        isTestCategory = testCategory;
    }

    public void setTestTime(int testTime) {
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

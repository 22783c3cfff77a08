/*
 * Maps one subject or book entry from JSON through Gson and extends DatabaseModel. Seven annotated
 * fields come from the JSON; five more (formatted view count, counter, subject name, class name
 * and download flag) carry no @Expose, start as empty strings and false, and are filled by
 * setters.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.helper.model.DatabaseModel;

public class SubjectModel extends DatabaseModel {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("pdf")
    private String pdf;

    @Expose
    @SerializedName("view_count")
    private int viewCount;

    @Expose
    @SerializedName("ranking")
    private int ranking;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("other_properties")
    private String otherProperties;

    /**
     * An Integer rather than an int, so a missing is_content key leaves it null, while int fields
     * such as viewCount and ranking fall back to 0.
     */
    @Expose
    @SerializedName("is_content")
    private Integer is_content;

    private String viewCountFormatted = "";
    private  String counter = "";
    private  String subjectName = "";
    private String className = "";
    private Boolean isDownloaded = false;

    public String getClassName() {
        return className;
    }

    public String getCounter() {
        return counter;
    }

    /**
     * Returns the boxed flag, which can be null after setDownloaded(null).
     */
    public Boolean getDownloaded() {
        return isDownloaded;
    }

    public Integer getIs_content() {
        return is_content;
    }

    /**
     * other_properties is held as a raw string; nothing here parses it.
     */
    public String getOtherProperties() {
        return otherProperties;
    }

    public String getPdf() {
        return pdf;
    }

    public int getRanking() {
        return ranking;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    /**
     * Unboxes the same field, so it throws NullPointerException if setDownloaded was given null;
     * setisDownloaded takes a primitive and cannot store null.
     */
    public boolean getisDownloaded() {
        return isDownloaded;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public void setDownloaded(Boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setIs_content(Integer is_content) {
        this.is_content = is_content;
    }

    public void setOtherProperties(String otherProperties) {
        this.otherProperties = otherProperties;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }

    public void setisDownloaded(boolean Downloaded) {
        isDownloaded = Downloaded;
    }
}

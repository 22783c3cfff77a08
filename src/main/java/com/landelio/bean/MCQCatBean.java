/*
 * Gson model for one category entry, in which the annotated fields take their values from the JSON
 * keys named in @SerializedName. viewCountFormatted has no annotation; it starts as an empty
 * string rather than null and is filled through its setter.
 */
package com.landelio.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MCQCatBean {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Maps the JSON key parent_id; the int stays 0 if the key is absent.
     */
    @SerializedName("parent_id")
    @Expose
    private int parent_id;
    @SerializedName("ranking")
    @Expose
    private int ranking;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Raw count from view_count; the display text is kept separately in viewCountFormatted.
     */
    @SerializedName("view_count")
    @Expose
    private int viewCount;
    private String viewCountFormatted = "";

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getParent_id() {
        return parent_id;
    }

    public int getRanking() {
        return ranking;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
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

/*
 * Generic Serializable wrapper pairing a list of items, written to JSON as "data", with a content
 * mode annotated by StatsContentMode, whose constants are 1 and 2. The no-argument constructor
 * leaves levels null and the mode at 0, which matches neither constant.
 */
package com.config.statistics.model;

import com.config.statistics.interfaces.StatsContentMode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StatsLevelsModel<T> implements Serializable {
    public StatsLevelsModel() {
    }

    @Expose
    @SerializedName("content_mode")
    @StatsContentMode
    private int contentMode;

    @Expose
    @SerializedName("data")
    private List<T> levels;


    public int getContentMode() {
        return contentMode;
    }

    public List<T> getLevels() {
        return levels;
    }

    public void setContentMode(int contentMode) {
        this.contentMode = contentMode;
    }

    public void setLevels(List<T> levels) {
        this.levels = levels;
    }

    public StatsLevelsModel(List<T> levels,@StatsContentMode int contentMode) {
        this.contentMode = contentMode;
        this.levels = levels;
    }
}

/*
 * Serializable statistics record for one PDF. Id and title come from saveStatsData, and levels are
 * filled later from the database; Gson maps each field by its SerializedName. getClone returns a
 * shallow copy and falls back to an empty model if cloning fails.
 */
package com.pelvivik.stats;

import com.config.statistics.model.StatisticsLevel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PDFStatsModel implements Serializable, Cloneable {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("levels")
    private ArrayList<StatisticsLevel> levels = new ArrayList<>();

    public PDFStatsModel() {
    }

    public PDFStatsModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public ArrayList<StatisticsLevel> getLevels() {
        return levels;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevels(ArrayList<StatisticsLevel> levels) {
        this.levels = levels;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * super.clone copies field by field, so the copy shares this levels list.
     */
    public PDFStatsModel getClone() {
        try {
            return (PDFStatsModel) this.clone();
        } catch (CloneNotSupportedException e) {
            return new PDFStatsModel();
        }
    }
}

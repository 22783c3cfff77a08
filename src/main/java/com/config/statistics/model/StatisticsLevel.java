package com.config.statistics.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One step of a statistics trail: the id and name of what was opened, its position in the trail
 * and its type ("category" or "content").
 */
public class StatisticsLevel implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Not set by the constructor; it stays 0 until setLevel is called.
     */
    @Expose
    @SerializedName("level")
    private int level;

    /**
     * Starts empty rather than null, so getLevelType returns a string unless null is set
     * explicitly.
     */
    @Expose
    @SerializedName("level_type")
    private String levelType = "";

    public StatisticsLevel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }
}

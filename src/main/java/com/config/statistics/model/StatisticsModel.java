/*
 * Adds the ordered list of levels to the base metadata and serializes it as "levels". getClone
 * returns this subtype, but the copy is shallow: the clone and the original share one levels list,
 * so adding to either changes both.
 */
package com.config.statistics.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StatisticsModel extends BaseStatsModel implements Serializable, Cloneable {


    @Expose
    @SerializedName("levels")
    private ArrayList<StatisticsLevel> levels = new ArrayList<>();

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Never returns null; if levels was set to null, a fresh list is returned but not stored, so
     * additions to it are lost.
     */
    public ArrayList<StatisticsLevel> getLevels() {
        return levels == null ? new ArrayList<>() : levels;
    }

    public void setLevels(ArrayList<StatisticsLevel> levels) {
        this.levels = levels;
    }

    @Override
    public StatisticsModel getClone() {
        try {
            return (StatisticsModel) this.clone();
        } catch (CloneNotSupportedException e) {
            return new StatisticsModel();
        }
    }


}

/*
 * Serializable, cloneable holder for one mock test's statistics entry: the test, category and
 * subcategory ids, the levels copied in from decoded database statistics, and the raw encoded
 * stats string. JSON names come from the SerializedName annotations, and statsJson has serialize
 * set to false, so when Gson honours @Expose it is read but never written.
 */
package com.landelio.stats;

import com.config.statistics.model.StatisticsLevel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MCQStatsModel implements Serializable, Cloneable {
    @Expose(serialize = false)
    private String statsJson;

    @Expose
    @SerializedName("levels")
    private ArrayList<StatisticsLevel> levels = new ArrayList<>();

    @Expose
    @SerializedName("mock_test_id")
    private int mockTestId;

    @Expose
    @SerializedName("cat_id")
    private int catId;

    @Expose
    @SerializedName("sub_cat_id")
    private int subCatId;

    /**
     * Object.clone copies fields shallowly, so a clone shares its levels list with the original.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getCatId() {
        return this.catId;
    }

    /**
     * Falls back to a new empty model if cloning throws.
     */
    public MCQStatsModel getClone() {
        try {
            return (MCQStatsModel) clone();
        } catch (CloneNotSupportedException e) {
            return new MCQStatsModel();
        }
    }

    public ArrayList<StatisticsLevel> getLevels() {
        return this.levels;
    }

    public int getMockTestId() {
        return this.mockTestId;
    }

    public String getStatsJson() {
        return this.statsJson;
    }

    public int getSubCatId() {
        return this.subCatId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setLevels(ArrayList<StatisticsLevel> levels) {
        this.levels = levels;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public void setStatsJson(String statsJson) {
        this.statsJson = statsJson;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public MCQStatsModel() {
    }

    public MCQStatsModel(int mockTestId, int catId, int subCatId) {
        this.mockTestId = mockTestId;
        this.catId = catId;
        this.subCatId = subCatId;
    }

}

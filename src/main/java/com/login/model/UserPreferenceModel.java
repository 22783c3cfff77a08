/*
 * Gson model of one exam, read from JSON as a tree: children holds exams of the same type to any
 * depth, and is null when the key is absent.
 */
package com.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One exam (category) the user can pick, with its sub-exams.
 */
public class UserPreferenceModel implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("ranking")
    private int ranking;
    @SerializedName("children")
    private List<UserPreferenceModel> childList;
    /**
     * Selection state for the screen; it starts false and is changed in place through setSelected.
     */
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getRanking() {
        return ranking;
    }

    public List<UserPreferenceModel> getChildList() {
        return childList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

package com.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * An exam the user has chosen, as stored and sent back: only its id.
 */
public class UserPreferenceSelectModel {

    /**
     * This id is numeric, while UserPreferenceModel keeps its id as a String.
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

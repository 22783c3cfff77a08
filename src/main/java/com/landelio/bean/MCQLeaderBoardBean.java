/*
 * Gson model for one leaderboard entry. name, photo_url, points and user_id map to JSON keys of
 * the same names. rank carries no annotation and is set through setRank.
 */
package com.landelio.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MCQLeaderBoardBean {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("photo_url")
    private String photo_url;
    @Expose
    @SerializedName("points")
    private int points;
    private int rank;
    @Expose
    @SerializedName("user_id")
    private int user_id;

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public int getPoints() {
        return points;
    }

    public int getRank() {
        return rank;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}

/*
 * Gson model for a whole leaderboard response. It holds several lists of MCQLeaderBoardBean
 * entries, the current user's own entry, an image link, a rank and a total count. Two fields have
 * names that differ from their JSON keys, so serialized output uses the key while Java code uses
 * the field name.
 */
package com.landelio.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MCQLeaderBoardDataBean {

    @Expose
    @SerializedName("lower")
    private List<MCQLeaderBoardBean> lower;
    /**
     * Filled from the JSON key paid_user_image, not from a key named preUserImage.
     */
    @Expose
    @SerializedName("paid_user_image")
    private String preUserImage;
    @Expose
    @SerializedName("rank")
    private int rank;
    @Expose
    @SerializedName("top_three_users")
    private List<MCQLeaderBoardBean> top_three_users;
    /**
     * Filled from the JSON key users_ranking and read through getTopper.
     */
    @Expose
    @SerializedName("users_ranking")
    private List<MCQLeaderBoardBean> topper;
    /**
     * An int that stays 0 when total_count is absent from the JSON.
     */
    @Expose
    @SerializedName("total_count")
    private int total_count;
    /**
     * A single entry rather than a list, taken from the key user_ranking; it is null if the key is
     * missing.
     */
    @Expose
    @SerializedName("user_ranking")
    private MCQLeaderBoardBean user_ranking;

    public List<MCQLeaderBoardBean> getLower() {
        return lower;
    }

    public String getPreUserImage() {
        return preUserImage;
    }

    public int getRank() {
        return rank;
    }

    public List<MCQLeaderBoardBean> getTop_three_users() {
        return top_three_users;
    }

    public List<MCQLeaderBoardBean> getTopper() {
        return topper;
    }

    public int getTotal_count() {
        return total_count;
    }

    public MCQLeaderBoardBean getUser_ranking() {
        return user_ranking;
    }

    public void setLower(List<MCQLeaderBoardBean> lower) {
        this.lower = lower;
    }

    public void setPreUserImage(String preUserImage) {
        this.preUserImage = preUserImage;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTop_three_users(List<MCQLeaderBoardBean> top_three_users) {
        this.top_three_users = top_three_users;
    }

    public void setTopper(List<MCQLeaderBoardBean> topper) {
        this.topper = topper;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setUser_ranking(MCQLeaderBoardBean user_ranking) {
        this.user_ranking = user_ranking;
    }
}

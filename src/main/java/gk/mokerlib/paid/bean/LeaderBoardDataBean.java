/*
 * Gson-mapped leaderboard response holding the current user's rank and entry, a total count, and
 * three lists of user entries. Every field carries @Expose, so each one is still read when Gson is
 * set to exclude fields that lack that annotation.
 */
package gk.mokerlib.paid.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderBoardDataBean {

    /**
     * Primitive ints, so rank and total_count stay 0 when their keys are missing from the JSON,
     * while the list and object fields stay null.
     */
    @Expose
    @SerializedName("rank")
    private int rank;
    @Expose
    @SerializedName("total_count")
    private int total_count;
    @Expose
    @SerializedName("user_ranking")
    private UserLeaderBoardBean user_ranking;

    @Expose
    @SerializedName("lower")
    private List<UserLeaderBoardBean> lower;
    @Expose
    @SerializedName("top_three_users")
    private List<UserLeaderBoardBean> top_three_users;
    /**
     * The Java name differs from the JSON key: JSON users_ranking maps to topper, and it is read
     * and written through getTopper and setTopper.
     */
    @Expose
    @SerializedName("users_ranking")
    private List<UserLeaderBoardBean> topper;

    public List<UserLeaderBoardBean> getLower() {
        return lower;
    }

    public int getRank() {
        return rank;
    }

    public List<UserLeaderBoardBean> getTop_three_users() {
        return top_three_users;
    }

    public List<UserLeaderBoardBean> getTopper() {
        return topper;
    }

    public int getTotal_count() {
        return total_count;
    }

    public UserLeaderBoardBean getUser_ranking() {
        return user_ranking;
    }

    public void setLower(List<UserLeaderBoardBean> lower) {
        this.lower = lower;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTop_three_users(List<UserLeaderBoardBean> top_three_users) {
        this.top_three_users = top_three_users;
    }

    public void setTopper(List<UserLeaderBoardBean> topper) {
        this.topper = topper;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setUser_ranking(UserLeaderBoardBean user_ranking) {
        this.user_ranking = user_ranking;
    }

}

/*
 * Holds one leaderboard response: a total count, a rank, a single user_ranking entry, and three
 * lists of UserLeaderBoardBean entries called lower, topper and top three users. Each field maps
 * to one JSON key and has a plain getter and setter.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderBoardDataBean {

    @SerializedName("total_count")
    @Expose
    private int total_count;

    @SerializedName("lower")
    @Expose
    private List<UserLeaderBoardBean> lower;

    /**
     * The field name topper differs from its JSON key users_ranking; getTopper and setTopper
     * follow the field name.
     */
    @SerializedName("users_ranking")
    @Expose
    private List<UserLeaderBoardBean> topper;

    @SerializedName("top_three_users")
    @Expose
    private List<UserLeaderBoardBean> top_three_users;

    /**
     * user_ranking holds one entry, not a list, and rank is a separate int; nothing here keeps the
     * two in step.
     */
    @SerializedName("user_ranking")
    @Expose
    private UserLeaderBoardBean user_ranking;

    @SerializedName("rank")
    @Expose
    private int rank;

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

/*
 * Leaderboard JSON: the current user's rank as an int, plus the top users and the full ranking,
 * both as PaidLeaderBoardUserBean rows.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class PaidLeaderBoardBean implements Serializable {

    /**
     * 0 when the key is missing, since Gson leaves an absent primitive at its default.
     */
    @SerializedName("rank")
    @Expose
    private int rank;
    @SerializedName("top_users")
    @Expose
    private List<PaidLeaderBoardUserBean> topUsers;
    @SerializedName("users_ranking")
    @Expose
    private List<PaidLeaderBoardUserBean> usersRanking;

    public int getRank() {
        return rank;
    }

    public List<PaidLeaderBoardUserBean> getTopUsers() {
        return topUsers;
    }

    public List<PaidLeaderBoardUserBean> getUsersRanking() {
        return usersRanking;
    }

}

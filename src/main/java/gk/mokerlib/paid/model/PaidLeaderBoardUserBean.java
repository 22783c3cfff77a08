/*
 * One leaderboard row from JSON; rank is the only field that can be changed after parsing, through
 * setRank, while the rest are read-only.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PaidLeaderBoardUserBean implements Serializable {

    /**
     * A boxed Integer, so it stays null when absent, unlike rank which falls to 0.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("photo_url")
    @Expose
    private String photoUrl;
    @SerializedName("rank")
    @Expose
    private int rank;
    /**
     * Both marks are kept as the text sent, so no numeric conversion happens here.
     */
    @SerializedName("total_marks")
    @Expose
    private String totalMarks;
    @SerializedName("out_of_marks")
    @Expose
    private String outOfMarks;

    public Integer getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTotalMarks() {
        return totalMarks;
    }

    public String getOutOfMarks() {
        return outOfMarks;
    }

}

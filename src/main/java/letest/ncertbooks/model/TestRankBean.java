/*
 * Gson mapping of a rank response: the user's rank, the total count it is out of, and a status
 * string.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestRankBean {
 /**
  * Both int fields read 0 when their keys are missing, so a real 0 cannot be told apart from an
  * absent value.
  */
 @Expose
 @SerializedName("user_test_rank")
 private int userTestRank;

 @Expose
 @SerializedName("total_count")
 private int totalCount;

 @Expose
 @SerializedName("status")
 private String status;

    public String getStatus() {
        return status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getUserTestRank() {
        return userTestRank;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUserTestRank(int userTestRank) {
        this.userTestRank = userTestRank;
    }
}

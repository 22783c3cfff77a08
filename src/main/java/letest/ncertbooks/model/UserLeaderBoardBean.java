/*
 * One leaderboard row read by Gson: user id, photo URL, name and points come from JSON, while rank
 * and pointTime have no annotations and are held for local use.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLeaderBoardBean {
   @Expose
   @SerializedName("user_id")
   private int user_id;
   @Expose
   @SerializedName("photo_url")
   private String photo_url;
   @Expose
   @SerializedName("name")
   private String name;
   /**
    * points defaults to 0 when the key is absent from the JSON.
    */
   @Expose
   @SerializedName("points")
   private int points;

    /**
     * rank is not part of the JSON mapping and stays 0 until setRank assigns it.
     */
    private int rank;
    private double pointTime;

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public double getPointTime() {
        return pointTime;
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

    public void setPointTime() {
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

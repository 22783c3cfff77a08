/*
 * Gson model holding a name and a boxed points count from the "name" and "user_points" keys; a
 * missing key leaves its field null, so unboxing getUserPoints can throw.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("user_points")
    @Expose
    private Integer userPoints;

    public String getName() {
        return name;
    }

    public Integer getUserPoints() {
        return userPoints;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserPoints(Integer userPoints) {
        this.userPoints = userPoints;
    }
}

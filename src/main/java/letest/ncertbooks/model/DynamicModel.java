package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A server-defined item (banner, drawer or bottom-bar entry): its image, its action (a URL) and
 * the action type that ClassesUtil.openActivity understands, ordered by rank.
 */
public class DynamicModel implements Serializable {

    /**
     * There are no setters, so these fields are filled only by Gson. A missing key leaves 0 or
     * null.
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Items are ordered by this value; a missing rank reads as 0.
     */
    @Expose
    @SerializedName("rank")
    private int rank;

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getImage() {
        return image;
    }

    public int getRank() {
        return rank;
    }
}

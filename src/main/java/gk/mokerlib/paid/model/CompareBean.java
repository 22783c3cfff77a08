/*
 * Gson model of one comparison: the user's value and the maximum as floats, which are 0 when their
 * keys are missing. The average is kept as the string the server sends, together with a
 * "topper_image" string.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CompareBean implements Serializable {

    @SerializedName("user_val")
    @Expose
    private float userVal;
    @SerializedName("max_val")
    @Expose
    private float maxVal;
    @SerializedName("avg_val")
    @Expose
    private String avgVal;
    @SerializedName("topper_image")
    @Expose
    private String topperImage;

    public float getUserVal() {
        return userVal;
    }

    public float getMaxVal() {
        return maxVal;
    }

    public String getAvgVal() {
        return avgVal;
    }

    public String getTopperImage() {
        return topperImage;
    }

}

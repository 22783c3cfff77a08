/*
 * Describes one category read from JSON and shown in a list. Title, ranking and view count come
 * from the JSON keys named in the annotations. The formatted count, status, category id, display
 * text, colour and image flag are set in code. It extends DatabaseModel and is Serializable.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.helper.model.DatabaseModel;

import java.io.Serializable;

public class CategoryBean extends DatabaseModel implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("ranking")
    @Expose
    private int ranking;
    @Expose
    @SerializedName("view_count")
    private int viewCount;
    /**
     * Starts as an empty string rather than null, so it can be shown before a formatted count is
     * set; it is not filled from the view_count key, which fills viewCount instead.
     */
    private String viewCountFormatted = "";
    private int status;


    private int catId;
    private String textDisplay;
    private String colorDisplay;
    private boolean isImageShow;


    public int getCatId() {
        return catId;
    }

    public String getColorDisplay() {
        return colorDisplay;
    }

    public int getRanking() {
        return ranking;
    }

    public int getStatus() {
        return status;
    }

    public String getTextDisplay() {
        return textDisplay;
    }

    public String getTitle() {
        return title;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public boolean isImageShow() {
        return isImageShow;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setColorDisplay(String colorDisplay) {
        this.colorDisplay = colorDisplay;
    }

    public void setImageShow(boolean imageShow) {
        isImageShow = imageShow;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTextDisplay(String textDisplay) {
        this.textDisplay = textDisplay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }

}

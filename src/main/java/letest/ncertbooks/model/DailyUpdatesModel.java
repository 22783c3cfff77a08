/*
 * Holds one daily-update article as read from the server and stored locally. Gson fills the
 * @Expose fields from the JSON keys named in @SerializedName. viewCountFormatted and isFav have no
 * JSON key and are set by the code that loads the article. toJson writes the whole object back out
 * as one JSON string.
 */
package letest.ncertbooks.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One daily-update article: from the server (Gson), the local table daily_updates and history.
 */
public class DailyUpdatesModel implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Boxed, so it is null when the JSON has no category_id.
     */
    @Expose
    @SerializedName("category_id")
    private Integer category_id;

    @Expose
    @SerializedName("view_count")
    private int viewCount;

    /**
     * Starts as an empty string rather than null, so it can be shown before a formatted count is
     * set.
     */
    private String viewCountFormatted = "";

    /**
     * An int flag, not a boolean; it is read through getFav and written through setIsFav.
     */
    private int isFav;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }

    public int getFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}

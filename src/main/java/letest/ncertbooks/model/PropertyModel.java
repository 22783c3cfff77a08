/*
 * Describes how one category is shown and where its content comes from, as read from JSON by Gson:
 * a host string, a numeric type, three display flags, a playlist id string and a list of
 * ClassModel sub-categories. Fields are set either by Gson through the annotations or by the plain
 * setters, and no method derives or checks anything.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PropertyModel implements Serializable {

    @Expose
    @SerializedName("host")
    private String host;

    /**
     * Gson accepts either the category_type or the type key when reading, but writes
     * category_type; a missing key leaves the int at 0.
     */
    @Expose
    @SerializedName(value = "category_type", alternate = "type")
    private int type ;

    @Expose
    @SerializedName("is_pdf_content")
    private boolean isPdfContent;

    @Expose
    @SerializedName("ui_scroll_horizontal")
    private boolean uiScrollHorizontal;

    @Expose
    @SerializedName("is_subject_content")
    private boolean isSubjectContent;

    @Expose
    @SerializedName("video_playlist_ids")
    private String videoPlaylistIds;

    /**
     * Read from the sub_category key; it stays null, not empty, when the key is absent, and the
     * getter returns this same list instance.
     */
    @Expose
    @SerializedName("sub_category")
    private List<ClassModel> tabsList;

    public String getHost() {
        return host;
    }

    public List<ClassModel> getTabsList() {
        return tabsList;
    }

    public int getType() {
        return type;
    }

    public String getVideoPlaylistIds() {
        return videoPlaylistIds;
    }

    public boolean isPdfContent() {
        return isPdfContent;
    }

    public boolean isSubjectContent() {
        return isSubjectContent;
    }

    public boolean isUiScrollHorizontal() {
        return uiScrollHorizontal;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPdfContent(boolean pdfContent) {
        isPdfContent = pdfContent;
    }

    public void setSubjectContent(boolean subjectContent) {
        isSubjectContent = subjectContent;
    }

    public void setTabsList(List<ClassModel> tabsList) {
        this.tabsList = tabsList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUiScrollHorizontal(boolean uiScrollHorizontal) {
        this.uiScrollHorizontal = uiScrollHorizontal;
    }

    public void setVideoPlaylistIds(String videoPlaylistIds) {
        this.videoPlaylistIds = videoPlaylistIds;
    }
}

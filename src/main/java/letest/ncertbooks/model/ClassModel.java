/*
 * Holds one category node read from JSON: id, title, images, type, parent, ranking and view data,
 * language, int status flags, and a JSON string of extra properties. getProperty turns that string
 * into a PropertyModel on demand through GsonParser. The fields without annotations, namely the
 * resource id, the formatted view count, the child tab list and the selection flag, are set in
 * code after parsing. Child items are held in tabList as further ClassModel objects.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.util.ArrayList;

public class ClassModel {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("imageResource")
    private String imageResource;
    /**
     * imageRes is an int kept beside the string imageResource; it has no annotation and is not
     * read from the imageResource key.
     */
    private int imageRes;
    @Expose
    @SerializedName("image")
    private String imageUrl;
    /**
     * Gson reads this from category_type and also accepts a plain type key when parsing; when
     * writing, it uses only category_type.
     */
    @Expose
    @SerializedName(value = "category_type", alternate = "type")
    private int type;
    /**
     * Kept as raw JSON text; getProperty parses it each time it is called.
     */
    @Expose
    @SerializedName("other_properties")
    private String propertyJson;
    /**
     * Stays false when the JSON has no is_ranking_enable key, because Gson builds the object
     * through the no-argument constructor and the initializer runs.
     */
    @Expose
    @SerializedName("is_ranking_enable")
    private boolean isRankingEnable = false;
    @Expose
    @SerializedName("parent_id")
    private int parentId;
    @Expose
    @SerializedName("view_count")
    private int viewCount;
    /**
     * Empty string by default, not null; it is set in code, not parsed from view_count.
     */
    private String viewCountFormatted = "";
    @Expose
    @SerializedName("video_playlist_ids")
    private String videoPlaylistIds;
    @Expose
    @SerializedName("ranking")
    private int ranking;
    @Expose
    @SerializedName("language_id")
    private int languageId;
    /**
     * is_leaf_category, is_active and is_content are kept as the ints received and are not turned
     * into booleans.
     */
    @Expose
    @SerializedName("is_leaf_category")
    private int isLeafCategory;
    @Expose
    @SerializedName("is_active")
    private int isActive;
    @Expose
    @SerializedName("is_content")
    private int isContent;

    private ArrayList<ClassModel> tabList;
    private boolean isSelected;

    /**
     * No-argument constructor, which lets Gson create the object and keep the field defaults
     * above: a false ranking flag and an empty formatted count.
     */
    public ClassModel() {
    }


    public int getId() {
        return id;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getImageResource() {
        return imageResource;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getIsContent() {
        return isContent;
    }

    public int getIsLeafCategory() {
        return isLeafCategory;
    }

    public int getLanguageId() {
        return languageId;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * Parses propertyJson with GsonParser into a PropertyModel on each call. The result is not
     * stored, so changes to it do not reach propertyJson; use setPropertyJson to change the stored
     * text.
     */
    public PropertyModel getProperty() {
        return GsonParser.fromJson(propertyJson, new TypeToken<PropertyModel>() {
        });
    }

    public String getPropertyJson() {
        return propertyJson;
    }

    public int getRanking() {
        return ranking;
    }

    public ArrayList<ClassModel> getTabList() {
        return tabList;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideoPlaylistIds() {
        return videoPlaylistIds;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public boolean isRankingEnable() {
        return isRankingEnable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setImageResource(String imageResource) {
        this.imageResource = imageResource;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setIsContent(int isContent) {
        this.isContent = isContent;
    }

    public void setIsLeafCategory(int isLeafCategory) {
        this.isLeafCategory = isLeafCategory;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPropertyJson(String propertyJson) {
        this.propertyJson = propertyJson;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setRankingEnable(boolean rankingEnable) {
        isRankingEnable = rankingEnable;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTabList(ArrayList<ClassModel> tabList) {
        this.tabList = tabList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoPlaylistIds(String videoPlaylistIds) {
        this.videoPlaylistIds = videoPlaylistIds;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }

    /**
     * Builds a bare item with only id and title; every other field keeps its default.
     */
    public ClassModel(int id, String title) {
        this.id = id;
        this.title = title;
    }
}

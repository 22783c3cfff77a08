/*
 * Describes one item inside a home section: identity, images, title and sub-title, rank, type and
 * a set of flags, plus optional tab labels with a tab position, a host string and a list of ids.
 * Each field is read from JSON and has a plain getter and setter; nothing is computed.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeBeanData implements Serializable {


    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("imageResource")
    @Expose
    private String imageResource;
    @Expose
    private int imageRes;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("rank")
    @Expose
    private int rank;
    /**
     * Parsed from sub_title or, as an alternate, subTitle; Gson writes it back only as sub_title.
     */
    @SerializedName(value = "sub_title", alternate = "subTitle")
    @Expose
    private String subTitle;
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("isSubCat")
    @Expose
    private boolean isSubCat;
    /**
     * Stays false when the key is missing, because the implicit no-argument constructor lets Gson
     * run the field initializers.
     */
    @SerializedName("is_ranking_enable")
    @Expose
    private boolean isRankingEnable = false;
    /**
     * tabs may be null when the key is absent; tabPosition starts at 0 and is never checked
     * against the size of tabs.
     */
    @Expose
    private List<String> tabs;
    @Expose
    private int tabPosition = 0;
    @SerializedName("isTabsDisplay")
    @Expose
    private boolean isTabsDisplay;
    @SerializedName("host")
    @Expose
    private String host;
    @SerializedName("seeAnswer")
    @Expose
    private boolean seeAnswer;
    /**
     * ids may be null when the JSON lacks it, and getIds returns this same list object, not a
     * copy.
     */
    @Expose
    private List<Integer> ids;
    @SerializedName("is_mapping_category")
    @Expose
    private boolean isMappingCategory;

    public String getHost() {
        return host;
    }

    public int getId() {
        return id;
    }

    public List<Integer> getIds() {
        return ids;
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

    public int getRank() {
        return rank;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public List<String> getTabs() {
        return tabs;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isMappingCategory() {
        return isMappingCategory;
    }

    public boolean isRankingEnable() {
        return isRankingEnable;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public boolean isSubCat() {
        return isSubCat;
    }

    public boolean isTabsDisplay() {
        return isTabsDisplay;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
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

    public void setMappingCategory(boolean mappingCategory) {
        isMappingCategory = mappingCategory;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRankingEnable(boolean rankingEnable) {
        isRankingEnable = rankingEnable;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    public void setSubCat(boolean subCat) {
        isSubCat = subCat;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public void setTabs(List<String> tabs) {
        this.tabs = tabs;
    }

    public void setTabsDisplay(boolean tabsDisplay) {
        isTabsDisplay = tabsDisplay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}

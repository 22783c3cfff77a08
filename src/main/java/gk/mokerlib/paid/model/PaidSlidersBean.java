/*
 * Gson model for one slider banner: each field is filled from the JSON key named in its
 * SerializedName. PaidSliderAdapter reads the page type, page id, app id, web URL and image from
 * it.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaidSlidersBean implements Serializable {

    /**
     * Expose only takes effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; otherwise every field here is read either way.
     */
    @SerializedName("android_app_id")
    @Expose
    private String androidAppId;
    @SerializedName("app_id")
    @Expose
    private Integer appId;
    @SerializedName("app_page_id")
    @Expose
    private Integer appPageId;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("ios_app_id")
    @Expose
    private String iosAppId;
    /**
     * This is a primitive int, so a missing or null page_id leaves 0, while the Integer fields
     * stay null.
     */
    @SerializedName("page_id")
    @Expose
    private int pageId;
    /**
     * This is boxed, so an absent page_type stays null, and PaidSliderAdapter checks for that
     * before switching on it.
     */
    @SerializedName("page_type")
    @Expose
    private Integer pageType;
    @SerializedName("ranking")
    @Expose
    private Integer ranking;
    @SerializedName("web_url")
    @Expose
    private String webUrl;

    public String getAndroidAppId() {
        return androidAppId;
    }

    public Integer getAppId() {
        return appId;
    }

    public Integer getAppPageId() {
        return appPageId;
    }

    public String getImage() {
        return image;
    }

    public String getIosAppId() {
        return iosAppId;
    }

    public int getPageId() {
        return pageId;
    }

    public Integer getPageType() {
        return pageType;
    }

    public Integer getRanking() {
        return ranking;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setAndroidAppId(String androidAppId) {
        this.androidAppId = androidAppId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setAppPageId(Integer appPageId) {
        this.appPageId = appPageId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIosAppId(String iosAppId) {
        this.iosAppId = iosAppId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageType(Integer pageType) {
        this.pageType = pageType;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}

/*
 * Content item parsed from JSON, carrying title, description, image, PDF and native text and link,
 * plus a raw other_properties JSON string. That string is parsed lazily into two views:
 * BrowserSettings for the browser flags, and OtherPropertiesResult for colours, result content and
 * page UI. Each view is built on its first request and cached in its field. An empty or
 * unparseable string gives an empty default instead.
 */
package letest.ncertbooks.result.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.helper.util.GsonParser;

public class ContentBean extends BaseDataModel {

    private int id;
    private String title;
    private String image;
    private String description_mobile;
    private int category_id;

    private String pdf;
    private String native_text;
    private String native_url;

    private String header_message;

    @SerializedName("other_properties")
    @Expose
    private String otherProperties;

    /**
     * Both caches are filled on the first getter call and are not rebuilt, so a later
     * setOtherProperties leaves them unchanged.
     */
    private BrowserSettings browserSettings;

    private OtherPropertiesResult otherPropertiesResult;


    public BrowserSettings getBrowserSettings() {
        if (null == browserSettings) {
            if (TextUtils.isEmpty(otherProperties)) {
                browserSettings = new BrowserSettings();
            } else {
                try {
                    // Parses through the shared GsonParser instance, while
                    // getOtherPropertiesResult uses a fresh Gson; both read the same string.
                    browserSettings = GsonParser.getGson().fromJson(otherProperties, BrowserSettings.class);
                } catch (Exception e) {
                    // Any parse failure, such as malformed JSON, falls back to default flags, both
                    // false, and is cached like a successful result.
                    browserSettings = new BrowserSettings();
                    e.printStackTrace();
                }

            }

        }
        return browserSettings;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getDescription_mobile() {
        return description_mobile;
    }

    public String getHeader_message() {
        return header_message;
    }

    public int getId() {
        return id;
    }

    /**
     * Joins the inherited image path and the stored file name with no separator, so a path of img/
     * and an image of a.png give img/a.png.
     */
    public String getImage() {
        return getImagePath() + image;
    }

    public String getNative_text() {
        return native_text;
    }

    public String getNative_url() {
        return native_url;
    }

    public String getOtherProperties() {
        return otherProperties;
    }

    /**
     * Parses the same otherProperties JSON into the subclass OtherPropertiesResult, so the result
     * also carries the two browser flags.
     */
    public OtherPropertiesResult getOtherPropertiesResult() {
        if (null == otherPropertiesResult) {
            if (TextUtils.isEmpty(otherProperties)) {
                otherPropertiesResult = new OtherPropertiesResult();
            } else {
                try {
                    otherPropertiesResult = new Gson().fromJson(otherProperties, OtherPropertiesResult.class);
                } catch (Exception e) {
                    otherPropertiesResult = new OtherPropertiesResult();
                    e.printStackTrace();
                }
            }
        }
        return otherPropertiesResult;
    }

    public String getPdf() {
        return pdf;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setDescription_mobile(String description_mobile) {
        this.description_mobile = description_mobile;
    }

    public void setHeader_message(String header_message) {
        this.header_message = header_message;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNative_text(String native_text) {
        this.native_text = native_text;
    }

    public void setNative_url(String native_url) {
        this.native_url = native_url;
    }

    public void setOtherProperties(String otherProperties) {
        this.otherProperties = otherProperties;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

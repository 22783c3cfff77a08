/*
 * Holds one paid test package as Gson reads it from JSON under the serialized names below, plus
 * three display values (gradient colours, palette colour and a new-test flag) that carry no JSON
 * annotation and are filled through their setters. getLatestTestTimeMillis turns the latest test
 * time text into epoch milliseconds and answers 0 instead of failing.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Package implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    @SerializedName("category_id")
    @Expose
    private int categoryId;
    @SerializedName("latest_test_time")
    @Expose
    private String latestTestTime;
    /**
     * These three fields have no SerializedName or Expose, so they are set by the app after
     * parsing rather than taken from the JSON.
     */
    private int[] gradientColor;
    private int paletteRgb;
    private boolean newTest;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getLatestTestTime() {
        return latestTestTime;
    }

    public int[] getGradientColor() {
        return gradientColor;
    }

    public void setGradientColor(int[] gradientColor) {
        this.gradientColor = gradientColor;
    }

    public int getPaletteRgb() {
        return paletteRgb;
    }

    public void setPaletteRgb(int paletteRgb) {
        this.paletteRgb = paletteRgb;
    }

    public boolean isNewTest() {
        return newTest;
    }

    public void setNewTest(boolean newTest) {
        this.newTest = newTest;
    }

    /**
     * The server time of the package's latest test in milliseconds, 0 when it is missing or
     * can not be read.
     */
    public long getLatestTestTimeMillis() {
        try {
            // The pattern must match the whole leading text, as in year-month-day
            // hours:minutes:seconds, read in the device's default time zone; a null field throws,
            // as does unreadable text, and both end in the catch returning 0.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(latestTestTime);
            return date == null ? 0 : date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

}

/*
 * One attempted mock test from JSON with its id, title, package id and package title, plus an
 * update time that getUpdatedAt turns into display text.
 */
package gk.mokerlib.paid.model;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ServerMockTestList implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("package_id")
    @Expose
    private int packageId;
    @SerializedName("package_title")
    @Expose
    private String packageTitle;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    /**
     * The attempt's server time as a short date, or the text as sent when it can not be read.
     */
    public String getUpdatedAt(Context context) {
        try {
            // Expects the year-month-day hours:minutes:seconds pattern with English rules; null or
            // unreadable text throws and falls to the catch below.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(updatedAt);
            // The output shows day, short month name and year in the device locale, so month names
            // follow the user's language.
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
        } catch (Exception e) {
            // Returns the raw text unchanged, which is null when the key was missing.
            return updatedAt;
        }
    }

}

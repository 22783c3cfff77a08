/*
 * Pairs a section title with its time text; it is built either by Gson from JSON or by hand
 * through the constructor.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SectionTimeBean implements Serializable {

    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("title")
    @Expose
    private String title;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Both values are stored as given, with no parsing or check of the time text.
     */
    public SectionTimeBean(String time, String title) {
        this.time = time;
        this.title = title;
    }

}

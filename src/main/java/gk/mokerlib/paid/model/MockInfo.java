/*
 * Holds one mock test in two kinds of state. The annotated fields come from the server's JSON and
 * have only getters. position, downloaded, resume and attempted have no JSON names and are changed
 * through their setters, starting at 0 and false when an object is built.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class MockInfo implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The release date is kept as the raw string. Nothing here parses it.
     */
    @SerializedName("release_date")
    @Expose
    private String releaseDate;
    @SerializedName("view_count")
    @Expose
    private int viewCount;
    @SerializedName("ranking")
    @Expose
    private int ranking;
    /**
     * The price is an integer that stays 0 when the key is missing.
     */
    @SerializedName("price")
    @Expose
    private int price;
    /**
     * These are ordinary fields, not transient ones, so they go along when the object is
     * Java-serialized into an intent or bundle.
     */
    private int position;
    private boolean downloaded;
    private boolean resume;
    private boolean attempted;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getRanking() {
        return ranking;
    }

    public int getPrice() {
        return price;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isResume() {
        return resume;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }

}

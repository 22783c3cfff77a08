/*
 * Per-section result from JSON: the section's overall and state rank as text, and its category
 * read from the key cat.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SectionResultBean implements Serializable {

    /**
     * Ranks stay as the strings sent and are null when their keys are missing.
     */
    @SerializedName("section_rank")
    @Expose
    private String sectionRank;
    @SerializedName("section_state_rank")
    @Expose
    private String sectionStateRank;
    @SerializedName("cat")
    @Expose
    private PaidTestCat paidTestCat;

    public String getSectionRank() {
        return sectionRank;
    }

    public String getSectionStateRank() {
        return sectionStateRank;
    }

    public PaidTestCat getPaidTestCat() {
        return paidTestCat;
    }

}

/*
 * Gson-mapped settings object with one flag read from the JSON key section_time_lock; the flag
 * stays false when the key is absent.
 */
package gk.mokerlib.paid.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherPropertySettings {

    /**
     * section_time_lock : true
     */

    @Expose
    @SerializedName("section_time_lock")
    private boolean sectionTimeLock;

    public boolean isSectionTimeLock() {
        return sectionTimeLock;
    }

    public void setSectionTimeLock(boolean sectionTimeLock) {
        this.sectionTimeLock = sectionTimeLock;
    }

}

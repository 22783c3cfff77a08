/*
 * Holds one attempt of a mock test in memory: ids, a practice flag, start and end stamps, time
 * taken, answers grouped per section and two saved positions. It has no JSON mapping and is filled
 * and read only through its accessors.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;
import java.util.List;

public class TempResult implements Serializable {

    private int id;
    private int mockId;
    private boolean practice;
    private long startTimeStamp;
    private long endTimeStamp;
    private int sectionCount;
    /**
     * A long with no unit fixed in this class; 0 until set.
     */
    private long timeTaken;
    /**
     * One inner list per section, each holding that section's PaidMockTestResult entries; the
     * setter stores the given list itself, so later changes to it show here too.
     */
    private List<List<PaidMockTestResult>> paidMockTestResults;
    /**
     * This and lastQuePos are plain positions with no range check and default to 0.
     */
    private int lastSectionPos;
    private int lastQuePos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public boolean isPractice() {
        return practice;
    }

    public void setPractice(boolean practice) {
        this.practice = practice;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public List<List<PaidMockTestResult>> getPaidMockTestResults() {
        return paidMockTestResults;
    }

    public void setPaidMockTestResults(List<List<PaidMockTestResult>> paidMockTestResults) {
        this.paidMockTestResults = paidMockTestResults;
    }

    public int getLastSectionPos() {
        return lastSectionPos;
    }

    public void setLastSectionPos(int lastSectionPos) {
        this.lastSectionPos = lastSectionPos;
    }

    public int getLastQuePos() {
        return lastQuePos;
    }

    public void setLastQuePos(int lastQuePos) {
        this.lastQuePos = lastQuePos;
    }

}

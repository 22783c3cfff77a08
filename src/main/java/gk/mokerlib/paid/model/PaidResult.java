/*
 * Holds one saved test attempt as a serializable, cloneable set of values: mock and package ids,
 * titles, status and type codes, start and end stamps, time taken, the last question and section
 * reached, the category list and a nested result list. It has no logic beyond plain accessors and
 * a shallow copy, so every value is just what a caller last set, and a copy from getClone shares
 * its lists with the source.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Cloneable is what lets Object.clone succeed instead of throwing
 * CloneNotSupportedException.
 */
public class PaidResult implements Serializable, Cloneable {
    /**
     * Starts at 0 and keeps that value until setId is called.
     */
    private int id = 0;
    private int status;
    private String date;
    private long timeTaken;
    /**
     * The class puts no range on these positions, so any bounds check against testCats or the
     * nested results must be made by whoever reads them.
     */
    private int lastQuePos, lastSectionPos;
    private int mockId, packageId;
    private List<PaidTestCat> testCats;
    private String title;
    private int testType;
    private String packageTitle;
    private boolean isPracticeTest;
    private int sectionCount;
    private long endTimeStamp;
    private long startTimeStamp;
    private List<List<PaidMockTestResult>> paidMockTestResults;

    /**
     * Object.clone copies field by field: primitives and strings end up equal, while testCats and
     * paidMockTestResults point to the same list objects in both instances.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Public wrapper for the protected clone, and the cast holds because Object.clone keeps the
     * runtime class; adding to a list in the copy also changes the original, but calling a setter
     * on the copy does not.
     */
    public PaidResult getClone() throws CloneNotSupportedException {
        return (PaidResult) clone();
    }

    public String getDate() {
        return date;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public int getId() {
        return id;
    }

    public int getLastQuePos() {
        return lastQuePos;
    }

    public int getLastSectionPos() {
        return lastSectionPos;
    }

    public int getMockId() {
        return mockId;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public List<List<PaidMockTestResult>> getPaidMockTestResults() {
        return paidMockTestResults;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public int getStatus() {
        return status;
    }

    public List<PaidTestCat> getTestCats() {
        return testCats;
    }

    public int getTestType() {
        return testType;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The isPracticeTest getter and setPracticeTest setter follow the boolean bean pattern for a
     * property named practiceTest.
     */
    public boolean isPracticeTest() {
        return isPracticeTest;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastQuePos(int lastQuePos) {
        this.lastQuePos = lastQuePos;
    }

    public void setLastSectionPos(int lastSectionPos) {
        this.lastSectionPos = lastSectionPos;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public void setPaidMockTestResults(List<List<PaidMockTestResult>> paidMockTestResults) {
        this.paidMockTestResults = paidMockTestResults;
    }

    public void setPracticeTest(boolean isPracticeTest) {
        this.isPracticeTest = isPracticeTest;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTestCats(List<PaidTestCat> testCats) {
        this.testCats = testCats;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

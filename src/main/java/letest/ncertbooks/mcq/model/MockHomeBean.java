/*
 * Holds one mock test entry as a plain mutable bean: id, owning sub-category id, title, timing and
 * marking values, and status flags. Each field has a getter and setter with no logic between them.
 * It extends BaseAdModelClass and is Serializable, and no field is transient, so every field goes
 * along under Java serialization.
 */
package letest.ncertbooks.mcq.model;

import com.midanix.BaseAdModelClass;

import java.io.Serializable;

public class MockHomeBean extends BaseAdModelClass implements Serializable {

    private int id;
    private int subCatId;
    private String title;
    /**
     * Two int fields share one declaration; download is held as an int, not a boolean, and is
     * returned exactly as set.
     */
    private int testTime, download;
    /**
     * isSync and isAttempted drop the is prefix in their setters, setSync and setAttempted, while
     * the getters keep it.
     */
    private boolean isSync;
    private boolean seeAnswer;
    /**
     * The three marking values start at 0, so a bean whose setters are never called reports zero
     * test marks, zero per-question marks and no negative marking.
     */
    private double testMarkes = 0;
    private double questMarks = 0;
    private double negativeMarking = 0;
    private String instruction;
    private boolean isAttempted;

    public int getDownload() {
        return download;
    }

    public int getId() {
        return id;
    }

    public String getInstruction() {
        return instruction;
    }

    public double getNegativeMarking() {
        return negativeMarking;
    }

    public double getQuestMarks() {
        return questMarks;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public double getTestMarkes() {
        return testMarkes;
    }

    public int getTestTime() {
        return testTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAttempted() {
        return isAttempted;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setAttempted(boolean attempted) {
        isAttempted = attempted;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setNegativeMarking(double negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public void setQuestMarks(double questMarks) {
        this.questMarks = questMarks;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public void setTestMarkes(double testMarkes) {
        this.testMarkes = testMarkes;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

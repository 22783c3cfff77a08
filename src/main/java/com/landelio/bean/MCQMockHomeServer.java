/*
 * Base model holding a mock test's marking values as doubles, plus the sub-category id. It extends
 * BaseAdModelClass and is extended by MCQMockHomeBean. All four fields carry @Expose, so they are
 * kept by a Gson that requires that annotation.
 */
package com.landelio.bean;

import com.midanix.BaseAdModelClass;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MCQMockHomeServer extends BaseAdModelClass implements Serializable {

    @Expose
    private double negativeMarking;
    @Expose
    private double questMarks;
    @Expose
    private int subCatId;
    /**
     * The field is spelled testMarkes, and the accessors are getTestMarks and setTestMarks; Gson
     * uses the field name as the key.
     */
    @Expose
    private double testMarkes;

    public double getNegativeMarking() {
        return negativeMarking;
    }

    public double getQuestMarks() {
        return questMarks;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public double getTestMarks() {
        return testMarkes;
    }

    public void setNegativeMarking(double negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public void setQuestMarks(double questMarks) {
        this.questMarks = questMarks;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    /**
     * Writes testMarkes, so values set here are serialized under that field name.
     */
    public void setTestMarks(double testMarks) {
        testMarkes = testMarks;
    }
}

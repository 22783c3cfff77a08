/*
 * Pairs two parallel lists for the solution screens; the setters store the given lists themselves,
 * so whoever fills them must keep both the same length and order.
 */
package gk.mokerlib.paid.util;

import java.util.ArrayList;

import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;

/**
 * The questions of one result tab and the user's answers to them, index-aligned.
 */
public class AdvSolutionDataHolder {

    /**
     * Both lists are null until their setters are called.
     */
    private ArrayList<PaidQuestion> paidQuestions;
    private ArrayList<PaidMockTestResult> paidMockTestResults;

    public ArrayList<PaidQuestion> getPaidQuestions() {
        return paidQuestions;
    }

    public void setPaidQuestions(ArrayList<PaidQuestion> paidQuestions) {
        this.paidQuestions = paidQuestions;
    }

    public ArrayList<PaidMockTestResult> getPaidMockTestResults() {
        return paidMockTestResults;
    }

    public void setPaidMockTestResults(ArrayList<PaidMockTestResult> paidMockTestResults) {
        this.paidMockTestResults = paidMockTestResults;
    }
}

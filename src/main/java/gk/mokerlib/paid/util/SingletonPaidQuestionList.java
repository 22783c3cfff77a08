/*
 * Holds one process-wide question list shared between screens. setPaidQuestions stores a shallow
 * copy, so later changes to the caller's list do not show here, while the question objects stay
 * shared. clearPaidQuestions empties the stored list and drops it. After that, or before any set,
 * getPaidQuestions returns null.
 */
package gk.mokerlib.paid.util;

import gk.mokerlib.paid.model.PaidQuestion;

import java.util.ArrayList;

public class SingletonPaidQuestionList {

    private static SingletonPaidQuestionList singletonPaidQuestionList = null;
    private ArrayList<PaidQuestion> paidQuestions;


    private SingletonPaidQuestionList() {

    }

    public static SingletonPaidQuestionList getInstance() {
        if (singletonPaidQuestionList == null) {
            singletonPaidQuestionList = new SingletonPaidQuestionList();
        }
        return singletonPaidQuestionList;
    }

    public void clearPaidQuestions() {
        if (paidQuestions != null) {
            paidQuestions.clear();
            paidQuestions = null;
        }
    }

    public ArrayList<PaidQuestion> getPaidQuestions() {
        return paidQuestions;
    }

    public void setPaidQuestions(ArrayList<PaidQuestion> paidQuestions) {
        try {
            // A null argument throws inside the try; the exception is printed and the earlier list
            // is kept.
            this.paidQuestions = (ArrayList<PaidQuestion>) paidQuestions.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

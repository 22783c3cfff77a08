/*
 * Tracks a user's answer state for one question during a mock test: the correct answer, section,
 * review flag, visit times, time taken and the given answers. A multi-select answer is stored
 * twice, as a comma-separated string in multi_mcq_answer and as a sorted set built lazily from
 * that string. handleMultiMcqAnswerList toggles one option in the set and then calls
 * updateMultiMcqAnswer to rewrite the string from the set. getMultiMcqAnswerAlphabet turns the
 * string's digits 1 to 5 into letters A to E for display.
 */
package gk.mokerlib.paid.model;

import android.text.TextUtils;

import com.midanix.BaseAdModelClass;

import gk.mokerlib.paid.util.Logger;
import gk.mokerlib.paid.util.SupportUtil;

import java.io.Serializable;
import java.util.SortedSet;
import java.util.TreeSet;

public class PaidMockTestResult extends BaseAdModelClass implements Serializable {

    private int actualAns;

    private int id;

    private int mockId;

    private boolean isMarkReview;

    private double lastVisit;

    private double firstView;

    private int secId;

    private String subjective_answer;

    private String multi_mcq_answer;

    /**
     * Sorted view of multi_mcq_answer, built on first access. Once built, it is the source that
     * updateMultiMcqAnswer writes back from.
     */
    private SortedSet<Integer> multiMcqAnswerList;

    /**
     * Starts at 20 in the constructor; this class does not interpret the value.
     */
    private int status;

    /**
     * Boxed but set to 0.0 in the constructor, so the longValue calls in the logging getter and
     * setter never see null.
     */
    private Double timeTaken;

    /**
     * @param actualAns - the answer of question
     * @param secId_    - section of question
     */
    public PaidMockTestResult(int id, int actualAns, int secId_) {
        this.id = id;
        this.actualAns = actualAns;
        this.secId = secId_;
        // Every new result begins with status 20, zero time, no review mark and empty answer
        // strings. mockId, firstView and lastVisit keep their default 0.
        this.status = 20;
        this.timeTaken = 0.0;
        this.isMarkReview = false;
        this.subjective_answer = "";
        this.multi_mcq_answer = "";
    }

    public int getActualAns() {
        return actualAns;
    }

    public double getFirstView() {
        return firstView;
    }

    public int getId() {
        return id;
    }

    public double getLastVisit() {
        return lastVisit;
    }

    public int getMockId() {
        return mockId;
    }

    /**
     * Replaces each digit character separately, so "1,3" becomes "A,C". Any digit from 6 to 9 is
     * left unchanged, and an empty or null string yields "".
     */
    public String getMultiMcqAnswerAlphabet() {
        if (!TextUtils.isEmpty(multi_mcq_answer)) {
            return multi_mcq_answer.replace("1", "A")
                    .replace("2", "B")
                    .replace("3", "C")
                    .replace("4", "D")
                    .replace("5", "E");
        } else {
            return "";
        }
    }

    public SortedSet<Integer> getMultiMcqAnswerList() {
        // Built only once. Later changes to multi_mcq_answer through setMultiMcqAnswer do not
        // rebuild it unless setMultiMcqAnswerList(null) is called first.
        if (multiMcqAnswerList == null) {
            multiMcqAnswerList = new TreeSet<Integer>();
            if (!TextUtils.isEmpty(multi_mcq_answer)) {
                String[] s = multi_mcq_answer.split(",");
                if (s != null && s.length > 0) {
                    for (String s1 : s) {
                        try {
                            // A token that is not a plain integer, such as "x" in "1,x,3", is
                            // logged and skipped, giving {1,3}.
                            multiMcqAnswerList.add(Integer.parseInt(s1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return multiMcqAnswerList;
    }

    public String getMulti_mcq_answer() {
        return multi_mcq_answer;
    }

    public int getSecId() {
        return secId;
    }

    public int getStatus() {
        return status;
    }

    public String getSubjectiveAnswer() {
        return subjective_answer;
    }

    /**
     * Every read writes a debug log line. Hot loops that poll this getter also produce log output.
     */
    public double getTimeTaken() {
        Logger.d("TimeTaken-get", " - " + SupportUtil.getSecondFromMillis(timeTaken.longValue()) + " : id - " + id);
        return timeTaken;
    }

    /**
     * @param option - the answer index
     * @return - True if option is already selected in the list
     */
    public boolean handleMultiMcqAnswerList(int option) {
        // The membership test is made before the toggle, so true means the option was present and
        // has just been removed. For example, with {1,3}, passing 3 returns true and leaves {1}.
        boolean flag = getMultiMcqAnswerList().contains(option);
        try {
            if (flag) {
                getMultiMcqAnswerList().remove(option);
            } else {
                getMultiMcqAnswerList().add(option);
            }
            // Keeps the string form in step with the set after each toggle.
            updateMultiMcqAnswer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean isMarkReview() {
        return isMarkReview;
    }

    public void setActualAns(int actualAns) {
        this.actualAns = actualAns;
    }

    public void setFirstView(double firstView) {
        this.firstView = firstView;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastVisit(double lastVisit) {
        this.lastVisit = lastVisit;
    }

    public void setMarkReview(boolean markReview) {
        isMarkReview = markReview;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    /**
     * Changes only the string; a set that was already built keeps its old contents.
     */
    public void setMultiMcqAnswer(String multiMcqAnswer) {
        this.multi_mcq_answer = multiMcqAnswer;
    }

    public void setMultiMcqAnswerList(SortedSet<Integer> multiMcqAnswerList) {
        this.multiMcqAnswerList = multiMcqAnswerList;
    }

    public void setSecId(int secId) {
        this.secId = secId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubjectiveAnswer(String subjective_answer) {
        this.subjective_answer = subjective_answer;
    }

    public void setTimeTaken(double timeTaken) {
        this.timeTaken = timeTaken;
        Logger.d("TimeTaken-set", " - " + SupportUtil.getSecondFromMillis(this.timeTaken.longValue()) + " : id - " + id);
    }

    public void updateMultiMcqAnswer() {
        // Starting from "" means an empty set produces an empty string rather than a leftover
        // value.
        this.multi_mcq_answer = "";
        int count = getMultiMcqAnswerList().size();
        if (count > 0) {
            // The array follows the TreeSet's ascending order, so {4,2} is written as "2,4"
            // whatever order the options were chosen in.
            Integer[] integers = getMultiMcqAnswerList().toArray(new Integer[count]);
            this.multi_mcq_answer += integers[0];
            if (count > 1) {
                for (int i = 1; i < count; i++) {
                    this.multi_mcq_answer = this.multi_mcq_answer + (",") + integers[i];
                }
            }
        }
    }
}

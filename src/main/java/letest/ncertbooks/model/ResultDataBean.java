/*
 * Carries the state of one finished mock test through Java serialization: ids, correct, wrong and
 * question counts, two lists of answers and selections, a query string, two time values, the
 * MockHomeBean it came from and its title. All access goes through plain getters and setters with
 * no checks.
 */
package letest.ncertbooks.model;

import java.io.Serializable;
import java.util.ArrayList;

import letest.ncertbooks.mcq.model.MockHomeBean;

/**
 * Serializing an instance also serializes mockHomeBean, so that class must implement Serializable
 * or writing fails with NotSerializableException.
 */
public class ResultDataBean implements Serializable {
    private int mockTestId;
    private int catId;
    private int correctAns;
    private int wrongAns;
    private int numberOfQue;
    /**
     * dataAns and dataSelect are stored by reference, and nothing here keeps their sizes equal to
     * each other or to numberOfQue.
     */
    private ArrayList<Integer> dataAns;
    private ArrayList<String> dataSelect;
    private String query;
    /**
     * time is an int while timeTaken is a long; they are separate fields and neither is derived
     * from the other.
     */
    private int time;
    private MockHomeBean mockHomeBean;
    private String testTitle;
    private long timeTaken;

    public int getCatId() {
        return catId;
    }

    public int getCorrectAns() {
        return correctAns;
    }

    /**
     * Returns the stored list itself, so changes the caller makes are seen by every holder of this
     * bean.
     */
    public ArrayList<Integer> getDataAns() {
        return dataAns;
    }

    public ArrayList<String> getDataSelect() {
        return dataSelect;
    }

    public MockHomeBean getMockHomeBean() {
        return mockHomeBean;
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public int getNumberOfQue() {
        return numberOfQue;
    }

    public String getQuery() {
        return query;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public int getTime() {
        return time;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public int getWrongAns() {
        return wrongAns;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setCorrectAns(int correctAns) {
        this.correctAns = correctAns;
    }

    public void setDataAns(ArrayList<Integer> dataAns) {
        this.dataAns = dataAns;
    }

    public void setDataSelect(ArrayList<String> dataSelect) {
        this.dataSelect = dataSelect;
    }

    public void setMockHomeBean(MockHomeBean mockHomeBean) {
        this.mockHomeBean = mockHomeBean;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public void setNumberOfQue(int numberOfQue) {
        this.numberOfQue = numberOfQue;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setWrongAns(int wrongAns) {
        this.wrongAns = wrongAns;
    }
}

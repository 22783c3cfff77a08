/*
 * Carries the figures for one section of a result: correct, wrong and unattended counts, marks for
 * right and wrong answers, text for score, time and percentile, a list position and a chart
 * dataset. It has only accessors and derives nothing, so keeping counts and marks consistent falls
 * to whoever fills it.
 */
package gk.mokerlib.paid.model;

import com.midanix.BaseAdModelClass;

import com.github.mikephil.charting.data.PieData;

import java.io.Serializable;

public class PaidSectionResult extends BaseAdModelClass implements Serializable {
    private String time;
    /**
     * The class does not check that these three counts add up to any question total.
     */
    private int correct, wrong, unattended;
    /**
     * Score, percentile and answer times are strings, so this class does no arithmetic on them.
     */
    private String title, score, correctAnsTime, wrongAnsTime, percentile;
    private int position;
    /**
     * PieData is the MPAndroidChart dataset type that a pie chart takes through setData.
     */
    private PieData pieData;
    /**
     * These are package-private and start at 0, so classes in this package can reach them without
     * accessors, and an object never given marks reports zero for both.
     */
    double correctMarks = 0, wrongMarks = 0;

    public int getCorrect() {
        return correct;
    }

    public String getCorrectAnsTime() {
        return correctAnsTime;
    }

    public double getCorrectMarks() {
        return correctMarks;
    }

    public String getPercentile() {
        return percentile;
    }

    public PieData getPieData() {
        return pieData;
    }

    public int getPosition() {
        return position;
    }

    public String getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getUnattended() {
        return unattended;
    }

    public int getWrong() {
        return wrong;
    }

    public String getWrongAnsTime() {
        return wrongAnsTime;
    }

    public double getWrongMarks() {
        return wrongMarks;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public void setCorrectAnsTime(String correctAnsTime) {
        this.correctAnsTime = correctAnsTime;
    }

    public void setCorrectMarks(double correctMarks) {
        this.correctMarks = correctMarks;
    }

    public void setPercentile(String percentile) {
        this.percentile = percentile;
    }

    public void setPieData(PieData pieData) {
        this.pieData = pieData;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnattended(int unattended) {
        this.unattended = unattended;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    public void setWrongAnsTime(String wrongAnsTime) {
        this.wrongAnsTime = wrongAnsTime;
    }

    public void setWrongMarks(double wrongMarks) {
        this.wrongMarks = wrongMarks;
    }
}

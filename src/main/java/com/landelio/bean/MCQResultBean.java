/*
 * One saved test result: question counts, title, date and time taken as plain fields, plus a raw
 * JSON string in data. getJsonModelData decodes that string with a new Gson on every call into
 * MCQResultDataBean, so the decoded object is never cached. Changes made to the returned object
 * are not written back into data.
 */
package com.landelio.bean;

import com.google.gson.Gson;

public class MCQResultBean {
    private int catID;
    /**
     * Raw JSON that getJsonModelData decodes; malformed text makes Gson throw when it is decoded.
     */
    private String data;
    private int id;
    private String title;
    private String date;
    private int numberQue;
    private int correctAns;
    private int wrongAns;
    private int skipQue;
    private String timeTaken;
    private int mockTestId;
    private boolean isCompleted;
    /**
     * A second stored string kept apart from data; this class does not decode it.
     */
    private String resultData;


    public int getCatID() {
        return catID;
    }

    public int getCorrectAns() {
        return correctAns;
    }

    public String getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    /**
     * Gson returns null for a null data string, so callers must check the result; each call builds
     * a fresh object.
     */
    public MCQResultDataBean getJsonModelData() {
        Gson gson = new Gson();
        return gson.fromJson(data, MCQResultDataBean.class);
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public int getNumberQue() {
        return numberQue;
    }

    public String getResultData() {
        return resultData;
    }

    public int getSkipQue() {
        return skipQue;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public String getTitle() {
        return title;
    }

    public int getWrongAns() {
        return wrongAns;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCatID(int catID) {
        this.catID = catID;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setCorrectAns(int correctAns) {
        this.correctAns = correctAns;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public void setNumberQue(int numberQue) {
        this.numberQue = numberQue;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public void setSkipQue(int skipQue) {
        this.skipQue = skipQue;
    }

    public void setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWrongAns(int wrongAns) {
        this.wrongAns = wrongAns;
    }
}

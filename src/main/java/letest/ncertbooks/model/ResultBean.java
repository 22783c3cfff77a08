/*
 * Mutable holder for one saved test result: category and mock test ids, counts of correct, wrong,
 * skipped and total questions, a data string, date and title text, a completion flag and time
 * taken as text. There is no constructor logic or validation, so each field is 0, false or null
 * until its setter runs.
 */
package letest.ncertbooks.model;

public class ResultBean {
        private int catID;
        /**
         * The four counts are independent: numberQue 10 with correctAns 6, wrongAns 3 and skipQue
         * 1 adds up, but nothing here enforces that sum.
         */
        private int correctAns;
        private int wrongAns;
        private int numberQue;
        private int skipQue;
        private String data;
        private int id;
        private String date;
        private String title;
        private int mockTestId;
        private boolean isCompleted;
        /**
         * Stored as text, unlike the long timeTaken in ResultDataBean, so any conversion happens
         * outside this class.
         */
        private String timeTaken;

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

    public int getMockTestId() {
        return mockTestId;
    }

    public int getNumberQue() {
        return numberQue;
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

    /**
     * The isCompleted/setCompleted pair exposes the isCompleted field as the bean property
     * completed.
     */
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

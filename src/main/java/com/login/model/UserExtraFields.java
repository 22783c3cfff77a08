/*
 * Gson model of a user's roll details. Each field is read from and written to the JSON key named
 * in its SerializedName, and any key missing from the JSON leaves its field null.
 */
package com.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Roll number details sent with the result-exam preference.
 */
public class UserExtraFields {

    @SerializedName("roll_number")
    private String rollNumber;
    @SerializedName("roll_code")
    private String rollCode;
    @SerializedName("result_category_id")
    private String resultCategoryId;

    public String getRollNumber() {
        return rollNumber;
    }

    public void setRollNumber(String rollNumber) {
        this.rollNumber = rollNumber;
    }

    public String getRollCode() {
        return rollCode;
    }

    public void setRollCode(String rollCode) {
        this.rollCode = rollCode;
    }

    public String getResultCategoryId() {
        return resultCategoryId;
    }

    public void setResultCategoryId(String resultCategoryId) {
        this.resultCategoryId = resultCategoryId;
    }
}

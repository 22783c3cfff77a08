/*
 * Holds a subscription's start and end dates as raw strings and its validity marker as an integer,
 * read by Gson from the nested subscription_details object.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PMTSubscriptionDetailModel {
    @SerializedName("end_date")
    @Expose
    private String endDate;

    /**
     * PMTUserTransactionsModel.isExpired treats any non-zero value here as valid and 0 as expired.
     */
    @SerializedName("is_valid")
    @Expose
    private int isValid;

    @SerializedName("start_date")
    @Expose
    private String startDate;

    public String getEndDate() {
        return endDate;
    }

    public int getIsValid() {
        return isValid;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}

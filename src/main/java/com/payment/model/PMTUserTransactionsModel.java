/*
 * Describes one past transaction as read by Gson: amount, raw creation time string, payment id,
 * status, user_uuid and the nested subscription period. It also keeps four unannotated fields for
 * parsed and formatted creation and end times, which change only through their setters. getEndDate
 * and isExpired both look through the nested detail and give a defined answer when it is missing,
 * so callers need no separate null checks.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PMTUserTransactionsModel {

    @SerializedName("amount")
    @Expose
    private int amount;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("payment_id")
    @Expose
    private String paymentId;

    @SerializedName("subscription_details")
    @Expose
    private PMTSubscriptionDetailModel subscriptionDetailModel;

    /**
     * Unlike in PMTPaymentStatusModel, this status is a primitive, so a missing key reads as 0
     * rather than null.
     */
    @SerializedName("transaction_status")
    @Expose
    private int transactionStatus;

    @SerializedName("user_uuid")
    @Expose
    private String userUuid;

    /**
     * Has no Gson annotation and starts null. It holds whatever Date its setter last stored and is
     * not parsed from createdAt here.
     */
    private Date creationDate = null;

    private String creationTimeFormatted;

    private Date endDateInstance = null;

    private String endTimeFormatted;

    public int getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public String getCreationTimeFormatted() {
        return creationTimeFormatted;
    }

    /**
     * Returns an empty string when the subscription detail is absent; otherwise returns the stored
     * end date, which may be null.
     */
    public String getEndDate() {
        if (getSubscriptionDetailModel() != null)
            return getSubscriptionDetailModel().getEndDate();
        return "";
    }

    public Date getEndDateInstance() {
        return endDateInstance;
    }

    public String getEndTimeFormatted() {
        return endTimeFormatted;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public PMTSubscriptionDetailModel getSubscriptionDetailModel() {
        return subscriptionDetailModel;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public String getUserUuid() {
        return userUuid;
    }

    /**
     * Counts as expired when there is no subscription detail or its isValid is 0. An isValid of 1
     * or 2 gives false, so only a present, non-zero marker means still active.
     */
    public boolean isExpired() {
        return !(getSubscriptionDetailModel() != null && getSubscriptionDetailModel().getIsValid() != 0);
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setCreationTimeFormatted(String creationTimeFormatted) {
        this.creationTimeFormatted = creationTimeFormatted;
    }

    public void setEndDateInstance(Date endDateInstance) {
        this.endDateInstance = endDateInstance;
    }

    public void setEndTimeFormatted(String endTimeFormatted) {
        this.endTimeFormatted = endTimeFormatted;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setSubscriptionDetailModel(PMTSubscriptionDetailModel subscriptionDetailModel) {
        this.subscriptionDetailModel = subscriptionDetailModel;
    }

    public void setTransactionStatus(int transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}

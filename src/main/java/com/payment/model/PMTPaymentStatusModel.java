/*
 * Describes one payment's status as read by Gson, with the subscription period nested inside. It
 * also has four unannotated fields for parsed and formatted creation and end times. getEndDate
 * reaches into the nested detail, so callers need not null-check it themselves. The Date and
 * formatted fields are not derived here; they hold whatever their setters last stored.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PMTPaymentStatusModel {

    @SerializedName("payment_id")
    @Expose
    private String paymentId;

    @SerializedName("subscription_details")
    @Expose
    private PMTSubscriptionDetailModel subscriptionDetailModel;

    /**
     * Boxed, so a missing key leaves null rather than 0. Unboxing it without a null check throws
     * NullPointerException.
     */
    @SerializedName("transaction_status")
    @Expose
    private Integer transactionStatus;

    @SerializedName("user_uuid")
    @Expose
    private String userUuid;

    /**
     * Carries no Gson annotation, unlike the mapped fields above, and starts null until its setter
     * is called.
     */
    private Date creationDate = null;

    private String creationTimeFormatted;

    private Date endDateInstance = null;

    private String endTimeFormatted;

    public Date getCreationDate() {
        return creationDate;
    }

    public String getCreationTimeFormatted() {
        return creationTimeFormatted;
    }

    /**
     * Returns the nested end date, which may itself be null, or an empty string when no
     * subscription detail is present.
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

    public Integer getTransactionStatus() {
        return transactionStatus;
    }

    public String getUserUuid() {
        return userUuid;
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

    public void setTransactionStatus(Integer transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}

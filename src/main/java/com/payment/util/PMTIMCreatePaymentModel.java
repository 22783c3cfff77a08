/*
 * Gson data holder for a JSON payment-request record whose snake_case keys map to camelCase fields
 * through @SerializedName. Every field is marked @Expose, so all of them are read and written even
 * when Gson excludes unannotated fields. No conversion happens here: amounts, timestamps and URLs
 * stay as the raw strings from the JSON, and the accessors only read or assign.
 */
package com.payment.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PMTIMCreatePaymentModel {
    /**
     * A primitive boolean, so a JSON object without this key leaves it false; the same holds for
     * markFulfilled, sendEmail and sendSms.
     */
    @SerializedName("allow_repeated_payments")
    @Expose
    private boolean allowRepeatedPayments;
    /**
     * Kept as text rather than a number, so callers must parse it themselves before doing any
     * arithmetic or comparison.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("buyer_name")
    @Expose
    private String buyerName;
    /**
     * The timestamp fields (createdAt, expiresAt, modifiedAt, scheduledAt) hold whatever string
     * the JSON carries; nothing here parses or checks their format.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("email_status")
    @Expose
    private String emailStatus;
    @SerializedName("expires_at")
    @Expose
    private String expiresAt;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * longurl and shorturl are separate fields, and nothing in this class derives one from the
     * other.
     */
    @SerializedName("longurl")
    @Expose
    private String longurl;
    @SerializedName("mark_fulfilled")
    @Expose
    private boolean markFulfilled;
    @SerializedName("modified_at")
    @Expose
    private String modifiedAt;
    /**
     * Stays null when the JSON has no payments key, so callers must null-check before iterating.
     */
    @SerializedName("payments")
    @Expose
    private List<String> payments = null;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("purpose")
    @Expose
    private String purpose;
    @SerializedName("redirect_url")
    @Expose
    private String redirectUrl;
    @SerializedName("resource_uri")
    @Expose
    private String resourceUri;
    @SerializedName("scheduled_at")
    @Expose
    private String scheduledAt;
    @SerializedName("send_email")
    @Expose
    private boolean sendEmail;
    @SerializedName("send_sms")
    @Expose
    private boolean sendSms;
    @SerializedName("shorturl")
    @Expose
    private String shorturl;
    @SerializedName("sms_status")
    @Expose
    private String smsStatus;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("webhook")
    @Expose
    private String webhook;

    public boolean getAllowRepeatedPayments() {
        return allowRepeatedPayments;
    }

    public String getAmount() {
        return amount;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailStatus() {
        return emailStatus;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public String getId() {
        return id;
    }

    public String getLongurl() {
        return longurl;
    }

    public boolean getMarkFulfilled() {
        return markFulfilled;
    }

    public String getModifiedAt() {
        return modifiedAt;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this model.
     */
    public List<String> getPayments() {
        return payments;
    }

    public String getPhone() {
        return phone;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public String getScheduledAt() {
        return scheduledAt;
    }

    public boolean getSendEmail() {
        return sendEmail;
    }

    public boolean getSendSms() {
        return sendSms;
    }

    public String getShorturl() {
        return shorturl;
    }

    public String getSmsStatus() {
        return smsStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getUser() {
        return user;
    }

    public String getWebhook() {
        return webhook;
    }

    /**
     * The setters assign without validation and accept null for every object field.
     */
    public void setAllowRepeatedPayments(boolean allowRepeatedPayments) {
        this.allowRepeatedPayments = allowRepeatedPayments;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

    public void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLongurl(String longurl) {
        this.longurl = longurl;
    }

    public void setMarkFulfilled(boolean markFulfilled) {
        this.markFulfilled = markFulfilled;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setPayments(List<String> payments) {
        this.payments = payments;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setResourceUri(String resourceUri) {
        this.resourceUri = resourceUri;
    }

    public void setScheduledAt(String scheduledAt) {
        this.scheduledAt = scheduledAt;
    }

    public void setSendEmail(boolean sendEmail) {
        this.sendEmail = sendEmail;
    }

    public void setSendSms(boolean sendSms) {
        this.sendSms = sendSms;
    }

    public void setShorturl(String shorturl) {
        this.shorturl = shorturl;
    }

    public void setSmsStatus(String smsStatus) {
        this.smsStatus = smsStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setWebhook(String webhook) {
        this.webhook = webhook;
    }
}

/*
 * Holds payment-screen configuration read from JSON by Gson: a set of integer switches, a popup
 * text line, a retry time and the nested per-outcome dialog content. Each switch is stored as the
 * raw number from the payload. A matching boolean accessor turns that number into a flag by
 * passing it through isEnable, so callers can read either form. Setters write the raw numbers
 * back, and the boolean view follows them at once because nothing is cached.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PMTMetaDataModel {
    /**
     * Nested object keyed by the capitalised JSON name. It stays null when the payload omits it,
     * so callers must check it before reading its fail, pending or success entries.
     */
    @SerializedName("Payment_status_metadata")
    @Expose
    private PMTPaymentStatusDialogMetaData pmtPaymentStatusDialogMetaData;

    @SerializedName("bottom_sheet_enable")
    @Expose
    private int bottomSheetEnable;

    @SerializedName("daily_popup_enable")
    @Expose
    private int dailyPopupEnable;

    @SerializedName("daily_popup_line")
    @Expose
    private String dailyPopupLine;

    @SerializedName("disable_all")
    @Expose
    private int disableAll;

    @SerializedName("home_card_enable")
    @Expose
    private int homeCardEnable;

    @SerializedName("support_subscribe_user")
    @Expose
    private int supportSubscribeUser;

    /**
     * Kept as a plain number and never turned into a flag. A missing key leaves the primitive
     * default of 0.
     */
    @SerializedName("pmt_pending_retry_time")
    @Expose
    private int pmtPendingRetryTime;

    /**
     * Only the exact value 1 counts as on: 1 gives true, while 0, 2 or -1 all give false.
     */
    private boolean isEnable(int value) {
        return value == 1;
    }

    public int getBottomSheetEnable() {
        return bottomSheetEnable;
    }

    public int getDailyPopupEnable() {
        return dailyPopupEnable;
    }

    public String getDailyPopupLine() {
        return dailyPopupLine;
    }

    public int getDisableAll() {
        return disableAll;
    }

    public int getHomeCardEnable() {
        return homeCardEnable;
    }

    public PMTPaymentStatusDialogMetaData getPmtPaymentStatusDialogMetaData() {
        return pmtPaymentStatusDialogMetaData;
    }

    public int getPmtPendingRetryTime() {
        return pmtPendingRetryTime;
    }

    public int getSupportSubscribeUser() {
        return supportSubscribeUser;
    }

    public boolean isBottomSheetEnable() {
        return this.isEnable(getBottomSheetEnable());
    }

    public boolean isDailyPopupEnable() {
        return this.isEnable(getDailyPopupEnable());
    }

    public boolean isDisableAll() {
        return this.isEnable(getDisableAll());
    }

    public boolean isHomeCardEnable() {
        return this.isEnable(getHomeCardEnable());
    }

    public boolean isSupportSubscribeUser() {
        return this.isEnable(getSupportSubscribeUser());
    }

    public void setBottomSheetEnable(int bottomSheetEnable) {
        this.bottomSheetEnable = bottomSheetEnable;
    }

    public void setDailyPopupEnable(int dailyPopupEnable) {
        this.dailyPopupEnable = dailyPopupEnable;
    }

    public void setDailyPopupLine(String dailyPopupLine) {
        this.dailyPopupLine = dailyPopupLine;
    }

    public void setDisableAll(int disableAll) {
        this.disableAll = disableAll;
    }

    public void setHomeCardEnable(int homeCardEnable) {
        this.homeCardEnable = homeCardEnable;
    }

    public void setPmtPaymentStatusDialogMetaData(PMTPaymentStatusDialogMetaData pmtPaymentStatusDialogMetaData) {
        this.pmtPaymentStatusDialogMetaData = pmtPaymentStatusDialogMetaData;
    }

    public void setPmtPendingRetryTime(int pmtPendingRetryTime) {
        this.pmtPendingRetryTime = pmtPendingRetryTime;
    }

    public void setSupportSubscribeUser(int supportSubscribeUser) {
        this.supportSubscribeUser = supportSubscribeUser;
    }
}

package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Title and message of the payment status dialog for one outcome.
 */
public class PMTPaymentStatusDialogModel {

    /**
     * Filled by Gson from "title" and "msg"; either stays null when absent.
     */
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("msg")
    @Expose
    private String msg;

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }
}

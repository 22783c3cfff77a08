/*
 * Groups the dialog content for the three payment outcomes, each read by Gson from its own JSON
 * key into a PMTPaymentStatusDialogModel.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PMTPaymentStatusDialogMetaData {

    /**
     * Each of the three entries is null when its key is absent from the payload, independently of
     * the other two.
     */
    @SerializedName("fail")
    @Expose
    private PMTPaymentStatusDialogModel fail;
    @SerializedName("pending")
    @Expose
    private PMTPaymentStatusDialogModel pending;
    @SerializedName("success")
    @Expose
    private PMTPaymentStatusDialogModel success;

    public PMTPaymentStatusDialogModel getFail() {
        return fail;
    }

    public PMTPaymentStatusDialogModel getPending() {
        return pending;
    }

    public PMTPaymentStatusDialogModel getSuccess() {
        return success;
    }

    public void setFail(PMTPaymentStatusDialogModel fail) {
        this.fail = fail;
    }

    public void setPending(PMTPaymentStatusDialogModel pending) {
        this.pending = pending;
    }

    public void setSuccess(PMTPaymentStatusDialogModel success) {
        this.success = success;
    }
}

package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The gateway's order created for a payment request; its id opens the payment SDK.
 */
public class PMTIMCreateOrderModel {

    /**
     * Stays null when the gateway answer has no "order_id".
     */
    @SerializedName("order_id")
    @Expose
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}

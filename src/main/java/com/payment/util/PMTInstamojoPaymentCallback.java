/*
 * Callback contract for a payment flow: only openPaymentSDKPMT must be implemented, and the other
 * hooks default to doing nothing, so implementers override only the events they need.
 */
package com.payment.util;

public interface PMTInstamojoPaymentCallback {
    void openPaymentSDKPMT(String upi_url);

    default void onPMTInit(PMTInstamojoPaymentCallback callback) {
    }

    default void onPMTInitiatePaymentFailure(String reason) {

    }

    default void onPMTInstamojoPaymentComplete(String productName, String paymentId,
                                               String paymentRequestId, String amount) {
    }

    default void onPMTPaymentCancelled() {
    }
}

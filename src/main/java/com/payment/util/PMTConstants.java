/*
 * Shared string keys, a user-facing message, a web page address, a retry default and numeric error
 * codes for the payment feature. Interface fields are implicitly public static final, so any class
 * reads them directly without an instance.
 */
package com.payment.util;

public interface PMTConstants {

    String API_GET_ADS_FREE_PLANS = "get-ads-free-plans";
    String API_GET_TOKEN = "get-token";
    String API_GET_USER_TRANSACTIONS = "get-user-transactions";
    String API_GET_PAYMENT_STATUS = "get-payment-status";
    String API_POST_SAVE_PAYMENT_REQUEST = "save-payment-request";
    String API_POST_REPORT_PAYMENT_ERROR = "report-payment-error";
    String MSG_PAYMENT_SUBSCRIPTION_DISABLE = "Payment subscription is disabled";
    String URL_PMT_WEB_PAGE_TERM_CONDITION = "https://app.example/ads-free/terms-and-conditions";
    String HOST_PMT_SUBSCRIBE = "host_pmt_subscribe";
    int DEFAULT_RETRY_TIME_PAYMENT_PENDING = 10;

    String SOURCE = "source";
    String MEDIUM = "medium";
    String DATA = "data";

    /**
     * Error codes are plain distinct ints, so callers compare them by value.
     */
    public interface ERROR {
        int API_TOKEN = 1;
        int API_CREATE_PAYMENT = 2;
        int API_CREATE_ORDER = 3;
        int API_SAVE_PAYMENT_REQUEST = 4;
    }


}

/*
 * Integer transaction states, stored raw and collapsed by PMTUtil.getTransactionStatus into
 * pending, failure or success.
 */
package com.payment.util;

public interface PMTPaymentStatusConstant {
    int TRANSACTION_STATUS_NOT_FOUND = 0;
    int TRANSACTION_STATUS_INIT = 1;
    int TRANSACTION_STATUS_PENDING_GATEWAY = 2;
    int TRANSACTION_STATUS_SUCCESS = 3;
    int TRANSACTION_STATUS_FAILURE = 4;
}

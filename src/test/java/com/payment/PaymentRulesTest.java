/*
 * Pins two pure PMTUtil helpers: the mapping from transaction status codes to dialog states, and
 * the check that a buyer phone number has exactly ten digits.
 */
package com.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.payment.util.PMTUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {

    /** 0, 1, 2 pending; 4 failed; 3 (and any other code) success, as the dialog shows them. */
    @Test
    public void transactionStatusMapping() {
        assertEquals(2, PMTUtil.getTransactionStatus(0));
        assertEquals(2, PMTUtil.getTransactionStatus(1));
        assertEquals(2, PMTUtil.getTransactionStatus(2));
        assertEquals(4, PMTUtil.getTransactionStatus(4));
        assertEquals(3, PMTUtil.getTransactionStatus(3));
        // 9 stands for any other code, which falls through to success (3).
        assertEquals(3, PMTUtil.getTransactionStatus(9));
    }

    @Test
    public void buyerPhoneMustBeTenDigits() {
        assertTrue(PMTUtil.isPhoneValid("9876543210"));
        // A +91 prefix fails the check, as does a five-digit number.
        assertFalse(PMTUtil.isPhoneValid("+919876543210"));
        assertFalse(PMTUtil.isPhoneValid("98765"));
    }
}

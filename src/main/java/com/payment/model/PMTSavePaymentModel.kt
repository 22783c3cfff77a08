/*
 * Carries a payment-save response's status and error as non-null strings.
 */
package com.payment.model

data class PMTSavePaymentModel(
    val status: String,
    val error: String,
)

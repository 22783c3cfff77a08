package app.receipt

import org.json.JSONException

/**
 * Implementations may throw JSONException while building the receipt payload.
 */
interface ReceiptSender {

    /**
     * Sends a notification receive receipt.
     *
     * @param receiptId notification id
     * @param eventType The receipt event.
     */
    @Throws(JSONException::class)
    suspend fun sendReceiveReceipt(receiptId: String?, eventType: String, oposId: String?)
}

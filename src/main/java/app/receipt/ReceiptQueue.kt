package app.receipt

/**
 * Queue of receive receipts waiting to be sent.
 */
interface ReceiptQueue {
    /**
     * Enqueues a receive receipt for the given id.
     */
    fun enqueueReceiveReceipt(receiptId: String)
}

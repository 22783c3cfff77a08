package paymentgateway;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the payment gateway's SDK, a billing service that is not rebuilt here: it opens
 * its checkout screen for an order, takes no money, and tells the listener how the order stands
 * when that screen is left: "Pending" (never paid) when the user goes on, cancelled when the user
 * backs out.
 */
public class PaymentGateway {

    public interface Listener {
        void onPaymentComplete(String orderId, String transactionId, String paymentId, String status);

        void onPaymentCancelled();
    }

    static Listener listener;

    public static void startPayment(Context context, String orderId, Listener listener) {
        PaymentGateway.listener = listener;
        context.startActivity(new Intent(context, CheckoutActivity.class)
                .putExtra(CheckoutActivity.EXTRA_ORDER_ID, orderId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

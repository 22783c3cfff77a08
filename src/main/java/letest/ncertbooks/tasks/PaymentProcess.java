/*
 * Relays payment requests to PaymentGateway and passes its result back to the callback registered
 * through onPMTInit. A single lazily created instance holds that callback, so onPMTInit must run
 * before openPaymentSDKPMT; otherwise the gateway's completion or cancel call finds no callback.
 */
package letest.ncertbooks.tasks;

import android.util.Log;

import com.payment.util.PMTInstamojoPaymentCallback;

import letest.ncertbooks.McqApplication;
import paymentgateway.PaymentGateway;

public class PaymentProcess implements PMTInstamojoPaymentCallback {

    private static PaymentProcess instance = null;
    private PMTInstamojoPaymentCallback callback;
    private String tag = "PaymentProcess";

    private PaymentProcess() {
    }

    /**
     * Created on first call without synchronization.
     */
    public static PaymentProcess getInstance() {
        if (instance == null) {
            instance = new PaymentProcess();
        }
        return instance;
    }

    @Override
    public void onPMTInit(PMTInstamojoPaymentCallback callback) {
        PMTInstamojoPaymentCallback.super.onPMTInit(callback);
        // Replaces any earlier callback; the latest registration receives every later result.
        this.callback = callback;
    }

    /**
     * Hands the order to the payment gateway, which reports back through the kept callback.
     */
    @Override
    public void openPaymentSDKPMT(String orderId) {
        Log.e(tag, "openPaymentSDK");
        // The gateway is started with the application instance, not an Activity.
        PaymentGateway.startPayment(McqApplication.getInstance2(), orderId, new PaymentGateway.Listener() {
            @Override
            public void onPaymentComplete(String orderId, String transactionId, String paymentId, String status) {
                callback.onPMTInstamojoPaymentComplete(orderId, transactionId, paymentId, status);
            }

            @Override
            public void onPaymentCancelled() {
                callback.onPMTPaymentCancelled();
            }
        });
    }

}

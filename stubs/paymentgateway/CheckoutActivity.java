package paymentgateway;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The stand-in gateway's checkout screen (see PaymentGateway): the order, a word that no money is
 * taken, and Continue, which reports the order as the gateway has it: never paid.
 */
public class CheckoutActivity extends Activity {

    static final String EXTRA_ORDER_ID = "order_id";
    static final String STATUS_PENDING = "Pending";

    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(this);
        message.setTextSize(18);
        message.setText("Order " + orderId + "\n\nThis payment gateway stand-in takes no money: the order stays unpaid.");
        layout.addView(message);
        Button next = new Button(this);
        next.setText("Continue");
        next.setOnClickListener(v -> {
            finish();
            if (PaymentGateway.listener != null) {
                PaymentGateway.listener.onPaymentComplete(orderId, null, null, STATUS_PENDING);
            }
        });
        layout.addView(next);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        finish();
        if (PaymentGateway.listener != null) PaymentGateway.listener.onPaymentCancelled();
    }
}

/*
 * A screen of buttons that each open one premium UI, such as a bottom sheet or a daily, expiry or
 * user-credential popup, from a single PMTGetPremiumUIUtil, plus a button that opens the
 * subscription list. That util is built with the source tag "home_page" and at once fills the card
 * layout, and every button acts through that one instance.
 */
package com.payment.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.config.R;
import com.payment.util.PMTGetPremiumUIUtil;

public class GetPremiumActivity extends AppCompatActivity {

    private PMTGetPremiumUIUtil pmtGetPremiumUIUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_premium);
        // The click lambdas read pmtGetPremiumUIUtil when a button is tapped, not here, so the
        // assignment further down has already run before any click is handled.
        findViewById(R.id.bt_bottomSheet).setOnClickListener(v -> {
            handleBottomSheet();
        });
        findViewById(R.id.bt_dialog).setOnClickListener(v -> {
            handleDialog();
        });
        findViewById(R.id.bt_dialog_expire).setOnClickListener(v -> {
            pmtGetPremiumUIUtil.handleExpirePopupDialog(null);
        });
        findViewById(R.id.bt_subscription).setOnClickListener(v -> {
            handleMySubscription();
        });
        findViewById(R.id.bt_dialog_user_cred).setOnClickListener(v -> {
            pmtGetPremiumUIUtil.handleUserCredPopupDialog();
        });

        pmtGetPremiumUIUtil = new PMTGetPremiumUIUtil(this, "home_page");
        pmtGetPremiumUIUtil.handleCardAndHomeActivity(findViewById(R.id.rl_card));
    }

    private void handleBottomSheet() {
        pmtGetPremiumUIUtil.handleBottomSheet();
    }

    private void handleDialog() {
        pmtGetPremiumUIUtil.handleDailyPopupDialog();
    }

    private void handleMySubscription(){
        startActivity(new Intent(this, PMTMySubscriptionActivity.class));
    }
}

package gk.mokerlib.paid.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.midanix.AdsSDK;

/**
 * Shows the ads SDK's full-screen ad over the screen just opened, then closes.
 */
public class ShowFullAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad is shown only when ads are enabled and both the SDK and its interstitial exist.
        if (AdsSDK.isAdsEnable(this) && AdsSDK.getInstance() != null && AdsSDK.getInstance().getAdsInterstitial() != null) {
            AdsSDK.getInstance().getAdsInterstitial().showInterstitial(this, "paid_full_ad");
        }
        // Closes at once, whether or not an ad was shown.
        finish();
    }
}

/*
 * Ties ads to the activity lifecycle. Back may show an interstitial after the normal back
 * handling, creation preloads an FB interstitial in FB mode, and destruction releases native ads
 * tied to this activity. The choice between AdMob and FB is read from a stored flag on every call.
 */
package com.midanix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.midanix.fbads.FBAdUtil;
import com.midanix.nativead.NativeAdsUIUtil;

public class AdsAppCompactActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (!AdsSDK.isAdsEnable(this)) {
            return;
        }

        if (AdsSDK.getInstance() != null) {
            if (!AdsSDK.getInstance().isFBAds(this)) {
                // The AdMob interstitial stays null until AdsSDK has finished loading ad IDs, so
                // this check is needed even when the SDK exists.
                if (AdsSDK.getInstance().getAdsInterstitial() != null) {
                    AdsSDK.getInstance().getAdsInterstitial().showInterstitial(this, "back_press");
                }
            } else {
                if (FBAdUtil.getInstance() != null && FBAdUtil.getInstance().isInterstitialAd()) {
                    FBAdUtil.getInstance().showInterstitialAd();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AdsSDK.getInstance() != null && AdsSDK.getInstance().isFBAds(this)) {
            if (FBAdUtil.getInstance() != null) {
                FBAdUtil.getInstance().loadInterstitialAdOnCreate();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeAdsUIUtil.invalidateNativeAds(this);
    }
}

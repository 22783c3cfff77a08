package com.midanix;

import android.os.Bundle;

/**
 * AdsAppCompactActivity that counts the pages opened (AdsSDK.getPageCount) and shows an
 * interstitial, for the event "click", each time the count reaches AdsSDK.getPageCountShowAds.
 */
public class PageAdsAppCompactActivity extends AdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsSDK adsSDK = AdsSDK.getInstance();
        // A recreated activity (state restored) is not counted as a new page; with ads off nothing
        // is counted.
        if (savedInstanceState != null || adsSDK == null || !AdsSDK.isAdsEnable(this)) return;
        adsSDK.setPageCount(adsSDK.getPageCount() + 1);
        if (adsSDK.getPageCount() >= adsSDK.getPageCountShowAds() && adsSDK.getAdsInterstitial() != null
                && adsSDK.getAdsInterstitial().isInterstitialAd()) {
            // Reset only when an interstitial is ready. With getPageCountShowAds 3, the third page
            // shows one; if none is ready, the next page with a ready ad shows it.
            adsSDK.setPageCount(0);
            adsSDK.getAdsInterstitial().showInterstitial(this, false, "click", null);
        }
    }
}

/*
 * Adds to the base holder the optional star rating, body, icon, price, store and advertiser views,
 * each found by its tag and registered with the native ad view. A layout may leave out any of
 * these views.
 */
package com.midanix;

import android.view.View;

/**
 * Find all UI Native ads and cast them over the unified native ad view.
 */

public class NativeUnifiedAdsFullViewHolder extends NativeUnifiedAdsViewHolder {

    public NativeUnifiedAdsFullViewHolder(View view) {
        super(view);

        // A tag missing from the layout leaves that asset unregistered, with no error.
        if (view.findViewWithTag("ad_stars") != null) {
            unifiedNativeAdView.setStarRatingView(view.findViewWithTag("ad_stars"));
        }
        if (view.findViewWithTag("ad_body") != null) {
            unifiedNativeAdView.setBodyView(view.findViewWithTag("ad_body"));
        }
        if (view.findViewWithTag("ad_icon") != null) {
            unifiedNativeAdView.setIconView(view.findViewWithTag("ad_icon"));
        }
        if (view.findViewWithTag("ad_price") != null) {
            unifiedNativeAdView.setPriceView(view.findViewWithTag("ad_price"));
        }
        if (view.findViewWithTag("ad_store") != null) {
            unifiedNativeAdView.setStoreView(view.findViewWithTag("ad_store"));
        }
        if (view.findViewWithTag("ad_advertiser") != null) {
            unifiedNativeAdView.setAdvertiserView(view.findViewWithTag("ad_advertiser"));
        }
    }
}

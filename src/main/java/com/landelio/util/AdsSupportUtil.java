/*
 * Helpers for putting a native ad layout into a RelativeLayout and wrapping that container in an
 * ad view holder.
 */
package com.landelio.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.NativeUnifiedAdsViewHolder;

public class AdsSupportUtil {

    /**
     * Inflates the layout with no parent, so its own root layout params are not applied until it
     * is added below.
     */
    private static NativeUnifiedAdsViewHolder getNative(RelativeLayout adContainer, int layout) {
        View adView = LayoutInflater.from(adContainer.getContext())
                .inflate(layout, null, false);

        // Clearing first leaves only the new ad view in the container, even on repeated calls.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The holder is built around the container, not around the inflated view, and is returned
        // as the base holder type.
        NativeUnifiedAdsViewHolder nativeAdView = new NativeUnifiedAdsFullViewHolder(adContainer);

        return nativeAdView;
    }

    public static void loadNativeAds(final Activity activity, final RelativeLayout adContainer, int layout,
                                     final boolean isNonPersonalizedAdsIntent) {
    }


}

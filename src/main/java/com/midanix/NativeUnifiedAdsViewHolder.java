/*
 * Holder for a native ad layout. It keeps the root as a RelativeLayout, finds the NativeAdView
 * tagged unifiedNativeAdView, and registers the media, headline and call-to-action views it finds
 * by tag.
 */
package com.midanix;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Find all UI Native ads and cast them over the unified native ad view.
 */

public class NativeUnifiedAdsViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout parent;
    public NativeAdView unifiedNativeAdView;
    /**
     * NativeAdsListAdapter reads this flag after binding to decide whether a later cache event
     * needs a refresh.
     */
    public boolean isNativeLoaded = false;
    public NativeUnifiedAdsViewHolder(View view) {
        super(view);
        // The root must be a RelativeLayout or this cast throws, which is why both adapters wrap
        // the inflated layout in one.
        parent = (RelativeLayout) view;
        unifiedNativeAdView = view.findViewWithTag("unifiedNativeAdView");
        // Layouts without the tagged NativeAdView stop here, leaving unifiedNativeAdView null and
        // no asset views registered.
        if (unifiedNativeAdView == null) return;

        if (view.findViewWithTag("ad_media") != null) {
            // The view tagged ad_media must be a MediaView.
            MediaView mediaView = (MediaView) view.findViewWithTag("ad_media");
            unifiedNativeAdView.setMediaView(mediaView);
        }else if (view.findViewWithTag("ad_media") != null) {
            unifiedNativeAdView.setMediaView((MediaView) view.findViewWithTag("ad_media"));
        }
        if (view.findViewWithTag("ad_headline") != null) {
            unifiedNativeAdView.setHeadlineView(view.findViewWithTag("ad_headline"));
        }
        if (view.findViewWithTag("ad_call_to_action") != null) {
            unifiedNativeAdView.setCallToActionView(view.findViewWithTag("ad_call_to_action"));
        }
    }
}

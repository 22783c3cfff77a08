/*
 * Fills a NativeAdView from a NativeAd and decides whether a RecyclerView ad row is shown.
 * bindUnifiedNativeAd checks the SDK's ads-enabled flag and the holder's ad view, then takes from
 * NativeAdCache the video ad first and the plain ad second, each only while its cache time is
 * valid, and passes it to populateUnifiedNativeAdView. With no usable ad it hides the holder's
 * parent. populateUnifiedNativeAdView sets each asset view the layout provides and hides views
 * whose asset is missing.
 */
package com.midanix.util;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdsUtil {

    /*Method to bind Native Ads to NativeUnifiedAdsViewHolder, a common
     * ViewHolder class to be used in Adapters to inflate Ads(Play store/AdMob) in RecyclerView*/
    public static void bindUnifiedNativeAd(NativeAdCache nativeAdCache, NativeUnifiedAdsViewHolder holder, boolean isHideMediaView) {
        // holder.itemView supplies the context and holder.parent is touched in every branch, so
        // the holder and its parent must be non-null; nativeAdCache is read only once the ad view
        // exists, and then it must be non-null too.
        if(holder.itemView != null && AdsSDK.getInstance().isAdsEnable(holder.itemView.getContext())) {
            if (holder.unifiedNativeAdView != null) {
                // The video ad wins when both are present and valid. Valid means its cache time is
                // under 3540 seconds old, so a video ad cached 3600 seconds ago is skipped and the
                // plain ad is tried instead.
                if (nativeAdCache.getCacheVideoUNA() != null && nativeAdCache.isCachedVideoUNAValid()) {
                    populateUnifiedNativeAdView(nativeAdCache.getCacheVideoUNA(), holder.unifiedNativeAdView, isHideMediaView);
                    holder.unifiedNativeAdView.setVisibility(View.VISIBLE);
                    holder.parent.setVisibility(View.VISIBLE);
                } else if (nativeAdCache.getCachedUNA() != null && nativeAdCache.isCachedUNAValid()) {
                    populateUnifiedNativeAdView(nativeAdCache.getCachedUNA(), holder.unifiedNativeAdView, isHideMediaView);
                    holder.unifiedNativeAdView.setVisibility(View.VISIBLE);
                    holder.parent.setVisibility(View.VISIBLE);
                } else {
                    // Ad view present but no valid cached ad: the row is collapsed with GONE.
                    holder.parent.setVisibility(View.GONE);
                }
            } else {
                holder.parent.setVisibility(View.GONE);
            }
        } else{
            holder.parent.setVisibility(View.GONE);
        }
    }

    // Method to initialise data in NativeAdViews in NativeAd.
    public static void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView, boolean isHideMediaView) {
        // If Native Ad successfully received then proceed.

        if (adView != null && nativeAd!=null)
        {
            // Set the headline
            if (adView.getHeadlineView()!=null && adView.getHeadlineView() instanceof TextView)
            {
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }

            // Set the body
            if (adView.getBodyView() != null && adView.getBodyView() instanceof TextView)
            {
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            // Set the Install button
            if (adView.getCallToActionView() != null && adView.getCallToActionView() instanceof Button)
            {
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            // Set the App Icon
            NativeAd.Image iconImage = nativeAd.getIcon();
            if (adView.getIconView() != null && adView.getIconView() instanceof ImageView)
            {
                // Icon visibility set here is read by the media-view rule below, so a missing icon
                // image makes that rule show the media view.
                if (iconImage == null)
                    adView.getIconView().setVisibility(View.GONE);
                else {
                    ((ImageView) adView.getIconView()).setImageDrawable(iconImage.getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            }

            // Set the Media View
            if(isHideMediaView) {
                // Only when media hiding is asked for: the icon replaces the media view if the ad
                // has no video content and the icon view exists and is still showing. An ad with
                // video, or one whose icon was hidden above, gets the media view shown and the
                // icon hidden. Example: an ad with an icon image and no video ends with icon
                // VISIBLE and media GONE.
                if((nativeAd.getMediaContent() == null || nativeAd.getMediaContent().getVideoController() == null || !nativeAd.getMediaContent().getVideoController().hasVideoContent())
                        && adView.getIconView()!=null && adView.getIconView().getVisibility()!=View.GONE){
                    if (adView.getMediaView() != null) {
                        adView.getMediaView().setVisibility(View.GONE);
                    }
                    if (adView.getIconView() != null) {
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                } else{
                    if (adView.getMediaView() != null) {
                        adView.getMediaView().setVisibility(View.VISIBLE);
                    }
                    if (adView.getIconView() != null) {
                        adView.getIconView().setVisibility(View.GONE);
                    }
                }

            }


            // Set the Price view
            if (adView.getPriceView() != null && adView.getPriceView() instanceof TextView)
            {
                // Price, store, rating and advertiser views use INVISIBLE rather than GONE when
                // the asset is missing, so they keep their layout space.
                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }
            }

            // Set the Store View
            if (adView.getStoreView() != null && adView.getStoreView() instanceof TextView) {
                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }
            }

            // Set the star rating view
            if (adView.getStarRatingView() != null && adView.getStarRatingView() instanceof RatingBar) {
                // getStarRating returns a Double, checked for null before unboxing with
                // floatValue.
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
            }

            // Set the advertiser view
            if (adView.getAdvertiserView() != null && adView.getAdvertiserView() instanceof TextView) {
                // After this last asset, setNativeAd registers the ad with the filled view.
                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
            }

            // Register the native ad object with the NativeAdView
            adView.setNativeAd(nativeAd);

        }

    }
}

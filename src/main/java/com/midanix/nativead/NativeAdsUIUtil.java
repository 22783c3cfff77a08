/*
 * Static helpers that put the manager's ads on screen. bindUnifiedNativeAd asks NativeAdManager
 * for the activity's NativeAdData. If that record holds an ad still within the age limit, it fills
 * the holder's NativeAdView through populateUnifiedNativeAdView and shows it; in every other case
 * it hides the holder's parent. populateUnifiedNativeAdView copies each asset into the matching
 * asset view registered on the NativeAdView and finally attaches the ad. invalidateNativeAds
 * releases an activity's ad through the manager.
 */
package com.midanix.nativead;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdsUIUtil {

    /**
     * Defaults preferMedia to true, so video content wins over the icon in large layouts.
     */
    public static void bindUnifiedNativeAd(Activity activity, NativeUnifiedAdsViewHolder nativeUnifiedAdsViewHolder, boolean isLargeBannerAds) {
        bindUnifiedNativeAd(activity, nativeUnifiedAdsViewHolder, isLargeBannerAds, true);
    }

    /**
     * Does nothing before NativeAdManager.init has run or for a null activity.
     */
    public static void invalidateNativeAds(Activity activity) {
        if (NativeAdManager.getInstance() != null && activity != null) {
            NativeAdManager.getInstance().invalidateNativeAdData(activity);
        }
    }

    /**
     * Fills the {@link NativeAdView} from the ad, preferring media content when available.
     */
    public static void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView, boolean isHeaderBanner) {
        // isHeaderBanner is passed on as isLargeBannerAds, so it decides the media-or-icon choice
        // below.
        populateUnifiedNativeAdView(nativeAd, adView, isHeaderBanner, true);
    }

    // Binds the cached ad to the holder; hides the parent when no valid ad is available
    public static void bindUnifiedNativeAd(Activity activity, NativeUnifiedAdsViewHolder nativeUnifiedAdsViewHolder, boolean isLargeBannerAds, boolean preferMedia) {
        if (AdsSDK.getInstance() != null
                && activity != null
                && AdsSDK.isAdsEnable(activity)
                && NativeAdManager.getInstance() != null
        ) {

            // This call also hands any pending ad to the activity and starts the next preload, so
            // each bind can pick up a newer ad.
            NativeAdData nativeAdData = NativeAdManager.getInstance().getNativeAdData(activity);
            if (nativeUnifiedAdsViewHolder.unifiedNativeAdView != null
                    && nativeAdData != null) {
                // An ad loaded 3540 s or more ago fails this check, and the parent is hidden even
                // though the ad stays stored for the activity.
                if (nativeAdData.getCachedUNA() != null && nativeAdData.isCachedUNAValid()) {
                    populateUnifiedNativeAdView(nativeAdData.getCachedUNA(), nativeUnifiedAdsViewHolder.unifiedNativeAdView, isLargeBannerAds, preferMedia);
                    nativeUnifiedAdsViewHolder.isNativeLoaded = true;
                    nativeUnifiedAdsViewHolder.unifiedNativeAdView.setVisibility(View.VISIBLE);
                    nativeUnifiedAdsViewHolder.parent.setVisibility(View.VISIBLE);
                } else {
                    nativeUnifiedAdsViewHolder.parent.setVisibility(View.GONE);
                }
            } else {
                nativeUnifiedAdsViewHolder.parent.setVisibility(View.GONE);
            }
        } else {
            // The holder and its parent are used without a null check on every path, including
            // when ads are disabled.
            nativeUnifiedAdsViewHolder.parent.setVisibility(View.GONE);
        }
    }

    public static void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView, boolean isLargeBannerAds, boolean preferMedia) {

        if (adView == null || nativeAd == null) {
            return;
        }

        // Each asset view is filled only if it is registered and has the expected widget type; a
        // registered view of another type is left unchanged.
        if (adView.getHeadlineView() != null && adView.getHeadlineView() instanceof TextView) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        if (adView.getBodyView() != null && adView.getBodyView() instanceof TextView) {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (adView.getCallToActionView() != null && adView.getCallToActionView() instanceof Button) {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        NativeAd.Image icon = nativeAd.getIcon();

        // The icon's visibility is settled here first because the large-layout branch below reads
        // it to choose between icon and media.
        if (null != adView.getIconView() && adView.getIconView() instanceof ImageView) {
            if (icon == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        // Only large layouts switch between media and icon. With preferMedia and a video ad, media
        // shows and the icon hides. Without video and with a visible icon, the icon shows and
        // media hides. With no icon, media shows. With preferMedia false and a visible icon, the
        // icon shows.
        if (isLargeBannerAds) {
            if ((!preferMedia
                    || nativeAd.getMediaContent() == null || !nativeAd.getMediaContent().hasVideoContent())
                    && adView.getIconView() != null && adView.getIconView().getVisibility() != View.GONE) {
                if (adView.getMediaView() != null) {
                    adView.getMediaView().setVisibility(View.GONE);
                }
                if (adView.getIconView() != null) {
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            } else {
                if (adView.getMediaView() != null) {
                    adView.getMediaView().setVisibility(View.VISIBLE);
                }
                if (adView.getIconView() != null) {
                    adView.getIconView().setVisibility(View.GONE);
                }
            }
        }

        // Missing price, store, rating and advertiser assets use INVISIBLE, which keeps their
        // layout space, whereas a missing icon uses GONE.
        if (adView.getPriceView() != null && adView.getPriceView() instanceof TextView) {
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (adView.getStoreView() != null && adView.getStoreView() instanceof TextView) {
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (adView.getStarRatingView() != null && adView.getStarRatingView() instanceof RatingBar) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.getAdvertiserView() != null && adView.getAdvertiserView() instanceof TextView) {
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // Runs after all asset views are filled and registers the ad with the view, which lets the
        // Mobile Ads SDK track impressions and clicks on it.
        adView.setNativeAd(nativeAd);
    }

}

/*
 * Builds AdMob banners into a caller's container, or hands the request to the FB helper when FB
 * mode is on. A request passes gates in order: the stored ads switch, then the banner metadata's
 * status and per-event switch, then a per-event ad unit override. Only then is an AdView created,
 * placed in the container and loaded. Failed loads are retried while online, up to a limit counted
 * once for all banners this object builds.
 */
package com.midanix;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;

import com.midanix.fbads.FBAdUtil;
import com.midanix.util.AdsPreferences;
import com.midanix.util.AdsTypeMetadataProperty;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.helper.util.BaseUtil;

public class AdsBanner {

    /**
     * Retry ceiling: with 3, a failing banner that is not interrupted makes one initial load plus
     * three retries.
     */
    static final int FAILED_MAX_COUNT = 3;
    public static final String TAG = "AdsTest";
    /**
     * One counter per AdsBanner rather than per AdView, so each initAdsAdmob call resets it for
     * any banner still retrying.
     */
    private int failCount = 0;

    /**
     * Returns true, meaning skip the banner, when metadata exists but is switched off, or when the
     * event is not enabled; missing metadata means no restriction.
     */
    private boolean getAdsDisableTag(String event) {

        AdsTypeMetadataProperty adsTypeMetadataProperty = getBannerProperty();

        if (adsTypeMetadataProperty == null) {
            return false;
        }

        if (!adsTypeMetadataProperty.getStatus()) {
            return true;
        } else {
            return !adsTypeMetadataProperty.isAdEnableEvent(event);
        }

    }

    /**
     * Walks the metadata chain and returns null if any link is missing, so callers treat null as
     * no banner settings.
     */
    private AdsTypeMetadataProperty getBannerProperty() {

        if (AdsSDK.getAdsMetadataUtil() != null
                && AdsSDK.getAdsMetadataUtil().getAdsMetadataProperty() != null
                && AdsSDK.getAdsMetadataUtil().getAdsMetadataProperty().getAdsTypeProperty() != null
                && AdsSDK.getAdsMetadataUtil().getAdsMetadataProperty().getAdsTypeProperty()
                .getBannerTypeMetadataProperty() != null) {
            return AdsSDK.getAdsMetadataUtil().getAdsMetadataProperty().getAdsTypeProperty()
                    .getBannerTypeMetadataProperty();
        }

        return null;
    }

    /**
     * A per-event ad unit from metadata wins; an empty or missing one falls back to the passed
     * default, which may itself be null.
     */
    private String handleAdId(String adId, String event) {

        AdsTypeMetadataProperty adsTypeMetadataProperty = getBannerProperty();

        if (adsTypeMetadataProperty == null) {
            return adId;
        }

        String adIdForEvent = adsTypeMetadataProperty.getIdForEvent(event);

        if (!TextUtils.isEmpty(adIdForEvent)) {
            return adIdForEvent;
        }

        return adId;
    }

    // Adaptive banner size from the screen width in dp
    public AdSize getAdSize(Activity activity) {
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Converts pixels to dp with truncation: 1080 px at density 2.75 gives 392.7, so the
            // width is 392.
            int adWidth = (int) (widthPixels / density);

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        } else {
            return AdSize.BANNER;
        }
    }

    void initAds(RelativeLayout container, String adId, AdSize adSize, Context context, String screenTag) {

        // A null context skips this gate rather than stopping.
        if (context != null && !AdsSDK.isAdsEnable(context)) {
            return;
        }

        // The FB path needs both the stored FB flag and an existing FB helper; otherwise AdMob is
        // used even in FB mode.
        if (AdsSDK.getInstance() != null && AdsSDK.getInstance().isFBAds(context) && FBAdUtil.getInstance() != null) {
            FBAdUtil.getInstance().loadBannerAd(container, context);
        } else {
            initAdsAdmob(container, adId, adSize, context, screenTag);
        }

    }

    void initAdsAdmob(RelativeLayout container, String adId, AdSize adSize, Context context, String screenTag) {

        Log.e(TAG, "AdsBanner : event : " + screenTag);

        Log.e(TAG, "AdsBanner : ID default: " + adId);

        if (!AdsPreferences.isAdsEnabled(context)) {
            return;
        }

        if (getAdsDisableTag(screenTag)) return;

        // The override is applied before the emptiness check, so a metadata ID for this event can
        // supply a banner even when no stored ID exists yet.
        adId = handleAdId(adId, screenTag);

        Log.e(TAG, "AdsBanner : ID for event : " + adId);

        if (AdsId.isEmptyOrNull(adId) || context == null || container == null) {
            return;
        }

        failCount = 0;

        final AdView adView=new AdView(context);


        adView.setAdUnitId(adId);
        adView.setAdSize(adSize);

        adView.loadAd(AdsSDK.getAdRequest());

        adView.setAdListener(new AdListener() {

                                 @Override
                                 public void onAdFailedToLoad(LoadAdError loadAdError) {
                                     super.onAdFailedToLoad(loadAdError);

                                     // Offline failures neither count nor retry, so the banner
                                     // stays empty until a new request is made.
                                     if (failCount < FAILED_MAX_COUNT) {
                                         if (BaseUtil.isConnected(context)) {
                                             failCount = failCount + 1;
                                             adView.loadAd(AdsSDK.getAdRequest());
                                         }
                                     }

                                 }

                                 @Override
                                 public void onAdLoaded() {
                                     super.onAdLoaded();
                                     // A success resets the shared counter and re-attaches the
                                     // view, clearing anything else placed in the container
                                     // meanwhile.
                                     failCount = 0;
                                     if (container != null) {
                                         container.removeAllViews();
                                         container.addView(adView);
                                     }
                                 }
                             }
        );

        // The view is shown at once, before any load result, so the container holds the loading
        // banner until onAdLoaded re-adds it.
        container.removeAllViews();
        container.addView(adView);

    }
}

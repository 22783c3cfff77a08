/*
 * Keeps one freshly loaded native ad pending and hands it out per activity. init stores the
 * singleton and starts the first load. The loader's success callback puts a new NativeAdData into
 * nativeAdData. getNativeAdData then moves that record into a SparseArray keyed by the activity's
 * hash code and starts the next load. invalidateNativeAdData destroys and drops an activity's
 * entry. Failed loads retry up to the SDK's retry limit.
 */
package com.midanix.nativead;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.midanix.AdsSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class NativeAdManager {

    public static final String TAG = "NativeAdManager";
    private boolean isNativeAdCache = false;
    private Context context;
    private String adId;
    private boolean isNativeAdRequested = false;
    private AdLoader adLoader;
    /**
     * Counts failures since the last successful load; the success callback resets it to 0.
     */
    private int failCount = 0;
    private NativeAdData nativeAdData;
    /**
     * Stays null until init runs, so getInstance returns null before then.
     */
    private static NativeAdManager nativeAdManager;
    private SparseArray<NativeAdData> nativeAdDataSparseArray;

    private NativeAdManager(Context context, String adId) {
        this.context = context;
        this.adId = adId;
        nativeAdDataSparseArray = new SparseArray<NativeAdData>();
    }

    public static NativeAdManager getInstance() {
        return nativeAdManager;
    }

    /**
     * Each call builds a new manager, so entries held by an earlier instance can no longer be
     * reached through getInstance.
     */
    public static NativeAdManager init(Context context, String adId) {
        nativeAdManager = new NativeAdManager(context, adId);
        nativeAdManager.loadNativeAd();
        return nativeAdManager;
    }

    /**
     * Returns null for a null activity or on any exception. With no pending ad, the load it starts
     * finishes later through the callback, so this call returns whatever the map already holds for
     * the activity.
     */
    public NativeAdData getNativeAdData(Activity activity) {
        try {
            if (nativeAdData == null) {
                loadNativeAd();
            }
            if (activity != null) {
                int ac = activity.hashCode();
                if (nativeAdData != null) {
                    nativeAdData.setAdUIBind(true);
                    nativeAdData.setAdBindActivityHashCode(ac);

                    // Rebinding the same activity destroys its previous ad before replacing it.
                    // For example, if hash 42 holds ad A and ad B is pending, A is destroyed and
                    // 42 then maps to B.
                    if (getNativeAdDataSparseArray().get(ac) != null &&
                            getNativeAdDataSparseArray().get(ac).getCachedUNA() != null) {
                        getNativeAdDataSparseArray().get(ac).getCachedUNA().destroy();
                        getNativeAdDataSparseArray().remove(ac);
                    }

                    getNativeAdDataSparseArray().put(ac, nativeAdData);

                    // Clearing the pending slot means a handed-out ad goes to one activity only;
                    // the next activity gets the ad from the load started here.
                    loadNativeAd();
                    nativeAdData = null;
                }

                return getNativeAdDataSparseArray().get(ac);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public SparseArray<NativeAdData> getNativeAdDataSparseArray() {
        if (nativeAdDataSparseArray == null) {
            nativeAdDataSparseArray = new SparseArray<>();
        }
        return nativeAdDataSparseArray;
    }

    /**
     * Only entries that hold an ad are destroyed and removed; an entry with a null ad stays in the
     * map.
     */
    public void invalidateNativeAdData(Activity activity) {
        try {
            if (activity != null) {
                int ac = activity.hashCode();
                if (getNativeAdDataSparseArray().get(ac) != null &&
                        getNativeAdDataSparseArray().get(ac).getCachedUNA() != null) {
                    getNativeAdDataSparseArray().get(ac).getCachedUNA().destroy();
                    getNativeAdDataSparseArray().remove(ac);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNativeAdCache() {
        return isNativeAdCache;
    }

    public void loadNativeAd() {
        // No request is made without an ad id and context, when AdsSDK reports ads disabled, or
        // while isNativeAdRequested is set.
        if (adId != null && context != null && AdsSDK.isAdsEnable(context) && !isNativeAdRequested) {
            Log.d(TAG, "loadNativeAd");
            AdLoader.Builder builder = new AdLoader.Builder(context, adId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd NativeAd) {
                    failCount = 0;
                    nativeAdData = null;
                    nativeAdData = new NativeAdData();
                    nativeAdData.setCachedUNA(NativeAd);
                    nativeAdData.setCachedUNATime(System.currentTimeMillis());
                    isNativeAdCache = true;
                    // Lets the SDK notify its listeners that a new ad is ready to bind.
                    AdsSDK.getInstance().refreshAdsCallBack();
                    isNativeAdRequested = false;
                }
            });

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);
            builder.withAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // With a retry limit of 3, failCount values 0, 1 and 2 pass, so at most three
                    // retries follow a first failure. After that, only a later getNativeAdData or
                    // init call starts another load.
                    if (AdsSDK.getInstance() != null && failCount < AdsSDK.getInstance().getADS_REQUEST_RETRY_LIMIT()) {
                        failCount++;
                        loadNativeAd();
                        isNativeAdRequested = false;
                    }
                }
            });
            adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }
}

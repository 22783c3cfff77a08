/*
 * Keeps one app open ad cached and shows it when the whole process returns to the foreground. The
 * constructor registers the instance for per-activity callbacks and as a process lifecycle
 * observer. The activity callbacks track the activity the ad is shown over. The process onStart
 * decides whether to show. fetchAd loads an ad into appOpenAdCache and stamps loadTime.
 * showAdIfAvailable shows the cached ad, and when the ad is dismissed or fails to show it clears
 * the cache and starts the next load. A cached ad counts as usable only for four hours after it
 * loaded.
 */
package com.midanix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Prepares the app open ad to be shown at the right time.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    private static final String LOG_TAG = "AppOpenManager";
    private String AD_UNIT_ID;
    private final Application myApplication;

    @SuppressLint("StaticFieldLeak")
    private Activity currentActivity;

    private AppOpenAd appOpenAdCache = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Milliseconds since the epoch when the cached ad loaded; zero until the first load succeeds.
     */
    private long loadTime = 0;
    /**
     * Static, so it is shared by every AppOpenManager instance, and it blocks a second show while
     * any instance's ad is on screen.
     */
    private static boolean isShowingAd = false;
    /**
     * Counts consecutive failed loads; only onAdLoaded resets it to zero.
     */
    private int requestRetry = 0;

    public AppOpenManager(Application myApplication, String id) {
        this.myApplication = myApplication;
        this.AD_UNIT_ID = id;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        Log.d(LOG_TAG, "init");
    }

    /**
     * Request an ad.
     */
    public void fetchAd() {
        // Returns early while a fresh ad is cached, so the repeated calls from onStart, dismissal
        // and show failure do not replace it.
        if (isAdAvailable()) return;
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Retries at once by calling fetchAd again, up to the SDK retry limit. With a
                // limit of 3, the counter goes 0 to 1 to 2 to 3, giving three extra requests
                // before retrying stops.
                if (AdsSDK.getInstance() != null && requestRetry < AdsSDK.getInstance().getADS_REQUEST_RETRY_LIMIT()) {
                    requestRetry += 1;
                    fetchAd();
                }

            }

            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAdCache = ad;
                // This timestamp is what wasLoadTimeLessThanNHoursAgo measures the ad's age
                // against.
                loadTime = (new Date()).getTime();
                requestRetry = 0;
            }
        };
        AdRequest request = getAdRequest();
        AppOpenAd.load(myApplication, AD_UNIT_ID, request, Configuration.ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd
                && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");
            // The flag is set before show so that an onStart arriving while the ad opens does not
            // start a second show.
            isShowingAd = true;

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dismissal and show failure both clear the cache and the flag, then
                            // preload the next ad.
                            appOpenAdCache = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            appOpenAdCache = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            appOpenAdCache.setFullScreenContentCallback(fullScreenContentCallback);
            // isAdAvailable already proved the cache is non-null. The ad is shown over the last
            // started or resumed activity.
            appOpenAdCache.show(currentActivity);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // A load is requested here even when only the showing flag blocked; fetchAd returns at
            // once if a fresh ad is already cached.
            fetchAd();
        }
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method to check if ad was loaded more than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: 4 hours is 14,400,000 ms, so an ad loaded 3 h 59 min ago passes, and one loaded
        // exactly 4 hours ago fails because the comparison is strict. While loadTime is still 0,
        // the difference is the whole epoch time, so the check fails.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAdCache != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // When ads are disabled for the tracked activity, everything is skipped, including the
        // preload. With no tracked activity, this check is skipped and showing proceeds.
        if (currentActivity != null && !AdsSDK.isAdsEnable(currentActivity)) return;
        // Show the ad (if available) when the app moves to foreground.
        Log.d(LOG_TAG, "LifecycleObserver onStart");
        // No show, and no load, when the app was opened into a splash activity that carries a data
        // URI or extras.
        if (!isAppOpenFromNotificationOrLink()) showAdIfAvailable();
    }

    private boolean isAppOpenFromNotificationOrLink() {
        // Matches on the class simple name: any activity whose name contains "splash" in any
        // letter case, and whose intent holds data or any extras.
        return (currentActivity != null
                && currentActivity.getClass().getSimpleName().toLowerCase().contains("splash")
                && currentActivity.getIntent() != null &&
                (currentActivity.getIntent().getData() != null
                        || currentActivity.getIntent().getExtras() != null));
    }
}

package com.midanix

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.midanix.util.AdsPreferences
import com.midanix.util.AdsTypeMetadataProperty
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.lang.ref.WeakReference

/**
 * Manages loading, showing, and handling of Interstitial Ads in the application.
 * This class encapsulates the logic for ad retries, activity lifecycle management,
 * and providing callbacks to the consuming activity. It also respects the ads
 * metadata settings to enable or disable ads dynamically.
 *
 * @param context The context used to initialize the ad.
 * @param adId The Ad Unit ID for the interstitial ad.
 */
class AdsInterstitial(context: Context, private val adId: String?) {

    /**
     * The context is held weakly so a pending load does not keep a finished activity alive; once
     * it is collected, loads and shows are skipped.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    private var failCount = 0
    private var mInterstitialAd: InterstitialAd? = null
    private var isActivityFinish = false
    private var activityRef: WeakReference<Activity>? = null
    var isInterstitialAdShown = false
        private set
    private var isAdLoading = false // Prevents multiple concurrent ad load requests.
    private var hasAdClosed = false

    var onFullScreenAdsCallback: OnFullScreenAdsCallback? = null

    init {
        if (!AdsSDK.isEmptyOrNull(adId)) {
            initFullAds()
        }
    }

    /**
     * Disposes the current ad instance by clearing its callback and setting the reference to null.
     */
    private fun disposeInterstitialAd() {
        mInterstitialAd?.fullScreenContentCallback = null
        mInterstitialAd = null
    }

    /**
     * Retrieves the specific metadata property for interstitial ads from the ads metadata.
     *
     * @return The AdsTypeMetadataProperty for interstitial ads, or null if not available.
     */
    private val interstitialProperty: AdsTypeMetadataProperty?
        get() {
            val adsMetadataUtil = AdsSDK.getAdsMetadataUtil() ?: return null
            val adsMetadataProperty = adsMetadataUtil.adsMetadataProperty ?: return null
            val adsTypeProperty = adsMetadataProperty.adsTypeProperty ?: return null
            return adsTypeProperty.interstitialTypeMetadataProperty
        }

    /**
     * Handles the common logic for when an ad is closed or fails to show.
     * It ensures that the cleanup and callback logic runs only once.
     */
    private fun handleAdClosedOrFailed() {
        // Dismiss and failed-to-show can both arrive for one ad; this flag makes cleanup, the
        // close callback and the reload run once per loaded ad.
        if (hasAdClosed) return
        hasAdClosed = true

        mInterstitialAd = null
        isInterstitialAdShown = false
        onFullScreenAdsCallback?.onAdClose()

        // The activity is finished only after onAdClose has run, so the caller sees the close
        // before the activity goes away.
        val activity = activityRef?.get()
        if (activity != null && isActivityFinish) {
            activity.finish()
        }
        // Reload the ad for the next time.
        initFullAds()
    }

    /**
     * Loads a new interstitial ad. It first disposes any existing ad and then
     * proceeds to load a new one if ads are enabled in the SDK.
     */
    private fun initFullAds() {
        val context = contextRef.get()
        if (context == null) {
            Log.w(TAG, "Context is null, cannot load ad.")
            return
        }

        if (isAdLoading) {
            Log.d(TAG, "Ad is already loading, skipping initFullAds.")
            return
        }

        // Clearing the old ad's content callback first stops a stale ad from calling
        // handleAdClosedOrFailed after a new load starts.
        disposeInterstitialAd()

        isAdLoading = true
        // Reset here rather than on load success, so a close of the previous ad cannot be
        // swallowed once a new request is in flight.
        hasAdClosed = false // Reset the closed flag for the new ad.
        Log.d(TAG, "initFullAds: Loading interstitial ad.")

        // isAdLoading was set just above, so every early exit from here on has to clear it or
        // later loads would be skipped forever.
        if (AdsSDK.getInstance() == null || !AdsSDK.isAdsEnable(context) || TextUtils.isEmpty(adId)) {
            isAdLoading = false
            Log.d(TAG, "Ads are disabled in AdsSDK.")
            return
        }

        adId?.let {
            InterstitialAd.load(
                context, it, AdsSDK.getAdRequest(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        isAdLoading = false
                        mInterstitialAd = null
                        Log.w(TAG, "Failed to load interstitial ad: ${loadAdError.message}")
                        onFullScreenAdsCallback?.onAdRequestFail()

                        // Retries are chained from the failure callback, so at most
                        // ADS_REQUEST_RETRY_LIMIT extra requests follow a first failure until a
                        // success or resetFailCount sets the count back to zero.
                        AdsSDK.getInstance()?.apply {
                            if (failCount < getADS_REQUEST_RETRY_LIMIT()) {
                                failCount++
                                initFullAds()
                            }
                        }
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        isAdLoading = false
                        // A success clears the retry budget, so a later failure streak gets the
                        // full limit again.
                        failCount = 0
                        mInterstitialAd = interstitialAd

                        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                Log.d(TAG, "onAdDismissedFullScreenContent called.")
                                handleAdClosedOrFailed()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                Log.d(TAG, "onAdFailedToShowFullScreenContent called.")
                                handleAdClosedOrFailed()
                            }
                        }
                        onFullScreenAdsCallback?.onAdLoaded()
                        Log.d(TAG, "Interstitial ad loaded successfully.")
                    }
                }
            )
        } ?: run {
            isAdLoading = false
            Log.d(TAG, "Ads are disabled in AdsSDK.")
        }
    }

    /**
     * Checks the ads metadata to determine if ads should be disabled for a specific event.
     *
     * @param event The event for which to check the ad status.
     * @return `true` if ads should be disabled for the event, `false` otherwise.
     */
    private fun isAdDisabledForEvent(event: String): Boolean {
        // With no metadata available, ads are treated as allowed for every event.
        val property = interstitialProperty ?: return false
        if (!property.status) {
            return true // Ads are disabled globally by the metadata.
        }
        return !property.isAdEnableEvent(event) // Return true if the event is NOT in the enabled list.
    }

    val isInterstitialAd: Boolean
        get() = mInterstitialAd != null

    fun resetFailCount() {
        failCount = 0
    }

    @JvmOverloads
    fun showInterstitial(activity: Activity, event: String = "default") {
        showInterstitial(activity, true, event, null)
    }

    fun showInterstitial(
        activity: Activity,
        isActivityFinish: Boolean,
        callback: OnFullScreenAdsCallback?
    ) {
        showInterstitial(activity, isActivityFinish, "default", callback)
    }

    fun showInterstitial(
        activity: Activity,
        isActivityFinish: Boolean,
        event: String,
        callback: OnFullScreenAdsCallback?
    ) {
        // Activity, finish flag and callback are stored before any check, so a later close of this
        // ad uses the values from the most recent show call.
        activityRef = WeakReference(activity)
        this.isActivityFinish = isActivityFinish
        onFullScreenAdsCallback = callback
        Log.d(TAG, "Attempting to show interstitial ad.")

        val context = contextRef.get()
        if (context == null) {
            Log.w(TAG, "Context is null, cannot show ad.")
            return
        }

        // When ads are off and the caller asked to finish, the activity is finished without
        // calling onAdRequestFail; otherwise the callback is told.
        if (!AdsPreferences.isAdsEnabled(context) || isAdDisabledForEvent(event)) {
            Log.d(TAG, "Ads are disabled or not enabled for event: $event")
            if (isActivityFinish) {
                activity.finish()
            } else {
                onFullScreenAdsCallback?.onAdRequestFail()
            }
            return
        }

        val interstitialAd = mInterstitialAd
        if (interstitialAd != null) {
            // Set before show so the flag is already true if a dismiss callback arrives;
            // handleAdClosedOrFailed clears it.
            isInterstitialAdShown = true
            interstitialAd.show(activity)
            Log.d(TAG, "Interstitial ad is shown.")
        } else {
            Log.d(TAG, "Interstitial ad is not loaded yet.")
            if (isActivityFinish) {
                activity.finish()
            } else {
                onFullScreenAdsCallback?.onAdRequestFail()
            }
        }
    }

    interface OnFullScreenAdsCallback {
        fun onAdClose()
        fun onAdLoaded() {}
        fun onAdRequestFail()
    }

    companion object {
        private const val TAG = "AdsInterstitial"
    }
}

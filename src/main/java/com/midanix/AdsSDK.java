/*
 * Central entry point that wires ad loading together. Constructing it registers the instance
 * returned by getInstance and creates an AdsId that loads stored or remote ad IDs. Only when AdsId
 * reports that IDs are ready does OnAdsLoad build the interstitial, native and app-open managers;
 * until then their getters return null. Banner requests go through setAdoptiveBannerAdsOnView,
 * which restarts ID loading on first runs and picks test or stored IDs. The ads-enabled, FB mode
 * and video mute switches live in shared preferences and are read on each use.
 */
package com.midanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.midanix.fbads.FBAdUtil;
import com.midanix.nativead.NativeAdManager;
import com.midanix.util.AdsCallBack;
import com.midanix.util.AdsMetadataUtil;
import com.midanix.util.AdsPreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsSDK implements AdsId.OnAdsLoadListener {

    public static final int NATIVE_ADS_MODEL_ID = 1;
    /**
     * Set by init to the most recently constructed instance; null until a public constructor runs.
     */
    private static AdsSDK adsSDK;

    private AdsId adId;
    private Context context;
    private boolean isAdsEnable = true;
    private boolean isTestAds = false;
    private int pageCount = 0;
    //replace with #function setPageCountShowAds()
    private int pageCountShowAds = 8;
    private int ADS_REQUEST_RETRY_LIMIT = 3;
    private String packageName;
    private Application application;
    private HashMap<String, AdsCallBack> adsCallBackHashMap = new HashMap<>();
    private static AdsMetadataUtil adsMetadataUtil;

    private boolean isVideoNativeAdMuteStart = true;
    private boolean isInstallAd = true, isContentAd = true, isVideoAd = true;

    private AdsBanner adsBanner;
    private AdsInterstitial adsInterstitial;
    private NativeAdManager nativeAdManager;
    private FBAdUtil fbAdUtil;

    public static final String VIDEO_ADS_MUTE_SETTING = "video_ads_mute_setting";
    private AppOpenManager appOpenManager;

    /**
     * Leaves every field at its default and does not register the instance, unlike the public
     * constructors.
     */
    private AdsSDK() {
    }

    public AdsSDK(Context context, String packageName) {
        init(context, packageName);
    }

    /**
     * The test flag is set before init because, with cached IDs, init reaches initAds
     * synchronously, and initAds reads isTestAds.
     */
    public AdsSDK(Context context, boolean isTestAds, String packageName) {
        this.isTestAds = isTestAds;
        init(context, packageName);
    }

    private void enableTestingDevices() {

        // Registers known test devices
        List<String> testDeviceIds = Arrays.asList("5EE6CE7C3C2AB2E2EE53FC4C57272D71", "2CEB07BE7AD549F4D2D3CE8DEB43ECCA", "A3B8F86DEBE0A507D617C13499F8D9F2", "E64A13D92CAFC4F2B92716026BDC5BDA", "B3EEABB8EE11C2BE770B684D95219ECB");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

    }

    /**
     * A fresh default request on each call, with no targeting or extras added.
     */
    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Lazily caches the metadata instance; synchronized so that concurrent first calls assign the
     * field only once.
     */
    public static synchronized AdsMetadataUtil getAdsMetadataUtil() {

        if (adsMetadataUtil == null) {
            adsMetadataUtil = AdsMetadataUtil.getInstance();
        }

        return adsMetadataUtil;
    }


    public static AdsSDK getInstance() {
        return adsSDK;
    }

    /**
     * Reads the stored first-load flag live; while it is unset, each banner request starts another
     * ID fetch, so a first run that failed offline tries again on later banner calls.
     */
    private void handleNetwork() {
        if (!adId.isAdsPreLoad()) {
            adId.startLoadingId();
        }
    }

    private void init(Context context, String packageName) {
        // Registered before startLoadingId because, with cached IDs, the listener runs
        // synchronously and initAds checks getInstance.
        adsSDK = this;
        this.context = context;
        // Read here first; banner requests read the stored preference again, so a later
        // setAdsEnable call is seen through this field.
        isAdsEnable = AdsSDK.isAdsEnable(context);

        // App-open ads need an Application; any other context leaves application null, and no
        // app-open manager is built.
        if (context instanceof Application) {
            this.application = (Application) context;
        }

        this.packageName = packageName;
        adId = new AdsId(context, this, packageName);
        adId.startLoadingId();
        adsBanner = new AdsBanner();
    }

    /**
     * Called from OnAdsLoad, which can fire more than once during a first run, creating a new
     * AdsInterstitial each time.
     */
    private void initAds() {

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(context, initializationStatus -> {
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapterClass);
                Log.d("AdsSdk", String.format(
                        "Adapter name: %s,  Latency: %d , " + status.getInitializationState(),
                        adapterClass, status.getLatency()));
            }
        });

        // In test mode fixed test IDs replace stored ones; otherwise a stored ID may still be null
        // if no fetch has stored one.
        adsInterstitial = new AdsInterstitial(context, isTestAds ? adId.getTEST_ID_INTERSTITIAL() : adId.getInterstitialId());
        nativeAdManager = NativeAdManager.init(context, isTestAds ? adId.getTEST_ID_NATIVE_ADVANCED() : adId.getNativeId());

        // The stored app-open ID is checked even in test mode, where the test ID is then used, so
        // test runs get app-open ads only after a real ID is stored.
        if (!TextUtils.isEmpty(adId.getAppOpenId()) && application != null && getInstance() != null && AdsSDK.isAdsEnable(context)) {
            appOpenManager = new AppOpenManager(application, isTestAds ? adId.getTEST_ID_APP_OPEN() : adId.getAppOpenId());
        }

        enableTestingDevices();
    }

    /**
     * Reads the stored switch on each call; the isAdsEnable field is a separate copy refreshed on
     * banner requests.
     */
    public static boolean isAdsEnable(Context context) {
        return AdsPreferences.isAdsEnabled(context);
    }

    static boolean isEmptyOrNull(String id) {
        return id == null || TextUtils.isEmpty(id);
    }

    public static void setAdsAdsMetadata(Context context, String json) {
        AdsPreferences.setAdsAdsMetadata(context, json);
        // The JSON is stored first, so reInit runs only after the new metadata is in preferences.
        AdsSDK.getAdsMetadataUtil().reInit();
    }

    /**
     * Only persists the switch; the instance field catches up on the next banner request, while
     * other checks read preferences directly.
     */
    public static void setAdsEnable(Context context, boolean isAdsEnable) {
        AdsPreferences.setAdsEnabled(context, isAdsEnable);
    }

    @Override
    public void OnAdsLoad() {
        initAds();
    }

    public int getADS_REQUEST_RETRY_LIMIT() {
        return ADS_REQUEST_RETRY_LIMIT;
    }

    public AdsInterstitial getAdsInterstitial() {
        return adsInterstitial;
    }

    public Context getContext() {
        return context;
    }

    public SharedPreferences getDefaultSharedPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Created once from the first activity passed in; later activities get the same object.
     */
    public FBAdUtil getFbAdUtil(Activity activity) {
        if (fbAdUtil == null) {
            fbAdUtil = FBAdUtil.getInstance(activity);
        }
        return fbAdUtil;
    }

    @Deprecated
    public int getPAGE_COUNT_SHOW_ADS() {
        return pageCountShowAds;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageCountShowAds() {
        return pageCountShowAds;
    }

    public void initFBAdsWithHomeActivity(Activity activity) {
        getFbAdUtil(activity);
    }

    public boolean isFBAds(Context context) {
        return AdsPreferences.isAdsEnabledFB(context);
    }

    public boolean isStartVideoAdsMuted() {
        SharedPreferences sharedPreferences = getDefaultSharedPref(context);
        // Defaults to muted when the user has never chosen.
        return sharedPreferences.getBoolean(VIDEO_ADS_MUTE_SETTING, true);
    }

    public boolean isTestAds() {
        return isTestAds;
    }

    public boolean isVideoNativeAdMuteStart() {
        return isVideoNativeAdMuteStart;
    }

    public void refreshAdsCallBack() {
        if (adsCallBackHashMap != null && adsCallBackHashMap.size() > 0) {
            // Keys are copied first so that a callback which adds or removes callbacks does not
            // break the iteration; a key removed meanwhile is skipped by the null check.
            Object[] keys = adsCallBackHashMap.keySet().toArray(new String[adsCallBackHashMap.keySet().size()]);
            for (Object key : keys) {
                if (adsCallBackHashMap.get(key) != null) {
                    adsCallBackHashMap.get(key).onNativeAdsCache();
                }
            }
        }
    }

    public void removeAdsCallBack(String screenTag) {
        adsCallBackHashMap.remove(screenTag);
    }

    public void setADS_REQUEST_RETRY_LIMIT(int ADS_REQUEST_RETRY_LIMIT) {
        this.ADS_REQUEST_RETRY_LIMIT = ADS_REQUEST_RETRY_LIMIT;
    }

    /**
     * RelativeLayout view on which banner is to be shown
     * Activity to select ad size.
     */
    public void setAdoptiveBannerAdsOnView(RelativeLayout view, Activity activity) {
        setAdoptiveBannerAdsOnView(view, activity, "default");
    }

    /**
     * One callback per screen tag; a second registration for the same tag replaces the first.
     */
    public void setAdsCallBack(String screenTag, AdsCallBack adsCallBack) {
        adsCallBackHashMap.put(screenTag, adsCallBack);
    }

    public AdsSDK setContentAd(boolean contentAd) {
        isContentAd = contentAd;
        return this;
    }

    public void setFBAds(Context context, boolean isFBAds) {
        AdsPreferences.setAdsEnabledFB(context, isFBAds);
    }

    public AdsSDK setInstallAd(boolean installAd) {
        isInstallAd = installAd;
        return this;
    }

    @Deprecated
    public void setPAGE_COUNT_SHOW_ADS(int PAGE_COUNT_SHOW_ADS) {
        this.pageCountShowAds = PAGE_COUNT_SHOW_ADS;
    }

    public AdsSDK setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public AdsSDK setPageCountShowAds(int pageCountShowAds) {
        this.pageCountShowAds = pageCountShowAds;
        return this;
    }

    public AdsSDK setTestAds(boolean testAds) {
        isTestAds = testAds;
        return this;
    }

    public AdsSDK setVideoAd(boolean videoAd) {
        isVideoAd = videoAd;
        return this;
    }

    public AdsSDK setVideoNativeAdMuteStart(boolean videoNativeAdMuteStart) {
        isVideoNativeAdMuteStart = videoNativeAdMuteStart;
        return this;
    }

    public void showVideoAdsMutedSettings(Activity activity) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Video Ads Audio Setting");

        int selectedItem = 0;
        // Item 0 means muted, so a stored true preselects it.
        if (getDefaultSharedPref(activity).getBoolean(VIDEO_ADS_MUTE_SETTING, true)) {
            selectedItem = 0;
        } else {
            selectedItem = 1;
        }

        final int finalSelectedItem = selectedItem;
        alertDialog.setSingleChoiceItems(new String[]{"Play with No Sound", "Play with Sound"}, selectedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Writes only on a change: for example, a stored true with item 1 chosen stores
                // false.
                if (which != finalSelectedItem) {
                    getDefaultSharedPref(activity).edit().putBoolean(VIDEO_ADS_MUTE_SETTING, which == 0).apply();
                }

                dialog.dismiss();
            }
        });

        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }

    public void setAdoptiveBannerAdsOnView(RelativeLayout container, Activity activity, String screenTag) {

        // Runs before the enable check, so ID loading goes on even when ads are switched off.
        handleNetwork();

        isAdsEnable = AdsSDK.isAdsEnable(context);
        if (isAdsEnable) {
            // The ad view is built with the SDK's stored context, while the activity only sizes
            // the banner.
            adsBanner.initAds(container, isTestAds ? adId.getTEST_ID_BANNER() : adId.getBannerAdId(), adsBanner.getAdSize(activity), context, screenTag);
        }

    }

}

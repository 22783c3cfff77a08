/*
 * Keeps ad unit IDs in shared preferences and refreshes them from Firebase Remote Config.
 * startLoadingId notifies the listener at once when an earlier run stored IDs, and then always
 * fetches. A successful fetch activates the config, copies each non-empty remote value over the
 * stored one and sets the first-load flag. It notifies the listener only if that flag was unset at
 * construction. Getters read preferences live, so they see values written by any later fetch.
 */
package com.midanix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.midanix.util.AdsPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class AdsId {

    /**
     * Callback fired when stored IDs are ready to use; AdsSDK implements it to start ad
     * initialisation.
     */
    interface OnAdsLoadListener {
        void OnAdsLoad();
    }

    /**
     * Each of these strings is both a preference key and the suffix of the matching remote config
     * key.
     */
    private String bannerAdId = "banner_id";
    private String interstitialId = "interstitial_id";
    private String nativeId = "naitve_id";
    private String FIRST_LOAD = "first_load";
    private String rewardedVideoId = "reward_id";
    private String appOpenId = "app_open_id";
    private String appId = "app_id";

    /**
     * Fixed test identifiers that AdsSDK uses instead of stored IDs when it runs in test mode.
     */
    String TEST_ID_APP = "ca-app-pub-3940256099942544~3347511713";
    String TEST_ID_BANNER = "ca-app-pub-3940256099942544/6300978111";
    String TEST_ID_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    String TEST_ID_REWARDED_VIDEO = "ca-app-pub-3940256099942544/5224354917";
    String TEST_ID_NATIVE_ADVANCED = "ca-app-pub-3940256099942544/2247696110";
    String TEST_ID_NATIVE_UNIFIED_VIDEO = "ca-app-pub-3940256099942544/1044960115";
    String TEST_ID_APP_OPEN = "ca-app-pub-3940256099942544/3419835294";

    private String packageName;
    private Context context;
    private SharedPreferences preferences;
    private final FirebaseRemoteConfig remoteConfig;
    /**
     * Minimum fetch interval passed to fetch, in seconds; a fetch within an hour of the last one
     * may be served from cached values.
     */
    long cacheExpiration = 3600;
    private OnAdsLoadListener onAdsLoadListener;
    /**
     * Snapshot of the first-load flag taken at construction; later writes to the preference do not
     * change it.
     */
    private boolean isAdsPreLoad;

    public AdsId(Context context, OnAdsLoadListener onAdsLoadListener, String packageName) {
        this.context = context;
        this.packageName = packageName;
        this.onAdsLoadListener = onAdsLoadListener;
        preferences = getDefaultSharedPref();
        isAdsPreLoad = preferences.getBoolean(FIRST_LOAD, false);
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public static boolean isEmptyOrNull(String id) {
        if (id == null || TextUtils.isEmpty(id)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null until a fetch has stored a non-empty value for this key.
     */
    public String getAppId() {
        return preferences.getString(appId, null);
    }

    public String getAppOpenId() {
        return preferences.getString(appOpenId, null);
    }


    public String getBannerAdId() {
        return preferences.getString(bannerAdId, null);
    }

    public SharedPreferences getDefaultSharedPref() {
        return AdsPreferences.getDefaultSharedPref(context);
    }

    public String getInterstitialId() {
        return preferences.getString(interstitialId, null);
    }

    public String getNativeId() {
        return preferences.getString(nativeId, null);
    }

    public String getRewardedVideoId() {
        return preferences.getString(rewardedVideoId, null);
    }

    public String getTEST_ID_APP() {
        return TEST_ID_APP;
    }

    public String getTEST_ID_APP_OPEN() {
        return TEST_ID_APP_OPEN;
    }

    public String getTEST_ID_BANNER() {
        return TEST_ID_BANNER;
    }

    public String getTEST_ID_INTERSTITIAL() {
        return TEST_ID_INTERSTITIAL;
    }

    public String getTEST_ID_NATIVE_ADVANCED() {
        return TEST_ID_NATIVE_UNIFIED_VIDEO;
    }

    public String getTEST_ID_REWARDED_VIDEO() {
        return TEST_ID_REWARDED_VIDEO;
    }

    public boolean isAdsPreLoad() {
        return this.preferences.getBoolean(FIRST_LOAD, false);
    }

    public void setAppId(String id) {
        this.preferences.edit().putString(appId, id).commit();
    }

    public void setAppOpenId(String id) {
        this.preferences.edit().putString(appOpenId, id).commit();
    }

    public void setBannerAdId(String id) {
        this.preferences.edit().putString(bannerAdId, id).commit();
    }

    public void setInterstitialId(String id) {
        this.preferences.edit().putString(interstitialId, id).commit();
    }

    public void setNativeId(String id) {
        this.preferences.edit().putString(nativeId, id).commit();
    }

    public void setRewardedVideoId(String id) {
        this.preferences.edit().putString(rewardedVideoId, id).commit();
    }

    // Remote config keys are prefixed with the package name, dots replaced by underscores
    private String getString(FirebaseRemoteConfig remoteConfig, String key) {
        // Example: package com.example.app with key banner_id gives com_example_app_banner_id; the
        // escaped regex replaces only literal dots.
        return remoteConfig.getString(packageName.replaceAll("\\.", "_") + "_" + key);
    }

    private void handleRemoteConfig(FirebaseRemoteConfig remoteConfig) {

        // Missing remote keys come back as empty strings, so these checks keep the previously
        // stored ID instead of wiping it.
        if (!isEmptyOrNull(getString(remoteConfig, appId))) {
            setAppId(getString(remoteConfig, appId));
        }

        if (!isEmptyOrNull(getString(remoteConfig, rewardedVideoId))) {
            setRewardedVideoId(getString(remoteConfig, rewardedVideoId));
        }

        if (!isEmptyOrNull(getString(remoteConfig, bannerAdId))) {
            setBannerAdId(getString(remoteConfig, bannerAdId));
        }

        if (!isEmptyOrNull(getString(remoteConfig, interstitialId))) {
            setInterstitialId(getString(remoteConfig, interstitialId));
        }

        if (!isEmptyOrNull(getString(remoteConfig, nativeId))) {
            setNativeId(getString(remoteConfig, nativeId));
        }

        if (!isEmptyOrNull(getString(remoteConfig, appOpenId))) {
            setAppOpenId(getString(remoteConfig, appOpenId));
        }

        // The flag is set even if no remote value was usable, so later startups notify at once
        // with whatever is stored.
        preferences.edit().putBoolean(FIRST_LOAD, true).commit();

    }

    private void initAdsId() {
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            remoteConfig.activate().addOnCompleteListener(
                                    new OnCompleteListener<Boolean>() {
                                        @Override
                                        public void onComplete(Task<Boolean> activateTask) {
                                            // Runs whether or not activation succeeded, reading
                                            // whatever values are active.
                                            handleRemoteConfig(remoteConfig);
                                            // On a first run the listener waits here for fresh
                                            // IDs; on later runs startLoadingId has already
                                            // notified it. Because this field stays false, each
                                            // repeated startLoadingId call during a first run adds
                                            // a fetch that also notifies.
                                            if (!isAdsPreLoad) {
                                                onAdsLoadListener.OnAdsLoad();
                                            }
                                        }
                                    });
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            // A failed fetch only logs, so on a first run the listener is not called until a later
            // fetch succeeds.
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void startLoadingId() {
        // Cached IDs from a previous run let ads start without waiting for the network; the fetch
        // below then refreshes them for later reads.
        if (isAdsPreLoad) {
            onAdsLoadListener.OnAdsLoad();
        }
        initAdsId();
    }
}

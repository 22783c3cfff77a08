/*
 * Sits in front of the SDK's network, login and ad services: each call first checks that MCQSdk
 * has an instance, then forwards to ConfigManager, LoginSdk or AdsSDK. When the SDK or its config
 * manager is absent, callApi still reports back by calling onComplete with false and an empty
 * string. This way a caller's callback is not left waiting.
 */
package com.landelio.util;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.midanix.AdsSDK;
import com.midanix.util.AdsPreferences;
import com.config.config.ConfigManager;
import com.login.LoginSdk;
import com.landelio.MCQSdk;

import java.util.Map;

public class MCQNetworkApi {

    public static void callApi(int catId, String apiKey, String folderName, Map<String, String> params, ConfigManager.OnNetworkCall onNetworkCall) {
        // Short form with no activity, no external path and request method 1. With a null activity
        // the request method is not passed on.
        callApi(null, catId, apiKey, folderName, params, false, 1, onNetworkCall);
    }

    public static void callApi(Activity activity, int catId, String apiKey, String folderName, Map<String, String> params, boolean isExternalPath, int requestMethod, ConfigManager.OnNetworkCall onNetworkCall) {
        if (isValidSdk() && MCQSdk.getInstance().getConfigManager() != null) {
            // Without an activity the config manager's context-free getData is used. With an
            // activity, the activity and the request method are forwarded along with a true flag.
            if (activity == null) {
                MCQSdk.getInstance().getConfigManager().getData(catId, apiKey, folderName, params, isExternalPath, onNetworkCall);
            } else {
                MCQSdk.getInstance().getConfigManager().getData(activity, requestMethod, catId, apiKey, folderName, params, isExternalPath, true, onNetworkCall);
            }
        } else if (onNetworkCall != null) {
            onNetworkCall.onComplete(false, "");
        }
    }

    public static boolean isValidLoginDetails() {
        return isValidSdk() && LoginSdk.getInstance().isLoginComplete();
    }

    private static boolean isValidSdk() {
        return MCQSdk.getInstance() != null;
    }

    public static void setSmartBannerAdsOnView(RelativeLayout adsBody, Activity context, String adId) {
        // All three must hold: the SDK is present, the ads SDK is present, and ads are enabled in
        // the app's ad preferences.
        if (isValidSdk() && AdsSDK.getInstance() != null && AdsPreferences.isAdsEnabled(context)) {
            AdsSDK.getInstance().setAdoptiveBannerAdsOnView(adsBody, context, adId);
        }
    }

    public static void setSmartBannerAdsOnViewForChild(RelativeLayout adsBody, Activity context, String adId) {
        // Banners are skipped entirely when the SDK is set up for children.
        if (isValidSdk() && !MCQSdk.getInstance().isForChild()) {
            setSmartBannerAdsOnView(adsBody, context, adId);
        }
    }


}

package com.midanix.fbads;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ads library's Facebook Audience Network path (the network SDK is not in the
 * tree). No ad network is reached: no interstitial is ever loaded and banners stay empty.
 */
public class FBAdUtil {

    private static FBAdUtil instance;
    private final Activity activity;

    private FBAdUtil(Activity activity) {
        this.activity = activity;
    }

    public static FBAdUtil getInstance() {
        return instance;
    }

    public static FBAdUtil getInstance(Activity activity) {
        if (instance == null) instance = new FBAdUtil(activity);
        return instance;
    }

    public boolean isInterstitialAd() {
        return false;
    }

    public void showInterstitialAd() {
    }

    public void loadInterstitialAdOnCreate() {
    }

    public void loadBannerAd(RelativeLayout container, Context context) {
        if (container != null) container.removeAllViews();
    }
}

/*
 * Gson model of the ads metadata JSON: a top-level switch, and a nested object with one
 * AdsTypeMetadataProperty for banners and one for interstitials. A missing key leaves its field
 * false or null, so the getters can return null.
 */
package com.midanix.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The ads metadata of the app: the app-wide ads switch and the rules per ad type.
 */
public class AdsMetadataProperty {

    @Expose
    @SerializedName("app_ads_status")
    private boolean appAdsStatus;

    @Expose
    @SerializedName("ads_type_metatdata")
    private AdsTypeProperty adsTypeProperty;

    public boolean getAppAdsStatus() {
        return appAdsStatus;
    }

    public AdsTypeProperty getAdsTypeProperty() {
        return adsTypeProperty;
    }

    public static class AdsTypeProperty {

        @Expose
        @SerializedName("banner")
        private AdsTypeMetadataProperty bannerTypeMetadataProperty;

        @Expose
        @SerializedName("interstitial")
        private AdsTypeMetadataProperty interstitialTypeMetadataProperty;

        public AdsTypeMetadataProperty getBannerTypeMetadataProperty() {
            return bannerTypeMetadataProperty;
        }

        public AdsTypeMetadataProperty getInterstitialTypeMetadataProperty() {
            return interstitialTypeMetadataProperty;
        }
    }
}

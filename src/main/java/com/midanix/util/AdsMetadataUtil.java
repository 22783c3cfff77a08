/*
 * Lazily builds one shared AdsMetadataProperty from JSON stored in AdsPreferences and copies its
 * app ads status into the ads-enabled preference. Loading runs in the constructor and again on
 * reInit, and does nothing until AdsSDK has an instance with a context.
 */
package com.midanix.util;

import android.text.TextUtils;
import android.util.Log;

import com.midanix.AdsSDK;
import com.helper.util.GsonParser;

public class AdsMetadataUtil {

    public static final String TAG = "AdsMetadataUtil";

    private AdsMetadataProperty adsMetadataProperty;
    private static AdsMetadataUtil instance;

    private AdsMetadataUtil() {
        init();
    }

    /**
     * Synchronized so racing first calls build only one instance.
     */
    public static synchronized AdsMetadataUtil getInstance() {
        if (instance == null) {
            instance = new AdsMetadataUtil();
        }
        return instance;
    }

    private AdsMetadataProperty getDefaultAdsMetadataProperty() {

        // Returns null, so with no stored JSON the property becomes null and the enabled flag is
        // left unchanged.
        AdsMetadataProperty adsMetadataProperty = null;
        return adsMetadataProperty;
    }

    private void init() {
        if (AdsSDK.getInstance() != null && AdsSDK.getInstance().getContext() != null) {
            String adsMetaDataJson = AdsPreferences.getAdsMetadata(AdsSDK.getInstance().getContext());

            if (TextUtils.isEmpty(adsMetaDataJson)) {
                this.adsMetadataProperty = getDefaultAdsMetadataProperty();
            } else {
                try {
                    this.adsMetadataProperty = GsonParser.fromJson(adsMetaDataJson, AdsMetadataProperty.class);
                } catch (Exception e) {
                    // A parse failure keeps the previous value, which is null on first load.
                    e.printStackTrace();
                }
            }
            Log.e(TAG, "init complete");

            if (this.adsMetadataProperty != null) {
                AdsPreferences.setAdsEnabled(AdsSDK.getInstance().getContext(), this.adsMetadataProperty.getAppAdsStatus());
            }
        }
    }

    public AdsMetadataProperty getAdsMetadataProperty() {
        return adsMetadataProperty;
    }

    public void reInit() {
        init();
    }
}

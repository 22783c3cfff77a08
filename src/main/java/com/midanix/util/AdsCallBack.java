/*
 * Callback for the moment native ads have been cached.
 */
package com.midanix.util;

public interface AdsCallBack {
    void onNativeAdsCache();
}

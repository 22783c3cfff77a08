/*
 * Holds one loaded native ad with its load time, a flag marking it as handed to a screen, and the
 * hash code of the activity it went to. NativeAdManager creates it when a load succeeds, and the
 * UI helper checks isCachedUNAValid before showing the ad.
 */
package com.midanix.nativead;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdData {

    private NativeAd cachedUNA;
    private long cachedUNATime = 0;
    private boolean isAdUIBind = false;
    private int adBindActivityHashCode = 0;

    // True while the ad loaded at adLoadTime is younger than 3540 seconds
    private boolean isExpired(long adLoadTime) {
        return ((System.currentTimeMillis() - adLoadTime) / 1000) < 3540;
    }

    public int getAdBindActivityHashCode() {
        return adBindActivityHashCode;
    }

    public NativeAd getCachedUNA() {
        return cachedUNA;
    }

    public long getCachedUNATime() {
        return cachedUNATime;
    }

    public boolean isAdUIBind() {
        return isAdUIBind;
    }

    /**
     * The ad's age is in whole seconds after integer division. An ad set 3539.9 s ago gives 3539
     * and passes. While cachedUNATime keeps its default 0, the age is counted from the epoch, so
     * the ad fails the check.
     */
    public boolean isCachedUNAValid() {
        return isExpired(cachedUNATime);
    }

    public void setAdBindActivityHashCode(int adBindActivityHashCode) {
        this.adBindActivityHashCode = adBindActivityHashCode;
    }

    public void setAdUIBind(boolean adUIBind) {
        isAdUIBind = adUIBind;
    }

    public void setCachedUNA(NativeAd cachedUNA) {
        this.cachedUNA = cachedUNA;
    }

    public void setCachedUNATime(long cachedUNATime) {
        this.cachedUNATime = cachedUNATime;
    }
}

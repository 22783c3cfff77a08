package com.midanix.util;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds at most one plain and one video native ad plus their load times; validity is judged only
 * from those times.
 */
public class NativeAdCache {

    private NativeAd cachedUNA;
    /**
     * A time of 0 makes the matching ad count as expired, since the difference from now is far
     * over the limit.
     */
    private long cachedUNATime = 0;
    private NativeAd cacheVideoUNA;
    private long cacheVideoUNATime = 0;
    private boolean isAdUIBind = false; //To avoid UI bind if succesfully bind before
    /**
     * Zero means not yet bound to any activity.
     */
    private int adBindActivityHashCode = 0; //To verify this cache bind for current activity only

    public NativeAdCache() {
    }

    public NativeAd getCachedUNA() {
        return cachedUNA;
    }

    public void setCachedUNA(NativeAd cachedUNA) {
        this.cachedUNA = cachedUNA;
    }

    public long getCachedUNATime() {
        return cachedUNATime;
    }

    public void setCachedUNATime(long cachedUNATime) {
        this.cachedUNATime = cachedUNATime;
    }

    public NativeAd getCacheVideoUNA() {
        return cacheVideoUNA;
    }

    public void setCacheVideoUNA(NativeAd cacheVideoUNA) {
        this.cacheVideoUNA = cacheVideoUNA;
    }

    public long getCacheVideoUNATime() {
        return cacheVideoUNATime;
    }

    public void setCacheVideoUNATime(long cacheVideoUNATime) {
        this.cacheVideoUNATime = cacheVideoUNATime;
    }

    public int getAdBindActivityHashCode() {
        return adBindActivityHashCode;
    }

    public void setAdBindActivityHashCode(int adBindActivityHashCode) {
        this.adBindActivityHashCode = adBindActivityHashCode;
    }

    public boolean isAdUIBind() {
        return isAdUIBind;
    }

    public void setAdUIBind(boolean adUIBind) {
        isAdUIBind = adUIBind;
    }

    /**
     * Takes the stored load time, despite the parameter name. The limit is 3540 s, one minute
     * under an hour, e.g. loaded 59 min ago is still valid while 59 min 1 s ago is expired.
     */
    private boolean isExpired(long currentTime) {
        long difference = System.currentTimeMillis() - currentTime;
        long diffSeconds = difference/1000;

        // If Ad has expired because it is not refresh within 1 hour, 1 hr = 3600
        // set it as expired before 1 min, to avoid possible race condition between saved cache time and diff time.

        return (diffSeconds < 3540)?false:true;
    }

    public boolean isCachedUNAValid(){
        return !isExpired(cachedUNATime);
    }

    public boolean isCachedVideoUNAValid(){
        return !isExpired(cacheVideoUNATime);
    }
}

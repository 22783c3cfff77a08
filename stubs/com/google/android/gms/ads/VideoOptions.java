// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): native video settings.
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}

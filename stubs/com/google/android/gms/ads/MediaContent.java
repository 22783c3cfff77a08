// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): a native ad's media.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();
}

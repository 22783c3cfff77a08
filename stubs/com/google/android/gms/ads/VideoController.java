// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): a native ad's video.
package com.google.android.gms.ads;

public interface VideoController {
    boolean hasVideoContent();
}

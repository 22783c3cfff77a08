// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): a mediation adapter's state.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    enum State { NOT_READY, READY }

    State getInitializationState();

    int getLatency();
}

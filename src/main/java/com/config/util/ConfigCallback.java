package com.config.util;

/**
 * Callbacks that the host app hands to the config library.
 */
public interface ConfigCallback {

    /**
     * Source of the app-level statistics that StatsNetworkManager uploads.
     */
    interface StatsDataListener {
        void clear();

        String getFinalStatsData();

        boolean isDataAvailable();
    }
}

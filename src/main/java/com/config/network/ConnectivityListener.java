/*
 * Callback receiving both the config-loaded flag and the current connection state.
 */
package com.config.network;

public interface ConnectivityListener {
    void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected);
}

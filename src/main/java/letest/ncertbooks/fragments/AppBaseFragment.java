/*
 * Lets a fragment hear when the network comes back while remote config is still not loaded.
 * onCreate checks the config manager, and only if config is missing does it register the network
 * monitor with the host activity and add a connectivity listener keyed by this fragment's
 * hashCode(). Each state change is passed to the subclass's onConnectivityChanged, and the first
 * connected state removes both registrations. onDestroy removes them again whenever onCreate had
 * registered.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.os.Bundle;

import analytics.TaggedFragment;

import com.config.network.ConnectivityListener;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.AppManager;

public abstract class AppBaseFragment extends TaggedFragment {
    /**
     * True only when onCreate found config unloaded and registered the monitor; onDestroy uses it
     * to decide whether to unregister.
     */
    private boolean isNetworkRegistered;
    private Activity activity;

    private void registerConnectivityListener() {
        if (AppManager.hasConfigManager())
            McqApplication.getInstance2().getConfigManager().getNetworkMonitor().setConnectivityListener(hashCode(), new ConnectivityListener() {
                @Override
                public void onNetworkStateChanged(boolean isConnectedNow, boolean isConfigChange) {
                    // The subclass callback runs before unregistering, so it still receives the
                    // connected event that ends listening.
                    AppBaseFragment.this.onConnectivityChanged(isConnectedNow, isConfigChange);
                    if (isConnectedNow) {
                        stopNetworkListening(AppBaseFragment.this);
                    }
                }
            });
    }

    private boolean isConfigNotLoaded() {
        return !McqApplication.getInstance2().getConfigManager().isConfigLoaded();
    }

    private void registerNetworkMonitor() {
        McqApplication.getInstance2().getConfigManager().getNetworkMonitor().register(activity);
    }

    private void unregisterNetworkListeners() {
        if (AppManager.hasConfigManager()) {
            McqApplication.getInstance2().getConfigManager().getNetworkMonitor().unregister(activity);
            McqApplication.getInstance2().getConfigManager().getNetworkMonitor().removeConnectivityListener(hashCode());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so that register and unregister, including the one from onDestroy, pass the same
        // activity.
        activity = getActivity();
        isNetworkRegistered = isConfigNotLoaded();
        if (isNetworkRegistered) {
            registerNetworkMonitor();
            registerConnectivityListener();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isNetworkRegistered) {
            unregisterNetworkListeners();
        }
    }

    static void stopNetworkListening(AppBaseFragment appBaseFragment) {
        appBaseFragment.unregisterNetworkListeners();
    }

    public abstract void onConnectivityChanged(boolean isConnectedNow, boolean isConfigChange);


}

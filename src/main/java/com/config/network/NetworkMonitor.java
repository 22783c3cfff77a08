/*
 * Fans connectivity changes and config-load results out to two kinds of listener. Each registered
 * activity gets a broadcast receiver for connectivity changes, and every broadcast runs
 * notifyListeners. That method reads the connection state once and passes it, with the config
 * manager's loaded flag, to each ConnectivityListener. Config-load callbacks wait in a list until
 * one returns true, and a successful load also runs notifyListeners. Both collections are copied
 * under their own lock before callbacks run, so a listener can add or remove entries during a
 * notification.
 */
package com.config.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Watches the connection while an activity is registered and tells every listener, keyed by the
 * caller's id, the config state and the connection state; it also tells them when the config has
 * loaded.
 */
public class NetworkMonitor {

    /**
     * Returning false keeps the callback in the list, so it hears later loads too.
     */
    public interface OnConfigLoadedCallback {
        /**
         * @return true to be removed after this call
         */
        boolean onConfigLoaded(boolean status);
    }

    private final ConfigManager configManager;
    private final Context context;
    /**
     * Keyed by a caller-chosen int, so putting under an existing key replaces that listener;
     * guarded by synchronizing on the map.
     */
    private final HashMap<Integer, ConnectivityListener> listeners = new HashMap<>();
    /**
     * Keyed by the activity's hash code, which allows one receiver per activity; register and
     * unregister find it by that key.
     */
    private final HashMap<Integer, BroadcastReceiver> receivers = new HashMap<>();
    /**
     * Guarded by synchronizing on the list itself.
     */
    private final List<OnConfigLoadedCallback> configLoadedCallbacks = new ArrayList<>();

    public NetworkMonitor(Context context, ConfigManager configManager) {
        this.context = context;
        this.configManager = configManager;
    }

    @SuppressWarnings("deprecation")
    public void register(Activity activity) {
        // A second register for the same activity is ignored, so no activity gets two receivers
        // firing twice per broadcast.
        if (activity == null || receivers.containsKey(activity.hashCode())) return;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notifyListeners();
            }
        };
        receivers.put(activity.hashCode(), receiver);
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Activity activity) {
        if (activity == null) return;
        // The entry is removed first, so a repeated unregister, or one for an activity never
        // registered, finds null and does nothing.
        BroadcastReceiver receiver = receivers.remove(activity.hashCode());
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; the exception is only printed.
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setConnectivityListener(int key, ConnectivityListener listener) {
        synchronized (listeners) {
            listeners.put(key, listener);
        }
    }

    public void removeConnectivityListener(int key) {
        synchronized (listeners) {
            listeners.remove(key);
        }
    }

    /**
     * Added to the list; runs at once when the config is already loaded.
     */
    public void setOnConfigLoadedList(OnConfigLoadedCallback callback) {
        if (callback == null) return;
        // If the config is already loaded, the callback runs at once with true and is dropped only
        // if it returns true. Otherwise it is kept for the next load. There is no duplicate check,
        // so adding one callback twice calls it twice.
        if (configManager.isConfigLoaded() && callback.onConfigLoaded(true)) return;
        synchronized (configLoadedCallbacks) {
            configLoadedCallbacks.add(callback);
        }
    }

    /**
     * Called by ConfigManager when a config load ends.
     */
    public void onConfigLoaded(boolean status) {
        List<OnConfigLoadedCallback> callbacks;
        synchronized (configLoadedCallbacks) {
            // Snapshot taken under the lock so callbacks run outside it.
            callbacks = new ArrayList<>(configLoadedCallbacks);
        }
        for (OnConfigLoadedCallback callback : callbacks) {
            if (callback.onConfigLoaded(status)) {
                synchronized (configLoadedCallbacks) {
                    configLoadedCallbacks.remove(callback);
                }
            }
        }
        // Only a successful load pushes state to connectivity listeners; a failed one reaches just
        // the config-loaded callbacks.
        if (status) notifyListeners();
    }

    private void notifyListeners() {
        List<ConnectivityListener> current;
        synchronized (listeners) {
            current = new ArrayList<>(listeners.values());
        }
        // Read once, so every listener in this pass sees the same connection value, while the
        // loaded flag is read per listener.
        boolean isConnected = ConfigUtil.isConnected(context);
        for (ConnectivityListener listener : current) {
            listener.onNetworkStateChanged(configManager.isConfigLoaded(), isConnected);
        }
    }
}

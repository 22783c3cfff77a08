/*
 * Abstract Application that sets up the helper library at start. onCreate copies isDebugMode into
 * Helper and registers one ActivityLifecycleCallbacks that forwards created, resumed and paused
 * events to each listener in the map. It then calls initLibs. Subclasses supply the debug flag and
 * the library setup, and listeners can be added by int key at any time.
 */
package com.helper.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.helper.Helper;
import com.helper.callback.ActivityLifecycleListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Application base of the helper library: passes its debug flag to {@link Helper}, runs
 * {@link #initLibs()} and hands the activity lifecycle events to the listeners added with
 * {@link #addActivityLifecycleListener(int, ActivityLifecycleListener)}.
 */
public abstract class BaseApplication extends Application {

    /**
     * One slot per int key; iteration follows HashMap order, not the order listeners were added.
     */
    private final HashMap<Integer, ActivityLifecycleListener> lifecycleListeners = new HashMap<>();

    public abstract void init();

    public abstract void initLibs();

    public abstract boolean isDebugMode();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initLibs so that libraries set up there already see the debug flag.
        Helper.getInstance().setEnableDebugMode(isDebugMode());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Iterates a copy of the values, so a listener that adds another during the call
                // does not disturb the loop.
                for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners.values()))
                    listener.onActivityCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners.values()))
                    listener.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners.values()))
                    listener.onActivityPaused(activity);
            }

            // Started, stopped, save-state and destroyed events are not forwarded to the
            // listeners.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Runs after forwarding is registered, so listeners added in initLibs still receive the
        // first activity's created event.
        initLibs();
    }

    /**
     * A listener added again under the same key replaces the earlier one.
     */
    public void addActivityLifecycleListener(int key, ActivityLifecycleListener listener) {
        lifecycleListeners.put(key, listener);
    }
}

/*
 * Holds one shared reference to the activity most recently created, started or resumed, and clears
 * it when that activity is destroyed. The application registers the shared instance, after which
 * the framework drives the lifecycle methods and getCurrentActivity returns the last activity set.
 */
package com.helper.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks the activity in front once {@link #register(Application)} is called from the
 * application.
 */
public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleObserver instance;
    private Activity currentActivity;
    private Application application;

    public static ActivityLifecycleObserver getInstance() {
        // Created lazily on the first call.
        if (instance == null) {
            synchronized (ActivityLifecycleObserver.class) {
                if (instance == null) instance = new ActivityLifecycleObserver();
            }
        }
        return instance;
    }

    public void register(Application application) {
        // Registering again with the same application is ignored, so events are not delivered
        // twice.
        if (this.application != application) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public Activity getCurrentActivity() {
        // Null before any activity is created and after the current one is destroyed.
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Pausing and stopping keep the reference, so an activity in the background is still returned
     * until it is replaced or destroyed.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so destroying some other activity leaves the current one in place.
        if (currentActivity == activity) currentActivity = null;
    }
}

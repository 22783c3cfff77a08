package com.helper.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * Lifecycle events handed on by {@link com.helper.application.BaseApplication}; implementers
 * override only the events they need.
 */
public interface ActivityLifecycleListener {

    /**
     * Every event has an empty default, so adding an event here breaks no existing implementer.
     */
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onActivityPaused(Activity activity) {
    }
}

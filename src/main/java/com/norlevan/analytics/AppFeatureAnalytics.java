/*
 * Logs the in_app_review event, with the given status as its status parameter, through one lazily
 * created FirebaseAnalytics wrapper.
 */
package com.norlevan.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Analytics events of the rating and update features.
 */
public class AppFeatureAnalytics {

    private static AppFeatureAnalytics instance;
    private final FirebaseAnalytics analytics;

    private AppFeatureAnalytics(Activity activity) {
        // Uses the application context so the shared instance does not keep the first activity
        // alive.
        analytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
    }

    public static AppFeatureAnalytics getInstance(Activity activity) {
        if (instance == null) instance = new AppFeatureAnalytics(activity);
        return instance;
    }

    public void onLaunchInAppReview(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        if (analytics != null) analytics.logEvent("in_app_review", bundle);
    }
}

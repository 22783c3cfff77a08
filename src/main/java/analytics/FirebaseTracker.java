/*
 * Wraps FirebaseAnalytics, guarding every call against a missing instance, and adds screen
 * tracking named after the activity class.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker extends TagTracker {
    private final FirebaseAnalytics analytics;

    FirebaseTracker(Context context) {
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEvent(String event, Bundle param) {
        // A null bundle drops the event silently instead of sending it without parameters.
        if (this.analytics != null && param != null) this.analytics.logEvent(event, param);
    }

    public void trackScreen(Activity activity) {
        if (activity == null || this.analytics == null) return;
        // For example, an activity class named MainActivity reports "CurrentScreen :
        // MainActivity".
        String screenName = "CurrentScreen : " + activity.getClass().getSimpleName();
        this.analytics.setCurrentScreen(activity, screenName, null);
    }

    public void setUserProperty(String name, String value) {
        if (this.analytics != null) this.analytics.setUserProperty(name, value);
    }
}

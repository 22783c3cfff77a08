/*
 * Wraps one FirebaseAnalytics instance in a lazily created, process-wide singleton and turns
 * id/name pairs into named analytics events with fixed parameter keys. Callers get the wrapper
 * with get(context) and then call the event, screen and user-property methods, each of which
 * passes its arguments straight to Firebase without checking them.
 */
package gk.mokerlib.paid.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtil {

    private final FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Built on the first get call and reused after that, so the context passed to later calls is
     * ignored.
     */
    private static AnalyticsUtil _instance;

    private AnalyticsUtil(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The check is not synchronized, so two threads making the first call at the same time could
     * each build an instance; once a value is stored, every call returns it.
     */
    public static AnalyticsUtil get(Context context) {
        if (_instance == null) {
            _instance = new AnalyticsUtil(context);
        }
        return _instance;
    }

    /**
     * Sends the caller's bundle under the standard select-content event name.
     */
    public void logEvent(Bundle bundle) {
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Logs a "package" event, with the id under package_id and the name under package_name.
     */
    public void setCategoryEvent(String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("package_id", id);
        bundle.putString("package_name", name);
        mFirebaseAnalytics.logEvent("package", bundle);
    }

    public void setContentEvent(String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("test_id", id);
        bundle.putString("test_name", name);
        mFirebaseAnalytics.logEvent("test", bundle);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        //when open any screen
        mFirebaseAnalytics.setCurrentScreen(activity, screenName, screenClass);
    }

    public void setSubCategoryEvent(String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("sub_category_id", id);
        bundle.putString("sub_category_name", name);
        mFirebaseAnalytics.logEvent("sub_category", bundle);
    }

    /**
     * Stores the value under the top_test user property, so a later call with a new value replaces
     * it.
     */
    public void setTestProperty(String property) {
        mFirebaseAnalytics.setUserProperty("top_test", property);
    }

    public void setUserProperty(String property) {
        mFirebaseAnalytics.setUserProperty("user_property", property);
    }


}

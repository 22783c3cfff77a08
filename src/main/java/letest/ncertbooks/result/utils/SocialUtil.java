/*
 * Gathers static helpers that start activities from a given Activity: the store page of an app, an
 * in-app browser, the system browser and a share chooser.
 */
package letest.ncertbooks.result.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import letest.ncertbooks.BrowserActivity;
import letest.ncertbooks.R;

/**
 * Opens links and the store page, and shares the app, from result and notification screens.
 */
public class SocialUtil {

    /**
     * The market: scheme needs a store app; without one the same page opens in a browser.
     */
    public static void openAppInPlayStore(Activity activity, String appId) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            // Reached only on ActivityNotFoundException; a browser failure there is handled by
            // openLinkInBrowser.
            openLinkInBrowser(activity, "https://play.google.com/store/apps/details?id=" + appId);
        }
    }

    /**
     * Starts BrowserActivity, passing the url and title under the extra keys "url" and "name".
     */
    public static void openLinkInWebView(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", title);
        activity.startActivity(intent);
    }

    public static void openLinkInBrowser(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void shareAndroidApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the app name followed by the store link built from this app's package
        // name.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }
}

/*
 * Small helpers: a connectivity check, a null-or-empty test, a share intent pointing at the app's
 * store page, and a success callback interface.
 */
package letest.ncertbooks.result.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import letest.ncertbooks.R;

public class SupportUtil {

    /**
     * A network that is still connecting counts as connected here.
     */
    public static boolean isNotConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return !isConnected;
    }

    /**
     * True for null and for an empty string; a string of spaces is not empty.
     */
    public static boolean isEmptyOrNull(String msg) {
        if (null == msg || TextUtils.isEmpty(msg)) {
            return true;
        } else {
            return false;
        }
    }

    public static void share(String name, Context context) {

        // Text is the given name, Download, the app name and app., then a store link ending in the
        // package name on the next line.
        String shareBody = name + " Download " + context.getString(R.string.app_name) + " app. \n" +
                "Link : http://play.google.com/store/apps/details?id=";

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + context.getPackageName());
        sharingIntent.setType("text/plain");
        context.startActivity(sharingIntent);

    }

    /**
     * Callback that reports only whether an operation succeeded.
     */
    public interface OnCustomResponse {

        void onCustomResponse(boolean isSuccess);

    }
}

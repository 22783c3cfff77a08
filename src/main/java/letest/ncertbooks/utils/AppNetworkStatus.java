/*
 * Reports whether the active network is connected. Each getInstance call makes a new instance, and
 * isOnline queries ConnectivityManager every time it is called.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class AppNetworkStatus {

    private final Context context;

    private AppNetworkStatus(Context context) {
        // Keeps only the application context, so an activity passed in is not held.
        this.context = context.getApplicationContext();
    }

    public static AppNetworkStatus getInstance(Context context) {
        return new AppNetworkStatus(context);
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

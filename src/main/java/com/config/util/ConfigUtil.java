/*
 * Static helpers, most of which query the system through a Context each time they are called. They
 * cover connectivity, a local timestamp string, a hash of the signing certificate, the version
 * code, the device id and a null-or-empty string test. Nothing is cached.
 */
package com.config.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConfigUtil {

    public static boolean isConnected(Context context) {
        // A null context, a missing manager or no active network all give false.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static String getCurrentTimeStamp() {
        // Uses the device's time zone, and Locale.US keeps the digits ASCII whatever the device
        // locale is.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Base64 of the SHA hash of the app's signing certificate (the Authorization header).
     */
    public static String getSecurityCode(Context context) {
        String hash = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Each signature overwrites hash, so when there are several signers the last one's
            // hash is returned.
            for (Signature signature : packageInfo.signatures) {
                // "SHA" gives SHA-1 in the standard providers, a 20-byte digest that NO_WRAP
                // Base64 turns into 28 characters with no line break.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                hash = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the package lookup or the digest fails.
        return hash;
    }

    public static String getAppVersion(Context context) {
        try {
            // A versionCode of 12 gives "12"; any failure gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isEmptyOrNull(String s) {
        // True for both null and "".
        return TextUtils.isEmpty(s);
    }
}

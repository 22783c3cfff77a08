/*
 * Reads and writes typed values in the SDK's default SharedPreferences. The preference methods
 * always go to MockerPaidSdk's shared preferences, so their Context arguments play no part in the
 * lookup. Keys and string values pass through encrypt and decrypt, which return their input
 * unchanged, so entries are stored exactly as given.
 */
package gk.mokerlib.paid.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.config.util.CryptoUtil;

import gk.mokerlib.paid.MockerPaidSdk;

public class SharedPrefUtil {
    private static final String TAG = "SharedPrefUtil";

    /**
     * Removes every entry in that shared file, not only the ones written here, and writes
     * asynchronously.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences preferences = getDefaultSharedPref(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    private static String decrypt(String strValue) {
        return strValue;
    }

    private static String encrypt(String strValue) {
        return strValue;
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences preferences = getDefaultSharedPref(context);
        // Reads the raw key while setBoolean writes encrypt(key); the two match only because
        // encrypt returns its input. A missing key gives false.
        return preferences.getBoolean(key, false);
    }

    private static SharedPreferences getDefaultSharedPref(Context context1) {
        return MockerPaidSdk.getInstance().getDefaultSharedPref();
    }

    public static float getFloat(Context context, String key) {
        SharedPreferences preferences = getDefaultSharedPref(context);
        // A missing key reads as 0f here, as 0 in getInt and getLong, and as the empty string in
        // getString.
        return preferences.getFloat(encrypt(key), 0f);
    }

    public static String getHeaderAuthEnc(Context context) {
        // Derived by CryptoUtil from the context, not read from preferences.
        return CryptoUtil.getUuidEncrypt(context);
    }

    public static int getInt(Context context, String key) {
        SharedPreferences preferences = getDefaultSharedPref(context);
        return preferences.getInt(encrypt(key), 0);
    }

    public static long getLong(Context context, String key) {
        SharedPreferences preferences = getDefaultSharedPref(context);
        return preferences.getLong(encrypt(key), 0);
    }

    public static String getString(Context context, String key) {
        SharedPreferences preferences = getDefaultSharedPref(context);
        return decrypt(preferences.getString(encrypt(key), ""));
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = getDefaultSharedPref(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(encrypt(key), value);
        // apply updates memory at once and writes to disk in the background; setLong does the
        // same. setFloat, setInt and setString use commit, which writes synchronously, and its
        // result is ignored.
        editor.apply();
    }

    public static void setFloat(Context context, String key, float value) {
        SharedPreferences preferences = getDefaultSharedPref(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(encrypt(key), value);
        editor.commit();
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences preferences = getDefaultSharedPref(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(encrypt(key), value);
        editor.commit();
    }

    public static void setLong(Context context, String key, long value) {
        SharedPreferences preferences = getDefaultSharedPref(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(encrypt(key), value);
        editor.apply();
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences preferences = getDefaultSharedPref(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(encrypt(key), encrypt(value));
        editor.commit();
    }
}

/*
 * Static wrapper over the app's default SharedPreferences, reached through the application
 * instance, so callers pass only keys. Typed getters return false, 0 or an empty string for
 * missing keys. String writes commit synchronously, while the other writes apply in the
 * background. It also holds host URLs with built-in defaults, a version marker and per-suffix
 * caches of the home list JSON.
 */
package letest.ncertbooks.result.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import letest.ncertbooks.NcertBooksApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.result.constant.AppConstant;

public class SharedPrefUtil {

    private static final String TAG = SharedPrefUtil.class.getSimpleName();

    private static final String NEW_VERSION_UPDATE = "is_new_version_update";
    private static final String HOME_LIST_JSON = "home_list_json";


    /**
     * Removes every key, including the saved font size, version marker and cached home lists, so
     * getters fall back to their defaults afterwards.
     */
    public static void clearPreferences() {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.clear();
        editor.apply();
    }

    public static String getAppHostName() {
        // The built-in host is used until a value is stored under app_host; board_host works the
        // same way.
        return getDefaultSharedPref().getString(AppConstant.APP_HOSTNAME, "https://app-host.example/");
    }

    public static String getBoardHostName() {

        return getDefaultSharedPref().getString(AppConstant.BOARD_HOSTNAME, "https://app-host.example:8081/");
    }


    /**
     * For an image named a.png this gives the config host followed by uploads/boards/images/a.png,
     * so the host needs a trailing slash.
     */
    public static String getBoardImageUrl(String imageUrl) {
        // the image host is the config's app_host
        return NcertBooksApplication.getInstance().getConfigManager().getHostUrl(AppConstant.APP_HOSTNAME) + "uploads/boards/images/" + imageUrl;
    }

    public static boolean getBoolean(String key) {
        return getDefaultSharedPref().getBoolean(key, false);
    }

    private static SharedPreferences getDefaultSharedPref() {
        return PreferenceManager.getDefaultSharedPreferences(NcertBooksApplication.getInstance());
    }

    public static float getFloat(String key) {
        return getDefaultSharedPref().getFloat(key, 0f);
    }

    public static String getHomeListJson() {
        return getHomeListJson("");
    }

    public static int getInt(String key) {
        return getDefaultSharedPref().getInt(key, 0);
    }

    public static long getLong(String key) {
        return getDefaultSharedPref().getLong(key, 0L);
    }

    /**
     * Opens the packageName_preferences file in private mode, the same file that default shared
     * preferences use, so values written here and through getDefaultSharedPref are shared.
     */
    public static SharedPreferences getSharedPreference(Context mContext) {
        return mContext.getSharedPreferences(mContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    /**
     * True until setNewVersionUpdate stores the marker; the comparison ignores case, and
     * clearPreferences makes it true again.
     */
    public static boolean isNewVersionUpdate() {
        return !getDefaultSharedPref().getString(NEW_VERSION_UPDATE, "").equalsIgnoreCase("0.3");
    }

    public static void removeKey(String key) {
        getDefaultSharedPref().edit().remove(key).apply();
    }

    public static void setBoolean(String key, boolean data) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putBoolean(key, data);
        editor.apply();
    }

    public static void setFloat(String key, float data) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putFloat(key, data);
        editor.apply();
    }

    public static void setHomeListJson(String data) {
        setHomeListJson("", data);
    }

    public static void setInt(String key, int data) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putInt(key, data);
        editor.apply();
    }

    public static void setLong(String key, long data) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putLong(key, data);
        editor.apply();
    }

    public static void setNewVersionUpdate() {
        setString(NEW_VERSION_UPDATE, "0.3");
    }

    public static void setString(String key, String data) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putString(key, data);
        // commit writes synchronously and returns only after the disk write, unlike the apply used
        // by the other setters.
        editor.commit();
    }

    /**
     * Key is "home_list_json" plus extra, so each extra keeps a separate cache; the default is the
     * home list bundled as the asset json/HomeList.json.
     */
    public static String getHomeListJson(String extra) {
        return getString(HOME_LIST_JSON + extra, NcertBooksApplication.getInstance().getHomeListJson());
    }

    public static String getString(String key, String defValue) {
        return getDefaultSharedPref().getString(key, defValue);
    }

    /**
     * Pairs with getHomeListJson(extra): the same suffix must be used to read the cached list
     * back.
     */
    public static void setHomeListJson(String extra, String data) {
        setString(HOME_LIST_JSON + extra, data);
    }
}

/*
 * Stores app settings in one app-private SharedPreferences file named after the package, through
 * static getters and setters. The settings include API, analytics and update-slug URLs, font
 * sizes, day/night mode, offline daily-update text, user preference JSON and an ordered home list.
 * Apart from the play-level pair and getSecurityCode, each method goes through
 * getSharedPreferenceObj, which caches the first SharedPreferences it opens in a static field, so
 * all callers share one instance whatever Context they pass later. Most getters return a
 * hard-coded default when the key is absent or no store can be obtained. Play levels are delegated
 * to MCQPreferences, and getSecurityCode reads the package signatures instead of preferences.
 */
package letest.ncertbooks.utils.pref;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.landelio.util.MCQPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.SupportUtil;

@SuppressWarnings("ALL")
public class AppPreferences {

    private static final String USER_PREFERENCE_DATA = "user_preference_data";
    private static final String DAILY_UPDATES_ARTICLE_OFFLINE_DATA = "daily_updates_offline_data";
    private static final String WEBFONT_SIZE = "web_font_size";
    public static final String ADS_METADATA = "ads_metadata";
    private static final String FONT_SIZE = "font_size";
    private static final String DAY_MODE = "dayMode";
    private static final String API_URL = "api_url";
    private static final String Is_MUPDF_LOADED= "is_mupdf_loaded";
    private static final String API_TranslateKey= "TranslateKey";
    public static final String API_HOME_URL= "api_Home_url";
    public static final String MIGRATE_OLD_NOTIFICATION_DATA = "migrate_old_notification_data";
    /**
     * Keys for the tablet option's label, link and visibility; the matching getters supply their
     * own defaults when a key is unset.
     */
    private static final String AlcatelTablet_NAME = "AlcatelTablet_name";
    private static final String AlcatelTablet_URL = "AlcatelTablet_url";
    private static final String AlcatelTabletShow = "AlcatelTabletShow";  // For hiding default tablet option.
    private static final String IS_SYNC_USER_PREFERENCE_DATA = "is_sync_user_preference_data";
    private static final String MAXID_DAILY_UPDATE = "daily_update";
    private static final String PLAY_LEVEL = "play_level-";
    static  final String HOST_ANALYTICS = "host_analytics";
    private static final String USER_SELECTED_CLASS = "user_selected_class";
    private static final String HOMELIST = "home_list";
    private static final String HOMELIST_SIZE = "home_list_size";
    public static final String URL_PREFIX_UPDATE_SLUG = "url_prefix_update_slug_default";
    public static final String URL_PREFIX_UPDATE_SLUG_DEFAULT = "https://www.learnhub.example/update/";

    /**
     * Stores the list as a size entry plus one int per index under "home_list"+index; e.g. [5, 9]
     * writes home_list_size=2, home_list0=5, home_list1=9. Entries past the new size left by an
     * earlier, longer list stay in the file, but the reader never looks beyond the stored size.
     * Each put is a separate apply, so the writes are queued asynchronously rather than committed
     * as one edit.
     */
    @SuppressLint("CommitPrefEdits")
    public static void addHomeListDataAppPref( Context appContext, ArrayList<Integer> homelist){
        if(AppPreferences.getSharedPreferenceObj(appContext)!=null){
            getSharedPreferenceObj(appContext).edit().putInt(HOMELIST_SIZE,homelist.size()).apply();
            for(int i = 0; i< homelist.size(); i++) {
                getSharedPreferenceObj(appContext).edit().remove(HOMELIST + i).apply();
                getSharedPreferenceObj(appContext).edit().putInt(HOMELIST + i, homelist.get(i)).apply();
            }
        }
    }
    /**
     * Only resets the stored size to 0, committed synchronously; the per-index entries remain, but
     * with size 0 the reader falls back to HomeListData's default ids. A null Context does
     * nothing, and any exception from the write is caught and printed.
     */
    public static void clearHomeListDataAppPref(Context appContext){
        if (appContext!=null) {
            try {
                AppPreferences.getSharedPreferenceObj(appContext).edit().putInt(HOMELIST_SIZE, 0).commit();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Rebuilds the list by reading "home_list"+i for each i below the stored size, using 0 for any
     * missing index. A stored size of 0 (never saved, or cleared) returns
     * HomeListData.getHomeIdsArrayList() instead, and if no SharedPreferences can be obtained an
     * empty list is returned.
     */
    public static ArrayList<Integer> getHomeListDataAppPref(Context appContext) {
        ArrayList<Integer> homelist = new ArrayList<>();
        if(AppPreferences.getSharedPreferenceObj(appContext)!=null){
            int sizeOfHomeDataList = AppPreferences.getSharedPreferenceObj(appContext).getInt(HOMELIST_SIZE, 0);
            for (int i = 0; i < sizeOfHomeDataList; i++){
                homelist.add(AppPreferences.getSharedPreferenceObj(appContext).getInt(HOMELIST+i,0));
            }
            if(sizeOfHomeDataList == 0)
                return HomeListData.getHomeIdsArrayList();
        }
        return  homelist;
    }

    /**
     * Unlike most getters here this has no null check, so it needs a non-null Context or an
     * instance already cached by an earlier call; returns an empty string when unset.
     */
    public static String getUserSelectedClass(Context mContext) {
        return getSharedPreferenceObj(mContext).getString(USER_SELECTED_CLASS, "");
    }

    public static void setUserSelectedClass(Context mContext,String userSelectedClass) {
        getSharedPreferenceObj(mContext).edit().putString(USER_SELECTED_CLASS, userSelectedClass).apply();
    }

    public static void setHostAnalytics(Context mContext, String hostAnalytics) {
        if (getSharedPreferenceObj(mContext) != null)
            getSharedPreferenceObj(mContext).edit().putString(HOST_ANALYTICS,hostAnalytics).apply();
    }

    /**
     * The same default URL is returned both when the key is unset and when no store is available.
     */
    public static String getHostAnalytics(Context mContext) {
        if(getSharedPreferenceObj(mContext)!=null)
            return getSharedPreferenceObj(mContext).getString(HOST_ANALYTICS, "https://metrics-host.example/analytics/");
        else
            return "https://metrics-host.example/analytics/";
    }
    /**
     * The level is kept by MCQPreferences, the store getPlayLevel and the MCQ SDK read.
     */
    public static void setPlayLevel(Context mContext, int playLevel,int fileIndex) {
        MCQPreferences.setPlayLevel(mContext, playLevel, fileIndex);
    }

    public static int getPlayLevel(Context mContext,int fileIndex) {
        return MCQPreferences.getPlayLevel(mContext, fileIndex);
    }

    /**
     * Returns 0 when no id has been saved or no store is available.
     */
    public static int getMaxIdDailyUpdate(Context mContext) {
        if (getSharedPreferenceObj(mContext) != null)
            return getSharedPreferenceObj(mContext).getInt(MAXID_DAILY_UPDATE, 0);
        else
            return 0;
    }
    public static void setMaxIdDailyUpdate(Context mContext, int maxId) {
        if (getSharedPreferenceObj(mContext) != null)
            getSharedPreferenceObj(mContext).edit().putInt(MAXID_DAILY_UPDATE, maxId).apply();
    }

    /**
     * These four tablet name/URL accessors share getUserSelectedClass's precondition: no null
     * check on the store.
     */
    public static void setAlcatelTabletName(Context mContext, String alcatelTabletName) {
        getSharedPreferenceObj(mContext).edit().putString(AlcatelTablet_NAME, alcatelTabletName).apply();
    }
    public static void setAlcatelTabletUrl(Context mContext,String alcatelTabletUrl) {
        getSharedPreferenceObj(mContext).edit().putString(AlcatelTablet_URL, alcatelTabletUrl).apply();
    }
    public static String getAlcatelTabletName(Context mContext) {
        return getSharedPreferenceObj(mContext).getString(AlcatelTablet_NAME, "Alcatel Tablets");
    }
    public static String getAlcatelTabletUrl(Context mContext) {
        return getSharedPreferenceObj(mContext).getString(AlcatelTablet_URL, "http://www.alcatel-mobile.com/in/");
    }

    public static void setAlcatelTabletShow(Context mContext, boolean show) {
        if (getSharedPreferenceObj(mContext) != null)
            getSharedPreferenceObj(mContext).edit().putBoolean(AlcatelTabletShow, show).apply();
    }

    /**
     * Defaults to true, so the option shows until false has been stored.
     */
    public static boolean isAlcatelTabletShow(Context mContext) {
        if (getSharedPreferenceObj(mContext) != null)
            return getSharedPreferenceObj(mContext).getBoolean(AlcatelTabletShow,true);
        else
            return true;
    }

    public static void setBaseUrl(Context mContext, String url) {
        if (getSharedPreferenceObj(mContext) != null)
            getSharedPreferenceObj(mContext).edit().putString(API_URL, url).apply();
    }

    /**
     * An unset key or a missing store yields the built-in base URL.
     */
    public static String getBaseUrl(Context mContext) {
        if (getSharedPreferenceObj(mContext) != null)
            return getSharedPreferenceObj(mContext).getString(API_URL, "https://www.learnhub.example/api/v7/");
        else
            return "https://www.learnhub.example/api/v7/";
    }

    public static String getDailyUpdatesArticleOfflineData(Context mContext) {
        if (getSharedPreferenceObj(mContext) != null)
            return getSharedPreferenceObj(mContext).getString(DAILY_UPDATES_ARTICLE_OFFLINE_DATA, "");
        return "";
    }

    /**
     * Written with commit, which writes to disk synchronously on the calling thread, unlike the
     * apply used by most other setters.
     */
    public static void setDailyUpdatesArticleOfflineData(Context mContext, String offlineDataArticleUpdate) {
        if (getSharedPreferenceObj(mContext) != null)
            getSharedPreferenceObj(mContext).edit().putString(DAILY_UPDATES_ARTICLE_OFFLINE_DATA, offlineDataArticleUpdate).commit();
    }

    public static void setUserPreferenceSyncToServer(Context mContext, boolean isSync) {
        if (getSharedPreferenceObj(mContext) != null)
            getSharedPreferenceObj(mContext).edit().putBoolean(IS_SYNC_USER_PREFERENCE_DATA, isSync).commit();
    }

    /**
     * False until true has been stored by the setter above, and also when no store is available.
     */
    public static boolean isUserPreferenceSyncToServer(Context mContext) {
        if (getSharedPreferenceObj(mContext) != null)
            return getSharedPreferenceObj(mContext).getBoolean(IS_SYNC_USER_PREFERENCE_DATA, false);
        return false;
    }

    /**
     * Stores the string as given without parsing it; also committed synchronously.
     */
    public static void saveUserPreference(Context mContext, String userPreferenceJson) {
        if (getSharedPreferenceObj(mContext) != null)
            getSharedPreferenceObj(mContext).edit().putString(USER_PREFERENCE_DATA, userPreferenceJson).commit();
    }

    public static String getUserPreference(Context mContext) {
        if (getSharedPreferenceObj(mContext) != null)
            return getSharedPreferenceObj(mContext).getString(USER_PREFERENCE_DATA, "");
        return "";
    }

    /**
     * Generic accessors for caller-chosen keys. They share the file with the fixed keys above, so
     * a key equal to one of those constants overwrites that setting. Neither checks for a null
     * store, and getBoolean defaults to false.
     */
    public static void putBoolean(Context mContext, String key, boolean value) {
        getSharedPreferenceObj(mContext).edit().putBoolean(key, value).commit();
    }


    public static boolean getBoolean(Context mContext, String key) {
        return getSharedPreferenceObj(mContext).getBoolean(key, false);
    }

    /**
     * Default 110 when unset or when no store is available.
     */
    public static int getWebFontSize(Context mContext) {
        if (getSharedPreferenceObj(mContext) != null)
            return getSharedPreferenceObj(mContext).getInt(WEBFONT_SIZE, 110);
        return 110;
    }

    public static void setWebFontSize(Context mContext, int fontSize) {
        if (getSharedPreferenceObj(mContext) != null)
            getSharedPreferenceObj(mContext).edit().putInt(WEBFONT_SIZE, fontSize).apply();
    }

    /**
     * Default 18 when unset or when no store is available.
     */
    public static int getFontSize(Context mContext) {
        if (getSharedPreferenceObj(mContext) != null)
            return getSharedPreferenceObj(mContext).getInt(FONT_SIZE, 18);
        return 18;
    }

    public static void setFontSize(Context mContext, int fontSize) {
        if (getSharedPreferenceObj(mContext) != null)
            getSharedPreferenceObj(mContext).edit().putInt(FONT_SIZE, fontSize).apply();
    }

    /**
     * Unset or unavailable means day mode (true).
     */
    public static boolean isDayMode(Context mContext) {
        if (getSharedPreferenceObj(mContext) != null)
            return getSharedPreferenceObj(mContext).getBoolean(DAY_MODE, true);
        else
            return true;
    }

    /**
     * With a null Context nothing is stored or applied. Otherwise the flag is committed, an
     * AppCompatActivity gets its own local night mode set at once, and the process-wide default
     * night mode is set as well; e.g. dayMode=false gives MODE_NIGHT_YES for both.
     */
    public static void setDayMode(Context mContext, boolean dayMode) {
        if (mContext != null) {
            getSharedPreferenceObj(mContext).edit().putBoolean(DAY_MODE, dayMode).commit();
            if (mContext instanceof AppCompatActivity) {
                ((AppCompatActivity)mContext).getDelegate().setLocalNightMode(dayMode ? AppCompatDelegate.MODE_NIGHT_NO:AppCompatDelegate.MODE_NIGHT_YES);
            }
            if (dayMode) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    /**
     * Shared cache behind every preference accessor; assigned once and never reset in this class.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * On the first call with a non-null Context, opens the file named after the package in
     * MODE_PRIVATE; afterwards returns the cached instance and ignores the Context passed. Returns
     * null only while nothing is cached and the Context is null, which is the case the
     * null-checking accessors guard against.
     */
    private static SharedPreferences getSharedPreferenceObj(Context mContext) {
        if (sharedPreferences==null && mContext!=null) {
            sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Hashes each signing certificate with the "SHA" MessageDigest and Base64-encodes the digest
     * without line breaks. With several signatures the loop keeps only the last one's hash.
     * Returns null if the package is not found or the algorithm is unavailable (both logged), or
     * if the signature array is empty. mContext must be non-null.
     */
    public static String getSecurityCode(Context mContext) {
        String keyHash = null;
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                keyHash = android.util.Base64.encodeToString(md.digest(),
                        android.util.Base64.NO_WRAP);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("printHashKey", "SHA-1 generation: the key count not be generated: NameNotFoundException thrown");
        } catch (NoSuchAlgorithmException e) {
            Logger.e("printHashKey", "SHA-1 generation: the key count not be generated: NoSuchAlgorithmException thrown");
        }
        return keyHash;
    }

    /**
     * No null check on the store; reads false until true has been stored by the setter below.
     */
    public static boolean getIsMupdfLoaded(Context mContext) {
        return getSharedPreferenceObj(mContext).getBoolean(Is_MUPDF_LOADED, false);
    }

    public static void setIsMupdfLoaded(Context mContext, Boolean isMupdfLoaded) {
        getSharedPreferenceObj(mContext).edit().putBoolean(Is_MUPDF_LOADED, isMupdfLoaded).apply();
    }

    /**
     * Records the current SupportUtil.TodayTime() value as a string under "LASTHIT" for
     * isTodateQuoteHit to compare against.
     */
    public static void setTodayQuoteHitServer(Context mContext) {
        if (getSharedPreferenceObj(mContext) != null)
            getSharedPreferenceObj(mContext).edit().putString("LASTHIT", ""+SupportUtil.TodayTime()).apply();
    }

    /**
     * True only when the stored "LASTHIT" string equals the current SupportUtil.TodayTime()
     * ignoring case, that is, when the setter ran while TodayTime returned the same string. Needs
     * a non-null store.
     */
    public static boolean isTodateQuoteHit(Context mContext) {
        String lastHit=getSharedPreferenceObj(mContext).getString("LASTHIT", "");
        if(lastHit.equalsIgnoreCase(SupportUtil.TodayTime())){
            return true;
        }else
            return false;
    }

    public static void setUrlPrefixUpdateSlug(Context mContext, String url_prefix_update_slug) {
        if (getSharedPreferenceObj(mContext) != null)
            getSharedPreferenceObj(mContext).edit().putString(URL_PREFIX_UPDATE_SLUG, url_prefix_update_slug).apply();
    }

    /**
     * Falls back to URL_PREFIX_UPDATE_SLUG_DEFAULT when the key is unset or no store is available.
     */
    public static String getUrlPrefixUpdateSlug(Context mContext) {
        if (getSharedPreferenceObj(mContext) != null)
            return getSharedPreferenceObj(mContext).getString(URL_PREFIX_UPDATE_SLUG, URL_PREFIX_UPDATE_SLUG_DEFAULT);
        else
            return URL_PREFIX_UPDATE_SLUG_DEFAULT;
    }
}

/*
 * Process-wide singleton for the paid mock-test module. It holds shared helpers (database,
 * analytics, Gson, Picasso, config manager, ads) and sends the user through onboarding screens to
 * the paid home screen. The first get/getInstance call builds the object and runs init, which
 * loads the helpers, writes language preferences and registers a config-loaded hook that uploads
 * stored offline results. The host app configures the object with chained setters, then calls
 * open. open persists its input in SharedPrefUtil and calls openClassForStatus, which opens the
 * first unfinished step. Each step's screen reruns that check through callbacks stored in
 * callBackHashMap under the screen's class name.
 */
package gk.mokerlib.paid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.midanix.AdsSDK;
import com.midanix.util.AdsPreferences;
import com.config.ConfigProvider;
import com.config.config.ConfigManager;
import com.config.network.ConnectivityListener;
import com.config.network.NetworkMonitor;
import com.config.util.ConfigUtil;
import com.google.gson.Gson;
import com.helper.Helper;
import com.login.LoginSdk;
import com.squareup.picasso.Picasso;

import gk.mokerlib.paid.activity.ExamSelectionActivity;
import gk.mokerlib.paid.activity.PackageActivity;
import gk.mokerlib.paid.activity.PaidHomeActivity;
import gk.mokerlib.paid.analytics.AnalyticsUtil;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.network.BroadcastListener;
import gk.mokerlib.paid.setting.LanguageCallback;
import gk.mokerlib.paid.setting.LanguageSettingActivity;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.AdMCQHomePageType;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.Logger;
import gk.mokerlib.paid.util.OnActionCallBack;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportNetworkUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class MockerPaidSdk {

    private static final int PYP_ID = 1413;

    /**
     * Parent id that open() with no arguments stores under parent_id before routing.
     */
    private static final int MOCK_ID = 0;

    /**
     * volatile so the double-checked creation in get/getInstance lets other threads see a fully
     * constructed object.
     */
    private static volatile MockerPaidSdk mInstance;

    /**
     * Kept for the singleton's lifetime; getInstance(Activity) passes the application context, and
     * getInstance() falls back to ConfigProvider.context.
     */
    private final Context context;

    private boolean disableHomeMenu = false;

    /**
     * Starts true; setLoginCallback switches it to false, and disableLoginSupport() sets it back.
     */
    private boolean disableLoginSupport = true;

    private boolean isExitAlert;

    private boolean isProfileBookmarkViewVisible = false;

    private DbHelper dbHelper;

    private Typeface typeface;

    private AnalyticsUtil analyticsUtil;

    private Picasso mPicasso;

    private Gson mGson;

    /**
     * Only a copy of the last read; getParentId rereads the parent_id preference on every call.
     */
    private int parentId = 0;

    /**
     * Lazily restored from the JSON that open(AdvanceMCQProperty) writes to preferences.
     */
    private AdvanceMCQProperty advanceMCQProperty;

    private ConfigManager configManager;

    private ConnectivityListener mConnectivityListener;

    private Fragment mHomeFragment;

    private String facebookPage;

    private String accountName;

    private String mHomePageTitle;

    private LanguageCallback languageCallback;

    /**
     * Static, so the flag is shared across instances and survives newInstance or setInstance.
     */
    private static boolean sessionAd = false;

    /**
     * Null until getAdsSDK or setAdsSDK fills it; it stays null while ads are disabled in
     * AdsPreferences.
     */
    private AdsSDK adsSDK = null;

    /**
     * Keyed by activity class name; setOnActionCallBacks appends listeners and
     * refreshOnActionCallBacks fires and then empties them.
     */
    private final HashMap<String, List<OnActionCallBack>> callBackHashMap = new HashMap<>();

    /**
     * Created in init; before that, offlineResultsSubmit does nothing.
     */
    private SupportNetworkUtil networkHandler;

    private boolean isAvailableOfflineResults = true;

    private BroadcastListener broadcastListener;

    /**
     * Only stores the context; every helper is set up afterwards by init.
     */
    private MockerPaidSdk(final Context context) {
        this.context = context;
    }

    private MCQPaidLoginCallback loginCallback;

    private InitOperationListener initOperationListener;

    /**
     * Double-checked creation. init runs only on the path where the first check saw no instance,
     * so later calls return the existing object without reinitialising.
     */
    public static MockerPaidSdk get(Context context) {
        if (mInstance == null) {
            synchronized (MockerPaidSdk.class) {
                if (mInstance == null) {
                    mInstance = new MockerPaidSdk(context);
                }
                mInstance.init();
            }
        }
        return mInstance;
    }

    /**
     * Returns null when no instance exists yet and ConfigProvider.context is also null.
     */
    public static MockerPaidSdk getInstance() {
        if (mInstance == null) {
            Context context = ConfigProvider.context;
            if (context != null) {
                mInstance = getInstance(context);
            }
        }
        return mInstance;
    }

    /**
     * Uses the application context rather than the activity, so the singleton does not hold the
     * activity.
     */
    public static MockerPaidSdk getInstance(Activity activity) {
        if (mInstance == null && activity != null) {
            mInstance = getInstance(activity.getApplication());
        }
        return mInstance;
    }

    public static MockerPaidSdk getInstance(Context context) {
        if (mInstance == null) {
            synchronized (MockerPaidSdk.class) {
                if (mInstance == null) {
                    mInstance = new MockerPaidSdk(context);
                }
                mInstance.init();
            }
        }
        return mInstance;
    }

    public static int getPYP_ID() {
        return PYP_ID;
    }

    public static int getMOCK_ID() {
        return MOCK_ID;
    }

    /**
     * Does nothing for a null context or a catId of zero or less. NEW_TASK lets the call start
     * from a non-activity context.
     */
    public static void openPackageActivity(Context context, int catId) {
        if (context != null && catId > 0) {
            Intent intent = new Intent(context, PackageActivity.class);
            intent.putExtra("cat_id", catId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public MockerPaidSdk addBroadcastListener(BroadcastListener broadcastListener) {
        this.broadcastListener = broadcastListener;
        return this;
    }

    public MockerPaidSdk disableLoginSupport() {
        disableLoginSupport = true;
        return this;
    }

    public String getAccountName() {
        return accountName;
    }

    /**
     * May still return null after initAds, when the context is null or ads are disabled.
     */
    public AdsSDK getAdsSDK() {
        if (adsSDK == null) {
            initAds();
        }
        return adsSDK;
    }

    /**
     * Preferences are read only while the field is null; once a value is cached, it is returned
     * without rereading.
     */
    public AdvanceMCQProperty getAdvanceMCQProperty() {
        if (advanceMCQProperty == null) {
            if (context != null) {
                advanceMCQProperty = getGson().fromJson(SharedPrefUtil.getString(context,
                        AdvanceMCQProperty.getStringKey()), AdvanceMCQProperty.class);
            }
        }
        return advanceMCQProperty;
    }

    public AnalyticsUtil getAnalyticsUtil() {
        if (analyticsUtil == null) {
            analyticsUtil = AnalyticsUtil.get(context);
        }
        return analyticsUtil;
    }

    public BroadcastListener getBroadcastListener() {
        return broadcastListener;
    }

    /**
     * Built lazily from the security code and the Helper debug flag, unless setConfigManager
     * supplied one first.
     */
    public ConfigManager getConfigManager() {
        if (configManager == null) {
            configManager = ConfigManager.getInstance(context, ConfigUtil.getSecurityCode(context),
                    Helper.getInstance().isEnableDebugMode());
        }
        return configManager;
    }

    public ConnectivityListener getConnectivityListener() {
        return mConnectivityListener;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Same lazy DbHelper as getDbHelper; both share the dbHelper field.
     */
    public DbHelper getDBObject() {
        if (dbHelper == null) {
            dbHelper = DbHelper.getInstance(context);
        }
        return dbHelper;
    }

    public DbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = DbHelper.getInstance(context);
        }
        return dbHelper;
    }

    /**
     * The file name is the package name plus a suffix, e.g. "com.example.app" gives
     * "com.example.app_advance_mcq".
     */
    public SharedPreferences getDefaultSharedPref() {
        String sharedName = context.getPackageName() + "_advance_mcq";
        return context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
    }

    public String getFacebookPage() {
        return facebookPage;
    }

    public Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    public Fragment getHomeFragment() {
        return mHomeFragment;
    }

    public String getHomePageTitle() {
        return mHomePageTitle;
    }

    public LanguageCallback getLanguageCallback() {
        return languageCallback;
    }

    public MCQPaidLoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * Reads SharedPrefUtil each time, so values written by setParentId or open(int) take effect at
     * once.
     */
    public int getParentId() {
        parentId = SharedPrefUtil.getInt(context, "parent_id");
        return parentId;
    }

    /**
     * Any exception from Picasso.get() is printed and swallowed, so the result can be null.
     */
    public Picasso getPicasso() {
        try {
            if (mPicasso == null) {
                mPicasso = Picasso.get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPicasso;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Runs only while IS_PAID_MCQ_SETTINGS is unset. Setting that flag here means the English
     * default is applied at most once, and later changes to paid_lang_eng are not overwritten.
     */
    private void handlePaidMcqEnglish() {
        if (SupportUtil.isEnglish(context) && !SharedPrefUtil.getBoolean(context,
                "IS_PAID_MCQ_SETTINGS")) {
            SharedPrefUtil.setBoolean(context, "paid_lang_eng", true);
            SharedPrefUtil.setBoolean(context, "IS_PAID_MCQ_SETTINGS", true);
        }
    }

    /**
     * An AdsSDK is created only with a non-null context and ads enabled; otherwise the field stays
     * null and the next getAdsSDK call tries again.
     */
    private void initAds() {
        if (adsSDK == null) {
            if (context != null) {
                if (AdsPreferences.isAdsEnabled(context))
                    adsSDK = new AdsSDK(context, Helper.getInstance().isEnableDebugMode(),
                            context.getPackageName());
            }
        }
    }

    /**
     * Lists only the root of the assets folder, so a name inside a subfolder never matches; an
     * IOException yields false.
     */
    private boolean isAssetsFileExists(String fileName) {
        boolean assetExists = false;
        try {
            AssetManager assetManager = context.getResources().getAssets();
            String[] assetFiles = assetManager.list("");

            List<String> asseetsList = Arrays.asList(assetFiles);

            if (asseetsList.contains(fileName)) {
                assetExists = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assetExists;
    }

    public static boolean isSessionAd() {
        return sessionAd;
    }

    /**
     * True only when the SDK instance and its context exist and LoginSdk reports the login as
     * complete.
     */
    public static boolean isValidLoginDetails() {
        return isValidSdk() && LoginSdk.getInstance().isUserLoginComplete();
    }

    /**
     * Calling getInstance() here may create the singleton from ConfigProvider.context as a side
     * effect.
     */
    public static boolean isValidSdk() {
        return MockerPaidSdk.getInstance() != null &&
                MockerPaidSdk.getInstance().getContext() != null;
    }

    /**
     * Replaces the singleton unconditionally and reruns init. Callers holding the old object keep
     * it, and the new one starts with no setter values or registered callbacks.
     */
    public static synchronized MockerPaidSdk newInstance(Context context) {
        mInstance = new MockerPaidSdk(context);
        mInstance.init();
        return mInstance;
    }

    /**
     * Uploads the stored results through networkHandler; the outcome is only logged, with nothing
     * returned to callers.
     */
    private void offlineResultsSubmit() {
        if (networkHandler != null) {
            networkHandler.sendAllWaitingTestOnServer(new PaidResponse.Callback<Boolean>() {

                @Override
                public void onError(Exception e) {
                    Logger.d("OfflineResults", e.getMessage());
                }

                @Override
                public void onSuccess(Boolean finish) {
                    Logger.d("OfflineResults", "success");
                }
            });
        }
    }

    /**
     * Opens the first unfinished onboarding step. Example for a new user: the first call opens the
     * login window; after login it reruns and opens language settings; on success it reruns and
     * opens exam selection; finally it reaches PaidHomeActivity. Without a login callback it only
     * shows a toast.
     */
    private void openClassForStatus() {
        if (loginCallback != null) {
            if (TextUtils.isEmpty(LoginSdk.getInstance().getUserId())
                    && !SettingPreference.isProfileOpened(context)) {
                // The flag is set before the login window opens. A user who dismisses login is
                // therefore not prompted again, and the next call moves on to the language step.
                SettingPreference.setProfileOpened(context, true);
                loginCallback.openLoginWindow(context, new MCQPaidLoginCallback.LoginSuccessful() {
                    @Override
                    public void onLoginSuccessful() {
                        openClassForStatus();
                    }
                });

            } else if (!SettingPreference.isLanguageSettingOpened(context)) {
                // The callback is registered before the screen opens, so a success refresh under
                // this class name reruns openClassForStatus.
                setOnActionCallBacks(LanguageSettingActivity.class.getName(),
                        new OnActionCallBack() {
                            @Override
                            public void onFailure(Exception e) {
                            }

                            @Override
                            public void onSuccess() {
                                openClassForStatus();
                            }
                        });
                LanguageSettingActivity.open(context);
            } else if (!SettingPreference.isExamSubjectSelected(context, getParentId())
                    && !TextUtils.isEmpty(LoginSdk.getInstance().getUserId())
                    && !MockerPaidSdk.getInstance().isExamDisable()) {
                // Reached only with a user id, exams not disabled and no exam selected for the
                // current parent id; success reruns the check.
                setOnActionCallBacks(ExamSelectionActivity.class.getName(),
                        new OnActionCallBack() {
                            @Override
                            public void onFailure(Exception e) {
                            }

                            @Override
                            public void onSuccess() {
                                openClassForStatus();
                            }
                        });
                SupportUtil.openExamPageWithoutResult(context, true);
            } else {
                // All steps are done. NEW_TASK is needed because context may be the application
                // context.
                Intent intent = new Intent(context, PaidHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            // Shown when setLoginCallback was never called before open.
            Toast.makeText(context, "Login Error.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Overwrites the singleton directly, without running init; passing null makes the next
     * getInstance build and initialise a fresh one.
     */
    public static void setInstance(MockerPaidSdk mInstance) {
        MockerPaidSdk.mInstance = mInstance;
    }

    /**
     * Maps paid_lang_eng to "1" when true and "2" otherwise, under the key_setting_language key.
     * Because init calls it each time, any other value stored there is replaced.
     */
    private void setLanguage(Context context) {
        if (SharedPrefUtil.getBoolean(context, "paid_lang_eng")) {
            SharedPrefUtil.setString(context, context.getString(R.string.key_setting_language),
                    "1");
        } else {
            SharedPrefUtil.setString(context, context.getString(R.string.key_setting_language),
                    "2");
        }
    }

    public static void setSessionAd(boolean sessionAd) {
        MockerPaidSdk.sessionAd = sessionAd;
    }

    /**
     * Needs configManager and its network monitor. Each config load reported with status true
     * triggers a check for stored offline results.
     */
    private void syncOfflineServer() {
        // Handle offline test results.
        if (configManager != null) {
            if (configManager.getNetworkMonitor() != null) {
                configManager.getNetworkMonitor().setOnConfigLoadedList(
                        new NetworkMonitor.OnConfigLoadedCallback() {
                            @Override
                            public boolean onConfigLoaded(boolean status) {
                                if (status) {
                                    Logger.d("OnConfigLoaded", "connected");
                                    handleOfflineResults();
                                }
                                return false;
                            }
                        });
            }
        }
    }

    /**
     * The availability check runs through DbHelper.callDBFunction, and submission happens only
     * when stored results exist.
     */
    private void handleOfflineResults() {
        DbHelper dbHelper = getDbHelper();
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (dbHelper.isOfflineResultAvailable()) {
                    offlineResultsSubmit();
                }
                return null;
            }
        });
    }

    /**
     * Does not create a ConfigManager; false when none has been built or set.
     */
    public boolean isConfigSync() {
        if (configManager != null) {
            return configManager.isConfigLoaded();
        }
        return false;
    }

    /**
     * True for every night mode except MODE_NIGHT_YES, including follow-system and unspecified.
     */
    public boolean isDayMode() {
        return AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
    }

    public boolean isDisableHomeMenu() {
        return disableHomeMenu;
    }

    public boolean isDisableLoginSupport() {
        return disableLoginSupport;
    }

    /**
     * False when no AdvanceMCQProperty is cached or stored.
     */
    public boolean isExamDisable() {
        if (getAdvanceMCQProperty() != null) {
            if (getAdvanceMCQProperty().isExamDisable()) {
                return true;
            }
        }
        return false;
    }

    public boolean isExitAlert() {
        return isExitAlert;
    }

    public boolean isProfileBookmarkViewVisible() {
        return isProfileBookmarkViewVisible;
    }

    /**
     * Creates the ConfigManager if needed before reading the statistics flag.
     */
    public boolean isViewsCountEnabled() {
        return getConfigManager() != null ? getConfigManager().isEnableStatistics() : false;
    }

    /**
     * Routes with parent id MOCK_ID, which is 0.
     */
    public void open() {
        open(MockerPaidSdk.MOCK_ID);
    }

    public void openExamDetail(Context context, int examID, boolean isSaveInDatabase) {
        SupportUtil.openExamDetail(context, examID, isSaveInDatabase);
    }

    public void openExamPage(Activity activity) {
        SupportUtil.openExamPage(activity);
    }

    public void openMockTest(Activity activity,
                             int quizId,
                             int quizCatId,
                             String paymentDuration,
                             boolean isPaid) {
        SupportUtil.openMock(quizId, activity, paymentDuration, quizCatId, isPaid);
    }

    /**
     * Unlike the static overload, there is no null or catId check; the toolbar title goes under
     * the "image" extra.
     */
    public void openPackageActivity(Context context, String toolbarTitle, int catId) {
        Intent intent = new Intent(context, PackageActivity.class);
        intent.putExtra("image", toolbarTitle);
        intent.putExtra("cat_id", catId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends the whole package under "data" instead of a category id, with the title again under
     * "image".
     */
    public void openPackageActivityWithData(Context context,
                                            String toolbarTitle,
                                            gk.mokerlib.paid.model.Package packageData) {
        Intent intent = new Intent(context, PackageActivity.class);
        intent.putExtra("image", toolbarTitle);
        intent.putExtra("data", packageData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openSubscriptionPlan(Context context) {
        SupportUtil.openSubscriptionPlan(context);
    }

    public void openSubscriptionPlanDesc(Context context, String title, int id) {
        SupportUtil.openSubscriptionPlanDesc(context, title, id);
    }

    /**
     * Calls every callback stored under key: onSuccess, or onFailure with an Exception carrying
     * msg. The list is then emptied, so each registration fires at most once; an unknown key does
     * nothing.
     */
    public void refreshOnActionCallBacks(String key, boolean isSuccess, String msg) {
        if (callBackHashMap != null && callBackHashMap.get(key) != null) {
            List<OnActionCallBack> list = callBackHashMap.get(key);
            if (list != null) {
                if (list.size() > 0) {
                    for (OnActionCallBack callBack : list) {
                        if (isSuccess) {
                            callBack.onSuccess();
                        } else {
                            callBack.onFailure(new Exception(msg));
                        }
                    }
                }
                list.clear();
                if (callBackHashMap.get(key) != null) {
                    callBackHashMap.get(key).clear();
                }
            }
        }
    }

    public MockerPaidSdk setAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public MockerPaidSdk setAdsSDK(AdsSDK adsSDK) {
        this.adsSDK = adsSDK;
        return this;
    }

    public MockerPaidSdk setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    /**
     * Forwards the listener to the config manager's network monitor, creating the manager if
     * needed, and keeps it for getConnectivityListener.
     */
    public void setConnectivityListener(int interval, ConnectivityListener cl) {
        getConfigManager().getNetworkMonitor().setConnectivityListener(interval, cl);
        mConnectivityListener = cl;
    }

    public MockerPaidSdk setDisableHomeMenu(boolean disableHomeMenu) {
        this.disableHomeMenu = disableHomeMenu;
        return this;
    }

    public MockerPaidSdk setExitAlert(boolean exitAlert) {
        isExitAlert = exitAlert;
        return this;
    }

    public MockerPaidSdk setFacebookPage(String facebookPage) {
        this.facebookPage = facebookPage;
        return this;
    }

    public MockerPaidSdk setHomeFragment(Fragment homeFragment) {
        this.mHomeFragment = homeFragment;
        return this;
    }

    public MockerPaidSdk setHomePageTitle(String title) {
        this.mHomePageTitle = title;
        return this;
    }

    public MockerPaidSdk setInitOperationListener(
            InitOperationListener initOperationListener) {
        this.initOperationListener = initOperationListener;
        return this;
    }

    /**
     * Also marks the language screen as opened, so openClassForStatus skips that step.
     */
    public MockerPaidSdk setLanguage(boolean isEnglish) {
        if (context != null) {
            SettingPreference.setLanguage(context, isEnglish);
            SettingPreference.setLanguageSettingOpened(context, true);
        }
        return this;
    }

    public MockerPaidSdk setLanguageCallback(LanguageCallback languageCallback) {
        this.languageCallback = languageCallback;
        return this;
    }

    /**
     * Turns login support on; openClassForStatus needs this callback, or it only shows "Login
     * Error."
     */
    public MockerPaidSdk setLoginCallback(MCQPaidLoginCallback mLoginCallback) {
        disableLoginSupport = false;
        this.loginCallback = mLoginCallback;
        return this;
    }

    /**
     * Creates the list on first use and appends. The same callback added twice fires twice on the
     * next refresh.
     */
    public void setOnActionCallBacks(String activityName, OnActionCallBack callBack) {
        if (callBackHashMap != null) {
            if (callBackHashMap.get(activityName) == null) {
                callBackHashMap.put(activityName, new ArrayList<OnActionCallBack>());
            }
            callBackHashMap.get(activityName).add(callBack);
        }
    }

    /**
     * Writes only the preference through the given context; getParentId reads it back later.
     */
    public MockerPaidSdk setParentId(Context context, int parentId) {
        SharedPrefUtil.setInt(context, "parent_id", parentId);
        return this;
    }

    public void setPicasso(Picasso picasso) {
        mPicasso = picasso;
    }

    public MockerPaidSdk setProfileBookmarkViewVisible(boolean profileBookmarkViewVisible) {
        isProfileBookmarkViewVisible = profileBookmarkViewVisible;
        return this;
    }

    /**
     * Saves the property as JSON and caches it. For the CATEGORY home type with non-empty exam
     * ids, it marks the exam as selected for the current parent id, which skips the exam-selection
     * step. A null property shows a restart toast instead.
     */
    public void open(AdvanceMCQProperty property) {
        if (context != null && property != null) {
            SharedPrefUtil.setString(context, AdvanceMCQProperty.getStringKey(),
                    getGson().toJson(property));
            advanceMCQProperty = property;
            if (property.getAdMCQHomePageType() == AdMCQHomePageType.CATEGORY) {
                if (!TextUtils.isEmpty(advanceMCQProperty.getExamIds())) {
                    SettingPreference.setExamSubjectSelected(context, true, getParentId());
                }
            }
            openClassForStatus();
        } else if (context != null) {
            SupportUtil.showToastCentre(context, "Something went wrong, " +
                    "Please restart the Application");
        }
    }

    public void openExamPage(Activity activity, int position) {
        SupportUtil.openExamPage(activity, position);
    }

    /**
     * Order matters. handlePaidMcqEnglish must run before setLanguage, which reads paid_lang_eng.
     * The config manager and networkHandler must exist before syncOfflineServer, whose hook uses
     * both. The typeface comes from the root asset rr.ttf when present, else Typeface.DEFAULT.
     */
    public MockerPaidSdk init() {
        dbHelper = DbHelper.getInstance(context);
        analyticsUtil = AnalyticsUtil.get(context);
        if (isAssetsFileExists("rr.ttf")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "rr.ttf");
        } else {
            typeface = Typeface.DEFAULT;
        }
        try {
            mPicasso = Picasso.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        handlePaidMcqEnglish();
        setLanguage(context);
        if (configManager == null) {
            getConfigManager();
        }
        networkHandler = new SupportNetworkUtil(context);
        // Handle offline test results.
        syncOfflineServer();
        return this;
    }

    /**
     * Stores the parent id before routing, so the exam-selection check uses this parent.
     */
    public void open(int parentId) {
        if (context != null) {
            SharedPrefUtil.setInt(context, "parent_id", parentId);
            openClassForStatus();
        }
    }

    /**
     * Does nothing unless a listener was set through setInitOperationListener.
     */
    public void initOperations() {
        if (initOperationListener != null) {
            initOperationListener.onInitOperations();
        }
    }

    /**
     * Single-method hook that the host app supplies and initOperations invokes.
     */
    public interface InitOperationListener {
        void onInitOperations();
    }
}

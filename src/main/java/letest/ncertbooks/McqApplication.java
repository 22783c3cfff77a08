/*
 * Acts as the Android application object that builds and holds the login, MCQ, paid mock-test, PDF
 * viewer, YouTube player, stats and config components, and routes their login, stats and history
 * callbacks back into app-level handlers. onCreate stores the shared instance and clears old home
 * ranking data. init, guarded by a flag, applies night mode, loads config, sets up the PDF viewer
 * and creates each SDK through its lazy getter. A login request from the MCQ or paid SDK stores a
 * one-shot callback that notifyLoginSuccess later fires and drops. Config loading needs an
 * encrypted security code: when it is missing, loadConfig2 falls back to onPaidSdkInit, whose
 * remote-config callback stores the code and retries loadConfig2.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.midanix.AdsSDK;
import com.config.config.ConfigManager;
import com.config.statistics.network.StatsNetworkManager;
import com.config.util.ConfigCallback;
import com.config.util.CryptoUtil;
import com.google.firebase.FirebaseApp;
import com.helper.application.ActivityLifecycleObserver;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.Logger;
import com.login.LoginSdk;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginUtil;
import com.login.util.OnLoginCallback;
import com.landelio.MCQSdk;
import com.landelio.MCQTestHandler;
import com.landelio.MCQTheme;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.util.MCQUtil;
import com.payment.model.PMTSubscribePlanDataModel;
import com.payment.util.PMTNetworkApi;
import com.payment.util.PMTNetworkCallback;
import com.payment.util.PMTPreferences;
import com.pelvivik.PDFViewer;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFCallback;
import com.alrelor.YTPlayer;
import com.alrelor.adapter.YTVideoModel;
import com.alrelor.util.YTListener;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.setting.LanguageCallback;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.AdMCQHomePageType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import letest.ncertbooks.history.HistoryManager;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.stats.AppStatsManager;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;
import letest.ncertbooks.utils.pref.AppPreferences;

@SuppressLint("Registered")
public class McqApplication extends AppManager {

    /**
     * Parent id handed to the paid SDK by openMockHomeWithParent, and by openExamList when its
     * flag is true; the other paths pass 0 or a caller's id.
     */
    public static int DEFAULT_PARENT_ID = 1413;
    /**
     * Set in onCreate; getInstance2 returns null before that, and several methods here use it as
     * their Context.
     */
    private static McqApplication instance2;
    /**
     * Filled by addStatsListener under a lock on this list and walked by notifyStatsListeners.
     */
    private final ArrayList<AppCallback.StatsListener> statsListeners = new ArrayList<>();
    private MCQSdk mcqSdk;
    private MCQTestHandler testHandler;
    private MockerPaidSdk paidSdk;
    private StatsNetworkManager statsManager;
    private YTPlayer ytPlayer;
    private Response.Status<Boolean> historyStatus;
    /**
     * Lets init run its setup only once.
     */
    private boolean initialized2 = false;
    /**
     * One-shot callback stored when the paid SDK asks for login; notifyLoginSuccess calls it only
     * on success and then clears it.
     */
    private MCQPaidLoginCallback.LoginSuccessful paidLoginSuccessful;
    /**
     * One-shot callback stored when the MCQ SDK asks for login; notifyLoginSuccess passes it the
     * success value and then clears it.
     */
    private MCQLoginCallback.LoginSuccessful loginSuccessful;
    /**
     * Keyed by caller id, so registering an id again replaces its earlier callback;
     * notifyPmtCallbacks empties the map after calling them.
     */
    private ConcurrentHashMap<Integer, PMTNetworkCallback> pmtCallbacks = new ConcurrentHashMap<>();
    /**
     * Makes onConfigLoaded run once per load cycle; onPaidSdkInitDone resets it so the next config
     * broadcast runs the hook again.
     */
    private boolean configLoaded = false;
    private boolean flagEnabled = true;
    /**
     * Listens for the "<package>_config_loaded" action once registerConfigReceiver has run.
     */
    BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!configLoaded) {
                onConfigLoaded();
                configLoaded = true;
            }
        }
    };

    /**
     * Uploads the stored preference only when it is non-empty and not yet marked as synced; the
     * result is only logged.
     */
    private void syncUserPreferences() {
        String userPreference = UserPreferenceManager.getUserPreference(this);
        if (!UserPreferenceManager.isUserPreferenceSyncToServer(this) && !TextUtils.isEmpty(userPreference)) {
            // Goes through the shared instance, so onCreate must have run first.
            String userFirebaseId = getInstance2().getLoginSdk().getUserFirebaseId();
            new NetworkUtil(this).saveUserPreferences(userFirebaseId, userPreference, null, new Response.Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    Log.d(McqApplication.class.getSimpleName(), "syncUserPreferencesOnServer: success");
                }

                @Override
                public void onFailure(Exception e) {
                    Log.d(McqApplication.class.getSimpleName(), "syncUserPreferencesOnServer: fail\n" + e.getMessage());
                }
            });
        }
    }

    private void clearLegacyHomeRanking() {
        // The "version-0.3" key is a one-time flag: while it is absent, saved home list data is
        // cleared and the flag set, so later launches skip this.
        if (!AppPreferences.getBoolean(this, "version-" + "0.3")) {
            AppPreferences.clearHomeListDataAppPref(this);
            AppPreferences.putBoolean(this, "version-" + "0.3", true);
            Logger.d(" clear Home Page Ranking.");
        }
    }

    public static McqApplication getInstance2() {
        return instance2;
    }

    /**
     * In the new mobile flow the login opens from the application itself; otherwise the given
     * context and flag go to the older login page.
     */
    private void openLogin2(Context context, boolean b) {
        if (AppStyle.isApplyNewLoginMobileProcess(this)) {
            getLoginSdk().openLogin(this);
        } else {
            getLoginSdk().openLoginPage(context, b);
        }
    }

    /**
     * Builds the login SDK with one app-wide callback. After setup it restores a saved login from
     * prefs and, if a user id exists, reports success at once so stored callbacks fire.
     */
    private void initLoginSdk() {
        this.loginSdk = LoginSdk.getInstance(this, getConfigManager()).setEnableFeatures(true, true)
                .setLoginCallbackSingleton(new OnLoginCallback() {
            @Override
            public void onLoginSuccess() {
                Log.e("notifyPMT Callback", "onLoginSuccess");
                // A login without finished registration ends here, so stored callbacks stay
                // pending until a later success.
                if (!LoginSdk.getInstance().isRegComplete()) {
                    return;
                }
                LoginSharedPrefUtil.setBoolean("MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING", true);

                notifyLoginSuccess(true);
                syncUserPreferences();
                if (SupportUtil.isPaymentSubscribeFeatureApp()) {
                    // Subscription plan data is fetched first, so the PMT callbacks read the
                    // refreshed subscription state.
                    PMTNetworkApi.getInstance().fetchDataForSubscriptionPlan(getActivity(), new PMTNetworkCallback<PMTSubscribePlanDataModel>() {
                        @Override
                        public void onSuccess(PMTSubscribePlanDataModel pmtSubscribePlanDataModel) {
                            notifyPmtCallbacks();
                        }
                    });
                }

                getFcmUtil().sendFCMTokenUserToServer();
            }

            @Override
            public void onLoginFailure(Exception e) {

            }
        });
        // loginSdk is already assigned above, so the getLoginSdk calls inside autoLoginFromPrefs
        // do not re-enter initLoginSdk.
        autoLoginFromPrefs();
        if (!SupportUtil.isEmptyOrNull(getLoginSdk().getUserId())) {
            notifyLoginSuccess(true);
        }
    }

    void onPaidSdkInit() {
        // loadSecurityCode runs as the callback once CryptoUtil has set up remote config.
        CryptoUtil.initRemoteConfig(instance2, this::loadSecurityCode);
    }

    /**
     * Saves the encrypted UUID as the config security code, then loads config if it is not loaded
     * yet; it does nothing while configManager is null.
     */
    private void loadSecurityCode() {
        if (configManager != null) {
            configManager.setSecurityCodeEnc(CryptoUtil.getUuidEncrypt(instance2));
            if (!configManager.isConfigLoaded()) {
                loadConfig2();
            }
        }
    }

    private void updateStatsEvent() {
        // statsManager is null until init creates it, so earlier stats events are dropped.
        if (statsManager != null) {
            statsManager.onEventUpdate();
        }
    }

    public void openMockTestWithCategory(CategoryProperty property, int testId, String testName, MCQMockHomeBean bean, boolean isDownloadDisable, boolean topDate) {
        // Converts the app category into the MCQ SDK's category type with the test id and name
        // before opening the test.
        MCQCategoryProperty mCQCategoryProperty = MCQUtil.getCatProperty(property, testId, testName);
        getMcqSdk().openMockTest(instance2, bean, mCQCategoryProperty, isDownloadDisable, topDate);
    }

    /**
     * Same as openMockHome except the paid SDK gets DEFAULT_PARENT_ID instead of 0.
     */
    public void openMockHomeWithParent() {
        AdvanceMCQProperty mockTestProperty = new AdvanceMCQProperty();
        mockTestProperty.setExamDisable(false);
        mockTestProperty.setAdMCQHomePageType(AdMCQHomePageType.DEFAULT);


        getPaidSdk().setParentId(instance2, DEFAULT_PARENT_ID);
        getPaidSdk().open(mockTestProperty);
    }

    public void openMockHome() {
        AdvanceMCQProperty mockTestProperty = new AdvanceMCQProperty();
        mockTestProperty.setExamDisable(false);
        mockTestProperty.setAdMCQHomePageType(AdMCQHomePageType.DEFAULT);
        getPaidSdk().setParentId(instance2, 0);

        getPaidSdk().open(mockTestProperty);
    }

    public void openSingleVideo(Context context, YTVideoModel videoModel) {
        // getYtPlayer returns null when no Firebase API key is set, so the resulting exception is
        // caught and printed here, as in the two playlist methods below.
        try {
            getYtPlayer(context).openSinglePlayVideoActivity(videoModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void openPlaylistByIds(Context context, int title, String headerTitle, String ids, String tag) {
        try {
            getYtPlayer(context).openPlaylistMultipleIds(title, ids, headerTitle, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void openPlaylistVideos(Context context, String headerTitle, String ids, String tag) {
        try {
            getYtPlayer(context).openYtByPlayListVideos(ids, headerTitle, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Callers pair this with unregisterPmtCallback using the same id; notifyPmtCallbacks fires
     * each entry once and then removes all.
     */
    public void registerPmtCallback(int pmtCallbackId, PMTNetworkCallback callback) {
        Log.e("notifyPMT Callback", "id register : " + pmtCallbackId);

        pmtCallbacks.put(pmtCallbackId, callback);
    }

    public void registerConfigReceiver() {
        // From API 33 a runtime receiver must declare whether it is exported; here it is not, so
        // other apps cannot deliver this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(configReceiver,
                    new IntentFilter(getPackageName() + "_config_loaded"),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(configReceiver,
                    new IntentFilter(getPackageName() + "_config_loaded"));
        }
    }

    /**
     * Removing an id that is not present leaves the map unchanged.
     */
    public void unregisterPmtCallback(int pmtCallbackId) {
        Log.e("notifyPMT Callback", "id remove : " + pmtCallbackId);
        pmtCallbacks.remove(pmtCallbackId);
    }

    public void setFlagEnabled(boolean flag) {
        flagEnabled = flag;
    }

    /**
     * Sets night mode for this one activity only, while applyNightMode changes the default for the
     * whole process.
     */
    public void applyDayNightMode(AppCompatActivity baseActivity) {
        if (!AppPreferences.isDayMode(baseActivity)) {
            baseActivity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            baseActivity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Empty hook run by configReceiver once per load cycle.
     */
    public void onConfigLoaded() {

    }

    public void onTerminateCleanup() {
        com.config.util.Logger.e("appApplication", "onTerminate");
        // unregisterReceiver throws if the receiver was never registered, which is caught here.
        try {
            if (configReceiver != null)
                unregisterReceiver(configReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addStatsListener(AppCallback.StatsListener listener) {
        synchronized (statsListeners) {
            statsListeners.add(listener);
        }
    }

    public void notifyStatsListeners() {
        for (AppCallback.StatsListener listener : statsListeners) {
            listener.onStatsUpdated();
        }
    }

    /**
     * Creates the login SDK on first use.
     */
    public LoginSdk getLoginSdk() {
        if (loginSdk == null) {
            initLoginSdk();
        }
        return loginSdk;
    }

    public MCQSdk getMcqSdk() {
        if (mcqSdk == null) {
            // Built once on first call; keeps at most 250 old history records and shares the app's
            // config manager and ads SDK.
            mcqSdk = MCQSdk.getInstance().setMcqTheme(new MCQTheme().setDesign(AppStyle.getMCQStyle(this)))
                    .setMaxCountHistoryOldRecords(250).setAdsSDK(AdsSDK.getInstance())
                    .setConfigManager(getConfigManager())
                    .setEnableTestReformEffect(true)
                    .setBookmarkViewVisible(true);

            // Login requests from the MCQ SDK store its callback and open login; its stats updates
            // go to the stats manager.
            mcqSdk.setLoginCallback(new MCQLoginCallback() {
                @Override
                public void openLoginWindow(Context context, LoginSuccessful loginSuccessful) {
                    McqApplication.this.loginSuccessful = loginSuccessful;
                    openLogin2(context, false);
                }
            }).addStatisticsCallbacks(new MCQCallback.StatsListener() {
                @Override
                public void onStatsUpdated() {
                    updateStatsEvent();
                }
            });
        }
        return mcqSdk;
    }

    public MCQTestHandler getTestHandler() {
        if (testHandler == null) {
            // Created lazily with the shared instance as its context.
            testHandler = new MCQTestHandler(instance2);
        }
        return testHandler;
    }

    /**
     * createPaidSdk also assigns paidSdk itself, so this assignment repeats it.
     */
    public MockerPaidSdk getPaidSdk() {
        if (paidSdk == null) {
            paidSdk = createPaidSdk();
        }
        return paidSdk;
    }

    /**
     * Keyed by the default Firebase app's API key; if the key is empty the player stays null, this
     * returns null, and the next call tries again.
     */
    public YTPlayer getYtPlayer(Context context) {
        if (ytPlayer == null) {
            String baseServerKey = FirebaseApp.getInstance().getOptions().getApiKey();
            if (!TextUtils.isEmpty(baseServerKey))
                ytPlayer = YTPlayer.getInstance(context, baseServerKey).setConfigManager(configManager)
                        .setMarkFavouriteDisable(false)
                        .setMarkBookmarkDisable(false)
                        .setPlayerType(YTPlayer.VideoType.OPEN_INTERNAL_PLAYER)
                        .addHistoryListener(new YTListener.OnHistoryListener() {
                            @Override
                            public void onMaintainHistory(YTVideoModel videoModel) {
                                // Each played video is written to history, and onHistoryUpdated
                                // runs once the write completes.
                                HistoryManager.getInstance(context).addVideo(videoModel, new TaskRunner.Callback<Boolean>() {
                                    @Override
                                    public void onComplete(Boolean data) {
                                        onHistoryUpdated();
                                    }
                                });
                            }
                        });

        }
        return ytPlayer;
    }

    public void autoLoginFromPrefs() {
        // Acts only when the login SDK has no user id and prefs hold a saved "auto_id"; it copies
        // five saved fields into login prefs and marks login and registration complete.
        if (getLoginSdk() != null && SupportUtil.isEmptyOrNull(getLoginSdk().getUserId())) {
            if (!SupportUtil.isEmptyOrNull(LoginSharedPrefUtil.getString("auto_id"))) {
                LoginUtil.updatePref("auto_id", LoginSharedPrefUtil.getString("auto_id"));
                LoginUtil.updatePref("userEmail", LoginSharedPrefUtil.getString("userEmail"));
                LoginUtil.updatePref("userName", LoginSharedPrefUtil.getString("userName"));
                LoginUtil.updatePref("userUid", LoginSharedPrefUtil.getString("userUid"));
                LoginUtil.updatePref("photoUrl", LoginSharedPrefUtil.getString("photoUrl"));
                getLoginSdk().setLoginComplete(true);
                getLoginSdk().setRegComplete(true);

            }
        }
    }

    /**
     * Runs when the paid SDK finishes its init operations: the config hook is re-armed, config
     * reloaded and ads started.
     */
    public void onPaidSdkInitDone() {
        configLoaded = false;
        loadConfig2();
        initAds();
    }

    @Override
    public void init() {
        if (!initialized2) {
            // configManager is assigned before loadConfig2 and onPaidSdkInit, since
            // loadSecurityCode does nothing while it is null.
            super.init();
            applyNightMode(instance2);
            configManager = getConfigManager();
            loadConfig2();
            onPaidSdkInit();
            PDFViewer.setDownloadDirectory(this, "NCERTBOOKS_DOWNLOADS");
            // The PDF viewer gets its download folder, auth headers, view count and stats setup
            // before its init call further down.
            PDFViewer.setHeaderAuth(this, SupportUtil.getSecurityCode(this));
            PDFViewer.setHeaderAuthEnc(this, CryptoUtil.getUuidEncrypt(instance2));
            PDFViewer.getInstance().setEnableViewCount(SupportUtil.isEnableStatsInCurrentFlavour(this)).setMaxCountHistoryOldRecords(250);

            PDFViewer.getInstance().setDebugModeEnabled(isDebugMode()).addStatisticsCallbacks(new PDFCallback.StatsListener() {
                @Override
                public void onStatsUpdated() {
                    updateStatsEvent();
                }
            });

            // Each getter already stores its own field; these lines force every SDK to be built
            // during init.
            paidSdk = getPaidSdk();
            mcqSdk = getMcqSdk();
            testHandler = getTestHandler();
            loginSdk = getLoginSdk();
            getFcmUtil().initFCMToken();
            initialized2 = true;
            addStatsListener(new AppCallback.StatsListener() {
                @Override
                public void onStatsUpdated() {
                    updateStatsEvent();
                }
            });
            // The stats manager reads, checks and clears collected data through AppStatsManager.
            statsManager = StatsNetworkManager.getInstance(instance2, new ConfigCallback.StatsDataListener() {
                @Override
                public void clear() {
                    AppStatsManager.getInstance(instance2).clear();
                }

                @Override
                public String getFinalStatsData() {
                    return AppStatsManager.getInstance(instance2).getFinalStatsData();
                }

                @Override
                public boolean isDataAvailable() {
                    return AppStatsManager.getInstance(instance2).isDataAvailable();
                }
            });

            // PDF sharing builds a link from the model, current page and file URI through
            // DynamicUrlCreator, reporting to the viewer's progress listener.
            PDFViewer.getInstance().setFileProvider(this, getString(R.string.provider))
                    .setDynamicShareListener(new PDFCallback.DynamicShare() {
                        @Override
                        public void onSharePDF(Activity activity, PDFModel model, int currentPage, Uri uri, Response.Progress progress) {
                            new DynamicUrlCreator(activity).addProgressListener(progress).sharePdf(model, currentPage, uri);
                        }
                    }).init(this);
            HistoryManager.getInstance(instance2).initialize();
        }
    }

    public void applyNightMode(Context context) {
        if (!AppPreferences.isDayMode(context)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public boolean isFlagEnabled() {
        return flagEnabled;
    }

    public void loadConfig2() {
        // Loads when the encrypted UUID exists or encryption is off, and config is not loaded.
        // Example: empty UUID with encryption on skips loading and calls onPaidSdkInit, whose
        // callback stores the code and calls back here. With a UUID and config already loaded,
        // neither branch runs.
        if ((!TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this)) || !getConfigManager().isSecurityCodeEnc) && !getConfigManager().isConfigLoaded()) {
            getConfigManager().loadConfig();
        } else if (TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this))) {
            onPaidSdkInit();
        }
        // Runs on every call, whichever branch was taken.
        getConfigManager().registerAdsMetadata();
    }

    public void notifyLoginSuccess(boolean success) {
        // Nothing fires until registration is complete, so both stored callbacks wait for a
        // registered login.
        if (getLoginSdk().isRegComplete()) {
            if (paidLoginSuccessful != null && success) {
                paidLoginSuccessful.onLoginSuccessful();
                paidLoginSuccessful = null;
            }
            if (loginSuccessful != null) {
                loginSuccessful.onLoginSuccessful(success);
                loginSuccessful = null;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The shared instance is set before anything that reads it, including
        // clearLegacyHomeRanking and later init.
        instance2 = this;
        clearLegacyHomeRanking();
        ActivityLifecycleObserver.getInstance().register(this);
    }

    /**
     * Creates a new paid SDK each call and replaces the field. Its language comes from saved
     * settings, its login request stores the paid callback, its profile request opens login with
     * the sign-required flag, and its init completion calls onPaidSdkInitDone.
     */
    public MockerPaidSdk createPaidSdk() {
        paidSdk = MockerPaidSdk.newInstance(instance2)
                .setProfileBookmarkViewVisible(true)
                .setDisableHomeMenu(true)
                .setConfigManager(getConfigManager())
                .setAdsSDK(getAdsSdk())
                .setExitAlert(false)
                .setLanguage(SettingPreference.isLanguageEnglish(instance2))
                .setLanguageCallback(new LanguageCallback() {
                    @Override
                    public void onLanguageChange(boolean isEng) {
                    }
                })
                .setLoginCallback(new MCQPaidLoginCallback() {
                    @Override
                    public void openLoginWindow(Context context, LoginSuccessful loginSuccessful) {
                        paidLoginSuccessful = loginSuccessful;
                        openLogin2(context, false);
                    }

                    @Override
                    public void openProfileWindow(Context context, boolean isSignRequired) {
                        openLogin2(context, isSignRequired);
                    }
                }).setInitOperationListener(new MockerPaidSdk.InitOperationListener() {
                    @Override
                    public void onInitOperations() {
                        instance2.onPaidSdkInitDone();
                    }
                });
        paidSdk.setAccountName(getString(R.string.account_name));
        paidSdk.setFacebookPage(getString(R.string.facebook_page));

        return paidSdk;
    }

    /**
     * Every registered callback fires; the map is then cleared, so each registration is notified
     * at most once.
     */
    public void notifyPmtCallbacks() {
        Log.e("notifyPMT Callback", "Called : " + pmtCallbacks.size());

        if (pmtCallbacks.size() > 0) {
            for (int key : pmtCallbacks.keySet()) {
                if (pmtCallbacks.get(key) != null) {
                    Log.e("notifyPMT Callback", "id : " + key);
                    // Each callback gets the saved subscription status, not the plan data itself.
                    pmtCallbacks.get(key).onSuccess(PMTPreferences.isUserSubscribe(this));
                }
            }
        }
        pmtCallbacks.clear();
    }

    @Override
    public ConfigManager getConfigManager() {
        return super.getConfigManager();
    }

    public void onHistoryUpdated() {
        // Reports success only when a history status listener has been set.
        if (historyStatus != null)
            historyStatus.onSuccess(true);
    }

    public void openAppCatExams() {
        List<Integer> ids = new ArrayList();
        // A non-CAT app opens two exam ids and a CAT app one; neither uses a parent id.
        if (!SupportUtil.isAppCAT(this)) {
            ids.add(1196);
            ids.add(1205);
        } else if (SupportUtil.isAppCAT(this)) {
            ids.add(9838);
        }
        openExamList(ids, false);
    }

    /**
     * Opens a single exam in category mode with exam switching disabled and the caller's parent
     * id.
     */
    public void openCategoryExam(int examId, int parentId) {
        List<Integer> ids = new ArrayList();
        ids.add(examId);
        AdvanceMCQProperty mockTestProperty = new AdvanceMCQProperty();
        mockTestProperty.setExamDisable(true);
        mockTestProperty.setExamIds(ids);
        mockTestProperty.setAdMCQHomePageType(AdMCQHomePageType.CATEGORY);
        getPaidSdk().setParentId(instance2, parentId);
        getPaidSdk().open(mockTestProperty);
    }

    public void openExamList(List<Integer> ids, boolean setParentId) {
        AdvanceMCQProperty mockTestProperty = new AdvanceMCQProperty();
        mockTestProperty.setExamDisable(true);
        mockTestProperty.setExamIds(ids);
        mockTestProperty.setAdMCQHomePageType(AdMCQHomePageType.CATEGORY);
        // For example true sends DEFAULT_PARENT_ID (1413 unless changed) and false sends 0.
        getPaidSdk().setParentId(instance2, setParentId ? DEFAULT_PARENT_ID : 0);
        getPaidSdk().open(mockTestProperty);
    }

    public void openLoginFlow(boolean signRequired) {
        if (AppStyle.isApplyNewLoginMobileProcess(this)) {
            // Unlike openLogin2 this always opens from the application, and the flag is used only
            // by the older login page.
            getLoginSdk().openLogin(this, false, true);
        } else {
            getLoginSdk().openLoginPage(this, signRequired);
        }
    }

    public void openBookmarks(Context context) {
        getMcqSdk().openBookmarkActivity(context);
    }

    public void openMockCategory2(Activity activity, CategoryProperty property) {
        if (activity != null) {
            // The caller's property is changed to type 7 before it is passed on; a null activity
            // opens nothing.
            property.setType(7);
            getInstance2().getMcqSdk().openMockCategory(activity, property);
        }
    }

    public void openMockTest2(CategoryProperty property, int testId, String testName, MCQMockHomeBean bean, boolean isDownloadDisable) {
        // Same as openMockTestWithCategory but calls the SDK overload without the topDate
        // argument.
        MCQCategoryProperty mCQCategoryProperty = MCQUtil.getCatProperty(property, testId, testName);
        getMcqSdk().openMockTest(instance2, bean, mCQCategoryProperty, isDownloadDisable);
    }
}

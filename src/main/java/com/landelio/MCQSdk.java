/*
 * Serves as the shared entry point of the MCQ module. A static instance holds host-supplied
 * settings, lazily created helpers and listener lists, and turns caller data into Intents that
 * start the test, result, category, bookmark, bug-report and leaderboard screens. Most setters
 * return the instance so that configuration can be chained before build, which creates the
 * database helper that clearUserData later needs. Getting or setting the config manager registers
 * a user-deleted hook and registers this object as a network listener. From then on, each report
 * of a connection with internet access runs an offline result sync when the stored preference asks
 * for one.
 */
package com.landelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;
import android.widget.RelativeLayout;

import com.midanix.AdsSDK;
import com.config.ConfigProvider;
import com.config.config.ConfigManager;
import com.config.network.ConnectivityListener;
import com.helper.task.TaskRunner;
import com.login.LoginSdk;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.bean.MCQTestRankBean;
import com.landelio.listeners.ConfigHandler;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.listeners.MCQRatingListener;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQCustomData;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbHelper;
import com.landelio.util.database.MCQDbUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MCQSdk implements ConnectivityListener {

    /**
     * The shared instance; it is replaced by every constructor call, not only by the first call to
     * getInstance.
     */
    private static MCQSdk _instance;

    /**
     * Resolved through MCQClassUtil at construction, re-resolved on read if still null, and
     * overridable through setBugReportClass.
     */
    private Class<?> bugReportClass;
    private Class<?> resultActivity;
    private MCQLoginCallback loginCallback;
    private MCQRatingListener ratingListener;
    private MCQCustomData mcqCustomData;
    private boolean isAdsEnabled = true;
    private boolean isBookmarkViewVisible = false;
    /**
     * Starts true and becomes false only when setLoginCallback supplies a callback.
     */
    private boolean disableLoginSupport = true;
    private boolean isEnableDebugMode = false;
    private boolean isMixContentInSingleCategory = false;
    private boolean isEnableTestReformEffect = false;

    private SparseArray<String> updatedCategoryNames;
    private AdsSDK adsSDK;
    private Class<?> browserActivity;
    private ConfigManager configManager;
    private MCQTheme mcqTheme;

    /**
     * Listeners told by dispatchStatsUpdated; add and remove lock on this list itself.
     */
    private final ArrayList<MCQCallback.StatsListener> mStatsCallbacks = new ArrayList<>();

    /**
     * Creates the instance lazily on first call; any later constructor call replaces what this
     * returns.
     */
    public static MCQSdk getInstance() {
        if (_instance == null) {
            _instance = new MCQSdk();
        }
        return _instance;
    }

    private ConfigHandler configHandler;


    /**
     * Public, so a host may build its own instance; it registers itself as the shared one and
     * resolves the default bug-report and result screens at once.
     */
    public MCQSdk() {

        bugReportClass = MCQClassUtil.getBugReportActivity();
        resultActivity = MCQClassUtil.getResultActivity();
        _instance = this;
    }
    private MCQTestHandler mcqTestHandler;

    private ConfigHandler getConfigHandler() {
        return configHandler;
    }

    public static String getPrivacyPolicyUrl(Context context) {
        return MCQUtil.getPrivacyPolicyUrl(context);
    }

    /**
     * Normalizes a test property just before it is sent. It copies the category's see-answer flag
     * onto the mock bean and turns off the rough option. It turns on the pause option. A null
     * property or bean is left untouched.
     */
    private void setMockDefaultProperty(MCQTestProperty property) {
        if (property != null && property.getMockBean() != null) {
            property.getMockBean().setSeeAnswer(property.getCategoryProperty().isSeeAnswer());
            try {
                // A time of zero or less is stored as zero; for example -5 becomes 0 while 30
                // stays 30, and any exception while reading it also yields 0.
                if (property.getMockBean().getTestTime() <= 0) {
                    property.getMockBean().setTestTime(0);
                }
            } catch (Exception e) {
                property.getMockBean().setTestTime(0);
            }
            property.getMockBean().setRoughOption(false);
            property.getMockBean().setPauseOption(true);
        }
    }

    /**
     * Object overload used for presence checks; an int argument such as qCount binds to the
     * Integer overload instead, because Java picks the more specific varargs type.
     */
    private boolean validate(Object... inputs) {
        for (Object input : inputs) {
            if (input == null) {
                return false;
            }
        }
        return true;
    }

    // Valid only when every value is present and non-zero
    private boolean validate(Integer... inputs) {
        for (Integer input : inputs) {
            if (input == null || input == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds without a duplicate check, so a listener added twice is notified twice per dispatch.
     */
    public MCQSdk addStatisticsCallbacks(MCQCallback.StatsListener statsListener) {
        synchronized (mStatsCallbacks) {
            this.mStatsCallbacks.add(statsListener);
        }
        return this;
    }

    /**
     * Creating the database helper here is what lets clearUserData do its work later; without
     * build, clearing only logs an error.
     */
    public MCQSdk build(Context context) {
        getDBObject(context);
        return this;
    }

    /**
     * Runs on a background task; instead of deleting rows it marks the stored mock attempts as not
     * synced, through the helper's DB call wrapper.
     */
    public void clearUserData() {
        TaskRunner.getInstance().executeAsync(() -> {
            if (dbHelper == null) {
                Log.e("MCQ SDk", "Error clearUserData : db helper is null");
                return null;
            }
            dbHelper.callDBFunction(() -> {
                dbHelper.updateMockAttemptIsSyncFalse();
                Log.e("MCQ SDk", "clearUserData : user data is clear");
                return null;
            });
            return null;
        });
    }

    public MCQSdk disableLoginSupport() {
        this.disableLoginSupport = true;
        return this;
    }

    /**
     * Notifies every registered listener in the order they were added.
     */
    public void dispatchStatsUpdated() {
            for (MCQCallback.StatsListener statsCallback : mStatsCallbacks) {
                statsCallback.onStatsUpdated();
            }
    }

    public AdsSDK getAdsSDK() {
        return adsSDK;
    }

    public Class<?> getBrowserActivity() {
        return browserActivity;
    }

    public Class<?> getBugReportClass() {
        if (bugReportClass == null) {
            bugReportClass = MCQClassUtil.getBugReportActivity();
        }
        return bugReportClass;
    }

    /**
     * Lazily takes the shared ConfigManager. On first creation it lets the config handler
     * reinitialize, then hooks user deletion to clearUserData under the "MCQ_SDK" key and starts
     * the offline sync registration.
     */
    public ConfigManager getConfigManager() {
        if (configManager == null) {
            // The field must be set before registerOfflineResultSync runs, since that method calls
            // back into this getter; otherwise it would recurse.
            configManager = ConfigManager.getInstance();

            if (getConfigHandler() != null) {
                getConfigHandler().onReInitializeConfigManager();
            }
            configManager.addOnUserDeletedCallBack("MCQ_SDK", () -> clearUserData());
            registerOfflineResultSync();
        }
        return configManager;
    }

    private MCQDbHelper dbHelper;

    /**
     * Creates the database helper once from the first context given; later contexts are ignored.
     */
    public MCQDbHelper getDBObject(Context context) {
        if (dbHelper == null) {
            dbHelper = MCQDbHelper.getInstance(context);
        }
        return dbHelper;
    }

    public MCQLoginCallback getLoginCallback() {
        return loginCallback;
    }

    private MCQDbUtil mcqDatabaseUtil;

    /**
     * Same lazy pattern as getDBObject: the first context wins.
     */
    public MCQDbUtil getMCQDatabaseUtil(Context context) {
        if (mcqDatabaseUtil == null) {
            mcqDatabaseUtil = MCQDbUtil.getInstance(context);
        }
        return mcqDatabaseUtil;
    }

    /**
     * Defaults to 500; this class only stores the value and hands it back.
     */
    private int maxCountHistoryOldRecords = 500;

    public int getMaxCountHistoryOldRecords() {
        return maxCountHistoryOldRecords;
    }

    /**
     * Creates the handler with the first context. Every later call with a non-null context swaps
     * that context in, so the handler always holds the most recent caller's context.
     */
    public MCQTestHandler getMcqTestHandler(Context context) {
        if (mcqTestHandler == null) {
            mcqTestHandler = new MCQTestHandler(context);
        }
        if (context != null) {
            mcqTestHandler.setContext(context);
        }
        return mcqTestHandler;
    }

    public MCQTheme getMcqTheme() {
        return mcqTheme;
    }

    private Picasso picasso;

    /**
     * Caches Picasso.get(); if that fails, the stack trace is printed and a plain Exception is
     * thrown so callers never receive null.
     */
    public Picasso getPicasso() throws Exception {
        if (picasso == null) {
            try {
                picasso = Picasso.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (picasso == null) {
            throw new Exception("");
        }
        return picasso;
    }

    public Class<?> getResultActivity() {
        if (resultActivity == null) {
            resultActivity = MCQClassUtil.getResultActivity();
        }
        return resultActivity;
    }

    public SparseArray<String> getUpdatedCategoryNames() {
        return updatedCategoryNames;
    }

    /**
     * Syncs only when the offline-sync preference is set; the callbacks ignore both the synced
     * rank and any error, so outcomes are not reported back.
     */
    public void handleOfflineResultSync(Context context) {
        if (context != null) {
            if (MCQPreferences.isOfflineResultSync(context)) {
                MCQNetworkUtil.getInstance(context).syncResultOffline(context, new MCQNetworkUtil.ResultSyncCallback() {
                    @Override
                    public void onResultSynced(MCQTestRankBean item) {

                    }

                    @Override
                    public void onResultSyncedError(Exception err) {

                    }
                });
            }
        }
    }

    public boolean isAdsEnabled() {
        return isAdsEnabled;
    }

    public boolean isBookmarkViewVisible() {
        return isBookmarkViewVisible;
    }

    public boolean isDayMode() {
        return MCQUtil.isDayMode();
    }

    public boolean isDisableLoginSupport() {
        return disableLoginSupport;
    }

    public boolean isEnableDebugMode() {
        return isEnableDebugMode;
    }

    public boolean isEnableTestReformEffect() {
        return isEnableTestReformEffect;
    }

    private boolean isForChild = false;

    public boolean isForChild() {
        return isForChild;
    }

    public boolean isMixContentInSingleCategory() {
        return isMixContentInSingleCategory;
    }

    public boolean isViewsCountEnabled() {
        // Calling this triggers the lazy config setup and its registrations if they have not run
        // yet.
        return getConfigManager() != null ? getConfigManager().isEnableStatistics() : false;
    }

    @Override
    public void onNetworkStateChanged(boolean connected, boolean hasInternet) {
        // Sync needs both a link and real internet access, plus a stored application context.
        if (connected && hasInternet) {
            if (ConfigProvider.context != null) {
                handleOfflineResultSync(ConfigProvider.context);
            }
        }
    }

    public void openBookmarkActivity(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets these launches work from a non-Activity Context such as the
        // application context.
        Intent intent = new Intent(context, MCQClassUtil.getBookmarkActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openBugReportActivity(Context context, String question, int questionId) {
        try {
            Intent intent = new Intent(context, getBugReportClass());
            intent.putExtra("question", question);
            // The id is sent as a String extra; any failure to build or start the Intent is
            // printed and swallowed.
            intent.putExtra("question_id", String.valueOf(questionId));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openLeaderBoard(Activity activity) {
        openLeaderBoard(activity, true);
    }

    public void openMockCategory(Context context, MCQCategoryProperty categoryProperty) {
        if (categoryProperty != null) {
            // The target screen depends on the category: its type maps to a design type, which
            // maps to a screen class.
            Intent intent = new Intent(context, MCQClassUtil.getScreenDesign(MCQClassUtil.getMCQDesignType(categoryProperty.getType())));
            intent.putExtra("cat_property", categoryProperty);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openMockPlayActivity(Context context, MCQCategoryProperty categoryProperty) {
        if (categoryProperty != null) {
            Intent intent = new Intent(context, MCQClassUtil.getMCQPlayOptionActivity());
            intent.putExtra("cat_property", categoryProperty);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Applies the default mock settings before the property is placed in the Intent, so the test
     * screen receives normalized values.
     */
    public void openMockTest(Context context, MCQTestProperty testProperty) {
        setMockDefaultProperty(testProperty);
        Intent intent = new Intent(context, MCQClassUtil.getTestActivity());
        intent.putExtra("test_property", testProperty);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Copies every extra of the given Intent into a new one aimed at the result screen; the given
     * Intent's own target is not used.
     */
    public void openResultActivity(Context context, Intent intent) {
        Intent intent1 = new Intent(context, getResultActivity());
        intent1.putExtras(intent);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }

    /**
     * Syncs at once if config is already loaded, then registers this object under its hashCode so
     * later network changes reach onNetworkStateChanged.
     */
    public void registerOfflineResultSync() {
        if (getConfigManager().isConfigLoaded()) {
            handleOfflineResultSync(ConfigProvider.context);
        }
        getConfigManager().getNetworkMonitor().setConnectivityListener(hashCode(), this);
    }

    public void removeStatisticsCallbacks(MCQCallback.StatsListener mStatsCallback) {
        synchronized (mStatsCallbacks) {
            this.mStatsCallbacks.remove(mStatsCallback);
        }

    }

    public MCQSdk setAdsEnabled(boolean isAdsEnabled) {
        this.isAdsEnabled = isAdsEnabled;
        return this;
    }

    public MCQSdk setAdsSDK(AdsSDK adsSDK) {
        this.adsSDK = adsSDK;
        return this;
    }

    public MCQSdk setBookmarkViewVisible(boolean bookmarkViewVisible) {
        isBookmarkViewVisible = bookmarkViewVisible;
        return this;
    }

    public MCQSdk setBrowserActivity(Class<?> browserActivity) {
        this.browserActivity = browserActivity;
        return this;
    }

    public MCQSdk setBugReportClass(Class<?> bugReportClass) {
        this.bugReportClass = bugReportClass;
        return this;
    }

    public MCQSdk setConfigHandler(ConfigHandler configHandler) {
        this.configHandler = configHandler;
        return this;
    }

    public MCQSdk setConfigManager(ConfigManager configManager) {
        // Mirrors the lazy path in getConfigManager, but without the config handler callback; a
        // null argument fails on the callback registration.
        this.configManager = configManager;
        configManager.addOnUserDeletedCallBack("MCQ_SDK", () -> clearUserData());

        registerOfflineResultSync();
        return this;
    }

    /**
     * Stores the database name and version in preferences; a null context skips storing silently.
     */
    public MCQSdk setDBProperties(Context context, String dbName, int dbVersion) {
        if (context != null) {
            MCQPreferences.setString(context, "DB_NAME", dbName);
            MCQPreferences.setInt(context, "DB_VERSION", dbVersion);
        }
        return this;
    }

    /**
     * Takes a boxed Boolean, so a null argument throws NullPointerException on unboxing.
     */
    public MCQSdk setDebugMode(Boolean isEnableDebugMode) {
        this.isEnableDebugMode = isEnableDebugMode;
        return this;
    }

    public MCQSdk setEnableTestReformEffect(boolean isEnable) {
        this.isEnableTestReformEffect = isEnable;
        return this;
    }

    public void setForChild(boolean isForChild) {
        this.isForChild = isForChild;
    }

    /**
     * Supplying a callback also turns login support on; calling disableLoginSupport afterwards
     * turns it off again but keeps the callback.
     */
    public MCQSdk setLoginCallback(MCQLoginCallback loginCallback) {
        this.disableLoginSupport = false;
        this.loginCallback = loginCallback;
        return this;
    }

    public MCQSdk setMaxCountHistoryOldRecords(int maxCountHistoryOldRecords) {
        this.maxCountHistoryOldRecords = maxCountHistoryOldRecords;
        return this;
    }

    public MCQSdk setMcqTheme(MCQTheme mcqTheme) {
        this.mcqTheme = mcqTheme;
        return this;
    }

    public void setMixContentInSingleCategory(boolean mixContentInSingleCategory) {
        isMixContentInSingleCategory = mixContentInSingleCategory;
    }

    public MCQSdk setPrivacyPolicyUrl(Context context, String url) {
        MCQPreferences.setString(context, "privacy_policy", url);
        return this;
    }

    public MCQSdk setRatingListener(MCQRatingListener ratingListener) {
        this.ratingListener = ratingListener;
        return this;
    }

    public MCQSdk setResultActivityClass(Class<?> resultActivity) {
        this.resultActivity = resultActivity;
        return this;
    }

    public MCQSdk setUpdatedCategoryNames(SparseArray<String> updatedCategoryNames) {
        this.updatedCategoryNames = updatedCategoryNames;
        return this;
    }

    public void setUserRating(RelativeLayout holder) {
        if (ratingListener != null) {
            ratingListener.setRatingView(holder);
        }
    }

    /**
     * Opens the leaderboard only when login details are valid and login is complete. Otherwise, if
     * allowed, it opens the login page and on success retries once with isOpenLogin false, so a
     * still-missing login does not reopen the login page.
     */
    public void openLeaderBoard(Activity activity, boolean isOpenLogin) {
        if (MCQNetworkApi.isValidLoginDetails() && LoginSdk.getInstance().isLoginComplete()) {
            MCQClassUtil.openMockLeaderBoard(activity);
        } else if (isOpenLogin) {
            MCQUtil.openLoginPage(activity, new MCQLoginCallback.LoginSuccessful() {
                @Override
                public void onLoginSuccessful(boolean status) {
                    if (status) {
                        if (activity != null) {
                            openLeaderBoard(activity, false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a minimal test property with the test id, the global-result flag and the category
     * property derived for catId, then shows results for it.
     */
    public void openResultActivity(Context context, MCQCategoryProperty categoryProperty, int testId, int catId, boolean globalResult) {
        openResultActivity(context, new MCQTestProperty().setTestId(testId).setGlobalResult(globalResult).setCategoryProperty(MCQUtil.getCatProperty(categoryProperty, catId)));
    }

    /**
     * Plain entry: uses the category's own query, with resultMaintain and play both false.
     */
    public void openMockTest(Context context, MCQMockHomeBean bean, MCQCategoryProperty channelProperty) {
        openMockTest(context, bean, channelProperty, channelProperty.getQuery(), false, false);
    }

    public void openMockTest(Context context, MCQMockHomeBean bean, MCQCategoryProperty channelProperty, boolean resultMaintain, boolean play) {
        openMockTest(context, bean, channelProperty, channelProperty.getQuery(), resultMaintain, play);
    }

    public void openMockTest(Context context, MCQMockHomeBean bean, MCQCategoryProperty channelProperty, boolean resultMaintain) {
        openMockTest(context, bean, channelProperty, channelProperty.getQuery(), resultMaintain, false);
    }

    /**
     * A null bean returns without starting anything. Otherwise the id, title, time and cache flag
     * are copied from the bean, and the category property is derived for the channel's own cat id
     * with the given query.
     */
    private void openMockTest(Context context, MCQMockHomeBean bean, MCQCategoryProperty channelProperty, String query, boolean resultMaintain, boolean play) {
        if (bean == null) {
            return;
        }
        openMockTest(context, new MCQTestProperty()
                .setTestId(bean.getId())
                .setTestTitle(bean.getTitle())
                .setMockBean(bean)
                .setResultMaintain(resultMaintain)
                .setTime(bean.getTestTime())
                .setPlay(play)
                .setFetchFromCache(bean.isFetchFromCache())
                .setCategoryProperty(MCQUtil.getCatProperty(channelProperty, channelProperty.getCatId(), query)));
    }

    /**
     * Wraps the property as the "result_property" extra, which the Intent overload then copies to
     * the result screen.
     */
    public void openResultActivity(Context context, MCQTestProperty property) {
        Intent intent = new Intent();
        intent.putExtra("result_property", property);
        openResultActivity(context, intent);
    }

    public void openResultActivity(Context context, MCQMockHomeBean bean, MCQCategoryProperty categoryProperty, int testId, int categoryId, String testTitle, String mode) {
        openResultActivity(context, new MCQTestProperty().setMockBean(bean).setTestTitle(testTitle).setTestId(testId).setCategoryProperty(MCQUtil.getCatProperty(categoryProperty, categoryId, mode)));
    }

    public void openMockTest(Context context, MCQCategoryProperty categoryProperty, int testId, String testTitle, int testTime, int qCount, boolean resultMaintain, int numberOfQue, int catId, String mode) {
        // The bean is built before validation, so it exists even when the inputs are rejected.
        MCQMockHomeBean mockHomeBean = MCQUtil.getMockHomeBean(testTitle, testId, testTime, qCount);
        // Rejects a null context, category or title, and a qCount of zero. For example qCount 0
        // with valid objects shows the MCQ-001 toast instead of opening the test. The time comes
        // from testTime, and numberOfQue is passed separately from qCount.
        if (validate(context, categoryProperty, testTitle) && validate(qCount)) {
            openMockTest(context, new MCQTestProperty()
                    .setTestId(mockHomeBean.getId())
                    .setTestTitle(mockHomeBean.getTitle())
                    .setMockBean(mockHomeBean)
                    .setResultMaintain(resultMaintain)
                    .setTime(testTime)
                    .setNumberOfQue(numberOfQue)
                    .setCategoryProperty(MCQUtil.getCatProperty(categoryProperty, catId, mode)));
        } else {
            MCQUtil.showToastCentre(context, "Error: MCQ-001 Invalid Input Params");
        }

    }
}

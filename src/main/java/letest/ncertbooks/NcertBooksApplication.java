/*
 * Process-wide application object that publishes itself through a static instance in onCreate and
 * builds shared services lazily, each on its first getter call and reused after: config manager,
 * notification manager, FCM helper, database, analytics helper, image loader, ads SDK and the home
 * list JSON read from assets. onCreate wires push notifications from two sources and routes their
 * clicks to SupportUtil. It also registers an activity lifecycle listener that records the current
 * activity and a resumed flag, which the class-selection popup check reads. Screens register
 * notification listeners here to receive a broadcast event, and notification read status is
 * written to the database off the main thread.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.midanix.AdsSDK;
import com.midanix.util.AdsPreferences;
import com.norlevan.AppsFeature;
import com.norlevan.interfaces.RemoteCallback;
import com.norlevan.interfaces.VersionCallback;
import com.config.config.ConfigManager;
import com.config.util.CryptoUtil;
import com.google.android.gms.ads.AdActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.helper.application.BaseApplication;
import com.helper.callback.ActivityLifecycleListener;
import com.helper.task.TaskRunner;
import com.login.LoginSdk;
import com.login.prime.LibPrimeBaseUtil;
import com.notification.AppFCMUtil;
import com.notification.ConfigNotificationManager;
import com.notification.ConfigNotificationUtil;
import com.onesignal.OneSignal;
import com.onesignal.notifications.INotificationClickEvent;
import com.pelvivik.activity.PDFFileDownloadActivity;
import com.squareup.picasso.Picasso;

import analytics.AppAnalytics;

import app.db.NcertDatabaseHelper;

import letest.ncertbooks.tasks.PaymentProcess;

import java.util.ArrayList;

import letest.ncertbooks.utils.OnNotificationReceived;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import org.json.JSONObject;

@SuppressLint("Registered")
public class NcertBooksApplication extends BaseApplication {
    private AdsSDK adsSdk;
    protected LoginSdk loginSdk;
    /**
     * Set in onCreate and cleared in onTerminate; getters that read getInstance() instead of this
     * depend on onCreate having run first.
     */
    private static NcertBooksApplication instance;
    private AppsFeature appsFeature;
    private ConfigNotificationManager notificationManager;
    /**
     * Only set from onActivityResumed and not cleared on pause, so it can still point to an
     * activity that is no longer in front.
     */
    private Activity currentActivity;
    private boolean resumed = false;
    private boolean foreground = false;
    private Picasso picasso = null;
    private AppFCMUtil fcmUtil;
    private NcertDatabaseHelper database;
    private String homeListJson;
    public ConfigManager configManager;
    private static boolean initialized = true;

    /**
     * Calling both getters builds the FCM helper and the in-house notification manager during
     * onCreate, before any activity asks for them; the manager getter also registers the click
     * routing.
     */
    private void initNotifications(){
        getFcmUtil();
        getNotificationManager();
    }

    /**
     * The id comes from the string resource first and falls back to the manifest meta-data from
     * getOneSignalId; when both are empty the method logs and returns, so OneSignal is not
     * initialised and no click listener is attached.
     */
    private void initOneSignal() {
        String oneSignalId = getString(R.string.one_signal_key);
        if (TextUtils.isEmpty(oneSignalId)) oneSignalId = getOneSignalId();

        if (TextUtils.isEmpty(oneSignalId)) {
            Log.e("initOneSignal", "oneSignalId is Null in String resource. Please add the one signal id for the current Flavour");
            return;
        } else {
            Log.e("initOneSignal", oneSignalId);
        }

        OneSignal.initWithContext(this, oneSignalId);
        OneSignal.getNotifications().addClickListener(event -> handleOneSignalClick(event));
    }

    /**
     * Static handlers used as the click callbacks of the in-house manager and of OneSignal; each
     * passes the notification payload on to SupportUtil.
     */
    private static void handleInHouseClick(ConfigNotificationUtil.NotificationData data) {
        SupportUtil.handleInHouseNotificationClick(data);
    }

    private static void handleOneSignalClick(INotificationClickEvent event) {
        SupportUtil.handleNotificationClick(event.getNotification());
    }

    public static void setInitialized(boolean initialized) {
        NcertBooksApplication.initialized = initialized;
    }

    /**
     * True whenever an instance exists, because getConfigManager creates the manager on demand.
     */
    public static boolean hasConfigManager() {
        NcertBooksApplication instance = getInstance();
        return instance != null && instance.getConfigManager() != null;
    }

    /**
     * Package-level static accessors through which the lifecycle listener reads and writes this
     * instance's activity and flag fields.
     */
    static Activity getActivityOf(NcertBooksApplication instance) {
        return instance.currentActivity;
    }

    static boolean isForeground(NcertBooksApplication instance) {
        return instance.foreground;
    }

    static void setResumed(NcertBooksApplication instance, boolean resumed) {
        instance.resumed = resumed;
    }

    static void setActivityOf(NcertBooksApplication instance, Activity activity) {
        instance.currentActivity = activity;
    }

    public static NcertBooksApplication getInstance() {
        return instance;
    }

    /**
     * Returns the same static field as getInstance, so it yields null before onCreate or after
     * onTerminate.
     */
    public static NcertBooksApplication requireInstance() {
        return instance;
    }

    /**
     * Builds the feature helper once, on the first call with a non-null activity; that activity's
     * version and remote callbacks are registered only if it implements those interfaces, the
     * remote one keyed by its hashCode. Later calls return at once, so callbacks of later
     * activities are not added here.
     */
    public void initFeatures(Activity activity) {
        if (appsFeature == null && activity != null) {
            appsFeature = AppsFeature.getInstance(activity, 3).setShowInLayoutRatingCard(false);
            if (activity instanceof VersionCallback) {
                appsFeature.addVersionCallback((VersionCallback) activity);
            }
            if (activity instanceof RemoteCallback) {
                appsFeature.addRemoteCallback(activity.hashCode(), (RemoteCallback) activity);
            }
            appsFeature.init();
        }
    }

    public boolean isResumed() {
        return resumed;
    }

    @Override
    public void initLibs() {

    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    private ArrayList<OnNotificationReceived> notificationListeners = new ArrayList<>();

    /**
     * Calls each registered listener in insertion order and skips null entries; a listener added
     * twice is called twice, and listeners stay registered until clearNotificationListeners runs.
     */
    public void notifyNotificationListeners() {
        if (notificationListeners.size() > 0)
            for (OnNotificationReceived item : notificationListeners)
                if (item != null) item.onNotificationReceived();
    }

    public void addNotificationListener(OnNotificationReceived rec) {
        notificationListeners.add(rec);
    }

    public void clearNotificationListeners() {
        notificationListeners.clear();
    }

    /**
     * Queues the read-status update on the TaskRunner executor so the caller does not wait on the
     * database.
     */
    public void runDatabaseFunctionAsync(String fName, int classId, JSONObject dataObj) {
        TaskRunner.getInstance().executeAsync(() -> runDatabaseFunction(fName, classId, dataObj));
    }

    private static Void callDatabaseFunction(NcertDatabaseHelper database, String fName, int classId, JSONObject dataObj) throws Exception {
        database.updateNotificationReadStatus(fName, classId, dataObj);
        return null;
    }

    /**
     * Resolves the lazily created database helper, then lets its callDBFunction run
     * callDatabaseFunction, which calls updateNotificationReadStatus with the same arguments; the
     * null returns only satisfy the callable signatures.
     */
    private Object runDatabaseFunction(String fName, int classId, JSONObject dataObj) throws Exception {
        NcertDatabaseHelper database = getDatabase();
        database.callDBFunction(() -> callDatabaseFunction(database, fName, classId, dataObj));
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here so secondary dex files are loaded before onCreate and before
        // any class from them is used.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void init() {
        // Marks the app as not initialised yet and warms the home list JSON, the image loader and
        // the analytics helper.
        initialized = false;
        getHomeListJson();// load default data
        getPicasso();// init picasso
        getSdkHelper();
    }

    public AdsSDK getAdsSdk() {
        // Builds the ads SDK on first use; initAds itself replaces the field on every call, so
        // calling it directly discards any earlier SDK object.
        if (adsSdk == null) initAds();
        return adsSdk;
    }

    private AppAnalytics sdkHelper;

    public AppAnalytics getSdkHelper() {
        if (sdkHelper == null) sdkHelper = AppAnalytics.getInstance(getInstance());
        return sdkHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The static instance is set before the database and notification setup so that code
        // reached from here through getInstance() sees this object.
        instance = this;
        FirebaseMessaging.getInstance().subscribeToTopic("0.3");
        database = getDatabase();
        initOneSignal();
        initNotifications();
        // Registered under this object's hashCode as its key.
        addActivityLifecycleListener(hashCode(), new ActivityLifecycleListener() {
            @Override
            public void onActivityPaused(Activity activity) {
                ActivityLifecycleListener.super.onActivityPaused(activity);
                // Pausing clears the resumed flag but keeps the stored activity.
                setResumed(NcertBooksApplication.this, false);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The activity and resumed flag are stored before the popup check, which reads
                // both through the static accessors.
                setActivityOf(NcertBooksApplication.this, activity);
                setResumed(NcertBooksApplication.this, true);
                getNotificationManager().setCurrentActivity(activity);


                Log.e("Testing", " " + (getActivityOf(NcertBooksApplication.this) instanceof BooksActivity));
                // The class-selection popup is requested only when the foreground and resumed
                // flags are both set and the current activity is not a BooksActivity,
                // PDFFileDownloadActivity or ad activity; resuming into a BooksActivity, for
                // example, returns before the popup call.
                if (isForeground(NcertBooksApplication.this)) {
                    if (isResumed()) {
                        if (getActivityOf(NcertBooksApplication.this) instanceof BooksActivity) return;
                        if (getActivityOf(NcertBooksApplication.this) instanceof PDFFileDownloadActivity)
                            return;
                        if (getActivityOf(NcertBooksApplication.this) instanceof AdActivity) return;
                        LibPrimeBaseUtil.getInstance().manageClassSelectionPopup(activity, null);
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
        });
    }

    @Override
    public void onTerminate() {
        // Clears the static reference so getInstance returns null afterwards.
        instance = null;
        super.onTerminate();
    }

    public Picasso getPicasso() {
        if (picasso == null) picasso = Picasso.get();
        return picasso;
    }

    public AppFCMUtil getFcmUtil() {
        if (fcmUtil == null) {
            fcmUtil = AppFCMUtil.getInstance(this, 1);
        }
        return fcmUtil;
    }

    public AppsFeature getAppsFeature(Activity context) {
        if (appsFeature == null) initFeatures(context);
        return appsFeature;
    }

    /**
     * Builds the config manager once from the security code, the encrypted device UUID and the
     * debug flag, with an encrypted security code and statistics enabled per flavour. The payment
     * callback is attached only for subscription apps and the config host is overridden only for a
     * self-study package; later calls return the same object without checking these again.
     */
    public ConfigManager getConfigManager() {
        if (configManager == null) {
            configManager = ConfigManager.getInstance(this, SupportUtil.getSecurityCode(this), CryptoUtil.getUuidEncrypt(instance), isDebugMode())
                    .setSecurityCodeEnc(true)
                    .setEnableStatistics(SupportUtil.isEnableStatsInCurrentFlavour(this));

            if (SupportUtil.isPaymentSubscribeFeatureApp())
                configManager.setPMTInstamojoPaymentCallback(PaymentProcess.getInstance());

            if (SupportUtil.isSelfStudyConfig(getPackageName())) {
                configManager.setConfigHost(instance, "https://www.learnhub.example:8081/");
            }
        }
        return configManager;
    }

    public ConfigNotificationManager getNotificationManager() {
        // Configured once: notification taps open SplashActivity, and clicks are also passed to
        // handleInHouseClick.
        if (notificationManager == null) {
            notificationManager = ConfigNotificationManager.getInstance(this);
            notificationManager.setNotificationClickClass(SplashActivity.class);
            notificationManager.addClickListner(NcertBooksApplication::handleInHouseClick);
        }
        return notificationManager;
    }

    public Activity getActivity() {
        return currentActivity;
    }

    /**
     * Returns the helper that onCreate caches; a call made before onCreate creates it early, and
     * onCreate then reuses it.
     */
    public NcertDatabaseHelper getDatabase() {
        if (database == null) database = NcertDatabaseHelper.getInstance(this);
        return database;
    }

    /**
     * Reads json/HomeList.json from assets once and keeps the text; it passes the static instance,
     * so it depends on onCreate having run.
     */
    public String getHomeListJson() {
        if (homeListJson == null)
            homeListJson = SupportUtil.getAssets(instance, "json/HomeList.json");
        return homeListJson;
    }

    public void initAds() {
        // A new SDK object is created on each call, with the second constructor argument false and
        // a page count of 5.
        adsSdk = new AdsSDK(this, false, getPackageName());
        adsSdk.setPageCount(5);
        // Add initial data if first time
        if (!AppPreferences.getBoolean(getInstance(), "ads_metadata")) {
            AdsPreferences.setAdsAdsMetadata(getInstance(), "{\"app_ads_status\":true,\"ads_type_metatdata\":{\"banner\":{\"status\":true,\"id\":{},\"events\":{\"default\":false,\"home_page\":false,\"classes\":false,\"subject\":false,\"chapter\":false,\"pdf_view\":false,\"mcq_list\":false,\"mcq_result\":false}},\"interstitial\":{\"status\":true,\"id\":{},\"events\":{\"back_press\":true,\"click\":true}}}}");
            AppPreferences.putBoolean(getInstance(), "ads_metadata", true);
        }
    }

    /**
     * Fallback OneSignal id, read from manifest meta-data named com.apikey.onesignal.
     */
    public String getOneSignalId() {
        return SupportUtil.getManifestMetaData(this, "com.apikey.onesignal");
    }
}

/*
 * Keeps one manager per process. It fetches the config and routes every request through getData. A
 * call made before the config has loaded is queued in pendingCalls and starts loadConfig if no
 * load is running. loadConfig tries the config endpoint, then the backup endpoint, and ends in
 * onConfigResult. onConfigResult runs on the main thread: it stores the host map, broadcasts,
 * notifies the network monitor and drains the queue. A loaded call finds its host URL by key and
 * passes the rate limit. It then uses a cached Retrofit per base URL, builds a GET, form POST or
 * multipart call by type, and returns its result on the main thread through complete.
 */
package com.config.config;

import com.helper.callback.NetworkListener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.config.ConfigProvider;
import com.config.network.NetworkMonitor;
import com.config.util.ConfigUtil;
import com.config.util.ExpireMap;
import com.config.util.Logger;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.midanix.AdsSDK;
import com.payment.util.PMTInstamojoPaymentCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Loads the config (the base URL of every host key) from the config host, ConfigPreferences
 * .getBaseUrl, and runs every server call of the app through getData.
 * Request types: 0 GET with the params as query, 1 and 2 POST with the params form-encoded,
 * 3 multipart POST.
 */
public class ConfigManager {

    /**
     * Every path through the private getData ends in complete, which posts onComplete to the main
     * looper. data is the body on success, or an error text.
     */
    public interface OnNetworkCall {
        void onComplete(boolean status, String data);

        // The retry offer of a failed call; about a hundred callers override it (added by "paid").
        default void onRetry(NetworkListener.Retry retry, Throwable throwable) {
        }
    }

    interface ApiService {
        @GET
        Call<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST
        Call<ResponseBody> post(@Url String url, @FieldMap Map<String, String> params);

        @Multipart
        @POST
        Call<ResponseBody> postMultipart(@Url String url, @PartMap Map<String, RequestBody> params,
                                         @Part("name") RequestBody name, @Part MultipartBody.Part part);
    }

    /**
     * Rate limit of server calls from remote config (pref "network_rate_limit"): at most
     * apiCount calls within timeSeconds.
     */
    public static class NetworkLimitProperty {
        /**
         * Missing fields stay 0. An apiCount of 0 or less turns the limit off in isCallAllowed.
         */
        @SerializedName("api_count")
        private int apiCount;
        @SerializedName("time_seconds")
        private int timeSeconds;

        public int getApiCount() {
            return apiCount;
        }

        public int getTimeSeconds() {
            return timeSeconds;
        }
    }

    private static ConfigManager configManager;
    /**
     * Created lazily and shared by the config code.
     */
    private static Gson gson;

    private final Context context;
    private final String securityCode;
    private String securityCodeEnc;
    public boolean isDebug;
    public boolean isSecurityCodeEnc;
    private boolean isEnabledStatsLog;
    private boolean isClassConfirmationPopup;
    /**
     * Volatile, because getData reads it outside any lock on its fast path.
     */
    private volatile boolean isConfigLoaded;
    /**
     * Guarded by this. It keeps a second loadConfig from starting while one is in flight.
     */
    private boolean isConfigLoading;
    private boolean isRegisterAdsMetadata;
    private ConfigModel configModel;
    /**
     * Replaced by the hosts of each valid config answer.
     */
    private HashMap<String, String> hostMap = new HashMap<>();
    /**
     * Guarded by this. It holds calls made before the config loaded until onConfigResult runs
     * them.
     */
    private final List<Runnable> pendingCalls = new ArrayList<>();
    /**
     * Keyed by base URL. The clients are built with the security codes, so changing
     * securityCodeEnc clears the map.
     */
    private final HashMap<String, Retrofit> retrofitMap = new HashMap<>();
    /**
     * Insertion order fixes the order in which the callbacks run. A repeated key replaces the
     * earlier callback.
     */
    private final HashMap<String, Runnable> userDeletedCallbacks = new LinkedHashMap<>();
    private final NetworkMonitor networkMonitor;
    /**
     * Main-looper handler. Config results and every onComplete run through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NetworkLimitProperty networkLimitProperty;
    /**
     * Built lazily from the current limit, and reset to null whenever the limit is parsed again.
     */
    private ExpireMap expireMap;
    private PMTInstamojoPaymentCallback pmtInstamojoPaymentCallback;
    private String appLevelStats;

    private ConfigManager(Context context, String securityCode, String securityCodeEnc, boolean isDebug) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A null code is stored as "", so the client builder never receives null for it.
        this.securityCode = securityCode == null ? "" : securityCode;
        this.securityCodeEnc = securityCodeEnc;
        this.isDebug = isDebug;
        // Covers the case where the provider has not set the shared context yet.
        if (ConfigProvider.context == null) ConfigProvider.context = this.context;
        networkMonitor = new NetworkMonitor(this.context, this);
    }

    /**
     * Null until one of the getInstance overloads that take a context has run.
     */
    public static ConfigManager getInstance() {
        return configManager;
    }

    public static ConfigManager getConfigManager() {
        return configManager;
    }

    /**
     * One manager per process: later calls return the first one.
     */
    public static ConfigManager getInstance(Context context, String securityCode, String securityCodeEnc, boolean isDebug) {
        // The first check skips the lock once the manager exists. The second one, inside the lock,
        // makes sure only one manager gets built.
        if (configManager == null) {
            synchronized (ConfigManager.class) {
                if (configManager == null)
                    configManager = new ConfigManager(context, securityCode, securityCodeEnc, isDebug);
            }
        }
        return configManager;
    }

    public static ConfigManager getInstance(Context context, String securityCode, boolean isDebug) {
        return getInstance(context, securityCode, null, isDebug);
    }

    public static Gson getGson() {
        if (gson == null) gson = new Gson();
        return gson;
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public boolean isConfigLoaded() {
        return isConfigLoaded;
    }

    public boolean isEnableDebugMode() {
        return isDebug;
    }

    public boolean isEnabledStatsLog() {
        return isEnabledStatsLog;
    }

    /**
     * The flag lives in ConfigPreferences, where the statistics code reads it.
     */
    public boolean isEnableStatistics() {
        return ConfigPreferences.isEnableStatistics(context);
    }

    public ConfigManager setEnableStatistics(boolean isEnableStatistics) {
        ConfigPreferences.setEnableStatistics(context, isEnableStatistics);
        return this;
    }

    /**
     * true: the config is loaded only once the encrypted device id (Authorization-Enc) exists.
     */
    public ConfigManager setSecurityCodeEnc(boolean isSecurityCodeEnc) {
        this.isSecurityCodeEnc = isSecurityCodeEnc;
        return this;
    }

    /**
     * The encrypted device id sent as Authorization-Enc.
     */
    public ConfigManager setSecurityCodeEnc(String securityCodeEnc) {
        this.securityCodeEnc = securityCodeEnc;
        synchronized (retrofitMap) {
            // Clients built with the old code are dropped, so the next getRetrofit builds new ones
            // with the new code.
            retrofitMap.clear();
        }
        return this;
    }

    /**
     * The config host used when the pref api_url is not set.
     */
    public ConfigManager setConfigHost(Context context, String host) {
        // HOSTNAME is static. It affects the base URL that the next loadConfig reads.
        ConfigPreferences.HOSTNAME = host;
        return this;
    }

    public ConfigManager setPMTInstamojoPaymentCallback(PMTInstamojoPaymentCallback callback) {
        this.pmtInstamojoPaymentCallback = callback;
        return this;
    }

    public PMTInstamojoPaymentCallback getPmtInstamojoPaymentCallback() {
        return pmtInstamojoPaymentCallback;
    }

    public boolean isClassConfirmationPopup() {
        return isClassConfirmationPopup;
    }

    public void setClassConfirmationPopup(boolean classConfirmationPopup) {
        isClassConfirmationPopup = classConfirmationPopup;
    }

    // Whether the class-12 confirmation popup was shown in this run (LibPrimeBaseUtil; added by "login").
    private boolean isClass12ConfirmationPopup;

    public boolean isClass12ConfirmationPopup() {
        return isClass12ConfirmationPopup;
    }

    public void setClass12ConfirmationPopup(boolean class12ConfirmationPopup) {
        isClass12ConfirmationPopup = class12ConfirmationPopup;
    }

    public void addOnUserDeletedCallBack(String key, Runnable callback) {
        userDeletedCallbacks.put(key, callback);
    }

    public void userDeleted() {
        // Iterates over a copy, so a callback that adds or removes entries does not break the
        // loop.
        for (Runnable callback : new ArrayList<>(userDeletedCallbacks.values())) {
            callback.run();
        }
    }

    public void setAppLevelStats(String appLevelStats) {
        this.appLevelStats = appLevelStats;
        // The value is also stored in preferences. clearAppLevelStatsBuffer clears only the
        // in-memory copy.
        ConfigPreferences.setConfigLevelStats(context, appLevelStats);
    }

    public void clearAppLevelStatsBuffer() {
        appLevelStats = null;
    }

    public NetworkLimitProperty getNetworkLimitProperty(boolean isReload) {
        // Parsed once and then cached unless isReload is set. A missing preference gives null from
        // Gson, and a parse error is caught, so either way there is no limit. Resetting expireMap
        // makes the next check use the new numbers.
        if (networkLimitProperty == null || isReload) {
            try {
                networkLimitProperty = getGson().fromJson(ConfigPreferences.getString(context, ConfigPreferences.NETWORK_RATE_LIMIT), NetworkLimitProperty.class);
            } catch (Exception e) {
                networkLimitProperty = null;
            }
            expireMap = null;
        }
        return networkLimitProperty;
    }

    /**
     * The ads metadata of each config answer is handed to the ads SDK from now on.
     */
    public void registerAdsMetadata() {
        isRegisterAdsMetadata = true;
        // If the config has not loaded yet, onConfigResult applies the metadata when it arrives.
        if (isConfigLoaded) updateAdsMetadata();
    }

    private void updateAdsMetadata() {
        // Only a JSON object is passed to the ads SDK. Any other value is skipped.
        if (configModel != null && configModel.getAdsMetadata() != null && configModel.getAdsMetadata().isJsonObject()) {
            AdsSDK.setAdsAdsMetadata(context, configModel.getAdsMetadata().toString());
        }
    }

    public void loadConfig() {
        // The check and the set happen under one lock, so only one load is ever in flight.
        // onConfigResult clears the flag.
        synchronized (this) {
            if (isConfigLoading) return;
            isConfigLoading = true;
        }
        Retrofit retrofit = getRetrofit(ConfigPreferences.getBaseUrl(context));
        if (retrofit == null) {
            // A base URL that gives no client ends the load as failed. This still clears the flag
            // and runs the queued calls.
            onConfigResult(null);
            return;
        }
        ApiConfig apiConfig = retrofit.create(ApiConfig.class);
        String version = ConfigUtil.getAppVersion(context);
        apiConfig.getConfig(context.getPackageName(), version).enqueue(new Callback<ConfigModel>() {
            @Override
            public void onResponse(Call<ConfigModel> call, Response<ConfigModel> response) {
                if (isValid(response.body())) {
                    onConfigResult(response.body());
                } else {
                    // A missing body or an empty host map also falls back. The backup request
                    // receives the reason, for example "code 500".
                    loadBackupConfig(apiConfig, "code " + response.code(), version);
                }
            }

            @Override
            public void onFailure(Call<ConfigModel> call, Throwable t) {
                loadBackupConfig(apiConfig, t.toString(), version);
            }
        });
    }

    private void loadBackupConfig(ApiConfig apiConfig, String error, String version) {
        Logger.e("loadConfig", error);
        apiConfig.getConfigBug(context.getPackageName(), error, version).enqueue(new Callback<ConfigModel>() {
            @Override
            public void onResponse(Call<ConfigModel> call, Response<ConfigModel> response) {
                // The backup result is final. If it is also invalid, the load ends with null.
                onConfigResult(isValid(response.body()) ? response.body() : null);
            }

            @Override
            public void onFailure(Call<ConfigModel> call, Throwable t) {
                onConfigResult(null);
            }
        });
    }

    private static boolean isValid(ConfigModel model) {
        return model != null && model.getHosts() != null && !model.getHosts().isEmpty();
    }

    private void onConfigResult(ConfigModel model) {
        // Posted to the main looper, so the state change, the broadcast and the queued calls all
        // run there.
        handler.post(() -> {
            List<Runnable> calls;
            synchronized (this) {
                isConfigLoading = false;
                // A failed load keeps any config loaded before, and leaves isConfigLoaded as it
                // was.
                if (model != null) {
                    configModel = model;
                    hostMap = model.getHosts();
                    isConfigLoaded = true;
                }
                // The queue is copied and cleared under the lock, then run outside it. A queued
                // call that still finds no config then completes with "Config not loaded" instead
                // of queuing itself again.
                calls = new ArrayList<>(pendingCalls);
                pendingCalls.clear();
            }
            if (model != null) {
                if (isRegisterAdsMetadata) updateAdsMetadata();
                // The broadcast action is the package name followed by "_config_loaded", and it is
                // limited to this package.
                Intent intent = new Intent(context.getPackageName() + "_config_loaded");
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
            // Hears both success and failure.
            networkMonitor.onConfigLoaded(model != null);
            for (Runnable call : calls) call.run();
        });
    }

    /**
     * The base URL of a host key from the config answer, null while it is unknown.
     */
    public String getHostUrl(String hostKey) {
        return hostMap != null ? hostMap.get(hostKey) : null;
    }

    private Retrofit getRetrofit(String baseUrl) {
        synchronized (retrofitMap) {
            Retrofit retrofit = retrofitMap.get(baseUrl);
            if (retrofit == null) {
                // A null client is not cached, so the next call tries to build it again.
                retrofit = RetrofitGenerator.getClient(baseUrl, securityCode, securityCodeEnc, null, isDebug);
                if (retrofit != null) retrofitMap.put(baseUrl, retrofit);
            }
            return retrofit;
        }
    }

    public void getData(int type, String hostKey, String endPoint, Map<String, String> params, OnNetworkCall callback) {
        // No external path and no multipart parts.
        getData(type, hostKey, endPoint, params, false, null, null, callback);
    }

    /**
     * isExternalPath: an endPoint starting with http is called as it stands.
     */
    public void getData(int type, String hostKey, String endPoint, Map<String, String> params, boolean isExternalPath, OnNetworkCall callback) {
        getData(type, hostKey, endPoint, params, isExternalPath, null, null, callback);
    }

    /**
     * Multipart form (type 3): params, the "name" part and one file part.
     */
    public void getData(int type, String hostKey, String endPoint, Map<String, String> params, RequestBody name, MultipartBody.Part part, OnNetworkCall callback) {
        getData(type, hostKey, endPoint, params, false, name, part, callback);
    }

    /**
     * As getData, with a progress dialog on the activity while the call runs; catId is the
     * caller's category and takes no part in the request.
     */
    public void getData(Activity activity, int type, int catId, String hostKey, String endPoint, Map<String, String> params, boolean isExternalPath, boolean isShowProgress, OnNetworkCall callback) {
        ProgressDialog dialog = null;
        // The dialog is shown only for a live activity with isShowProgress set.
        if (activity != null && isShowProgress && !activity.isFinishing()) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();
        }
        final ProgressDialog progress = dialog;
        getData(type, hostKey, endPoint, params, isExternalPath, null, null, (status, data) -> {
            // The dialog is dismissed only while the activity is alive. The callback is called in
            // every case.
            if (progress != null && progress.isShowing() && !activity.isFinishing()) progress.dismiss();
            if (callback != null) callback.onComplete(status, data);
        });
    }

    private void getData(int type, String hostKey, String endPoint, Map<String, String> params, boolean isExternalPath,
                         RequestBody name, MultipartBody.Part part, OnNetworkCall callback) {
        // A fast check without the lock, then a second check under it, because onConfigResult may
        // set the flag in between.
        if (!isConfigLoaded) {
            synchronized (this) {
                if (!isConfigLoaded) {
                    // The queued call checks the flag again when it is drained, so a failed load
                    // completes it with "Config not loaded".
                    pendingCalls.add(() -> {
                        if (isConfigLoaded) getData(type, hostKey, endPoint, params, isExternalPath, name, part, callback);
                        else complete(callback, false, "Config not loaded");
                    });
                    // loadConfig also locks this. The lock is reentrant, so calling it while
                    // holding the lock is allowed.
                    if (!isConfigLoading) loadConfig();
                    return;
                }
            }
        }
        String host = getHostUrl(hostKey);
        // An external path counts only when endPoint starts with http. Otherwise it is joined to
        // the host.
        boolean isFullUrl = isExternalPath && endPoint != null && endPoint.startsWith("http");
        if (TextUtils.isEmpty(host) && !isFullUrl) {
            complete(callback, false, "Invalid host : " + hostKey);
            return;
        }
        // Checked after the host check. Every call that passes is counted against the limit.
        if (!isCallAllowed(endPoint)) {
            complete(callback, false, "Network rate limit reached");
            return;
        }
        // Plain concatenation with no slash added. Example: host "H/" and endpoint "list" give
        // "H/list".
        String url = isFullUrl ? endPoint : host + endPoint;
        // A full URL still needs a client. The config base URL supplies it, and @Url overrides it
        // in the request.
        Retrofit retrofit = getRetrofit(isFullUrl ? ConfigPreferences.getBaseUrl(context) : host);
        if (retrofit == null) {
            complete(callback, false, "Invalid url : " + url);
            return;
        }
        ApiService service = retrofit.create(ApiService.class);
        // Null params are sent as an empty map.
        Map<String, String> map = params != null ? params : new HashMap<>();
        Call<ResponseBody> call;
        if (type == 0) {
            call = service.get(url, map);
        } else if (type == 3) {
            Map<String, RequestBody> parts = new HashMap<>();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // In a type 3 request, each param becomes a text/plain part, and a null value is
                // sent as "".
                parts.put(entry.getKey(), RequestBody.create(entry.getValue() == null ? "" : entry.getValue(), MediaType.parse("text/plain")));
            }
            call = service.postMultipart(url, parts, name, part);
        } else {
            // Every type other than 0 and 3 becomes a form-encoded POST.
            call = service.post(url, map);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = null;
                // Success needs a 2xx response with a body. Example: a 404 reports false with the
                // data "code 404".
                boolean status = response.isSuccessful() && response.body() != null;
                try {
                    body = response.isSuccessful() && response.body() != null ? response.body().string() : "code " + response.code();
                } catch (Exception e) {
                    // Reading the body can throw. That case reports failure with the exception
                    // text.
                    body = e.toString();
                    status = false;
                }
                complete(callback, status, body);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.e(endPoint, t.toString());
                // getMessage can be null, so data may be null on failure.
                complete(callback, false, t.getMessage());
            }
        });
    }

    /**
     * Counts the call against the rate limit when remote config has set one.
     */
    private boolean isCallAllowed(String endPoint) {
        NetworkLimitProperty property = getNetworkLimitProperty(false);
        // With no limit, or a count of 0 or less, every call passes and nothing is counted.
        if (property == null || property.getApiCount() <= 0) return true;
        if (expireMap == null) {
            expireMap = new ExpireMap(context, ConfigPreferences.NETWORK_RATE_LIMIT)
                    .setExpireApiCount(property.getApiCount())
                    .setExpireTimeSeconds(property.getTimeSeconds());
        }
        // A refused call is not added to the map.
        if (!expireMap.isApiValid()) return false;
        expireMap.addApiInMap(endPoint);
        return true;
    }

    private void complete(OnNetworkCall callback, boolean status, String data) {
        // A null callback is dropped. Otherwise the result is posted to the main thread.
        if (callback != null) handler.post(() -> callback.onComplete(status, data));
    }
}

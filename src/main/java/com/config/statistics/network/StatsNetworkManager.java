/*
 * Collects locally stored statistics through the data listener and uploads them to the stats
 * endpoint. Uploads are triggered either by app events or by connectivity changes, which reach it
 * because it registers itself as a listener. A sync reads the payload on a background task and
 * posts it when online. It then clears local data on success or counts the failure. The time
 * window, fail counter, session flag and network switch are instance fields shared by both trigger
 * paths. The five-minute window opens at the first gated check and is reset after every server
 * response.
 */
package com.config.statistics.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.network.ConnectivityListener;
import com.config.util.ConfigCallback;
import com.config.util.ConfigUtil;
import com.config.util.EncryptData;
import com.config.util.Logger;
import com.helper.task.TaskRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class StatsNetworkManager implements ConnectivityListener {

    final String Tag = "AppStatistics";

    @SuppressLint("StaticFieldLeak")
    private static volatile StatsNetworkManager sSoleInstance;
    private final Context context;
    private final ConfigCallback.StatsDataListener dataListener;
    /**
     * 0 means no timing window is open; isValidTimeDiff stamps it and each server response sets it
     * back to 0.
     */
    private long primaryStatsEventTime = 0;
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    final long MIN_TIME_DIFF_STATS_SYNC = 5 * 60 * 1000;
    private static final int NETWORK_MIN_TIME_DIFF_STATS_SYNC = 5;
    private static final int NETWORK_FAILURE_MAX_COUNT = 3;
    private int networkFailCount = 0;
    /**
     * Once a sync has started this session, connectivity events must also pass the time window
     * instead of sending at once.
     */
    private boolean isSessionSync = false;
    /**
     * Once false, uploads are replaced by clearing local data; nothing in this class sets it back
     * to true.
     */
    private boolean isNetworkCall = true;
    private Handler handler;

    private StatsNetworkManager(Context context, ConfigCallback.StatsDataListener dataListener) {
        this.context = context;
        this.dataListener = dataListener;
        log("StatsNetworkManager", "constructor");
        // Registered under this object's hash code so the network monitor calls
        // onNetworkStateChanged.
        if (ConfigManager.getInstance() != null)
            ConfigManager.getInstance().getNetworkMonitor().setConnectivityListener(hashCode(), this);
    }

    private void clearAllData() {
        log("clearAllData", "called");
        isSessionSync = true;
        networkFailCount = 0;
        dataListener.clear();
    }

    /**
     * Double-checked locking on the class with a volatile field; only the first call's context and
     * listener are kept, and later arguments are ignored.
     */
    public static StatsNetworkManager getInstance(Context context, ConfigCallback.StatsDataListener callback) {
        if (sSoleInstance == null) {
            synchronized (StatsNetworkManager.class) {
                if (sSoleInstance == null) {
                    sSoleInstance = new StatsNetworkManager(context, callback);
                }
            }
        }
        return sSoleInstance;
    }

    private void invalidateStatsData() {
        log("invalidateStatsData", "called");
        // The counter goes 0, 1, 2, 3 on the first three failures; only the fourth failure finds
        // it equal to 3, drops the stored data and stops all further network calls.
        if (networkFailCount == NETWORK_FAILURE_MAX_COUNT) {
            log("invalidateStatsData", "clearAllData");
            dataListener.clear();
            isNetworkCall = false;
        } else {
            log("invalidateStatsData", "networkFailCount:" + networkFailCount);
            networkFailCount++;
        }
    }

    private boolean isValidData() {
        log("isValidData", "called");
        boolean isDataAvailable = dataListener.isDataAvailable();
        log("isValidData", "isDataAvailable : " + isDataAvailable);
        return isDataAvailable;
    }

    private boolean isValidTimeDiff() {
        log("isValidTimeDiff", "called");
        long nowTime = System.currentTimeMillis();
        long diff;
        // The first call opens a window and returns false; later calls pass only after more than
        // 300000 ms, e.g. stamped at 0, a check at 240000 fails and one at 360000 succeeds.
        if (primaryStatsEventTime > 0) {
            diff = nowTime - primaryStatsEventTime;
            log("isValidTimeDiff", "time diff : " + diff);
            log("isValidTimeDiff", "return " + (diff > MIN_TIME_DIFF_STATS_SYNC));
            return diff > MIN_TIME_DIFF_STATS_SYNC;
        }
        primaryStatsEventTime = nowTime;
        log("isValidTimeDiff", "return false");
        return false;
    }

    private void log(String method, String msg) {
        if (ConfigManager.getInstance() != null && ConfigManager.getInstance().isDebug)
            Log.d(Tag, method + " : " + msg);
    }

    private void printCurrentOfflineStatsLog() {
        try {
            if (ConfigManager.getInstance().isEnableDebugMode() && ConfigManager.getInstance().isEnabledStatsLog() && ConfigManager.getInstance().isEnableStatistics() && ConfigPreferences.isEnableStatsInUpcomingActivities(context)) {
                // Created lazily; the no-argument Handler binds to the calling thread's Looper, so
                // the first qualifying call must come from a thread that has one.
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a 1500 ms delay the stored payload is read off the calling thread
                        // and logged Base64-decoded, or a placeholder text if none is stored.
                        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                String levels = dataListener.getFinalStatsData();
                                Logger.stats("Offline stats", levels != null ? EncryptData.decode(levels) : "Previous levels not exists.");
                                return true;
                            }
                        });
                    }
                }, 1500);
            }
        } catch (Exception e) {
            // A missing ConfigManager instance throws inside the try and lands here, so debug
            // logging cannot break event handling.
            e.printStackTrace();
        }
    }

    private void sendData() {
        log("sendData", "called");
        if (isValidData()) {
            syncStatsDataOnServer();
        }
    }

    private void sendDataOnServer(String text) {
        log("sendDataOnServer stats", "called");
        // Offline with calls still enabled does nothing, which leaves the data for a later
        // attempt.
        if (ConfigUtil.isConnected(context) && isNetworkCall) {
            Map<String, String> args = new HashMap<>();
            args.put("id", text);
            if (ConfigManager.getInstance() != null)
                ConfigManager.getInstance().getData(1, "host_stats_view", "sync-multi-view-stats", args, (status, data) -> {
                            log("sendDataOnServer stats", "status : " + status);
                            // Reset on either outcome so the next isValidTimeDiff opens a fresh
                            // five-minute window.
                            primaryStatsEventTime = 0;
                            if (status) {
                                clearAllData();
                            } else {
                                invalidateStatsData();
                            }
                        }
                );
        } else if (!isNetworkCall) {
            log("sendDataOnServer", "isNetworkCall : " + isNetworkCall);
            log("sendDataOnServer", "clearAllData");
            dataListener.clear();
        }
    }

    public void onEventUpdate() {
        log("onEventUpdate", "called");
        printCurrentOfflineStatsLog();
        // Order matters: the statistics preference is checked before isValidTimeDiff, so no window
        // opens while statistics are off, but the window is stamped even when no data is
        // available.
        if (ConfigPreferences.isEnableStatistics(context) && isValidTimeDiff() && isValidData() && ConfigUtil.isConnected(context)) {
            syncStatsDataOnServer();
        }
    }

    @Override
    public void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected) {
        log("onNetworkStateChanged", "called");
        log("onNetworkStateChanged", "isSessionSync : " + isSessionSync);
        log("onNetworkStateChanged", "isConfigLoaded : " + isConfigLoaded);
        log("onNetworkStateChanged", "isConnected : " + isConnected);
        if (isConfigLoaded && isConnected) {
            // Before any sync this session, connectivity sends at once; afterwards isValidTimeDiff
            // is reached, and may open the window, only because isSessionSync is true.
            if (!isSessionSync || isValidTimeDiff()) {
                sendData();
            }
        }
    }

    public void syncStatsDataOnServer() {
        log("syncStatsDataOnServer", "called");
        // Set before the async read so connectivity events arriving meanwhile already follow the
        // time-gated path.
        isSessionSync = true;
        TaskRunner.getInstance().executeAsync(() -> dataListener.getFinalStatsData(), result -> {
            log("syncStatsDataOnServer", "result : " + result);
            // A null or empty payload ends the sync without a request, and primaryStatsEventTime
            // keeps its value.
            if (!TextUtils.isEmpty(result)){
                sendDataOnServer(result);
            }
        });
    }

}

/*
 * Tests ConfigManager against the local test server. The tests cover loading the remote config,
 * getData routing a call by host key once the config is in, getData failing when the config host
 * can't be reached, and a network rate limit read from preferences. Each test starts from
 * freshApp, which nulls the manager and preferences singletons so no loaded config or setting
 * carries over from an earlier test. getData results are collected in one list in call order.
 */
package com.config.config;

import static com.config.ConfigTestSupport.appConfigManager;
import static com.config.ConfigTestSupport.await;
import static com.config.ConfigTestSupport.freshApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private Application app;
    /**
     * Each entry is {status, data} from one getData callback, so tests read the outcome of the
     * n-th call at index n.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = freshApp();
    }

    /**
     * Issues one getData and runs the main looper through await until this call's callback adds an
     * entry. Comparing with the size taken before the call keeps earlier results from ending the
     * wait. await gives up after 2000 rounds of 10 ms without failing, so a callback that never
     * comes shows only in the asserts that follow.
     */
    private void call(ConfigManager manager, int type, String hostKey, String endPoint, Map<String, String> params) throws Exception {
        int before = results.size();
        manager.getData(type, hostKey, endPoint, params, (status, data) -> results.add(new Object[]{status, data}));
        await(() -> results.size() > before);
    }

    @Test
    public void loadConfigTakesHostsFromConfigHostAndTellsTheApp() throws Exception {
        List<Intent> broadcasts = new ArrayList<>();
        // The receiver is registered before loadConfig, so the package name plus "_config_loaded"
        // broadcast can't go out before anything listens.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(app.getPackageName() + "_config_loaded"));
        ConfigManager manager = appConfigManager(app);

        manager.loadConfig();
        await(() -> !broadcasts.isEmpty());

        assertTrue(manager.isConfigLoaded());
        // The test expects the translater_host entry of the loaded config to equal the base URL
        // that LocalServer.start() returns.
        assertEquals(LocalServer.start(), manager.getHostUrl("translater_host"));
        // Exactly one broadcast: a single load must announce itself once, not once per step.
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void getDataWaitsForConfigThenCallsTheHostOfTheKey() throws Exception {
        ConfigManager manager = appConfigManager(app);
        Map<String, String> params = new HashMap<>();
        params.put("token", "fcm-token-1");
        params.put("application_id", app.getPackageName());

        // loadConfig is never called in this test, so this first getData must bring the config in
        // itself before it can resolve host_notification.
        call(manager, 1, "host_notification", "save-mobile-fcm-token", params);
        // A host key absent from the config gets a false status in its callback instead of a
        // request.
        call(manager, 0, "no_such_host", "save-mobile-fcm-token", params);

        assertTrue(manager.isConfigLoaded());
        assertEquals(true, results.get(0)[0]);
        assertTrue(((String) results.get(0)[1]).contains("success"));
        // The server records the token under the package name followed by "|", which shows the
        // params map reached the endpoint.
        assertEquals("fcm-token-1", LocalServer.api().fcmTokens().get(app.getPackageName() + "|"));
        assertEquals(false, results.get(1)[0]);
    }

    @Test
    public void getDataReportsFailureWhenTheConfigCannotLoad() throws Exception {
        // the config host on a closed port: the device is offline, the connection is refused
        ConfigPreferences.setBaseUrl(app, "http://127.0.0.1:1/");
        ConfigManager manager = appConfigManager(app);

        // The config can't load, so the callback must still fire once, with false, instead of
        // leaving the caller waiting.
        call(manager, 0, "translater_host", "get-config", new HashMap<>());

        assertFalse(manager.isConfigLoaded());
        assertEquals(1, results.size());
        assertEquals(false, results.get(0)[0]);
    }

    @Test
    public void networkRateLimitFromRemoteConfigStopsCallsPastTheCount() throws Exception {
        // A limit of 2 calls per 60 seconds is written to preferences before the manager is built,
        // and getNetworkLimitProperty(true) is called before any request.
        ConfigPreferences.setString(app, ConfigPreferences.NETWORK_RATE_LIMIT, "{\"api_count\":2,\"time_seconds\":60}");
        ConfigManager manager = appConfigManager(app);
        manager.getNetworkLimitProperty(true);

        // Three calls against a limit of two, all well inside 60 s: calls one and two succeed, and
        // the third is refused without a request and carries the limit message.
        for (int i = 0; i < 3; i++) call(manager, 0, "translater_host", "get-config", new HashMap<>());

        assertEquals(true, results.get(0)[0]);
        assertEquals(true, results.get(1)[0]);
        assertEquals(false, results.get(2)[0]);
        assertEquals("Network rate limit reached", results.get(2)[1]);
    }
}

/*
 * Checks the statistics path end to end. A screen trail is built on a BaseStatsActivity, read back
 * as a string, passed to StatsNetworkManager through a StatsDataListener, and posted to the local
 * server. The listener's clear() sets a flag, and the test waits on that flag to know the upload
 * finished.
 */
package com.config.statistics;

import static com.config.ConfigTestSupport.appConfigManager;
import static com.config.ConfigTestSupport.await;
import static com.config.ConfigTestSupport.freshApp;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.network.StatsNetworkManager;
import com.config.util.ConfigCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class StatsUploadTest {

    /**
     * Set only by the listener's clear(). await polls it while idling the main looper.
     */
    private boolean cleared;

    @Test
    public void screenTrailIsRecordedAndSyncedToTheStatsHost() throws Exception {
        Application app = freshApp();
        // Called for its side effect: the ConfigManager singleton is set up as the app does it,
        // with statistics on, before the activity and the network manager need it.
        appConfigManager(app);
        BaseStatsActivity activity = Robolectric.buildActivity(BaseStatsActivity.class).setup().get();
        activity.addNewStatistics(new StatisticsLevel(7, "Class 7"));
        String trail = activity.getStatistics(true);

        StatsNetworkManager.getInstance(app, new ConfigCallback.StatsDataListener() {
            @Override
            public void clear() {
                cleared = true;
            }

            @Override
            public String getFinalStatsData() {
                return trail;
            }

            @Override
            public boolean isDataAvailable() {
                return true;
            }
        }).syncStatsDataOnServer();
        await(() -> cleared);

        List<String> received = LocalServer.api().statistics();
        assertTrue(cleared);
        // Only the newest upload on the server is checked for the added level.
        assertTrue(received.get(received.size() - 1).contains("Class 7"));
    }
}

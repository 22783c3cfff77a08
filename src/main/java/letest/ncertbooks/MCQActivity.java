/*
 * Base activity for the MCQ screens that ties them to the application's configuration and network
 * monitoring. onCreate applies the day/night mode before super.onCreate, registers this activity
 * with the network monitor and the config receiver, then checks the connection. When online with
 * an absent or unloaded config manager, it starts onPaidSdkInit. finish cleans up and unregisters
 * from the monitor.
 */
package letest.ncertbooks;

import android.os.Bundle;

import com.config.util.ConfigUtil;

import analytics.TaggedActivity;

public class MCQActivity extends TaggedActivity {

    private void showSuccessConnectionTextView() {
    }

    private void showNotConnectTextView() {
    }

    private void showConnectingTextView() {
    }

    /**
     * Registration failures are printed and swallowed so the screen still opens.
     */
    private void registerReceiverCallBacks() {
        try {
            McqApplication.getInstance2().getConfigManager()
                    .getNetworkMonitor().register(this);
            McqApplication.getInstance2().registerConfigReceiver();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Being offline takes priority. When online, a missing or unloaded config triggers
     * initialization, and a loaded one counts as a successful connection.
     */
    private void checkConnectionState() {
        if (ConfigUtil.isConnected(this)) {
            if (McqApplication.getInstance2() != null && (McqApplication.getInstance2().getConfigManager() == null || !McqApplication.getInstance2().getConfigManager().isConfigLoaded())) {
                showConnectingTextView();
                McqApplication.getInstance2().onPaidSdkInit();
            } else if (McqApplication.getInstance2() != null) {
                if (McqApplication.getInstance2().getConfigManager() != null && McqApplication.getInstance2().getConfigManager().isConfigLoaded()) {
                    showSuccessConnectionTextView();
                }
            }
        } else {
            showNotConnectTextView();
        }
    }

    /**
     * Cleanup runs before super.finish and undoes the monitor registration made in onCreate.
     */
    @Override
    public void finish() {
        McqApplication.getInstance2().onTerminateCleanup();

        McqApplication.getInstance2().getConfigManager().getNetworkMonitor().unregister(this);

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the mode is in place before the activity builds its UI.
        McqApplication.getInstance2().applyDayNightMode(this);

        super.onCreate(savedInstanceState);
        registerReceiverCallBacks();
        checkConnectionState();
    }
}

/*
 * Reports this activity's lifecycle to the shared AppAnalytics singleton. It records a context
 * push on create and a screen view on each start. On destroy it removes its tag and records a
 * context removal.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.config.statistics.BaseStatsAdsActivity;

public abstract class AnalyticsActivity extends BaseStatsAdsActivity {
    private String tag;

    /**
     * Assigns the field the value it already holds, then drops that tag from the shared list and
     * logs the removal.
     */
    private void removeTag(Context context, String tag) {
        this.tag = tag;
        AppAnalytics.getInstance(this).removeTag(tag);
        AppAnalytics.getInstance(this).recordRemoveContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppAnalytics.getInstance(this).recordPushContext(this);
        getAnalytics();
    }

    @Override
    protected void onDestroy() {
        // The tag is removed before the superclass tears the activity down.
        removeTag(this, this.tag);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppAnalytics.getInstance(this).trackScreen(this);
    }

    public AppAnalytics getAnalytics() {
        return AppAnalytics.getInstance(this);
    }
}

/*
 * Plays a single video model delivered through the launching intent, with the video title shown in
 * the toolbar. On first creation onCreate reads the model and host from the intent and starts
 * playback. On recreation it restores the model, host and title from the saved bundle, where
 * onSaveInstanceState stored them under the same keys. The toolbar is set up last, so the title is
 * already known.
 */
package com.alrelor.activity.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.helper.util.BaseUtil;
import com.alrelor.R;
import com.alrelor.YTUtility;
import com.alrelor.activity.YTBaseActivity;
import com.alrelor.adapter.YTVideoModel;
import com.alrelor.slidinguppanel.SlidingUpPanelLayout;

public class YTPlaySingleVideoActivity extends YTBaseActivity {

    private YTVideoModel videoModel;
    private String       playerName;
    private String host;

    /**
     * Get value from activity-intent
     */
    private void getBundle(Intent intent) {
        try {
            // A malformed parcel throws, and the catch below treats that like a missing model: it
            // shows a toast and closes the activity.
            videoModel = intent.getParcelableExtra("extra_property");
            if (videoModel != null){
                host = intent.getStringExtra("api_host");
                playerName = videoModel.getTitle();
                // Playback starts only on this fresh-launch path; the restore branch in onCreate
                // only reloads fields.
                playVideo(videoModel);
            }else {
                BaseUtil.showToast(this, "Invalid Property");
                finish();
            }
        } catch (Exception e) {
            BaseUtil.showToast(this, "Invalid Property");
            finish();
        }
    }

    private void setupToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // An empty or missing title leaves the action bar's default title in place.
        if (!TextUtils.isEmpty(playerName))
            getSupportActionBar().setTitle(playerName);

    }

    @Override
    public void onUpdateList(YTVideoModel videoModel) {

    }

    @Override
    public void initYTPlayer() {
        // These fields are inherited, so the base activity works with the views this layout
        // supplies.
        dragView = (LinearLayout) findViewById(R.id.dragView);
        scrollView = (ScrollView) findViewById(R.id.scroll_view_video_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YTUtility.setTranslucentColor(getWindow());
        // Set before super.onCreate, so the flag already reads true during base initialisation.
        isSinglePlayVideo = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_activity_youtube_single_video);

        init();
        // A null bundle means first creation, so the data comes from the intent rather than saved
        // state.
        if (savedInstanceState == null)
            getBundle(getIntent());

        else {
            host = savedInstanceState.getString("api_host");
            playerName = savedInstanceState.getString("playerName");
            videoModel = savedInstanceState.getParcelable("extra_property");
        }

        setupToolBar();
    }

    /**
     * Initialize menu toolbar
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.yt_menu_video_play, menu);
        return true;
    }

    /**
     * Navigate the toolbar menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status = true;
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return status;
        }else if (id == R.id.menu_item_video_youtube) {
            openYoutubeApp();
            return status;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelState) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null values are skipped, so an absent key later restores as null through getString or
        // getParcelable.
        if (playerName != null)
            outState.putString("playerName", playerName);

        if (host != null)
            outState.putString("api_host", host);

        if (videoModel != null)
            outState.putParcelable("extra_property", videoModel);

    }
}

/*
 * Hosts a YouTube player view inside an ads-enabled activity, registering it as a lifecycle
 * observer so the view follows the activity's lifecycle events.
 */
package com.alrelor.activity.playlist;

import android.os.Bundle;

import com.midanix.AdsAppCompactActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.alrelor.R;

public class YTWebViewActivity extends AdsAppCompactActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_activity_webview);
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        getLifecycle().addObserver(youTubePlayerView);
    }
}

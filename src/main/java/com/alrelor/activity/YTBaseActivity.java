/*
 * Subclasses supply the layout, the list refresh, the panel reaction and their own player setup.
 * init must run once the content view is set, because it looks up the panel and the player view.
 * After that, every call to playVideo sets up the player view for the given model. Single videos
 * are also written to the watch list and passed to the history listener. Both video types are
 * passed to onUpdateList.
 */
package com.alrelor.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.alrelor.R;
import com.alrelor.YTPlayer;
import com.alrelor.adapter.YTVideoModel;
import com.alrelor.slidinguppanel.SlidingUpPanelLayout;
import com.alrelor.util.YTType;
import com.midanix.AdsAppCompactActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Plays one video (or a whole playlist) in the YouTube player view, keeps it in the watch list and
 * hands it to the app's history listener.
 */
public abstract class YTBaseActivity extends AdsAppCompactActivity {

    protected LinearLayout dragView;
    protected ScrollView scrollView;
    protected boolean isSinglePlayVideo;
    private YouTubePlayerView playerView;
    /**
     * The model from the last playVideo call. Both onReady and openYoutubeApp read it.
     */
    private YTVideoModel current;

    public abstract void onUpdateList(YTVideoModel videoModel);

    public abstract void initYTPlayer();

    public abstract void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelState);

    protected void init() {
        initYTPlayer();
        SlidingUpPanelLayout panel = findViewById(R.id.sliding_layout);
        // Changes of panel state are forwarded to the subclass's onPanelStateChanged.
        panel.addPanelSlideListener(this::onPanelStateChanged);
        playerView = findViewById(R.id.youtube_player_view);
        // Automatic initialization is off so that the initialize call in playVideo, with its
        // options, sets up the player. The lifecycle observer lets the view follow the activity's
        // lifecycle.
        playerView.setEnableAutomaticInitialization(false);
        getLifecycle().addObserver(playerView);
    }

    protected void playVideo(YTVideoModel model) {
        current = model;
        IFramePlayerOptions.Builder options = new IFramePlayerOptions.Builder().controls(1);
        if (model.getYtType() == YTType.PLAYLIST) {
            // For a playlist, the list id goes into the player options and the player loads the
            // list itself. For this reason onReady loads only single videos.
            options.listType("playlist").list(model.getVideoId());
        }
        playerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                if (current.getYtType() != YTType.PLAYLIST) {
                    // videoTime is in milliseconds. Example: 90500 starts playback at 90.5
                    // seconds.
                    youTubePlayer.loadVideo(current.getVideoId(), current.getVideoTime() / 1000f);
                }
            }
        }, options.build());
        if (model.getYtType() != YTType.PLAYLIST) {
            YTPlayer ytPlayer = YTPlayer.getInstance();
            // The insert runs inside the helper's callDBFunction wrapper. The lambda returns null
            // because the wrapper expects a result.
            ytPlayer.getDBObject().callDBFunction(() -> {
                ytPlayer.getDBObject().insertVideoInWatchList(model);
                return null;
            });
            if (ytPlayer.getHistoryListener() != null) {
                // The listener is optional. With none set, the history is not passed on.
                ytPlayer.getHistoryListener().onMaintainHistory(model);
            }
        }
        onUpdateList(model);
    }

    protected void openYoutubeApp() {
        if (current != null) {
            // The path is playlist?list= for a playlist and watch?v= for a video, followed by the
            // stored id. Nothing happens until a video has been played.
            String path = current.getYtType() == YTType.PLAYLIST ? "playlist?list=" : "watch?v=";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/" + path + current.getVideoId())));
        }
    }
}

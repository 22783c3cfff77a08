/*
 * Runs the video player flow under Robolectric. It loads the app config, then opens the playlist
 * screen for two comma-separated playlist ids and waits until the list has two rows. Clicking the
 * first row must start the player with the given host and the first id. It then opens a single
 * video directly and checks that its title is shown and that it was recorded in the watch list for
 * its channel.
 */
package com.alrelor;

import static com.config.ConfigTestSupport.appConfigManager;
import static com.config.ConfigTestSupport.await;
import static com.config.ConfigTestSupport.freshApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alrelor.activity.playlist.YTPlaySingleVideoActivity;
import com.alrelor.activity.playlist.YTPlaylistVideoActivity;
import com.alrelor.adapter.YTVideoModel;
import com.config.config.ConfigManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class YTPlayerTest {

    @Test
    public void playlistScreenListsThePlaylistsAndPlaysOneAsWatched() throws Exception {
        Application app = freshApp();
        // Registers the image loader's content provider so it can start under Robolectric, where
        // providers are not set up on their own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ConfigManager manager = appConfigManager(app);
        manager.loadConfig();
        // The player is created only after the config has loaded.
        await(manager::isConfigLoaded);
        YTPlayer player = YTPlayer.getInstance(app, "key");

        // Two ids separated by a comma are expected to give two playlist rows.
        player.openPlaylistMultipleIds(1, "Science videos", "translater_host", "PL-sci-9,PL-math-10");
        Intent intent = shadowOf(app).getNextStartedActivity();
        YTPlaylistVideoActivity screen = Robolectric.buildActivity(YTPlaylistVideoActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Rows are loaded asynchronously, so the test polls until the count reaches 2 before
        // asserting it.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        // Measuring and laying out the list creates the view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        YTVideoModel model = play.getParcelableExtra("extra_property");
        assertEquals("translater_host", play.getStringExtra("api_host"));
        // The first row carries the first playlist id as its video id.
        assertEquals("PL-sci-9", model.getVideoId());

        YTVideoModel video = new YTVideoModel();
        video.setVideoId("v1");
        video.setTitle("Motion");
        video.setChannelId("ch");
        YTPlaySingleVideoActivity single = Robolectric.buildActivity(YTPlaySingleVideoActivity.class,
                new Intent(app, YTPlaySingleVideoActivity.class).putExtra("extra_property", video)).setup().get();
        assertEquals("Motion", single.getSupportActionBar().getTitle());
        // A one-slot array lets the lambda below hand back the result, since a captured local must
        // be effectively final.
        HashMap<String, YTVideoModel>[] watched = new HashMap[1];
        player.getDBObject().callDBFunction(() -> {
            watched[0] = player.getDBObject().fetchWatchList("ch");
            return null;
        });
        // Opening the single video screen is enough to store video v1 under channel "ch".
        assertTrue(watched[0].containsKey("v1"));
    }
}

/*
 * Static helpers for the YouTube screens: a transparent status bar, a null-tolerant visibility
 * toggle, and two ways into the single-video player. Both open methods end in openPlayer, which
 * starts YTPlaySingleVideoActivity from the calling activity with the model and the host key as
 * extras.
 */
package com.alrelor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.alrelor.activity.playlist.YTPlaySingleVideoActivity;
import com.alrelor.adapter.YTVideoModel;
import com.alrelor.util.YTType;

import java.util.ArrayList;

public class YTUtility {

    /**
     * Window.setStatusBarColor needs API 21 or later.
     */
    public static void setTranslucentColor(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void showNoData(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Plays a whole playlist in the internal player.
     */
    public static void openInternalYoutubeByPlaylistId(Activity activity, String host, String title, String playlistId) {
        YTVideoModel model = new YTVideoModel();
        model.setTitle(title);
        // The playlist id goes into videoId. The PLAYLIST type tells the player to load it as a
        // list rather than as one video.
        model.setVideoId(playlistId);
        model.setYtType(YTType.PLAYLIST);
        openPlayer(activity, host, model);
    }

    public static void openInternalYoutubePlaylistPlayer(Activity activity, String host, String title, int index, ArrayList<YTVideoModel> list) {
        // Opens only the entry at index. The index must be within the list, or list.get throws.
        openPlayer(activity, host, list.get(index));
    }

    private static void openPlayer(Activity activity, String host, YTVideoModel model) {
        activity.startActivity(new Intent(activity, YTPlaySingleVideoActivity.class)
                .putExtra("extra_property", model)
                .putExtra("api_host", host));
    }
}

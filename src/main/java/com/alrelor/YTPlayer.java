/*
 * Holds one process-wide player object with the application context and the settings the app sets
 * through chained setters. The no-argument getInstance returns null until the two-argument form
 * has run once. The open methods start the module's screens from the application context, which is
 * why every intent carries FLAG_ACTIVITY_NEW_TASK. openPlaylistMultipleIds builds the property
 * JSON that openYtByPlayListVideos hands to the playlist screen. The JSON keys match the field
 * names of YTOtherProperty.
 */
package com.alrelor;

import android.content.Context;
import android.content.Intent;

import com.alrelor.activity.playlist.YTPlaySingleVideoActivity;
import com.alrelor.activity.playlist.YTPlaylistVideoActivity;
import com.alrelor.activity.playlist.YTWebViewActivity;
import com.alrelor.adapter.YTVideoModel;
import com.alrelor.util.YTConfig;
import com.alrelor.util.YTDbHelper;
import com.alrelor.util.YTListener;
import com.config.config.ConfigManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Entry point of the YouTube playlist module: keeps the settings the app gives and opens its
 * screens.
 */
public class YTPlayer {

    public enum VideoType {
        OPEN_INTERNAL_PLAYER, OPEN_WEB_VIEW_PLAYER
    }

    /**
     * Created by the first two-argument getInstance call and never replaced.
     */
    private static YTPlayer instance;
    private final Context context;
    private ConfigManager configManager;
    private boolean markFavouriteDisable, markBookmarkDisable;
    private VideoType playerType = VideoType.OPEN_INTERNAL_PLAYER;
    private YTListener.OnHistoryListener historyListener;

    private YTPlayer(Context context, String apiKey) {
        // Only the application context is stored, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        YTConfig.setApiKey(apiKey);
    }

    public static YTPlayer getInstance() {
        return instance;
    }

    /**
     * Later calls ignore both context and apiKey, so the API key from the first call stays in
     * YTConfig.
     */
    public static YTPlayer getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new YTPlayer(context, apiKey);
        }
        return instance;
    }

    public YTPlayer setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public YTPlayer setMarkFavouriteDisable(boolean markFavouriteDisable) {
        this.markFavouriteDisable = markFavouriteDisable;
        return this;
    }

    public YTPlayer setMarkBookmarkDisable(boolean markBookmarkDisable) {
        this.markBookmarkDisable = markBookmarkDisable;
        return this;
    }

    public YTPlayer setPlayerType(VideoType playerType) {
        this.playerType = playerType;
        return this;
    }

    public YTPlayer addHistoryListener(YTListener.OnHistoryListener historyListener) {
        this.historyListener = historyListener;
        return this;
    }

    public YTListener.OnHistoryListener getHistoryListener() {
        return historyListener;
    }

    public YTDbHelper getDBObject() {
        return YTDbHelper.getInstance(context);
    }

    public Context getContext() {
        return context;
    }

    public void openSinglePlayVideoActivity(YTVideoModel model) {
        // The internal player screen is used for OPEN_INTERNAL_PLAYER. Every other value opens the
        // web view screen.
        Class<?> screen = playerType == VideoType.OPEN_INTERNAL_PLAYER ? YTPlaySingleVideoActivity.class : YTWebViewActivity.class;
        context.startActivity(new Intent(context, screen)
                .putExtra("extra_property", model)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Lists the given comma-separated playlists, ranked in the order they are given.
     */
    public void openPlaylistMultipleIds(int catId, String title, String host, String playlistIds) {
        JsonObject property = new JsonObject();
        property.addProperty("video_playlist_ids", playlistIds);
        JsonArray models = new JsonArray();
        // Example: "a, b" gives the ids "a" with rank 1 and "b" with rank 2, after trimming. A
        // null string gives an empty array. The original string is still stored under
        // video_playlist_ids.
        String[] ids = playlistIds == null ? new String[0] : playlistIds.split(",");
        for (int i = 0; i < ids.length; i++) {
            JsonObject model = new JsonObject();
            model.addProperty("id", ids[i].trim());
            model.addProperty("rank", i + 1);
            models.add(model);
        }
        property.add("ytPlaylistVideoModels", models);
        openYtByPlayListVideos(title, host, property.toString());
    }

    /**
     * Opens the playlist screen for a property JSON holding playlist and video ids.
     */
    public void openYtByPlayListVideos(String title, String host, String propertyJson) {
        // The title, host key and JSON travel as the extras playerName, api_host and data.
        context.startActivity(new Intent(context, YTPlaylistVideoActivity.class)
                .putExtra("playerName", title)
                .putExtra("api_host", host)
                .putExtra("data", propertyJson)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

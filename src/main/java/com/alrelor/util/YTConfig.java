/*
 * Holds app-wide settings in the single enum constant: API key, playlist id, video id and max
 * results count. Each is read and written through static methods, so every caller shares and
 * overwrites the same values.
 */
package com.alrelor.util;

public enum YTConfig {

    instance;

    private String playlistId;

    public static String getApiKey() {
        if(instance != null)
            return instance.googleApiKey;
        return "";
    }

    public static void setApiKey(String googleApiKey) {
        YTConfig.instance.googleApiKey = googleApiKey;
    }

    private String googleApiKey;

    private int maxResultsCount;


    public static int getMaxResultsCount(){
        return YTConfig.instance.maxResultsCount;
    }

    public static void setPlaylistId(String newPlaylistId) {
        YTConfig.instance.playlistId = newPlaylistId;
    }

    public static String getPlaylistId(){
        return YTConfig.instance.playlistId;
    }

    public static void setVideoId(String videoId){
        YTConfig.instance.videoId = videoId;
    }

    public static String getVideoId(){
        return YTConfig.instance.videoId;
    }

    private String videoId;


    public static void setMaxResultsCount(int maxResultsCount){
        YTConfig.instance.maxResultsCount = maxResultsCount;
    }

    /**
     * Max results defaults to 40 until setMaxResultsCount changes it; the string settings start as
     * null.
     */
    YTConfig(){
        maxResultsCount = 40;
    }
}

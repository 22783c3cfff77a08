package com.alrelor.model;

import java.io.Serializable;
import java.util.List;

/**
 * What a playlist screen shows: comma-separated playlist ids and video ids, and their ranked models.
 */
public class YTOtherProperty implements Serializable {

    /**
     * Named as the JSON keys that openPlaylistMultipleIds writes, so a rename breaks the match.
     */
    private String video_playlist_ids;
    private String video_ids;
    private List<YTPlaylistVideoModel> ytPlaylistVideoModels;

    public String getVideo_playlist_ids() {
        return video_playlist_ids;
    }

    public String getVideo_ids() {
        return video_ids;
    }

    public List<YTPlaylistVideoModel> getYtPlaylistVideoModels() {
        return ytPlaylistVideoModels;
    }
}

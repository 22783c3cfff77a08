/*
 * Builds the two request params, sending a null id list as an empty string.
 */
package com.alrelor.network;

import java.util.HashMap;
import java.util.Map;

public class ParamBuilder {

    public static Map<String, String> getMultiplePlayListVideo(String playlistIds, String videoIds) {
        Map<String, String> params = new HashMap<>(2);
        params.put("playlist_ids", playlistIds == null ? "" : playlistIds);
        params.put("video_ids", videoIds == null ? "" : videoIds);
        return params;
    }
}

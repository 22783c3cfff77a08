/*
 * Reads the playlists and videos arrays of the answer into a map keyed by id, then walks the
 * ranked models in their order and keeps each id the map holds. The error text is empty on
 * success. Any runtime failure, such as malformed JSON, a non-numeric duration or a null ranked
 * list, sets the error text. The result still carries a list of whatever was added before the
 * failure.
 */
package com.alrelor.network;

import com.alrelor.adapter.YTVideoModel;
import com.alrelor.model.YTPlaylistVideoModel;
import com.alrelor.util.YTType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the playlist metadata answer into one list, in the order of the ranked models; ids the
 * answer does not hold are left out.
 */
public class JsonParser {

    public static YTVideoModel parsePlayListAndVideo(String response, List<YTPlaylistVideoModel> rankedModels) {
        YTVideoModel result = new YTVideoModel();
        result.setError("");
        ArrayList<YTVideoModel> list = new ArrayList<>();
        try {
            JsonObject json = com.google.gson.JsonParser.parseString(response).getAsJsonObject();
            Map<String, YTVideoModel> byId = new HashMap<>();
            // Playlists are read first, so a video with the same id replaces the playlist in the
            // map.
            read(json.getAsJsonArray("playlists"), YTType.PLAYLIST, byId);
            read(json.getAsJsonArray("videos"), YTType.VIDEO, byId);
            for (YTPlaylistVideoModel ranked : rankedModels) {
                // Example: ranked ids [b, a, z] with an answer holding a and b give [b, a]. A
                // ranked id repeated twice adds the same model twice.
                YTVideoModel model = byId.get(ranked.getId());
                if (model != null) {
                    list.add(model);
                }
            }
        } catch (RuntimeException e) {
            result.setError("Error, Please try again later");
        }
        result.setList(list);
        return result;
    }

    private static void read(JsonArray items, YTType type, Map<String, YTVideoModel> byId) {
        // A missing array adds nothing.
        if (items == null) return;
        for (JsonElement element : items) {
            // A non-object element throws, and the caller catches it as a parse failure.
            JsonObject item = element.getAsJsonObject();
            YTVideoModel model = new YTVideoModel();
            model.setYtType(type);
            model.setVideoId(text(item, "id"));
            model.setTitle(text(item, "title"));
            model.setImage(text(item, "image"));
            model.setChannelId(text(item, "channel_id"));
            model.setChannelTitle(text(item, "channel_title"));
            model.setTotalResults(text(item, "item_count"));
            if (item.has("duration")) model.setVideoDuration(item.get("duration").getAsInt());
            // Items with no id share the key "", and the last one read wins.
            byId.put(model.getVideoId(), model);
        }
    }

    private static String text(JsonObject item, String key) {
        // A missing key and a JSON null both give "".
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }
}

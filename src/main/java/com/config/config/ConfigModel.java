package com.config.config;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The config answer: the base URL of every host key, and the ads metadata of the app.
 */
public class ConfigModel {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Host key to base URL. Gson leaves this null when the answer has no "hosts" field, so callers
     * must check before lookup.
     */
    @SerializedName("hosts")
    private HashMap<String, String> hosts;

    /**
     * Kept as a raw JsonElement so the ads metadata can take any JSON shape.
     */
    @SerializedName("ads_metadata")
    private JsonElement adsMetadata;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, String> getHosts() {
        return hosts;
    }

    public JsonElement getAdsMetadata() {
        return adsMetadata;
    }
}

package com.midanix.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The rules of one ad type: its switch, the events (screen tags) it is shown on and an ad unit id
 * per event.
 */
public class AdsTypeMetadataProperty {

    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("id")
    private Map<String, String> id;

    @Expose
    @SerializedName("events")
    private Map<String, Boolean> events;

    public boolean getStatus() {
        return status;
    }

    public boolean isAdEnableEvent(String event) {
        // A missing map, a missing event or a null value all count as off.
        Boolean isEnable = events != null ? events.get(event) : null;
        return isEnable != null && isEnable;
    }

    public String getIdForEvent(String event) {
        // Null when there is no map or no id for this event.
        return id != null ? id.get(event) : null;
    }
}

/*
 * Holds the metadata fields shared by statistics payloads, each exposed to Gson under a snake_case
 * JSON name, and is Serializable so it can travel in a Bundle or Intent. getClone returns a
 * field-by-field copy through Object.clone and falls back to a new empty instance if cloning
 * throws.
 */
package com.config.statistics.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseStatsModel implements Serializable, Cloneable {
    @Expose
    @SerializedName("application_id")
    private String applicationId;

    @Expose
    @SerializedName("stats_type")
    private int statsType;

    @Expose
    @SerializedName("time_stamp")
    private String timestamp;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("version")
    private int version;

    public String getApplicationId() {
        return applicationId;
    }

    public BaseStatsModel getClone() {
        try {
            return (BaseStatsModel) this.clone();
        } catch (CloneNotSupportedException e) {
            return new BaseStatsModel();
        }
    }

    /**
     * Made reachable for getClone; the copy is shallow, so any object fields are shared with the
     * original.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getStatsType() {
        return statsType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVersion() {
        return version;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setStatsType(int statsType) {
        this.statsType = statsType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

/*
 * Holds the single login id string found inside the "server_uids" object of user payloads. The
 * empty constructor serves Gson, and the one-argument constructor serves code that builds the
 * object directly.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerUIds {
    @SerializedName("top_coaching_login_id")
    @Expose
    private String topCoachingLoginId;

    public ServerUIds() {
    }

    public String getTopCoachingLoginId() {
        return topCoachingLoginId;
    }

    public void setTopCoachingLoginId(String topCoachingLoginId) {
        this.topCoachingLoginId = topCoachingLoginId;
    }

    public ServerUIds(String topCoachingLoginId) {
        this.topCoachingLoginId = topCoachingLoginId;
    }
}

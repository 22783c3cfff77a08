/*
 * Gson model of the login configuration the server returns: flags for login type, skip and splash,
 * links to the terms and privacy pages, an SMS resend time, a default exam, a raw JSON string and
 * a nested profile metadata object. Every int field is primitive, so a missing key reads as 0.
 * Every string or object field stays null when absent.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequestStatus {

    @Expose
    @SerializedName("login_type")
    private int loginType;

    @Expose
    @SerializedName("login_skip")
    private int loginSkip;

    @Expose
    @SerializedName("login_splash")
    private int loginSplash;

    @Expose
    @SerializedName("login_url_terms")
    private String urlTerms;

    @Expose
    @SerializedName("login_url_privacy_policy")
    private String urlPrivacyPolicy;

    /**
     * Stored as the raw int the server sends; no unit conversion or lower bound is applied here.
     */
    @Expose
    @SerializedName("sms_resend_time")
    private int smsResendTime;

    @Expose
    @SerializedName("default_exam")
    private String defaultExam;

    /**
     * Kept as a string rather than parsed. Gson fills it only when the server sends a JSON string
     * or scalar; an object or array under this key makes deserialization of the whole response
     * fail.
     */
    @SerializedName("json_data")
    @Expose
    private String jsonData;

    @SerializedName("lib_login_metadata_data_profile_metadata")
    @Expose
    private LIBLoginProfileMetadata libLoginProfileMetadata;

    public String getDefaultExam() {
        return defaultExam;
    }

    public String getJsonData() {
        return jsonData;
    }

    public LIBLoginProfileMetadata getLibLoginProfileMetadata() {
        return libLoginProfileMetadata;
    }

    public int getLoginSkip() {
        return loginSkip;
    }

    public int getLoginSplash() {
        return loginSplash;
    }

    public String getUrlTerms() {
        return urlTerms;
    }

    public String getUrlPrivacyPolicy() {
        return urlPrivacyPolicy;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getSmsResendTime() {
        return smsResendTime;
    }

    public void setDefaultExam(String defaultExam) {
        this.defaultExam = defaultExam;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setLibLoginProfileMetadata(LIBLoginProfileMetadata libLoginProfileMetadata) {
        this.libLoginProfileMetadata = libLoginProfileMetadata;
    }

    public void setLoginSkip(int loginSkip) {
        this.loginSkip = loginSkip;
    }

    public void setLoginSplash(int loginSplash) {
        this.loginSplash = loginSplash;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setSmsResendTime(int smsResendTime) {
        this.smsResendTime = smsResendTime;
    }

    public void setUrlPrivacyPolicy(String urlPrivacyPolicy) {
        this.urlPrivacyPolicy = urlPrivacyPolicy;
    }

    public void setUrlTerms(String urlTerms) {
        this.urlTerms = urlTerms;
    }
}

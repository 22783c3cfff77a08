/*
 * Gson model of a user record with profile, location, device and contact fields, each read from
 * the snake_case key in its annotation and exposed through plain getters and setters. The numeric
 * ids are primitive ints, so a missing or null key leaves 0, which cannot be told apart from a
 * real 0. The two phone fields are boxed Long and stay null when absent. The nested "server_uids"
 * object is parsed into ServerUIds.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LibLoginModelLoginUser {

    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Gson accepts any of "uid", "uuid" or "firebase_id" for this field and writes "uid" when
     * serializing; if a payload carries more than one of them, the value read last is kept.
     */
    @SerializedName(value = "uid", alternate = {"uuid", "firebase_id"})
    @Expose
    private String uuid;

    @Expose
    @SerializedName("app_version")
    private int appVersion;

    @Expose
    @SerializedName("application_id")
    private String applicationId;

    @Expose
    @SerializedName("board_id")
    private int boardId;

    @Expose
    @SerializedName("class_id")
    private int classId;

    /**
     * Filled from either "phone_verified" or "verified_phone_number"; it is boxed, so an absent
     * key gives null, unlike the primitive long in LoginUser, which falls back to 0.
     */
    @Expose
    @SerializedName(value = "phone_verified",alternate = "verified_phone_number")
    private Long phoneVerified;

    @Expose
    @SerializedName("phone")
    private Long phone;

    @Expose
    @SerializedName("state_id")
    private int stateId;

    @Expose
    @SerializedName("student_roll_number")
    private String studentRollNumber;

    @Expose
    @SerializedName("city_id")
    private int cityId;

    @Expose
    @SerializedName("device_type")
    private int deviceType;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("gender")
    private int gender;

    @Expose
    @SerializedName("provider_id")
    private String providerId;

    @Expose
    @SerializedName("leaderboard_id")
    private int leaderboardId;

    /**
     * Parsed as a nested JSON object; a missing key leaves this null, so callers must check it
     * before reading its login id.
     */
    @Expose
    @SerializedName("server_uids")
    private ServerUIds serverUIds;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("photo_url")
    private String photoUrl;

    /**
     * Timestamps and the date of birth are kept as the raw strings from the server; no parsing or
     * format check happens here.
     */
    @Expose
    @SerializedName("last_login")
    private String lastLogin;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("dob")
    private String dob;

    public int getAppVersion() {
        return appVersion;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public int getBoardId() {
        return boardId;
    }

    public int getClassId() {
        return classId;
    }

    /**
     * May return null; assigning the result to a primitive long unboxes it and throws
     * NullPointerException when the key was absent.
     */
    public Long getPhoneVerified() {
        return phoneVerified;
    }

    /**
     * Follows the same null rule as getPhoneVerified.
     */
    public Long getPhone() {
        return phone;
    }

    public int getStateId() {
        return stateId;
    }

    public String getStudentRollNumber() {
        return studentRollNumber;
    }

    public int getCityId() {
        return cityId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getProviderId() {
        return providerId;
    }

    public int getLeaderboardId() {
        return leaderboardId;
    }

    public ServerUIds getServerUIds() {
        return serverUIds;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getDob() {
        return dob;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setPhoneVerified(Long phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public void setPhone(Long phone) {
        this.phone = phone;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setStudentRollNumber(String studentRollNumber) {
        this.studentRollNumber = studentRollNumber;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setLeaderboardId(int leaderboardId) {
        this.leaderboardId = leaderboardId;
    }

    public void setServerUIds(ServerUIds serverUIds) {
        this.serverUIds = serverUIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * Serialization writes this value under "uid", whichever alternate name it was read from.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

/*
 * Gson model of a full user account and base class of LibLoginAppUserFastResult, holding identity,
 * token, profile, location and permission fields. The phone number lives only in phone_verified:
 * setMobile parses a string into it and getMobile formats it back, so both accessors round-trip
 * through that long. getResultCategoryIdJson turns the single result category id into the same
 * JSON list shape that LoginUserResponse.getUserPreferencesJson produces from a server list.
 */
package com.login.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

public class LoginUser {

    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("postal")
    private String postal;

    /**
     * Only a single category id is held here; getResultCategoryIdJson wraps it as a list when a
     * list-shaped value is needed.
     */
    @Expose
    @SerializedName("result_category_id")
    private int resultCategoryId;

    @Expose
    @SerializedName("about_me")
    private String about_me;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Reads "uid" or "uuid" but, unlike LibLoginModelLoginUser, not "firebase_id"; serialization
     * writes "uid".
     */
    @Expose
    @SerializedName(alternate = "uuid", value = "uid")
    private String uid;

    @Expose
    @SerializedName("fcm_token")
    private String fcmToken;

    @Expose
    @SerializedName("user_role")
    private String userRole;
    @Expose
    @SerializedName("gender")
    private int gender;
    @Expose
    @SerializedName("student_roll_number")
    private String studentRollNumber;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("provider_uid")
    private String providerUid;
    @Expose
    @SerializedName("exam")
    private String exam;
    /**
     * Starts null and stays null when the key is absent, so getPermissions can return null rather
     * than an empty list.
     */
    @Expose
    @SerializedName("permissions")
    private List<String> permissions = null;
    @Expose
    @SerializedName("state")
    private int state;
    @Expose
    @SerializedName("user_points")
    private int userPoints;
    @Expose
    @SerializedName("country")
    private String country;

    private String mobile;

    /**
     * A primitive long: an absent or JSON null value leaves it 0, which getMobile treats as having
     * no number.
     */
    @Expose
    @SerializedName(alternate = "verified_phone_number", value = "phone_verified")
    private long phone_verified;

    @SerializedName("server_uids")
    @Expose
    private ServerUIds serverUIds;

    public String getAbout_me() {
        return about_me;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public int getEmailVerified() {
        return emailVerified;
    }

    public String getExam() {
        return exam;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Returns the digits of phone_verified, or an empty string when it is 0 or negative. For
     * example, 9876543210 gives "9876543210", while a number stored from "0123" comes back as
     * "123" because the long loses the leading zero.
     */
    public String getMobile() {
        return getPhone_verified() > 0 ? String.valueOf(getPhone_verified()) : "";
    }

    public String getName() {
        return name;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    /**
     * This is the stored number behind getMobile; setPhone_verified writes it directly, without
     * the empty-string or parse handling of setMobile.
     */
    public long getPhone_verified() {
        return phone_verified;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPostal() {
        return postal;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderUid() {
        return providerUid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getResultCategoryId() {
        return resultCategoryId;
    }

    /**
     * Builds a one-element list whose only model has its id set to resultCategoryId and serializes
     * it through GsonParser. The anonymous TypeToken subclass carries the
     * List<UserPreferenceSelectModel> type that erasure would otherwise hide. A missing
     * result_category_id still yields one element with id 0.
     */
    public String getResultCategoryIdJson() {
        List<UserPreferenceSelectModel> items = new ArrayList<>();
        UserPreferenceSelectModel item = new UserPreferenceSelectModel();
        item.setId(resultCategoryId);
        items.add(item);

        return GsonParser.toJsonAll(items, new TypeToken<List<UserPreferenceSelectModel>>() {
        });
    }

    public ServerUIds getServerUIds() {
        return serverUIds;
    }

    public int getState() {
        return state;
    }

    public String getStudentRollNumber() {
        return studentRollNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUserPoints() {
        return userPoints;
    }

    public String getUserRole() {
        return userRole;
    }

    /**
     * These fields are declared below the getters but are bound by Gson like the ones above; the
     * order of fields in the class does not affect parsing.
     */
    @Expose
    @SerializedName("first_name")
    private String firstName;

    /**
     * Timestamps and the date of birth are raw server strings; nothing here parses or validates
     * their format.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("deleted_at")
    private String deletedAt;

    @Expose
    @SerializedName("device_token")
    private String deviceToken;

    @Expose
    @SerializedName("dob")
    private String dob;

    @Expose
    @SerializedName("email_verified")
    private int emailVerified;

    @Expose
    @SerializedName("last_login")
    private String lastLogin;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("photo_url")
    private String photoUrl;

    @Expose
    @SerializedName("provider_id")
    private String providerId;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    public void setAbout_me(String about_me) {
        this.about_me = about_me;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(int emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Parses the string as a long and stores it in phone_verified. A null or empty string changes
     * nothing. A leading "+" is accepted and dropped by Long.parseLong. A non-numeric string such
     * as "98-76" throws NumberFormatException, which is caught and printed, so the previous number
     * is kept.
     */
    public void setMobile(String mobile) {

        try {
            if (!TextUtils.isEmpty(mobile)) {
                setPhone_verified(Long.parseLong(mobile));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getPermissions.
     */
    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    /**
     * Accepts any long, including 0 or negatives, which getMobile then reports as an empty string.
     */
    public void setPhone_verified(long phone_verified) {
        this.phone_verified = phone_verified;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderUid(String providerUid) {
        this.providerUid = providerUid;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setResultCategoryId(int resultCategoryId) {
        this.resultCategoryId = resultCategoryId;
    }

    public void setServerUIds(ServerUIds serverUIds) {
        this.serverUIds = serverUIds;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStudentRollNumber(String studentRollNumber) {
        this.studentRollNumber = studentRollNumber;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserPoints(int userPoints) {
        this.userPoints = userPoints;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}

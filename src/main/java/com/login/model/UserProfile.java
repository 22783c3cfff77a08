/*
 * Plain holder of the signed-in user's details. Builder() returns a new empty profile and each
 * setter returns the same object, so a profile is filled in one chained expression such as
 * UserProfile.Builder().setUserId(id).setLoginComplete(true). Nothing is checked on set, so any
 * field left unset stays null, or false for the login flag.
 */
package com.login.model;

/**
 * The signed-in user as kept in the login preferences.
 */
public class UserProfile {

    /**
     * Stays false until setLoginComplete(true) is called; the other fields do not depend on it.
     */
    private boolean isLoginComplete;
    private String userId;
    private String userFirebaseId;
    private String userName;
    private String emailId;
    private String mobile;
    private String userImage;

    public static UserProfile Builder() {
        return new UserProfile();
    }

    public boolean isLoginComplete() {
        return isLoginComplete;
    }

    public UserProfile setLoginComplete(boolean loginComplete) {
        isLoginComplete = loginComplete;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public UserProfile setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserFirebaseId() {
        return userFirebaseId;
    }

    public UserProfile setUserFirebaseId(String userFirebaseId) {
        this.userFirebaseId = userFirebaseId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public UserProfile setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getEmailId() {
        return emailId;
    }

    public UserProfile setEmailId(String emailId) {
        this.emailId = emailId;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public UserProfile setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getUserImage() {
        return userImage;
    }

    public UserProfile setUserImage(String userImage) {
        this.userImage = userImage;
        return this;
    }
}

/*
 * Gson model of the login response: the user record as LibLoginModelLoginUser, together with the
 * user's preference list, an image path, a message and a status. getUserPreferencesJson serializes
 * the preference list back to a JSON string in the same list shape that
 * LoginUser.getResultCategoryIdJson builds.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.util.List;

public class LoginUserResponse {

    @Expose
    @SerializedName("user")
    private LibLoginModelLoginUser loginUser;

    @Expose
    @SerializedName("user_preferences")
    private List<UserPreferenceSelectModel> userPreferences;

    /**
     * Filled from "user_image_path" or "whiteboard_image_path", and written back as
     * "user_image_path".
     */
    @Expose
    @SerializedName(alternate = "whiteboard_image_path", value = "user_image_path")
    private String userImagePath;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * A boxed Integer, so a response without "status" gives null; unboxing it into an int then
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("status")
    private Integer status;

    public LibLoginModelLoginUser getLoginUser() {
        return loginUser;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUserImagePath() {
        return userImagePath;
    }

    public List<UserPreferenceSelectModel> getUserPreferences() {
        return userPreferences;
    }

    /**
     * The anonymous TypeToken subclass keeps the list's element type for GsonParser, since the
     * list's runtime class alone does not carry it.
     */
    public String getUserPreferencesJson() {
        return GsonParser.toJsonAll(userPreferences, new TypeToken<List<UserPreferenceSelectModel>>() {
        });
    }

    public void setLoginUser(LibLoginModelLoginUser loginUser) {
        this.loginUser = loginUser;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserImagePath(String userImagePath) {
        this.userImagePath = userImagePath;
    }

    public void setUserPreferences(List<UserPreferenceSelectModel> userPreferences) {
        this.userPreferences = userPreferences;
    }
}

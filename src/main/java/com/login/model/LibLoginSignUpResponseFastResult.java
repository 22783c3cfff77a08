/*
 * Gson model of the sign-up response: a status code, a message, two whiteboard file paths and the
 * created user. The user is parsed as LibLoginAppUserFastResult, so it carries all LoginUser
 * fields plus board and class ids.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LibLoginSignUpResponseFastResult {

    /**
     * This is a primitive int, so a response without "status" reads as 0.
     */
    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("whiteboard_image_path")
    private String imagePath;

    @Expose
    @SerializedName("whiteboard_pdf_path")
    private String pdfPath;

    @Expose
    @SerializedName("user")
    private LibLoginAppUserFastResult user;

    /**
     * Named getAppUser but backed by the "user" key; Gson binds fields rather than accessors, so
     * renaming these accessors does not change the JSON.
     */
    public LibLoginAppUserFastResult getAppUser() {
        return user;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getMessage() {
        return message;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public int getStatus() {
        return status;
    }


    public void setAppUser(LibLoginAppUserFastResult user) {
        this.user = user;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Holds the options of one mobile login run as a Serializable bean, so it can travel in an Intent
 * extra. The setters return the same object, so options can be chained, for example new
 * LoginProperty().setHost(h).setLoginType(1). getClone gives a copy whose primitive and String
 * fields can be changed without touching the original.
 */
package com.login.model;

import java.io.Serializable;
import java.util.List;

/**
 * Options for one run of the mobile login screen, handed over as the "extra_property" extra.
 */
public class LoginProperty implements Serializable, Cloneable {

    private String host;
    /**
     * Defaults are login type 0, skipping allowed and every other switch off; host, exam parent id
     * and preferences start null.
     */
    private int loginType = 0;
    private boolean isSplashOpen = false;
    private boolean isOpenUpdateDetailPage = false;
    private boolean isSkipEnable = true;
    private boolean isSkipUpdateDetail = false;
    private boolean isFastResultUserIdSync = false;
    private boolean isEnableRollNumber = false;
    private boolean isEnableRollCode = false;
    private String examParentId;
    private List<UserPreferenceModel> resultPreferences;

    /**
     * Object.clone copies field by field, so the copy shares the same resultPreferences list with
     * the original. Because the class is Cloneable, the fallback of a new default object is
     * reached only if clone still throws.
     */
    public LoginProperty getClone() {
        try {
            return (LoginProperty) clone();
        } catch (CloneNotSupportedException e) {
            return new LoginProperty();
        }
    }

    public String getHost() {
        return host;
    }

    public LoginProperty setHost(String host) {
        this.host = host;
        return this;
    }

    public int getLoginType() {
        return loginType;
    }

    public LoginProperty setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public boolean isSplashOpen() {
        return isSplashOpen;
    }

    public LoginProperty setSplashOpen(boolean splashOpen) {
        isSplashOpen = splashOpen;
        return this;
    }

    public boolean isOpenUpdateDetailPage() {
        return isOpenUpdateDetailPage;
    }

    public LoginProperty setOpenUpdateDetailPage(boolean openUpdateDetailPage) {
        isOpenUpdateDetailPage = openUpdateDetailPage;
        return this;
    }

    public boolean isSkipEnable() {
        return isSkipEnable;
    }

    public LoginProperty setSkipEnable(boolean skipEnable) {
        isSkipEnable = skipEnable;
        return this;
    }

    public boolean isSkipUpdateDetail() {
        return isSkipUpdateDetail;
    }

    public boolean isFastResultUserIdSync() {
        return isFastResultUserIdSync;
    }

    public boolean isEnableRollNumber() {
        return isEnableRollNumber;
    }

    public boolean isEnableRollCode() {
        return isEnableRollCode;
    }

    public String getExamParentId() {
        return examParentId;
    }

    public List<UserPreferenceModel> getResultPreferences() {
        return resultPreferences;
    }
}

/*
 * Serializable holder of a user id, host, title and a reform-effect flag that defaults to false,
 * with getClone for copying.
 */
package com.landelio.model;

import com.landelio.util.Logger;

import java.io.Serializable;

public class MCQReportProperty implements Serializable, Cloneable {
    private String userId;
    private String host;
    private String title;
    private boolean isEnableTestReformEffect = false;

    /**
     * Delegates to Object.clone, which succeeds because the class implements Cloneable; fields are
     * copied by reference, giving a shallow copy.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * If cloning throws, this logs the exception and returns a fresh instance with every field
     * unset, so the result is never null.
     */
    public MCQReportProperty getClone() {
        try {
            return (MCQReportProperty) this.clone();
        } catch (CloneNotSupportedException e) {
            Logger.d(Logger.getClassPath(getClass(), "getClone"), e.toString());
        }
        return new MCQReportProperty();
    }

    public String getHost() {
        return host;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isEnableTestReformEffect() {
        return isEnableTestReformEffect;
    }

    public void setEnableTestReformEffect(boolean enableTestReformEffect) {
        isEnableTestReformEffect = enableTestReformEffect;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

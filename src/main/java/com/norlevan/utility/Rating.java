/*
 * Holds the rating prompt rules built by Utility.parseRatingJsonData, which fills absent keys with
 * defaults: 48, 72 and 24 hours for the three times, show-only-once and rating API on, and the
 * negative-button flag off. All fields are final and set once in the constructor, so a changed
 * remote config needs a new Rating.
 */
package com.norlevan.utility;

/**
 * Rating prompt settings from remote config; times are in hours.
 */
public class Rating {

    private final long sessionFirstInstallTime;
    private final long sessionRepeatTime;
    private final long sessionDifferenceTime;
    private final boolean ratingShowOnlyOnce;
    private final boolean ratingApi;
    private final boolean negativeButtonPressedAndNotShowRating;
    /**
     * Texts of the prompt; parseUi gives empty strings rather than null when the "ui" object is
     * absent.
     */
    private final UIModel uiModel;

    public Rating(long sessionFirstInstallTime, long sessionRepeatTime, long sessionDifferenceTime, boolean ratingShowOnlyOnce,
                  boolean ratingApi, boolean negativeButtonPressedAndNotShowRating, UIModel uiModel) {
        this.sessionFirstInstallTime = sessionFirstInstallTime;
        this.sessionRepeatTime = sessionRepeatTime;
        this.sessionDifferenceTime = sessionDifferenceTime;
        this.ratingShowOnlyOnce = ratingShowOnlyOnce;
        this.ratingApi = ratingApi;
        this.negativeButtonPressedAndNotShowRating = negativeButtonPressedAndNotShowRating;
        this.uiModel = uiModel;
    }

    public long getSessionFirstInstallTime() {
        return sessionFirstInstallTime;
    }

    public long getSessionRepeatTime() {
        return sessionRepeatTime;
    }

    public long getSessionDifferenceTime() {
        return sessionDifferenceTime;
    }

    public boolean isRatingShowOnlyOnce() {
        return ratingShowOnlyOnce;
    }

    public boolean isRatingApi() {
        return ratingApi;
    }

    public boolean isNegativeButtonPressedAndNotShowRating() {
        return negativeButtonPressedAndNotShowRating;
    }

    public UIModel getUiModel() {
        return uiModel;
    }
}

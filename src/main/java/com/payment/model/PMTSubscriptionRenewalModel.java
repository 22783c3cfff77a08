/*
 * Holds the renewal reminder settings read by Gson: days left, whether to show the popup, how
 * often per day, and the end date as a string. The class is Serializable, so it can travel inside
 * PMTSubscribePlanDataModel.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PMTSubscriptionRenewalModel implements java.io.Serializable {
    /**
     * All numeric and flag fields are boxed, so each is null when its key is absent. Auto-unboxing
     * a null, as in an if test on getIsShowRenewalPopUp, throws NullPointerException.
     */
    @SerializedName("days_left_in_subscription")
    @Expose
    private Integer daysLeftInSubscription;

    @SerializedName("is_show_renewal_pop_up")
    @Expose
    private Boolean isShowRenewalPopUp;

    @SerializedName("pop_up_daily_frequency")
    @Expose
    private Integer popUpDailyFrequency;

    @SerializedName("subscription_end_date")
    @Expose
    private String subscriptionEndDate;

    public Integer getDaysLeftInSubscription() {
        return daysLeftInSubscription;
    }

    public Boolean getIsShowRenewalPopUp() {
        return isShowRenewalPopUp;
    }

    public Integer getPopUpDailyFrequency() {
        return popUpDailyFrequency;
    }

    public String getSubscriptionEndDate() {
        return subscriptionEndDate;
    }

    public void setDaysLeftInSubscription(Integer daysLeftInSubscription) {
        this.daysLeftInSubscription = daysLeftInSubscription;
    }

    public void setIsShowRenewalPopUp(Boolean isShowRenewalPopUp) {
        this.isShowRenewalPopUp = isShowRenewalPopUp;
    }

    public void setPopUpDailyFrequency(Integer popUpDailyFrequency) {
        this.popUpDailyFrequency = popUpDailyFrequency;
    }

    public void setSubscriptionEndDate(String subscriptionEndDate) {
        this.subscriptionEndDate = subscriptionEndDate;
    }
}

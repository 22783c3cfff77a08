/*
 * Holds the subscription offer screen data read by Gson: two text lines, the list of plans, the
 * renewal box, user image data and whether the user is already subscribed. The class is
 * Serializable, and so are its nested plan and renewal types, so a whole instance can go through
 * Java serialization. getClone gives a shallow copy through Object.clone.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PMTSubscribePlanDataModel implements Serializable, Cloneable {
    @SerializedName("line_1")
    @Expose
    private String line1;

    @SerializedName("line_2")
    @Expose
    private String line2;

    @SerializedName("subscription_plans")
    @Expose
    private List<PMTSubscribePlanModel> subscribePlanModels;

    @SerializedName("subscription_renewal_box")
    @Expose
    private PMTSubscriptionRenewalModel subscriptionRenewalModel;

    @SerializedName("user_image_path")
    @Expose
    private String userImagePath;

    @SerializedName("user_images")
    @Expose
    private List<String> userImages;

    @SerializedName("is_user_subscribed")
    @Expose
    private boolean isUserSubscribed;

    /**
     * Object.clone copies fields one by one, so the copy shares the same plan list, image list and
     * renewal object. Changing an element through either instance shows in both.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Because the class implements Cloneable, the catch is not reached in normal runs. If it were,
     * the caller would get an empty instance with every field null or false instead of a copy.
     */
    public PMTSubscribePlanDataModel getClone() {
        try {
            return (PMTSubscribePlanDataModel) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return new PMTSubscribePlanDataModel();
        }
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public List<PMTSubscribePlanModel> getSubscribePlanModels() {
        return subscribePlanModels;
    }

    public PMTSubscriptionRenewalModel getSubscriptionRenewalModel() {
        return subscriptionRenewalModel;
    }

    public String getUserImagePath() {
        return userImagePath;
    }

    public List<String> getUserImages() {
        return userImages;
    }

    public boolean isUserSubscribed() {
        return isUserSubscribed;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public void setSubscribePlanModels(List<PMTSubscribePlanModel> subscribePlanModels) {
        this.subscribePlanModels = subscribePlanModels;
    }

    public void setSubscriptionRenewalModel(PMTSubscriptionRenewalModel subscriptionRenewalModel) {
        this.subscriptionRenewalModel = subscriptionRenewalModel;
    }

    public void setUserImagePath(String userImagePath) {
        this.userImagePath = userImagePath;
    }

    public void setUserImages(List<String> userImages) {
        this.userImages = userImages;
    }

    public void setUserSubscribed(boolean userSubscribed) {
        isUserSubscribed = userSubscribed;
    }
}

/*
 * One subscription plan as read by Gson: its id, length in months, monthly and total price,
 * ranking, status, tag and title, plus a selection marker.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PMTSubscribePlanModel implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("month_count")
    @Expose
    private int monthCount;

    /**
     * Stored as a float so it can hold a fractional amount such as 99.5, whereas priceTotal below
     * holds only whole numbers. Nothing here computes one from the other.
     */
    @SerializedName("price_monthly")
    @Expose
    private float priceMonthly;

    @SerializedName("price_total")
    @Expose
    private int priceTotal;

    @SerializedName("ranking")
    @Expose
    private int ranking;

    /**
     * Kept as the raw integer from the payload. isSelected reports true only for 1, so 0, 2 or a
     * missing key (default 0) all read as not selected.
     */
    @SerializedName("is_selected")
    @Expose
    private int is_selected;

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("tag1")
    @Expose
    private String tag1;

    @SerializedName("title")
    @Expose
    private String title;

    public int getId() {
        return id;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public float getPriceMonthly() {
        return priceMonthly;
    }

    public int getPriceTotal() {
        return priceTotal;
    }

    public int getRanking() {
        return ranking;
    }

    public int getStatus() {
        return status;
    }

    public String getTag1() {
        return tag1;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return is_selected == 1;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
    }

    public void setPriceMonthly(float priceMonthly) {
        this.priceMonthly = priceMonthly;
    }

    public void setPriceTotal(int priceTotal) {
        this.priceTotal = priceTotal;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    /**
     * Takes the raw integer, not a boolean: pass 1 to mark the plan selected and 0 to clear it.
     */
    public void setSelected(int selected) {
        is_selected = selected;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

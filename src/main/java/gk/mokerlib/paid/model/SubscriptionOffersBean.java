/*
 * One subscription offer from JSON with a title, a discount percentage, prices and days as text,
 * and two descriptions; every field is read-only after parsing.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SubscriptionOffersBean implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The only numeric value besides the id, 0 when absent; the price and day fields are strings
     * and must be parsed before any arithmetic.
     */
    @SerializedName("discount_percentage")
    @Expose
    private int discountPercentage;
    @SerializedName("regular_price")
    @Expose
    private String regularPrice;
    @SerializedName("scost")
    @Expose
    private String scost;
    @SerializedName("sdays")
    @Expose
    private String sdays;
    /**
     * The field names follow the JSON keys as spelled; a rename of a field keeps working only
     * while its SerializedName stays the same.
     */
    @SerializedName("offer_discription")
    @Expose
    private String offerDiscription;
    @SerializedName("discription")
    @Expose
    private String discription;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDiscountPercentage() {
        return discountPercentage;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    public String getScost() {
        return scost;
    }

    public String getSdays() {
        return sdays;
    }

    public String getOfferDiscription() {
        return offerDiscription;
    }

    public String getDiscription() {
        return discription;
    }

}

/*
 * Holds one record of a JSON response as plain fields that Gson fills by reflection, each matched
 * to the JSON key in its @SerializedName annotation rather than to the Java field name. Getters
 * and setters only read and write those fields, with no conversion, validation or shared state.
 * Numbers are boxed Integer and text is String, so any key absent from the JSON leaves its field
 * null.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionHistoryBean {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("product_id")
    @Expose
    private Integer productId;
    @SerializedName("sdays")
    @Expose
    private Integer sdays;
    @SerializedName("discount_percentage")
    @Expose
    private Integer discountPercentage;
    @SerializedName("regular_price")
    @Expose
    private Integer regularPrice;
    @SerializedName("product_type")
    @Expose
    private Integer productType;
    /**
     * Kept as a raw Integer, not a boolean, so callers compare the number themselves and must also
     * handle null.
     */
    @SerializedName("is_refund")
    @Expose
    private Integer isRefund;
    @SerializedName("is_enquire")
    @Expose
    private Integer isEnquire;
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Timestamps stay unparsed strings in whatever format the server sends; nothing here converts
     * them to dates.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    /**
     * The key text is matched exactly, so it must stay spelled as the JSON sends it even if the
     * Java field is renamed.
     */
    @SerializedName("transtion_id")
    @Expose
    private String transtionId;
    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    /**
     * amount and scost are whole-number Integers; a fractional JSON value makes Gson throw while
     * parsing rather than round.
     */
    @SerializedName("amount")
    @Expose
    private Integer amount;
    @SerializedName("scost")
    @Expose
    private Integer scost;
    /**
     * The same exact-match rule applies to the discription and offer_discription keys.
     */
    @SerializedName("discription")
    @Expose
    private String discription;
    @SerializedName("offer_discription")
    @Expose
    private String offerDiscription;

    /**
     * Getters return the stored reference as is, possibly null; unboxing an Integer result into
     * int throws NullPointerException when the key was missing.
     */
    public String getTitle() {
        return title;
    }

    public Integer getProductId() {
        return productId;
    }

    public Integer getSdays() {
        return sdays;
    }

    public Integer getDiscountPercentage() {
        return discountPercentage;
    }

    public Integer getRegularPrice() {
        return regularPrice;
    }

    public Integer getProductType() {
        return productType;
    }

    public Integer getIsRefund() {
        return isRefund;
    }

    public Integer getIsEnquire() {
        return isEnquire;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getId() {
        return id;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getTranstionId() {
        return transtionId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getScost() {
        return scost;
    }

    public String getDiscription() {
        return discription;
    }

    public String getOfferDiscription() {
        return offerDiscription;
    }

    /**
     * Setters overwrite without checks, so a bean built by hand rather than by Gson can hold any
     * value, including null.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setSdays(Integer sdays) {
        this.sdays = sdays;
    }

    public void setDiscountPercentage(Integer discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setRegularPrice(Integer regularPrice) {
        this.regularPrice = regularPrice;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public void setIsRefund(Integer isRefund) {
        this.isRefund = isRefund;
    }

    public void setIsEnquire(Integer isEnquire) {
        this.isEnquire = isEnquire;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setTranstionId(String transtionId) {
        this.transtionId = transtionId;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setScost(Integer scost) {
        this.scost = scost;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public void setOfferDiscription(String offerDiscription) {
        this.offerDiscription = offerDiscription;
    }

}

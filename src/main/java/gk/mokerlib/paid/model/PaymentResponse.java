/*
 * Gson model for a payment response: nine string values read from upper-case JSON keys such as
 * ORDER_ID, TXN_AMOUNT and CHECKSUMHASH, each with a getter and a setter and no checks. Unlike the
 * other models in this package it is not Serializable, so it cannot be put into an Intent or
 * Bundle as a Serializable extra.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResponse {

    /**
     * The SerializedName annotations decide which JSON key fills each field; the field names, a
     * lower-case letter followed by capitals, play no part in matching.
     */
    @SerializedName("CALLBACK_URL")
    @Expose
    private String cALLBACKURL;
    @SerializedName("CHANNEL_ID")
    @Expose
    private String cHANNELID;
    @SerializedName("CHECKSUMHASH")
    @Expose
    private String cHECKSUMHASH;
    @SerializedName("CUST_ID")
    @Expose
    private String cUSTID;
    @SerializedName("INDUSTRY_TYPE_ID")
    @Expose
    private String iNDUSTRYTYPEID;
    @SerializedName("MID")
    @Expose
    private String mID;
    @SerializedName("ORDER_ID")
    @Expose
    private String oRDERID;
    /**
     * The amount is kept as text, so no number parsing or rounding happens here.
     */
    @SerializedName("TXN_AMOUNT")
    @Expose
    private String tXNAMOUNT;
    @SerializedName("WEBSITE")
    @Expose
    private String wEBSITE;

    public String getCALLBACKURL() {
        return cALLBACKURL;
    }

    public String getCHANNELID() {
        return cHANNELID;
    }

    public String getCHECKSUMHASH() {
        return cHECKSUMHASH;
    }

    public String getCUSTID() {
        return cUSTID;
    }

    public String getINDUSTRYTYPEID() {
        return iNDUSTRYTYPEID;
    }

    public String getMID() {
        return mID;
    }

    public String getORDERID() {
        return oRDERID;
    }

    public String getTXNAMOUNT() {
        return tXNAMOUNT;
    }

    public String getWEBSITE() {
        return wEBSITE;
    }

    public void setCALLBACKURL(String cALLBACKURL) {
        this.cALLBACKURL = cALLBACKURL;
    }

    public void setCHANNELID(String cHANNELID) {
        this.cHANNELID = cHANNELID;
    }

    public void setCHECKSUMHASH(String cHECKSUMHASH) {
        this.cHECKSUMHASH = cHECKSUMHASH;
    }

    public void setCUSTID(String cUSTID) {
        this.cUSTID = cUSTID;
    }

    public void setINDUSTRYTYPEID(String iNDUSTRYTYPEID) {
        this.iNDUSTRYTYPEID = iNDUSTRYTYPEID;
    }

    public void setMID(String mID) {
        this.mID = mID;
    }

    public void setORDERID(String oRDERID) {
        this.oRDERID = oRDERID;
    }

    public void setTXNAMOUNT(String tXNAMOUNT) {
        this.tXNAMOUNT = tXNAMOUNT;
    }

    public void setWEBSITE(String wEBSITE) {
        this.wEBSITE = wEBSITE;
    }
}

/*
 * Response wrapper for one paid mock test: a status flag, whether the user has subscribed, and the
 * test itself under the data key.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PaidMockResult implements Serializable {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("has_user_subscribed")
    @Expose
    private boolean hasUserSubscribed;
    /**
     * Null when data is absent; the two flags then fall to false unless sent.
     */
    @SerializedName("data")
    @Expose
    private PaidMockTest paidMockTest;

    public boolean isStatus() {
        return status;
    }

    public boolean isHasUserSubscribed() {
        return hasUserSubscribed;
    }

    public PaidMockTest getPaidMockTest() {
        return paidMockTest;
    }

}

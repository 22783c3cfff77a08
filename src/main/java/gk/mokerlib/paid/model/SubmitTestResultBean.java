/*
 * Reply to a test submission that carries have_already_attempted as an int, which is 0 when the
 * key is missing.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SubmitTestResultBean implements Serializable {

    @SerializedName("have_already_attempted")
    @Expose
    private int haveAlreadyAttempted;

    public int getHaveAlreadyAttempted() {
        return haveAlreadyAttempted;
    }

}

/*
 * Gson model holding a single "string_list" array of strings. It is Serializable, so it can be
 * passed in an intent or bundle.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseResultBean implements Serializable {

    /**
     * Stays null when the JSON has no "string_list" key.
     */
    @SerializedName("string_list")
    @Expose
    private ArrayList<String> stringList;

    public ArrayList<String> getStringList() {
        return stringList;
    }

    public void setStringList(ArrayList<String> stringList) {
        this.stringList = stringList;
    }

}

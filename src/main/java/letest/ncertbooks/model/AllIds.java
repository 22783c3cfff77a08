package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;

/**
 * One content id of a category, as the server lists them.
 */
public class AllIds {

    /**
     * Filled only from the server key id; there is no setter.
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}

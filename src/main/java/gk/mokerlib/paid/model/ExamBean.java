/*
 * Gson model of an exam with an id, a title and a "has_subscribe" value kept as a string.
 * has_subscribe is the only field with a setter, so code can change it after parsing without
 * touching the rest.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ExamBean implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("has_subscribe")
    @Expose
    private String hasSubscribe;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHasSubscribe() {
        return hasSubscribe;
    }

    public void setHasSubscribe(String hasSubscribe) {
        this.hasSubscribe = hasSubscribe;
    }

}

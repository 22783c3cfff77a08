/*
 * One home section from JSON: its id, its title, its Child rows and its sliders.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class SectionData implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("children")
    @Expose
    private List<Child> children;
    @SerializedName("sliders")
    @Expose
    private List<PaidSlidersBean> slidersBeanList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Child> getChildren() {
        return children;
    }

    public List<PaidSlidersBean> getSlidersBeanList() {
        return slidersBeanList;
    }

    /**
     * The only setter here, so the slider list can be replaced after parsing while the other
     * fields stay as read.
     */
    public void setSlidersBeanList(List<PaidSlidersBean> slidersBeanList) {
        this.slidersBeanList = slidersBeanList;
    }

}

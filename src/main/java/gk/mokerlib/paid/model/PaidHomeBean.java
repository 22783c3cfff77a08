/*
 * Top-level JSON of the paid home page: one shared image path, a time value for how long a test
 * stays new, the sections and the page-level sliders.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class PaidHomeBean implements Serializable {

    @SerializedName("image_path")
    @Expose
    private String imagePath;
    /**
     * Read as a plain int with no unit fixed here; it is 0 when the key is missing.
     */
    @SerializedName("test_time_to_remains_new")
    @Expose
    private int testTimeToRemainsNew;
    @SerializedName("sections")
    @Expose
    private List<SectionData> sectionDataList;
    /**
     * SectionData has its own slider list as well; this one belongs to the whole page.
     */
    @SerializedName("sliders")
    @Expose
    private List<PaidSlidersBean> slidersBeanList;

    public String getImagePath() {
        return imagePath;
    }

    public int getTestTimeToRemainsNew() {
        return testTimeToRemainsNew;
    }

    public List<SectionData> getSectionDataList() {
        return sectionDataList;
    }

    public List<PaidSlidersBean> getSlidersBeanList() {
        return slidersBeanList;
    }

}

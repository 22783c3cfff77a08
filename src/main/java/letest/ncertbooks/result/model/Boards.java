/*
 * Holds one examination board from the results list. The @Expose fields map the JSON keys id,
 * title, image and description. The constructor lets code build a row directly.
 */
package letest.ncertbooks.result.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.helper.model.base.BaseHelperAdModelClass;

/**
 * One examination board of the results list; a row with model id 1 is an ad slot.
 */
public class Boards extends BaseHelperAdModelClass {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * All four fields are set here; description has no getter in this class.
     */
    public Boards(int id, String title, String image, String description) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}

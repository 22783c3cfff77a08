/*
 * Gson-mapped slider settings: a rotation time read from rotation_time and the list of
 * DynamicModel items read from item_data.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SliderModel implements Serializable {

    /**
     * This float stays 0.0 when rotation_time is missing from the JSON.
     */
    @Expose
    @SerializedName("rotation_time")
    private float rotationTime ;

    /**
     * Null, not empty, when item_data is absent.
     */
    @Expose
    @SerializedName("item_data")
    private List<DynamicModel> itemData;

    public List<DynamicModel> getItemData() {
        return itemData;
    }

    public float getRotationTime() {
        return rotationTime;
    }

    public void setItemData(List<DynamicModel> itemData) {
        this.itemData = itemData;
    }

    public void setRotationTime(float rotationTime) {
        this.rotationTime = rotationTime;
    }
}

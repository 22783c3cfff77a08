/*
 * Parsed form of a content item's other_properties JSON. It holds the browser flags inherited from
 * BrowserSettings, plus colours, a nested result content block, page UI settings and a numeric
 * result type. ContentBean.getOtherPropertiesResult creates and caches it.
 */
package letest.ncertbooks.result.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtherPropertiesResult extends BrowserSettings implements Serializable {

    @SerializedName("colors")
    @Expose
    private ColorResultModel colors;

    @SerializedName("result_content")
    @Expose
    private ResultContentModel resultContentModel;

    @SerializedName("result_page_ui")
    @Expose
    private ResultPageUI resultPageUI;

    @SerializedName("result_type")
    @Expose
    private int resultType;

    /**
     * Replaces a missing colors object with an empty ColorResultModel and keeps it, so callers can
     * chain getters, though each colour may still be null.
     */
    public ColorResultModel getColors() {
        if (null == colors) {
            colors = new ColorResultModel();
        }
        return colors;
    }

    /**
     * Unlike getColors, this returns null when result_content is absent; getResultPageUI does the
     * same for result_page_ui.
     */
    public ResultContentModel getResultContentModel() {
        return resultContentModel;
    }

    public ResultPageUI getResultPageUI() {
        return resultPageUI;
    }

    public int getResultType() {
        return resultType;
    }

    public void setColors(ColorResultModel colors) {
        this.colors = colors;
    }

    public void setResultContentModel(ResultContentModel resultContentModel) {
        this.resultContentModel = resultContentModel;
    }

    public void setResultPageUI(ResultPageUI resultPageUI) {
        this.resultPageUI = resultPageUI;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }
}

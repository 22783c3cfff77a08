/*
 * Gson-mapped model that adds an image path and a PDF path to the link slots inherited from
 * ResultContentModel; ContentBean extends it and puts its image name after the image path.
 */
package letest.ncertbooks.result.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseDataModel extends ResultContentModel implements Serializable {

    /**
     * Either JSON key fills this field.
     */
    @SerializedName(value = "whiteboard_image_path", alternate = {"image_path"})
    @Expose
    private String imagePath;
    @SerializedName(value = "whiteboard_pdf_path", alternate = {"pdf_path"})
    @Expose
    private String pdfPath;

    public String getImagePath() {
        return imagePath;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }
}

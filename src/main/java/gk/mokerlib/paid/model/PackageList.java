/*
 * Wraps one JSON list of packages with the image path sent beside them; items are read as Package,
 * so PackageInfo's detail fields are not filled here.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class PackageList implements Serializable {

    @SerializedName("image_path")
    @Expose
    private String imagePath;
    @SerializedName("packages")
    @Expose
    private List<Package> packages;

    public String getImagePath() {
        return imagePath;
    }

    public List<Package> getPackages() {
        return packages;
    }

}

/*
 * Gson model pairing a "title" with its list of Package entries. packages is null when the JSON
 * has no "packages" key, and setPackages lets code replace the parsed list.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class Child implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("packages")
    @Expose
    private List<Package> packages;

    public String getTitle() {
        return title;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

}

package com.helper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.helper.model.base.BaseHelperAdModelClass;

/**
 * A row stored in a local database: its server id, and the base urls its image and pdf paths
 * are resolved against.
 */
public class DatabaseModel extends BaseHelperAdModelClass {

    /**
     * Only id carries a JSON name here; imagePath and pdfPath are set for a whole list by
     * BaseNetworkManager.addBaseUrlOnList.
     */
    @Expose
    @SerializedName("id")
    private int id;

    private String imagePath;

    private String pdfPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }
}

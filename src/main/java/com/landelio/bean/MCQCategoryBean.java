package com.landelio.bean;

import java.io.Serializable;

/**
 * One row of a category list as read from the category_list table: id and name, the view count
 * with its formatted text, and either an image URL or a local drawable resource.
 */
public class MCQCategoryBean implements Serializable {

    private int categoryId;
    private String categoryName;
    /**
     * Drawable resource id; it is 0, the int default, while never set.
     */
    private int categoryImage;
    private String imageUrl;
    /**
     * Setting the count does not refresh viewCountFormatted, so callers set both.
     */
    private int viewCount;
    /**
     * Starts as empty text, so the getter returns null only after setViewCountFormatted(null).
     */
    private String viewCountFormatted = "";

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(int categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }
}

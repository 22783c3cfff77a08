package gk.mokerlib.paid.bean;

import java.io.Serializable;

/**
 * One entry of a category or section list: a name and either an image url or a bundled drawable.
 */
public class CategoryBean implements Serializable {

    private String categoryName;
    private String imageUrl;
    /**
     * A drawable resource id. It is 0 when unset, in which case imageUrl is the image source.
     */
    private int categoryImage;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCategoryImage() {
        return categoryImage;
    }
}

package letest.ncertbooks.model;

/**
 * One row of a simple category list: a name, a bundled icon or an image URL, and an id.
 */
public class CategoryBeanData {

    private int categoryId;
    private String categoryName;
    /**
     * categoryImage holds a drawable resource id. imageUrl has no setter, so it stays null in
     * objects built through the setters.
     */
    private int categoryImage;
    private String imageUrl;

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
}

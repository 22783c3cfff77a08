/*
 * Holds one notification: id, title, update time string, read flag, and the sub-category and
 * category ids stored with it, each with a getter and setter. It has no Gson annotations, so any
 * JSON mapping goes by field names.
 */
package letest.ncertbooks.model;

public class NotificationModel {
    private int id;
    private String title;
    private String updated_at;
    /**
     * isRead starts false and stays so until setRead(true) is called.
     */
    private boolean isRead;
    private int subCatId;
    private int catID;


    public int getCatID() {
        return catID;
    }

    public int getId() {
        return id;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setCatID(int catID) {
        this.catID = catID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}

/*
 * Holds one saved preference (a category id, its parent id and a host), which Gson maps to the
 * JSON keys category_id, parent_id and host.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPreferencesEntity {
    /**
     * The no-argument constructor leaves both ids at 0 and host null; Gson can use it when reading
     * JSON.
     */
    public UserPreferencesEntity (){

    }
    /**
     * Fills all three fields at once for code that builds a preference directly.
     */
    public UserPreferencesEntity (int categoryId,int parentId, String host){
        this.categoryId=categoryId;
        this.parentId=parentId;
        this.host=host;

    }
    @Expose
    @SerializedName("category_id")
    private int categoryId;
    @Expose
    @SerializedName("parent_id")
    private int parentId;
    @Expose
    @SerializedName("host")
    private String host;


    public int getCategoryId() {
        return categoryId;
    }

    public String getHost() {
        return host;
    }

    public int getParentId() {
        return parentId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}

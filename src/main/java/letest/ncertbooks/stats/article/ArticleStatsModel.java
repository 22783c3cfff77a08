/*
 * One article record in the statistics payload, serialized under "id", "category_id" and
 * "level_type". The id is the key ArticleStatsCreator uses to skip records already stored, so two
 * records with the same id are never both kept.
 */
package letest.ncertbooks.stats.article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleStatsModel implements Serializable, Cloneable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("category_id")
    @Expose
    private int categoryId;

    @SerializedName("level_type")
    @Expose
    private String levelType;

    /**
     * No-argument constructor, also used as the fallback when cloning is refused.
     */
    public ArticleStatsModel() {
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Shallow copy; the only reference field is a String, so the copy shares nothing mutable.
     */
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    public ArticleStatsModel getClone() {
        try {
            return (ArticleStatsModel) clone();
        } catch (CloneNotSupportedException e) {
            return new ArticleStatsModel();
        }
    }

    public int getId() {
        return id;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public ArticleStatsModel(int id, int categoryId, String levelType) {
        this.id = id;
        this.categoryId = categoryId;
        this.levelType = levelType;
    }

}

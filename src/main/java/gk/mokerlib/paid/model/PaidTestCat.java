/*
 * Gson model for one test category: scoring and timing figures such as question marks, negative
 * marking, total marks and test time, plus a question list read from the "contents" key.
 * noOfQuestions and timeConsume carry no annotations. The class is cloneable with a shallow copy,
 * so a clone shares its question list and image object with the source.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Cloneable lets Object.clone run instead of throwing CloneNotSupportedException.
 */
public class PaidTestCat implements Serializable, Cloneable {

    @SerializedName("category_type")
    @Expose
    private Integer categoryType;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Because the field is declared as Object, Gson fills it with whatever JSON type arrives: a
     * String, a Double, a map for an object, a list for an array, or null.
     */
    @SerializedName("image")
    @Expose
    private Object image;
    @SerializedName("instructions")
    @Expose
    private String instructions;
    @SerializedName("name_internal_use")
    @Expose
    private String nameInternalUse;
    /**
     * The key string must match the JSON key character for character, or the field stays null.
     */
    @SerializedName("negetive_marking")
    @Expose
    private Double negetiveMarking;
    /**
     * Without Expose, a Gson built to require that annotation skips this field; otherwise Gson
     * matches it to a JSON key literally named "noOfQuestions".
     */
    private int noOfQuestions;
    @SerializedName("contents")
    @Expose
    private List<PaidQuestion> paidQuestions;
    @SerializedName("parent_id")
    @Expose
    private Integer parentId;
    /**
     * The Double and Integer scoring fields stay null when their key is absent, so unboxing one
     * into a primitive throws NullPointerException.
     */
    @SerializedName("quest_marks")
    @Expose
    private Double questMarks;
    @SerializedName("ranking")
    @Expose
    private Integer ranking;
    @SerializedName("test_markes")
    @Expose
    private Integer testMarkes;
    @SerializedName("test_time")
    @Expose
    private Integer testTime;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Starts at 0 and, like noOfQuestions, has no Expose annotation.
     */
    private int timeConsume = 0;

    /**
     * Shallow copy: numbers and strings are equal in both instances, while paidQuestions and image
     * refer to the same objects.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Integer getCategoryType() {
        return categoryType;
    }

    /**
     * Public entry to the protected clone, and the cast holds because Object.clone keeps the
     * runtime class.
     */
    public PaidTestCat getClone() throws CloneNotSupportedException {

        return (PaidTestCat) clone();

    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getId() {
        return id;
    }

    public Object getImage() {
        return image;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getNameInternalUse() {
        return nameInternalUse;
    }

    public Double getNegetiveMarking() {
        return negetiveMarking;
    }

    public int getNoOfQuestions() {
        return noOfQuestions;
    }

    public List<PaidQuestion> getPaidQuestions() {
        return paidQuestions;
    }

    public Integer getParentId() {
        return parentId;
    }

    public Double getQuestMarks() {
        return questMarks;
    }

    public Integer getRanking() {
        return ranking;
    }

    public Integer getTestMarkes() {
        return testMarkes;
    }

    public Integer getTestTime() {
        return testTime;
    }

    public int getTimeConsume() {
        return timeConsume;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCategoryType(Integer categoryType) {
        this.categoryType = categoryType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setNameInternalUse(String nameInternalUse) {
        this.nameInternalUse = nameInternalUse;
    }

    public void setNegetiveMarking(Double negetiveMarking) {
        this.negetiveMarking = negetiveMarking;
    }

    public void setNoOfQuestions(int noOfQuestions) {
        this.noOfQuestions = noOfQuestions;
    }

    public void setPaidQuestions(List<PaidQuestion> paidQuestions) {
        this.paidQuestions = paidQuestions;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setQuestMarks(Double questMarks) {
        this.questMarks = questMarks;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public void setTestMarkes(Integer testMarkes) {
        this.testMarkes = testMarkes;
    }

    public void setTestTime(Integer testTime) {
        this.testTime = testTime;
    }

    public void setTimeConsume(int timeConsume) {
        this.timeConsume = timeConsume;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}

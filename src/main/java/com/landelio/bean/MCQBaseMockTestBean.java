/*
 * Plain data holder with no checks or derived values. Gson fills the annotated fields from a
 * question's JSON, and database code sets the rest through the setters. Being Serializable lets
 * the whole object be put into a Bundle or an Intent extra.
 */
package com.landelio.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One question of a test: the server sends it as JSON (keys below), the SDK stores it in mcq_list
 * and mcq_bookmark_list. catId, subCatId, mockTestId, date and catName are filled from the database.
 */
public class MCQBaseMockTestBean implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Comes from the JSON's category_id and is separate from catId, which no JSON key sets.
     */
    @SerializedName("category_id")
    @Expose
    private int categoryId;
    @SerializedName("parent_id")
    @Expose
    private int parent_id;
    private int catId;
    private int subCatId;
    private int mockTestId;
    @SerializedName("option_question")
    @Expose
    private String optionQuestion;
    /**
     * Option texts are stored as sent, with no trimming or check; optionE, like the others, is
     * null when its key is absent.
     */
    @SerializedName("option_A")
    @Expose
    private String optionA;
    @SerializedName("option_B")
    @Expose
    private String optionB;
    @SerializedName("option_C")
    @Expose
    private String optionC;
    @SerializedName("option_D")
    @Expose
    private String optionD;
    @SerializedName("option_E")
    @Expose
    private String optionE;
    /**
     * The answer is kept as the raw string from option_ans; nothing here compares it with the
     * option fields.
     */
    @SerializedName("option_ans")
    @Expose
    private String optionAns;
    @SerializedName("direction")
    @Expose
    private String direction;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * small_description is a separate key from description; both are held as given.
     */
    @SerializedName("small_description")
    @Expose
    private String small_description;
    /**
     * date and catName are not JSON fields either; they stay null until a setter is called.
     */
    private String date;
    private String catName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public String getOptionQuestion() {
        return optionQuestion;
    }

    public void setOptionQuestion(String optionQuestion) {
        this.optionQuestion = optionQuestion;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public String getOptionAns() {
        return optionAns;
    }

    public void setOptionAns(String optionAns) {
        this.optionAns = optionAns;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSmall_description() {
        return small_description;
    }

    public void setSmall_description(String small_description) {
        this.small_description = small_description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}

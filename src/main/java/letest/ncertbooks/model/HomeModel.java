/*
 * Holds one question record read from JSON: id, category id, title, question text, four option
 * strings, the answer, an option type, short and full descriptions and an update time string. fav
 * has no JSON key and is set in code.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeModel {

    @SerializedName("category_id")
    @Expose
    private int categoryId;
    /**
     * The question and its options are separate String fields, so exactly four options, A to D,
     * can be held.
     */
    @SerializedName("option_question")
    @Expose
    private String optionQuestion;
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
    /**
     * optionType and optionAns are kept as strings as received; nothing here checks that the
     * answer names one of the four options.
     */
    @SerializedName("option_type")
    @Expose
    private String optionType;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * updated_at is kept as the raw string and is not parsed into a date.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("option_ans")
    @Expose
    private String optionAns;
    @SerializedName("small_description")
    @Expose
    private String smallDescription;
    @SerializedName("id")
    @Expose
    private int id;
    private int fav;

    public int getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionAns() {
        return optionAns;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionQuestion() {
        return optionQuestion;
    }

    public String getOptionType() {
        return optionType;
    }

    public String getSmallDescription() {
        return smallDescription;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Returns the int fav value despite the is prefix, so a caller gets a number, not true or
     * false.
     */
    public int isFav() {
        return fav;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public void setOptionAns(String optionAns) {
        this.optionAns = optionAns;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public void setOptionQuestion(String optionQuestion) {
        this.optionQuestion = optionQuestion;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public void setSmallDescription(String smallDescription) {
        this.smallDescription = smallDescription;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}

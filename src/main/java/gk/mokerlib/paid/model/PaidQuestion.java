/*
 * Holds one paid test question as read from JSON, with question text, five options, answer
 * descriptions and subjective answers each kept as an _eng and _hin pair of fields. The class adds
 * no logic: its getters and setters store and return the values exactly as given. mockId, secId
 * and secName are marked @Expose but have no @SerializedName, so Gson maps them by their field
 * names. The list field has no @Expose, so a Gson instance that requires @Expose neither reads nor
 * writes it.
 */
package gk.mokerlib.paid.model;

import com.midanix.BaseAdModelClass;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Boxed Integer and Double fields stay null when their JSON key is missing, and only ranking is a
 * primitive, so it defaults to 0.
 */
public class PaidQuestion extends BaseAdModelClass implements Serializable {

    /**
     * The _eng and _hin fields are independent. A question may carry text in one and null in the
     * other, and nothing here falls back between them.
     */
    @Expose
    @SerializedName("answer_description_eng")
    private String answerDescriptionEng;
    @Expose
    @SerializedName("answer_description_hin")
    private String answerDescriptionHin;
    /**
     * Null when the JSON lacks category_id; callers must check before unboxing.
     */
    @Expose
    @SerializedName("category_id")
    private Integer categoryId;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Here deleted_at is read as a String, while PaidMockTest reads the same key as an int, so the
     * two models accept different JSON value types.
     */
    @Expose
    @SerializedName("deleted_at")
    private String deletedAt;
    @Expose
    @SerializedName("description_eng")
    private String descriptionEng;
    @Expose
    @SerializedName("description_hin")
    private String descriptionHin;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("image")
    private String image;
    private List<PaidQuestion> list;
    @Expose
    private Integer mockId;
    /**
     * Kept as the raw string from JSON; this class does not split it into separate options.
     */
    @Expose
    @SerializedName("multi_mcq_answer")
    private String multiMcqAnswer;
    /**
     * Five option pairs follow; any option left out of the JSON stays null, so a question with
     * fewer options has null in the unused fields.
     */
    @Expose
    @SerializedName("option1_eng")
    private String option1Eng;
    @Expose
    @SerializedName("option1_hin")
    private String option1Hin;
    @Expose
    @SerializedName("option2_eng")
    private String option2Eng;
    @Expose
    @SerializedName("option2_hin")
    private String option2Hin;
    @Expose
    @SerializedName("option3_eng")
    private String option3Eng;
    @Expose
    @SerializedName("option3_hin")
    private String option3Hin;
    @Expose
    @SerializedName("option4_eng")
    private String option4Eng;
    @Expose
    @SerializedName("option4_hin")
    private String option4Hin;
    @Expose
    @SerializedName("option5_eng")
    private String option5Eng;
    @Expose
    @SerializedName("option5_hin")
    private String option5Hin;
    /**
     * Both answer fields are boxed and nullable; the class does not check them against the number
     * of non-null options.
     */
    @Expose
    @SerializedName("option_answer_eng")
    private Integer optionAnswerEng;
    @Expose
    @SerializedName("option_answer_hin")
    private Integer optionAnswerHin;
    @Expose
    @SerializedName("option_question_eng")
    private String optionQuestionEng;
    @Expose
    @SerializedName("option_question_hin")
    private String optionQuestionHin;
    /**
     * Both mark fields are boxed Doubles that stay null when their keys are missing, so unboxing
     * them for score sums needs a null check.
     */
    @Expose
    @SerializedName("quest_marks")
    private Double questMarks;
    @Expose
    @SerializedName("quest_negitive")
    private Double questNegitive;
    @Expose
    @SerializedName("quest_type")
    private Integer questType;
    /**
     * Primitive, so a missing key and a real 0 read the same.
     */
    @Expose
    @SerializedName("ranking")
    private int ranking;
    /**
     * secId and secName, like mockId, are bound by field name rather than by a snake_case key.
     */
    @Expose
    private Integer secId;
    @Expose
    private String secName;
    @Expose
    @SerializedName("subjective_answer_eng")
    private String subjectiveAnswerEng;
    @Expose
    @SerializedName("subjective_answer_hin")
    private String subjectiveAnswerHin;
    @Expose
    @SerializedName("title_eng")
    private String titleEng;
    @Expose
    @SerializedName("title_hin")
    private String titleHin;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    public String getAnswerDescriptionEng() {
        return answerDescriptionEng;
    }

    public String getAnswerDescriptionHin() {
        return answerDescriptionHin;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getDescriptionEng() {
        return descriptionEng;
    }

    public String getDescriptionHin() {
        return descriptionHin;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the stored list reference, which is null until setList is called and may be changed
     * by the caller.
     */
    public List<PaidQuestion> getList() {
        return list;
    }

    /**
     * Null when the JSON had no "mockId" key and no setter was called.
     */
    public Integer getMockId() {
        return mockId;
    }

    public String getMultiMcqAnswer() {
        return multiMcqAnswer;
    }

    public String getOption1Eng() {
        return option1Eng;
    }

    public String getOption1Hin() {
        return option1Hin;
    }

    public String getOption2Eng() {
        return option2Eng;
    }

    public String getOption2Hin() {
        return option2Hin;
    }

    public String getOption3Eng() {
        return option3Eng;
    }

    public String getOption3Hin() {
        return option3Hin;
    }

    public String getOption4Eng() {
        return option4Eng;
    }

    public String getOption4Hin() {
        return option4Hin;
    }

    public String getOption5Eng() {
        return option5Eng;
    }

    public String getOption5Hin() {
        return option5Hin;
    }

    /**
     * Returns the boxed value as stored; unboxing a null result throws.
     */
    public Integer getOptionAnswerEng() {
        return optionAnswerEng;
    }

    public Integer getOptionAnswerHin() {
        return optionAnswerHin;
    }

    public String getOptionQuestionEng() {
        return optionQuestionEng;
    }

    public String getOptionQuestionHin() {
        return optionQuestionHin;
    }

    /**
     * May return null; a caller that adds marks should treat null as missing rather than unbox it.
     */
    public Double getQuestMarks() {
        return questMarks;
    }

    public Double getQuestNegitive() {
        return questNegitive;
    }

    public Integer getQuestType() {
        return questType;
    }

    /**
     * Never null; it returns 0 when ranking was not supplied.
     */
    public int getRanking() {
        return ranking;
    }

    public Integer getSecId() {
        return secId;
    }

    public String getSecName() {
        return secName;
    }

    public String getSubjectiveAnswerEng() {
        return subjectiveAnswerEng;
    }

    public String getSubjectiveAnswerHin() {
        return subjectiveAnswerHin;
    }

    public String getTitleEng() {
        return titleEng;
    }

    public String getTitleHin() {
        return titleHin;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Setters assign without validation, so a value set here is exactly what the matching getter
     * returns.
     */
    public void setAnswerDescriptionEng(String answerDescriptionEng) {
        this.answerDescriptionEng = answerDescriptionEng;
    }

    public void setAnswerDescriptionHin(String answerDescriptionHin) {
        this.answerDescriptionHin = answerDescriptionHin;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDescriptionEng(String descriptionEng) {
        this.descriptionEng = descriptionEng;
    }

    public void setDescriptionHin(String descriptionHin) {
        this.descriptionHin = descriptionHin;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show up here.
     */
    public void setList(List<PaidQuestion> list) {
        this.list = list;
    }

    /**
     * Needed to attach the test id when the JSON did not carry a "mockId" key.
     */
    public void setMockId(Integer mockId) {
        this.mockId = mockId;
    }

    public void setMultiMcqAnswer(String multiMcqAnswer) {
        this.multiMcqAnswer = multiMcqAnswer;
    }

    public void setOption1Eng(String option1Eng) {
        this.option1Eng = option1Eng;
    }

    public void setOption1Hin(String option1Hin) {
        this.option1Hin = option1Hin;
    }

    public void setOption2Eng(String option2Eng) {
        this.option2Eng = option2Eng;
    }

    public void setOption2Hin(String option2Hin) {
        this.option2Hin = option2Hin;
    }

    public void setOption3Eng(String option3Eng) {
        this.option3Eng = option3Eng;
    }

    public void setOption3Hin(String option3Hin) {
        this.option3Hin = option3Hin;
    }

    public void setOption4Eng(String option4Eng) {
        this.option4Eng = option4Eng;
    }

    public void setOption4Hin(String option4Hin) {
        this.option4Hin = option4Hin;
    }

    public void setOption5Eng(String option5Eng) {
        this.option5Eng = option5Eng;
    }

    public void setOption5Hin(String option5Hin) {
        this.option5Hin = option5Hin;
    }

    public void setOptionAnswerEng(Integer optionAnswerEng) {
        this.optionAnswerEng = optionAnswerEng;
    }

    public void setOptionAnswerHin(Integer optionAnswerHin) {
        this.optionAnswerHin = optionAnswerHin;
    }

    public void setOptionQuestionEng(String optionQuestionEng) {
        this.optionQuestionEng = optionQuestionEng;
    }

    public void setOptionQuestionHin(String optionQuestionHin) {
        this.optionQuestionHin = optionQuestionHin;
    }

    public void setQuestMarks(Double questMarks) {
        this.questMarks = questMarks;
    }

    public void setQuestNegitive(Double questNegitive) {
        this.questNegitive = questNegitive;
    }

    public void setQuestType(Integer questType) {
        this.questType = questType;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    /**
     * Accepts null, which getSecId then returns unchanged.
     */
    public void setSecId(Integer secId) {
        this.secId = secId;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public void setSubjectiveAnswerEng(String subjectiveAnswerEng) {
        this.subjectiveAnswerEng = subjectiveAnswerEng;
    }

    public void setSubjectiveAnswerHin(String subjectiveAnswerHin) {
        this.subjectiveAnswerHin = subjectiveAnswerHin;
    }

    public void setTitleEng(String titleEng) {
        this.titleEng = titleEng;
    }

    public void setTitleHin(String titleHin) {
        this.titleHin = titleHin;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}

/*
 * Holds one paid mock test as read from JSON, with each field bound to its JSON key by
 * @SerializedName and @Expose. The otherProperties field carries a nested JSON string that
 * getOtherPropertySettings parses lazily, through the Gson instance from ConfigManager, into an
 * OtherPropertySettings object and then caches. The fields secId, testTime and
 * otherPropertySettings have no @Expose, so a Gson instance that requires @Expose never fills or
 * writes them. They hold state that is set through setters or derived at runtime. The rest of the
 * class is plain getters and setters that store and return references without copying or checking.
 */
package gk.mokerlib.paid.model;

import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import gk.mokerlib.paid.bean.OtherPropertySettings;

import java.io.Serializable;

/**
 * Boxed Integer fields stay null when their JSON key is missing, while primitive int fields keep
 * 0. Callers that unbox an Integer getter must check for null first.
 */
public class PaidMockTest implements Serializable {

    /**
     * The ten cat fields are parsed independently, and any of them may be null when the response
     * omits that key.
     */
    @Expose
    @SerializedName("cat1")
    private PaidTestCat cat1;
    @Expose
    @SerializedName("cat10")
    private PaidTestCat cat10;
    @Expose
    @SerializedName("cat2")
    private PaidTestCat cat2;
    @Expose
    @SerializedName("cat3")
    private PaidTestCat cat3;
    @Expose
    @SerializedName("cat4")
    private PaidTestCat cat4;
    @Expose
    @SerializedName("cat5")
    private PaidTestCat cat5;
    @Expose
    @SerializedName("cat6")
    private PaidTestCat cat6;
    @Expose
    @SerializedName("cat7")
    private PaidTestCat cat7;
    @Expose
    @SerializedName("cat8")
    private PaidTestCat cat8;
    @Expose
    @SerializedName("cat9")
    private PaidTestCat cat9;
    /**
     * Date-like values such as createdAt, releaseDate and updatedAt are kept as the raw JSON
     * strings, and nothing here parses or checks their format.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Unlike the other date-like fields, deletedAt is a primitive int, so it reads as 0 when the
     * key is absent.
     */
    @Expose
    @SerializedName("deleted_at")
    private int deletedAt;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * hasUserAttempted is kept as a String, not a boolean, and is returned exactly as received.
     */
    @Expose
    @SerializedName("has_user_attempted")
    private String hasUserAttempted;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("language_data")
    private LanguageData languageData;
    @Expose
    @SerializedName("no_of_questions")
    private Integer noOfQuestions;
    /**
     * Raw JSON text that is the only input getOtherPropertySettings parses from; it is not
     * validated when it is set or deserialized.
     */
    @Expose
    @SerializedName("other_properties")
    private String otherProperties;
    @Expose
    @SerializedName("package_id")
    private Integer packageId;
    @Expose
    @SerializedName("price")
    private Integer price;
    @Expose
    @SerializedName("release_date")
    private String releaseDate;
    /**
     * sid1, sid2 and sid3 are boxed and may be null, while sid4 to sid10 are primitives that
     * default to 0. Code reading them must treat the two groups differently.
     */
    @Expose
    @SerializedName("sid1")
    private Integer sid1;
    @Expose
    @SerializedName("sid10")
    private int sid10;
    @Expose
    @SerializedName("sid2")
    private Integer sid2;
    @Expose
    @SerializedName("sid3")
    private Integer sid3;
    @Expose
    @SerializedName("sid4")
    private int sid4;
    @Expose
    @SerializedName("sid5")
    private int sid5;
    @Expose
    @SerializedName("sid6")
    private int sid6;
    @Expose
    @SerializedName("sid7")
    private int sid7;
    @Expose
    @SerializedName("sid8")
    private int sid8;
    @Expose
    @SerializedName("sid9")
    private int sid9;
    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * Keeps the JSON key's underscore form in its field, getter and setter names.
     */
    @Expose
    @SerializedName("test_type")
    private Integer test_type;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    private int secId = 0;
    private int testTime = 0;
    /**
     * Cache for the parsed form of otherProperties. It stays null until getOtherPropertySettings
     * succeeds once.
     */
    private OtherPropertySettings otherPropertySettings;

    /**
     * Returns the stored PaidTestCat reference itself, so changes made by the caller show up in
     * this object.
     */
    public PaidTestCat getCat1() {
        return cat1;
    }

    public PaidTestCat getCat10() {
        return cat10;
    }

    public PaidTestCat getCat2() {
        return cat2;
    }

    public PaidTestCat getCat3() {
        return cat3;
    }

    public PaidTestCat getCat4() {
        return cat4;
    }

    public PaidTestCat getCat5() {
        return cat5;
    }

    public PaidTestCat getCat6() {
        return cat6;
    }

    public PaidTestCat getCat7() {
        return cat7;
    }

    public PaidTestCat getCat8() {
        return cat8;
    }

    public PaidTestCat getCat9() {
        return cat9;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getDeletedAt() {
        return deletedAt;
    }

    public String getDescription() {
        return description;
    }

    public String getHasUserAttempted() {
        return hasUserAttempted;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public LanguageData getLanguageData() {
        return languageData;
    }

    /**
     * Boxed count that is null when the key is missing; unboxing it without a check throws.
     */
    public Integer getNoOfQuestions() {
        return noOfQuestions;
    }

    public String getOtherProperties() {
        return otherProperties;
    }

    public OtherPropertySettings getOtherPropertySettings() {
        // Parses only when nothing is cached, a Gson instance is available and otherProperties is
        // non-empty. If any condition fails, it returns the current cache, which may be null, and
        // retries on the next call.
        if (otherPropertySettings == null && ConfigManager.getGson() != null && !TextUtils.isEmpty(otherProperties)) {
            // Gson throws on malformed JSON, and that exception reaches the caller because nothing
            // here catches it.
            otherPropertySettings = ConfigManager.getGson().fromJson(otherProperties, OtherPropertySettings.class);
        }
        // After the first successful parse, every later call returns the same cached instance.
        return otherPropertySettings;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public Integer getPrice() {
        return price;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getSecId() {
        return secId;
    }

    /**
     * The boxed sid getters can return null, but sid4 to sid10 return 0 for a missing key, so 0
     * cannot be told apart from absent for those.
     */
    public Integer getSid1() {
        return sid1;
    }

    public int getSid10() {
        return sid10;
    }

    public Integer getSid2() {
        return sid2;
    }

    public Integer getSid3() {
        return sid3;
    }

    public int getSid4() {
        return sid4;
    }

    public int getSid5() {
        return sid5;
    }

    public int getSid6() {
        return sid6;
    }

    public int getSid7() {
        return sid7;
    }

    public int getSid8() {
        return sid8;
    }

    public int getSid9() {
        return sid9;
    }

    public Integer getStatus() {
        return status;
    }

    public int getTestTime() {
        return testTime;
    }

    public Integer getTest_type() {
        return test_type;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Setters only assign the field; none of them validates, copies or triggers any parsing.
     */
    public void setCat1(PaidTestCat cat1) {
        this.cat1 = cat1;
    }

    public void setCat10(PaidTestCat cat10) {
        this.cat10 = cat10;
    }

    public void setCat2(PaidTestCat cat2) {
        this.cat2 = cat2;
    }

    public void setCat3(PaidTestCat cat3) {
        this.cat3 = cat3;
    }

    public void setCat4(PaidTestCat cat4) {
        this.cat4 = cat4;
    }

    public void setCat5(PaidTestCat cat5) {
        this.cat5 = cat5;
    }

    public void setCat6(PaidTestCat cat6) {
        this.cat6 = cat6;
    }

    public void setCat7(PaidTestCat cat7) {
        this.cat7 = cat7;
    }

    public void setCat8(PaidTestCat cat8) {
        this.cat8 = cat8;
    }

    public void setCat9(PaidTestCat cat9) {
        this.cat9 = cat9;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(int deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasUserAttempted(String hasUserAttempted) {
        this.hasUserAttempted = hasUserAttempted;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLanguageData(LanguageData languageData) {
        this.languageData = languageData;
    }

    public void setNoOfQuestions(Integer noOfQuestions) {
        this.noOfQuestions = noOfQuestions;
    }

    /**
     * Replacing the JSON string does not clear the cached otherPropertySettings, so an object
     * parsed earlier keeps being returned.
     */
    public void setOtherProperties(String otherProperties) {
        this.otherProperties = otherProperties;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * The only way secId changes after construction, since deserialization leaves it at 0.
     */
    public void setSecId(int secId) {
        this.secId = secId;
    }

    public void setSid1(Integer sid1) {
        this.sid1 = sid1;
    }

    public void setSid10(int sid10) {
        this.sid10 = sid10;
    }

    public void setSid2(Integer sid2) {
        this.sid2 = sid2;
    }

    public void setSid3(Integer sid3) {
        this.sid3 = sid3;
    }

    public void setSid4(int sid4) {
        this.sid4 = sid4;
    }

    public void setSid5(int sid5) {
        this.sid5 = sid5;
    }

    public void setSid6(int sid6) {
        this.sid6 = sid6;
    }

    public void setSid7(int sid7) {
        this.sid7 = sid7;
    }

    public void setSid8(int sid8) {
        this.sid8 = sid8;
    }

    public void setSid9(int sid9) {
        this.sid9 = sid9;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * testTime stays 0 until this setter is called, because it is not read from JSON.
     */
    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public void setTest_type(Integer test_type) {
        this.test_type = test_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}

package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class LanguageData implements Serializable {

    @SerializedName("lang1")
    @Expose
    private String lang1;
    @SerializedName("lang2")
    @Expose
    private String lang2;

    public String getLang1() {
        return lang1;
    }

    public void setLang1(String lang1) {
        this.lang1 = lang1;
    }

    public String getLang2() {
        return lang2;
    }

    public void setLang2(String lang2) {
        this.lang2 = lang2;
    }

    /**
     * The second language is offered only when the test carries one; it is not stored in the
     * database, so it is worked out from lang2.
     */
    public boolean isShowLanguage2() {
        // Whitespace counts as no language, so " " gives false.
        return lang2 != null && !lang2.trim().isEmpty();
    }

}

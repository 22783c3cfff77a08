/*
 * Serializable holder for exam settings: a disable flag, a home-page type and an id string built
 * from an integer list. getStringKey gives the class name for use as a storage key.
 */
package gk.mokerlib.paid.bean;

import gk.mokerlib.paid.util.AdMCQHomePageType;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class AdvanceMCQProperty implements Serializable{
    private boolean isExamDisable;
    private AdMCQHomePageType adMCQHomePageType;
    private String examIds;

    public AdMCQHomePageType getAdMCQHomePageType() {
        return adMCQHomePageType;
    }

    public String getExamIds() {
        return examIds;
    }

    public boolean isExamDisable() {
        return isExamDisable;
    }

    public void setAdMCQHomePageType(AdMCQHomePageType adMCQHomePageType) {
        this.adMCQHomePageType = adMCQHomePageType;
    }

    public void setExamDisable(boolean examDisable) {
        isExamDisable = examDisable;
    }

    /**
     * For [3, 7, 12], Arrays.toString gives "[3, 7, 12]" and removing the brackets leaves "3, 7,
     * 12", with a space after each comma. A null or empty list stores null.
     */
    public void setExamIds(List<Integer> list){
        if(list != null && list.size() > 0) {
            this.examIds = Arrays.toString(list.toArray()).replace("[", "").replace("]", "");
        } else {
            this.examIds = null;
        }
    }

    /**
     * Returns the fully qualified class name, which stays the same for every call.
     */
    public static String getStringKey(){
        return  AdvanceMCQProperty.class.getName();
    }

}

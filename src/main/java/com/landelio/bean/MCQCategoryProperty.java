/*
 * Carries a category's display and behaviour options as a fluent bean. Builder() returns a fresh
 * instance, and almost every setter returns this so calls can chain; setCategoryOffline returns
 * void and cannot. getClone makes a shallow copy through Object.clone, so the imageRes and
 * titleRes maps are shared between the original and the copy. If cloning fails, it logs and
 * returns a default instance.
 */
package com.landelio.bean;

import com.landelio.util.Logger;

import java.io.Serializable;
import java.util.HashMap;

public class MCQCategoryProperty implements Serializable, Cloneable {
    /**
     * String fields start as "" so their getters return non-null text until a caller sets null.
     */
    private String title = "";
    private String imageUrl = "";
    private String host = "";
    private String query = "";
    private boolean isDate = false;
    private boolean isSubCat = false;
    private boolean isWebView = false;
    private boolean seeAnswer = false;
    private boolean isTimer = false;
    private boolean isLoadUI = false;
    private boolean isUseImageResId = false;
    private int catId = 0;
    private int subCatId = 0;
    private int imageResId = 0;
    private boolean isCategoryOffline = false;
    /**
     * The default type is 7 unless setType changes it.
     */
    private int type = 7;
    private int position = 0;
    /**
     * Both maps stay null until setImageRes or setTitleRes is called, so readers must handle null.
     */
    private HashMap<Integer, int[]> imageRes;
    private HashMap<Integer, String[]> titleRes;

    public MCQCategoryProperty() {
    }

    /**
     * Sets only isDate; every other option keeps its default.
     */
    public MCQCategoryProperty(boolean isDate) {
        this.isDate = isDate;
    }

    /**
     * Static factory equivalent to the no-arg constructor, used as the start of a chain, e.g.
     * Builder().setCatId(5).setTitle("Maths").
     */
    public static MCQCategoryProperty Builder() {
        return new MCQCategoryProperty();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getCatId() {
        return catId;
    }

    /**
     * Shallow copy: primitives and string references are duplicated, but a change made to a shared
     * map through the copy also shows in the original. The catch path returns an instance with all
     * default values, not a copy.
     */
    public MCQCategoryProperty getClone() {
        try {
            return (MCQCategoryProperty) clone();
        } catch (CloneNotSupportedException e) {
            Logger.d(Logger.getClassPath(getClass(), "getClone"), e.toString());
            return new MCQCategoryProperty();
        }
    }

    public String getHost() {
        return host;
    }

    public HashMap<Integer, int[]> getImageRes() {
        return imageRes;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getQuery() {
        return query;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public String getTitle() {
        return title;
    }

    public HashMap<Integer, String[]> getTitleRes() {
        return titleRes;
    }

    public int getType() {
        return type;
    }

    public boolean isCategoryOffline() {
        return isCategoryOffline;
    }

    public boolean isDate() {
        return isDate;
    }

    public boolean isLoadUI() {
        return isLoadUI;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public boolean isSubCat() {
        return isSubCat;
    }

    public boolean isTimer() {
        return isTimer;
    }

    public boolean isUseImageResId() {
        return isUseImageResId;
    }

    public boolean isWebView() {
        return isWebView;
    }

    public MCQCategoryProperty setCatId(int catId) {
        this.catId = catId;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it has to be called outside a chain.
     */
    public void setCategoryOffline(boolean categoryOffline) {
        isCategoryOffline = categoryOffline;
    }

    public MCQCategoryProperty setDate(boolean date) {
        isDate = date;
        return this;
    }

    public MCQCategoryProperty setHost(String host) {
        this.host = host;
        return this;
    }

    public MCQCategoryProperty setImageRes(HashMap<Integer, int[]> imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public MCQCategoryProperty setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public MCQCategoryProperty setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public MCQCategoryProperty setLoadUI(boolean loadUI) {
        isLoadUI = loadUI;
        return this;
    }

    public MCQCategoryProperty setPosition(int position) {
        this.position = position;
        return this;
    }

    public MCQCategoryProperty setQuery(String query) {
        this.query = query;
        return this;
    }

    public MCQCategoryProperty setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
        return this;
    }

    public MCQCategoryProperty setSubCat(boolean subCat) {
        isSubCat = subCat;
        return this;
    }

    public MCQCategoryProperty setSubCatId(int subCatId) {
        this.subCatId = subCatId;
        return this;
    }

    public MCQCategoryProperty setTimer(boolean timer) {
        isTimer = timer;
        return this;
    }

    public MCQCategoryProperty setTitle(String title) {
        this.title = title;
        return this;
    }

    public MCQCategoryProperty setTitleRes(HashMap<Integer, String[]> titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public MCQCategoryProperty setType(int type) {
        this.type = type;
        return this;
    }

    public MCQCategoryProperty setUseImageResId(boolean useImageResId) {
        isUseImageResId = useImageResId;
        return this;
    }

    public MCQCategoryProperty setWebView(boolean webView) {
        isWebView = webView;
        return this;
    }
}

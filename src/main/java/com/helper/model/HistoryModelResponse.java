/*
 * Holds one history entry as plain fields, with getters and setters and no logic of its own. The
 * one exception is getJsonModel, which parses jsonData through GsonParser. Every field is a
 * primitive or a String, so the Serializable object can be passed whole between screens. The
 * stored columns are those of the base_history table in BaseDatabaseHelper.
 */
package com.helper.model;

import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.io.Serializable;

/**
 * One history row: what was opened (item type and id), how it shows in the list, how often it
 * was opened (row count) and the item itself as JSON.
 */
public class HistoryModelResponse implements Serializable {

    /**
     * Matches the auto_id column of base_history, its AUTOINCREMENT primary key; id is the item's
     * own id and may repeat across rows.
     */
    private int autoId;
    private int id;
    private int catId;
    private int subCatId;
    /**
     * The item kind, stored as an int; the row's type label comes from the subclass's setData, not
     * from this class.
     */
    private int itemType;
    private String title;
    private String subTitle;
    private String image;
    private String video;
    private String itemState;
    /**
     * The view_count column defaults to 0, so a row inserted without it reads back as 0.
     */
    private int viewCount;
    /**
     * Has no column in base_history. BaseDatabaseHelper.getFormattedViews gives such text, e.g.
     * 1500 becomes 1.5 then floor(15)/10 = 1.5, so 1.5K.
     */
    private String viewCountFormatted;
    /**
     * The row_count column defaults to 1, so a freshly inserted row counts as one opening.
     */
    private int rowCount;
    /**
     * Read back only through getJsonModel; text that is not valid JSON for the requested type does
     * not give a model.
     */
    private String jsonData;
    private String createdAt;
    /**
     * Has no column in base_history; when it is null, BaseHistoryViewHolder shows createdAt
     * instead.
     */
    private String formattedDate;
    private int extraInteger1;
    private int extraInteger2;

    /**
     * The stored JSON read back as the given type, or null.
     */
    public <T> T getJsonModel(TypeToken<T> type) {
        // A TypeToken keeps generic type arguments, so a stored list can come back as, for
        // example, a typed List rather than raw maps.
        return GsonParser.fromJsonAll(jsonData, type);
    }

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getItemState() {
        return itemState;
    }

    public void setItemState(String itemState) {
        this.itemState = itemState;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public String getJsonData() {
        return jsonData;
    }

    /**
     * Store JSON written for the same type that getJsonModel will later be asked for.
     */
    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    /**
     * Leaving this null makes the history row fall back to the raw createdAt text.
     */
    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public int getExtraInteger1() {
        return extraInteger1;
    }

    public void setExtraInteger1(int extraInteger1) {
        this.extraInteger1 = extraInteger1;
    }

    public int getExtraInteger2() {
        return extraInteger2;
    }

    /**
     * Like extraInteger1, this has no column in base_history.
     */
    public void setExtraInteger2(int extraInteger2) {
        this.extraInteger2 = extraInteger2;
    }
}

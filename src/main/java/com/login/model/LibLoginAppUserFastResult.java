/*
 * Adds board and class ids to the LoginUser fields for sign-up results; both ids stay 0 when their
 * keys are missing.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LibLoginAppUserFastResult extends LoginUser {

    /**
     * Gson rejects a class hierarchy that declares the same JSON name twice, so these keys cannot
     * also be added to LoginUser.
     */
    @SerializedName("board_id")
    @Expose
    private int boardId;
    @Expose
    @SerializedName("class_id")
    private int classId;

    public int getBoardId() {
        return boardId;
    }

    public int getClassId() {
        return classId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }
}

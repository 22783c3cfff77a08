/*
 * Holds the texts of one prompt, shared by Version and Rating; Utility.parseUi fills each from the
 * "ui" JSON object and uses empty strings for absent keys.
 */
package com.norlevan.utility;

/**
 * Texts of a prompt: title, message and the two buttons.
 */
public class UIModel {

    private final String title;
    private final String body;
    /**
     * Button labels are plain strings taken straight from the remote config.
     */
    private final String positiveButton;
    private final String negativeButton;

    public UIModel(String title, String body, String positiveButton, String negativeButton) {
        this.title = title;
        this.body = body;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public String getNegativeButton() {
        return negativeButton;
    }
}

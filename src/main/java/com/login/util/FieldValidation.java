/*
 * Each check reads the trimmed field text, treating a null Editable as empty, and on failure sets
 * the field's error and moves focus to it. showError always returns false, so a check is written
 * as condition || showError(...), and the message appears only when the condition is false.
 */
package com.login.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Checks on the login form fields; a failed check puts its message on the field.
 */
public class FieldValidation {

    /**
     * Ten digits whose first is 6 to 9, and the whole trimmed text must match, so 5123456789 or
     * any 11-digit number fails.
     */
    private static final String MOBILE_PATTERN = "[6-9][0-9]{9}";
    /**
     * Letters of any script plus space, dot, apostrophe and hyphen; a digit anywhere makes the
     * name invalid.
     */
    private static final String NAME_PATTERN = "[\\p{L} .'-]+";

    public static boolean isMobileNumber(Context context, EditText editText, boolean isRequired) {
        String number = getText(editText);
        if (TextUtils.isEmpty(number)) {
            // An empty optional field passes, and an empty required one fails with a message.
            return !isRequired || showError(editText, "Please enter mobile number");
        }
        return number.matches(MOBILE_PATTERN) || showError(editText, "Invalid mobile number");
    }

    /**
     * Returns true (and shows the message) when the field is empty.
     */
    public static boolean isEmpty(Context context, EditText editText, String message) {
        if (TextUtils.isEmpty(getText(editText))) {
            showError(editText, message);
            return true;
        }
        return false;
    }

    public static boolean isName(Context context, EditText editText, boolean isRequired) {
        String name = getText(editText);
        if (TextUtils.isEmpty(name)) {
            return !isRequired || showError(editText, "Please enter your name");
        }
        return name.matches(NAME_PATTERN) || showError(editText, "Invalid Name");
    }

    private static String getText(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    private static boolean showError(EditText editText, String message) {
        editText.setError(message);
        editText.requestFocus();
        return false;
    }
}

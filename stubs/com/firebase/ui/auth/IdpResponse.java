// Stand-in for FirebaseUI Auth's IdpResponse (com.firebaseui:firebase-ui-auth; it cannot resolve without
// firebase-auth): the outcome of the sign-in screen, read from the result intent's extras
// "extra_idp_email" and "extra_idp_error".
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    public static final String EXTRA_EMAIL = "extra_idp_email";
    public static final String EXTRA_ERROR = "extra_idp_error";

    private final String email;
    private final FirebaseUiException error;

    private IdpResponse(String email, FirebaseUiException error) {
        this.email = email;
        this.error = error;
    }

    /** Null when the intent carries no sign-in outcome. */
    public static IdpResponse fromResultIntent(Intent data) {
        if (data == null || !(data.hasExtra(EXTRA_EMAIL) || data.hasExtra(EXTRA_ERROR))) return null;
        // FirebaseUI reads one parcelable response extra, not these two strings.
        String error = data.getStringExtra(EXTRA_ERROR);
        return new IdpResponse(data.getStringExtra(EXTRA_EMAIL), error == null ? null : new FirebaseUiException(error));
    }

    public String getEmail() {
        return email;
    }

    public FirebaseUiException getError() {
        return error;
    }
}

// Stand-in for FirebaseUI Auth's FirebaseUiException (com.firebaseui:firebase-ui-auth; it cannot resolve
// without firebase-auth).
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    /**
     * Unlike FirebaseUI's, this carries no error code.
     */
    public FirebaseUiException(String message) {
        super(message);
    }
}

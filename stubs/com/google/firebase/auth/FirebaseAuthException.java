// Stand-in for Firebase Auth's FirebaseAuthException (com.google.firebase:firebase-auth, not served).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    public FirebaseAuthException(String errorCode, String message) {
        // Unlike Firebase, the error code lives only inside the message; there is no
        // getErrorCode().
        super(message + " [" + errorCode + "]");
    }
}

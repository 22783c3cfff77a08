// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase:firebase-auth, not served): the
// signed-in user of the local account store kept by FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {
    public abstract String getUid();

    public abstract String getEmail();

    public abstract String getDisplayName();

    public abstract String getPhoneNumber();

    public abstract Uri getPhotoUrl();

    public abstract boolean isEmailVerified();

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return FirebaseAuth.getInstance().getToken(this, forceRefresh);
    }

    public Task<Void> sendEmailVerification() {
        return FirebaseAuth.getInstance().sendEmailVerification(this);
    }

    public Task<Void> delete() {
        return FirebaseAuth.getInstance().deleteUser(this);
    }
}

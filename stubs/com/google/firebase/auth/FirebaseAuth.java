// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served). There is no account
// server: accounts (anonymous or e-mail/password) live in the local SharedPreferences file
// "firebase_auth_local"; ID tokens are unsigned JWTs made here, valid for one hour. With no mail
// server, sendEmailVerification marks the e-mail verified and a password-reset mail is only logged.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final String PREFS_NAME = "firebase_auth_local";
    private static final long TOKEN_LIFETIME_SECONDS = 3600;
    private static FirebaseAuth instance;

    private final SharedPreferences prefs;
    private final Map<String, GetTokenResult> tokens = new HashMap<>();

    private FirebaseAuth(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        String uid = prefs.getString("current_uid", null);
        return uid == null ? null : load(uid);
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        FirebaseUser current = getCurrentUser();
        if (current instanceof LocalUser && ((LocalUser) current).anonymous) return result(current);
        LocalUser user = new LocalUser(newUid());
        user.anonymous = true;
        save(user, null);
        return signIn(user);
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // Only the presence of an "@" is checked, so an address such as "a@" is accepted. The real
        // service rejects any badly formatted address.
        if (email == null || !email.contains("@")) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        }
        if (password == null || password.length() < 6) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more."));
        }
        if (prefs.contains(emailKey(email))) {
            return Tasks.forException(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
        }
        LocalUser user = new LocalUser(newUid());
        user.email = email;
        // The password is kept locally as a Base64 SHA-256 digest of the uid, a colon and the
        // password, inside the account's JSON in SharedPreferences. The real service stores and
        // checks passwords on its servers.
        save(user, hash(user.uid, password));
        return signIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String uid = email == null ? null : prefs.getString(emailKey(email), null);
        LocalUser user = uid == null ? null : load(uid);
        if (user == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
        }
        if (password == null || !hash(uid, password).equals(user.passwordHash)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid."));
        }
        return signIn(user);
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (email == null || !prefs.contains(emailKey(email))) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
        }
        Log.i("FirebaseAuth", "password reset requested for " + email + " (no mail server)");
        return Tasks.forResult(null);
    }

    synchronized Task<GetTokenResult> getToken(FirebaseUser user, boolean forceRefresh) {
        if (load(user.getUid()) == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "The user has been deleted."));
        }
        long now = System.currentTimeMillis() / 1000;
        GetTokenResult cached = tokens.get(user.getUid());
        if (!forceRefresh && cached != null && cached.getExpirationTimestamp() > now) return Tasks.forResult(cached);
        try {
            JSONObject payload = new JSONObject()
                    .put("iss", "local-firebase-auth").put("sub", user.getUid()).put("user_id", user.getUid())
                    .put("iat", now).put("exp", now + TOKEN_LIFETIME_SECONDS)
                    .put("firebase", new JSONObject().put("sign_in_provider", user.getEmail() != null ? "password" : "anonymous"));
            if (user.getEmail() != null) payload.put("email", user.getEmail());
            String token = base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(payload.toString()) + ".";
            GetTokenResult result = new GetTokenResult(token, now + TOKEN_LIFETIME_SECONDS);
            tokens.put(user.getUid(), result);
            return Tasks.forResult(result);
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    synchronized Task<Void> sendEmailVerification(FirebaseUser user) {
        LocalUser stored = load(user.getUid());
        if (stored == null || stored.email == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "No e-mail to verify."));
        }
        stored.emailVerified = true;
        save(stored, stored.passwordHash);
        if (user instanceof LocalUser) ((LocalUser) user).emailVerified = true;
        return Tasks.forResult(null);
    }

    synchronized Task<Void> deleteUser(FirebaseUser user) {
        LocalUser stored = load(user.getUid());
        if (stored == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "The user has been deleted."));
        }
        SharedPreferences.Editor editor = prefs.edit().remove(userKey(stored.uid));
        if (stored.email != null) editor.remove(emailKey(stored.email));
        if (stored.uid.equals(prefs.getString("current_uid", null))) editor.remove("current_uid");
        editor.apply();
        tokens.remove(stored.uid);
        return Tasks.forResult(null);
    }

    private Task<AuthResult> signIn(LocalUser user) {
        prefs.edit().putString("current_uid", user.uid).apply();
        return result(user);
    }

    private static Task<AuthResult> result(FirebaseUser user) {
        return Tasks.forResult(() -> user);
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    private static String userKey(String uid) {
        return "user." + uid;
    }

    private static String emailKey(String email) {
        return "email." + email.trim().toLowerCase();
    }

    private static String base64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void save(LocalUser user, String passwordHash) {
        try {
            JSONObject json = new JSONObject().put("uid", user.uid).put("anonymous", user.anonymous)
                    .put("emailVerified", user.emailVerified);
            if (user.email != null) json.put("email", user.email);
            if (passwordHash != null) json.put("passwordHash", passwordHash);
            SharedPreferences.Editor editor = prefs.edit().putString(userKey(user.uid), json.toString());
            if (user.email != null) editor.putString(emailKey(user.email), user.uid);
            editor.apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private LocalUser load(String uid) {
        String stored = prefs.getString(userKey(uid), null);
        if (stored == null) return null;
        try {
            JSONObject json = new JSONObject(stored);
            LocalUser user = new LocalUser(uid);
            user.email = json.optString("email", null);
            user.anonymous = json.optBoolean("anonymous");
            user.emailVerified = json.optBoolean("emailVerified");
            user.passwordHash = json.optString("passwordHash", null);
            return user;
        } catch (JSONException e) {
            return null;
        }
    }

    /** A user of the local account store. */
    static final class LocalUser extends FirebaseUser {
        final String uid;
        String email;
        boolean anonymous;
        boolean emailVerified;
        String passwordHash;

        LocalUser(String uid) {
            this.uid = uid;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public String getDisplayName() {
            return null;
        }

        @Override
        public String getPhoneNumber() {
            return null;
        }

        @Override
        public Uri getPhotoUrl() {
            return null;
        }

        @Override
        public boolean isEmailVerified() {
            return emailVerified;
        }
    }
}

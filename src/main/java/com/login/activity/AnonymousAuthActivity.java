package com.login.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.config.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class AnonymousAuthActivity extends AppCompatActivity {

    private static final String TAG = "AnonymousAuth";

    private FirebaseAuth mAuth;

    /**
     * Forces a token refresh because getIdToken is passed true. The listener checks whether the
     * task succeeded before reporting the outcome.
     */
    private void signInGoogleAsync() {
        FirebaseUser user = mAuth.getCurrentUser();
        if (user != null) {
            // Logs the refresh outcome at error level so that it shows in the log under any filter
            // level. The token itself is not logged.
            user.getIdToken(true).addOnCompleteListener(t -> {
                if (t.isSuccessful()) {
                    Log.e("signInGoogleAsync", "token refreshed");
                } else {
                    Log.e("signInGoogleAsync", "token refresh failed", t.getException());
                }
            });
        }
    }

    /**
     * Only logs the success message, even when user is null after a failure.
     */
    private void updateUI(FirebaseUser user) {
        Log.d(TAG, "signInAnonymously:success");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lib_login_anonymous);

        mAuth = FirebaseAuth.getInstance();

        findViewById(R.id.btn_login).setOnClickListener(v -> signInAnonymously());
        findViewById(R.id.btn_login_google).setOnClickListener(v -> signInGoogle());
        findViewById(R.id.btn_login_google_t).setOnClickListener(v -> signInGoogleAsync());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // Runs on every start, so it also logs success when no one is signed in.
        updateUI(currentUser);
    }

    public void signInAnonymously() {
        mAuth.signInAnonymously()
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInAnonymously:success");
                            // Read back from mAuth after a successful task. The code assumes it is
                            // non-null, since E1() is called with no check.
                            FirebaseUser user = mAuth.getCurrentUser();
                            Log.d(TAG, "UID : " + user.getUid());
                            updateUI(user);
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInAnonymously:failure", task.getException());
                            Toast.makeText(AnonymousAuthActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                            updateUI(null);
                        }
                    }
                });
    }

    public void signInGoogle() {
        FirebaseUser currentUser = mAuth.getCurrentUser();
        updateUI(currentUser);
    }
}

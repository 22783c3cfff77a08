// Stand-in for FirebaseUI Auth's AuthUI (com.firebaseui:firebase-ui-auth; it cannot resolve without
// firebase-auth). A plain stand-in: there is no Google account server, so the sign-in intent (action
// com.firebase.ui.auth.SIGN_IN, extras "providers" and "theme") is handled by no screen here.
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";
    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        private final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }

    public static class SignInIntentBuilder {
        private final List<IdpConfig> providers = new ArrayList<>();
        private int theme;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            this.providers.clear();
            this.providers.addAll(providers);
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * FirebaseUI's intent opens its own sign-in screen; this action matches no screen here.
         */
        public Intent build() {
            ArrayList<String> ids = new ArrayList<>();
            for (IdpConfig p : providers) ids.add(p.providerId);
            return new Intent(ACTION_SIGN_IN).putStringArrayListExtra("providers", ids).putExtra("theme", theme);
        }
    }
}

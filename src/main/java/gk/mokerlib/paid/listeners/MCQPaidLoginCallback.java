package gk.mokerlib.paid.listeners;

import android.content.Context;

/**
 * Handed in by the host app: opens its login and profile screens for the SDK.
 */
public interface MCQPaidLoginCallback {

    /**
     * The host app is given a LoginSuccessful to call once the login completes.
     */
    void openLoginWindow(Context context, LoginSuccessful loginSuccessful);

    void openProfileWindow(Context context, boolean isSignRequired);

    interface LoginSuccessful {
        void onLoginSuccessful();
    }
}

package com.login.util;

/**
 * Result of a login flow started through LoginSdk. A skip is ignored unless the listener
 * overrides onLoginSkipped.
 */
public interface OnLoginCallback {

    void onLoginSuccess();

    void onLoginFailure(Exception e);

    /**
     * Empty default, so a listener that never offers skip need not override it.
     */
    default void onLoginSkipped() {
    }

    /**
     * Lets the app supply its own login activity in place of the library's screens.
     */
    interface Custom {
        Class<?> getAppLoginActivity();
    }
}

/*
 * Asks the host to show a login window and reports the outcome through LoginSuccessful.
 */
package com.landelio.listeners;

import android.content.Context;

public interface MCQLoginCallback {
     void openLoginWindow(Context context, final LoginSuccessful loginSuccessful);

    interface LoginSuccessful {
         void onLoginSuccessful(boolean isLogin);
    }
}

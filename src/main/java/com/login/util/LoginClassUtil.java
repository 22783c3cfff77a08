/*
 * Static entry points that start the login SDK's screens from any Context. Each builds an explicit
 * Intent, adds FLAG_ACTIVITY_NEW_TASK and calls startActivity. The mobile-login and update-detail
 * paths take a LoginProperty from the LoginSdk singleton, adjust it with chained setters and send
 * it as the "extra_property" extra. The result screens instead receive their OnLoginCallback
 * through LoginSdk.setResultLoginCallback, which is called before the activity is started.
 */
package com.login.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.login.LoginSdk;
import com.login.activity.LibLoginResultLoginActivity;
import com.login.activity.LibLoginResultStateLogin;
import com.login.activity.LibLoginResultStateLoginUserDetails;
import com.login.activity.LibLoginUserDataActivity;
import com.login.activity.LibPrimeUsersActivity;
import com.login.activity.LoginMobileActivity;
import com.login.model.LoginProperty;

public class LoginClassUtil {

    /**
     * An activity class supplied by the custom login listener takes priority; without a listener
     * or without a class from it, the SDK's LoginMobileActivity is used.
     */
    private static Class<?> getLoginMobileClass() {
        if (LoginSdk.getInstance().getCustomLoginListener() != null
                && LoginSdk.getInstance().getCustomLoginListener().getAppLoginActivity() != null) {
            return LoginSdk.getInstance().getCustomLoginListener().getAppLoginActivity();
        }
        return LoginMobileActivity.class;
    }

    public static void openLoginMobileActivity(Context context) {
        openLoginMobileActivity(context, false, false);
    }

    /**
     * An empty host is filled with "host_login_otp" before launch; the overload that takes a
     * LoginProperty sends it as given.
     */
    public static void openLoginMobileActivity(Context context, boolean splashOpen, boolean isOpenUpdateDetail) {
        LoginProperty loginProperty = LoginSdk.getInstance().getLoginProperty().setSplashOpen(splashOpen).setOpenUpdateDetailPage(isOpenUpdateDetail);
        if (TextUtils.isEmpty(loginProperty.getHost())) {
            loginProperty.setHost("host_login_otp");
        }
        openLoginMobileActivity(context, loginProperty);
    }

    public static void openLoginMobileActivity(Context context, LoginProperty loginProperty) {
        Intent intent = new Intent(context, getLoginMobileClass());
        intent.putExtra("extra_property", loginProperty);
        // Required for startActivity when callers pass an application or service context rather
        // than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openPrimeUsersActivity(Context context) {
        Intent intent = new Intent(context, LibPrimeUsersActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Login type 5, update detail page on and skip off; unlike the splash overload, no default
     * host is filled in.
     */
    public static void openUpdateDetailActivity(Context context) {
        LoginProperty loginProperty = LoginSdk.getInstance().getLoginProperty()
                .setLoginType(5).setOpenUpdateDetailPage(true).setSkipEnable(false);
        openLoginMobileActivity(context, loginProperty);
    }

    /**
     * Same as openUpdateDetailActivity but with login type 8.
     */
    public static void openUpdateResultDetailActivity(Context context) {
        LoginProperty loginProperty = LoginSdk.getInstance().getLoginProperty()
                .setLoginType(8).setOpenUpdateDetailPage(true).setSkipEnable(false);
        openLoginMobileActivity(context, loginProperty);
    }

    public static void openProfileActivity(Context context, boolean isOpenUpdateDetailFalse) {
        openUserProfileView(context);
    }

    public static void openUserProfileView(Context context) {
        Intent intent = new Intent(context, LibLoginUserDataActivity.class);
        // Same activity as openUserDataSelection, but selected by the isOpenEditProfile extra
        // instead of a status code.
        intent.putExtra("isOpenEditProfile", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUserDataSelection(Context context) {
        // openUserDataSelection passes 1 and openUserProfileEdit passes 2, both under the same
        // extra key.
        openUserDataSelection(context, 1);
    }

    public static void openUserProfileEdit(Context context) {
        openUserDataSelection(context, 2);
    }

    public static void openUserDataSelection(Context context, int statusCodeLink) {
        Intent intent = new Intent(context, LibLoginUserDataActivity.class);
        intent.putExtra("status_code_profile_edit_user_data", statusCodeLink);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Delegates with splashOpen false.
     */
    public static void openLoginResultState(Context context, OnLoginCallback loginCallback) {
        openLoginResultState(context, false, loginCallback);
    }

    public static void openLoginResult(Context context, OnLoginCallback loginCallback) {
        // The callback travels through the singleton, not the Intent, so it is registered before
        // startActivity; no LoginProperty is sent to this screen.
        LoginSdk.getInstance().setResultLoginCallback(loginCallback);
        Intent intent = new Intent(context, LibLoginResultLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same pattern as openLoginResult, targeting the user-details result screen.
     */
    public static void openLoginResultStateUserDetails(Context context, OnLoginCallback loginCallback) {
        LoginSdk.getInstance().setResultLoginCallback(loginCallback);
        Intent intent = new Intent(context, LibLoginResultStateLoginUserDetails.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Registers the callback first, then sends the LoginSdk LoginProperty with the splash flag
     * applied.
     */
    public static void openLoginResultState(Context context, boolean splashOpen, OnLoginCallback loginSdkCallback) {
        LoginSdk.getInstance().setResultLoginCallback(loginSdkCallback);
        LoginProperty loginProperty = LoginSdk.getInstance().getLoginProperty().setSplashOpen(splashOpen);
        Intent intent = new Intent(context, LibLoginResultStateLogin.class);
        intent.putExtra("extra_property", loginProperty);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}

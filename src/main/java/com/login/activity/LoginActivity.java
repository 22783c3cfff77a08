package com.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.config.R;

/**
 * The library's email / Google / Firebase mobile login screen, opened by
 * LoginSdk.openLoginPage when the app gives no login activity of its own.
 */
public class LoginActivity extends BaseLoginActivity {

    @Override
    protected int getLayoutFile() {
        return R.layout.lib_activity_login;
    }

    @Override
    protected boolean isShowViewLogin() {
        return true;
    }

    @Override
    protected boolean isNotShowDefaultAlertEmailVerify() {
        return false;
    }

    /**
     * An account that is not verified yet gets the button that sends the verification mail again.
     */
    @Override
    protected void onOpenDialogEmailVerification(Activity context, String emailAddress) {
        btnSendMail.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty: a tab selection change needs no update on this screen.
     */
    @Override
    protected void onUpdateLoginSelectionTabLayout(boolean isTabSelectionLogin) {
    }

    @Override
    protected void onUpdateLoginSelectionUI(boolean isViewVisible) {
        // The title is reset to titlePre whatever isViewVisible is.
        setTitle(titlePre);
    }

    @Override
    protected void onInitView() {
        // The resend button starts hidden and is shown only from onOpenDialogEmailVerification.
        btnSendMail.setVisibility(View.GONE);
    }

    /**
     * Arguments are not read on this screen.
     */
    @Override
    protected void onGetDataFromArguments(Bundle bundle) {
    }

    @Override
    protected void onViewCreated() {
        hideProgress();
    }
}

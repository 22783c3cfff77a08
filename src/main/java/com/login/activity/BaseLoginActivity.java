/*
 * Runs email/password, Google (through FirebaseUI) and phone-code sign-in and sign-up on
 * FirebaseAuth, leaving the layout and several UI hooks to subclasses. onCreate creates the auth
 * objects, reads intent extras, binds views, routes clicks to onClick, sets login or sign-up mode,
 * hides disabled options and then calls onViewCreated. Successful email, Google and mobile routes
 * all end in handleFireBaseUser, which saves the user, calls
 * LoginNetworkManager.requestLoginSignup and then opens profile selection or finishes with
 * RESULT_OK. Outcomes go to LoginSdk through updateListener. The fields email, password and
 * provider are shared: clicks and input checks set them, and saveData reads them.
 */
package com.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.config.R;
import com.config.util.Logger;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.login.model.LibLoginModelLoginUser;
import com.login.prime.LibPrimeBaseUtil;
import com.login.util.LoginClassUtil;
import com.login.util.LoginNetworkManager;
import com.login.util.LoginToast;
import com.login.util.LoginUtil;
import com.login.util.MobileAuthentication;

import java.util.Arrays;
import java.util.List;

public abstract class BaseLoginActivity extends AppCompatActivity implements View.OnClickListener, MobileAuthentication.MobileAuthListener {
    /**
     * Request code for the FirebaseUI sign-in screen; onActivityResult handles only this code and
     * hands every other result to mMobileAuth.
     */
    protected static final int RC_SIGN_IN = 123;
    protected static final String MSG_API_FAILURE = "Api Response : Failure";
    /**
     * These values are matched against each clickable view's tag in onClick, so the layout's tags
     * must parse as these integers; 2 has no case and falls to default.
     */
    protected final static int TV_FORGOT_PASSWORD = 8;
    protected final static int TV_LOGIN = 4;
    protected final static int TV_SIGN_UP = 5;
    protected final static int TV_SKIP = 6;
    protected final static int SEND_MAIL = 7;
    protected static final int SIGN_UP = 0;
    protected static final int SIGN_IN = 1;
    protected static final int GOOGLE = 3;
    protected TextView btnSendMail;
    protected View vLogin;
    /**
     * Read from the "isOpenEditProfile" extra; after a successful signup request it picks profile
     * selection over the normal finish.
     */
    protected boolean openEditProfile;
    protected AutoCompleteTextView etEmail, etPassword;
    protected EditText etMobile, etMobileCode;
    protected TextView tvLogin;
    protected TextView tvForgotPassword, tvCreateAccount;
    protected Button btSignUp;
    /**
     * provider is "password" or "google.com", set in onClick before the flow starts; the mobile
     * route does not set it, so saveData gets whatever an earlier click left, or null.
     */
    protected String email, password, provider;
    /**
     * "Login" or "Sign Up", set by setViewLogin and used to build the progress message in
     * createUserWithEmailPassword.
     */
    protected String titlePre;
    protected View progressLayout;
    protected FirebaseAuth mAuth;
    /**
     * Email taken from the last FirebaseUI result, even a failed one, and passed on to saveData.
     */
    protected String emailIdpResponse;
    private View llMobileCode;

    protected Button btnMobileSend, btnResendOtp, btnMobileVerify;

    /**
     * Created in onCreate before initView, because addingMobileAuthentication calls init on it.
     */
    protected MobileAuthentication mMobileAuth;

    /**
     * With the is_class_popup_after_login string set to "true", success is reported and the screen
     * finishes only inside the popup callback; any other value does it at once.
     */
    private void handleRegistrationCompleteTask() {
        if (getString(R.string.is_class_popup_after_login).equals("true")) {
            LibPrimeBaseUtil.getInstance().manageClassSelectionPopup(this, bodyDetailModel -> {
                updateListener(true, MSG_API_FAILURE);
                setResult(Activity.RESULT_OK);
                finishWithHideProgress();
            });
        } else {
            updateListener(true, MSG_API_FAILURE);
            setResult(Activity.RESULT_OK);
            finishWithHideProgress();
        }
    }

    /**
     * When LoginSdk has no instance, both the email section and the Google button stay visible.
     */
    private void handleViewSettings() {
        if (LoginSdk.getInstance() != null) {
            if (!LoginSdk.getInstance().isEmailLogin()) {
                findViewById(R.id.ll_email).setVisibility(View.GONE);
            }
            if (!LoginSdk.getInstance().isGoogleLogin()) {
                findViewById(R.id.bSignUpGPlus).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The extras are handed to the subclass hook as they are, so the bundle it gets may be null.
     */
    private void initDataFromArgs() {
        if (getIntent() != null) {
            openEditProfile = getIntent().getBooleanExtra("isOpenEditProfile", false);
            onGetDataFromArguments(getIntent().getExtras());
        }
    }

    /**
     * Binds the shared views and chooses between a Mobile/Email tab layout and an email-only
     * layout, then calls onInitView so subclasses work on views that are already bound.
     */
    private void initView() {
        progressLayout = findViewById(R.id.progress_layout);
        etEmail = findViewById(R.id.email);
        etPassword = findViewById(R.id.password);
        tvLogin = findViewById(R.id.tv_login);
        tvForgotPassword = findViewById(R.id.tv_forgot_password);
        tvCreateAccount = findViewById(R.id.tvCreateNewAccount);

        tvLogin.setText(LoginUtil.fromHtml("Have an account? <font color=#3b5998>Login</font>"));

        vLogin = findViewById(R.id.v_login);
        btnSendMail = findViewById(R.id.b_send_mail);

        btSignUp = findViewById(R.id.bt_sign_up);
        etMobile = findViewById(R.id.et_mobile);
        llMobileCode = findViewById(R.id.ll_mobile_code);
        etMobileCode = findViewById(R.id.et_mobile_code);
        btnMobileSend = findViewById(R.id.btn_mobile_otp_send);
        btnMobileVerify = findViewById(R.id.btn_mobile_otp_verify);
        btnResendOtp = findViewById(R.id.btn_resend_otp);

        TabLayout tab = findViewById(R.id.tab_layout);
        View llMobile = findViewById(R.id.ll_mobile), llEmail = findViewById(R.id.ll_email);

        tvCreateAccount.setText(getString(R.string.new_to_app_sign_up, getString(R.string.app_name)));

        // With mobile sign-in enabled, the Mobile panel shows first to match the first tab, and
        // the OTP buttons are wired only in this branch.
        if (LoginSdk.getInstance().isEnableMobileAuthentication()) {
            tab.addTab(tab.newTab().setText("Mobile"));
            tab.addTab(tab.newTab().setText("Email"));

            tab.setVisibility(View.VISIBLE);
            llMobile.setVisibility(View.VISIBLE);
            llEmail.setVisibility(View.GONE);
            tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Position 0 is the Mobile tab because it was added first.
                    if (tab.getPosition() == 0) {
                        llMobile.setVisibility(View.VISIBLE);
                        llEmail.setVisibility(View.GONE);
                    } else {
                        llMobile.setVisibility(View.GONE);
                        llEmail.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            addingMobileAuthentication();
        } else {
            tab.setVisibility(View.GONE);
            llMobile.setVisibility(View.GONE);
            llEmail.setVisibility(View.VISIBLE);
        }
        onInitView();
    }

    /**
     * Each of these views goes through onClick, which picks the action from the view's tag.
     */
    private void setListenerOnView() {
        tvLogin.setOnClickListener(this);
        tvCreateAccount.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
        btSignUp.setOnClickListener(this);
        findViewById(R.id.bLogin).setOnClickListener(this);
        btnSendMail.setOnClickListener(this);
        findViewById(R.id.tv_skip).setOnClickListener(this);
        findViewById(R.id.bSignUpGPlus).setOnClickListener(this);
    }

    /**
     * Each button reads the text field when it is clicked, not when it is wired, so the latest
     * input is sent.
     */
    protected void addingMobileAuthentication() {
        mMobileAuth.init(LoginSdk.getInstance().isEnableMobileAuthSuggestions());

        btnMobileSend.setOnClickListener(view -> mMobileAuth.sendVerificationCode(etMobile.getText().toString()));

        btnMobileVerify.setOnClickListener(view -> mMobileAuth.verifyCode(etMobileCode.getText().toString()));
        btnResendOtp.setOnClickListener(view -> mMobileAuth.resendVerificationCode(etMobile.getText().toString()));
    }


    /**
     * On success the progress view stays up, because sendVerificationEmail shows and hides it
     * next. On failure it is hidden and the exception message, if there is one, is shown.
     */
    protected void createUserWithEmailPassword(final String email, final String password) {
        showProgress(titlePre + "....");
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, task -> {
                    // Success counts only when the result also carries a non-null user.
                    if (task.isSuccessful() && task.getResult() != null && task.getResult().getUser() != null) {
                        LoginToast.success(BaseLoginActivity.this, "Account is successfully created. Please verify Email to Login Successfully.");
                        sendVerificationEmail();
                    } else {
                        hideProgress();
                        if (task.getException() != null) {
                            LoginToast.failure(BaseLoginActivity.this, task.getException().getMessage());
                        }
                    }
                })
                .addOnFailureListener(Throwable::printStackTrace);
    }


    /**
     * Subclasses can override this to do more before the screen closes.
     */
    protected void finishWithHideProgress() {
        finish();
    }

    /**
     * Does nothing when isTextEmailPassword fails, since that call has already flagged the empty
     * field.
     */
    protected void handleEmailPassword(boolean isSignUp) {
        if (isTextEmailPassword()) {
            if (isSignUp) {
                createUserWithEmailPassword(email, password);
            } else {
                signInWithEmailPassword(email, password, false);
            }
        }
    }

    /**
     * For example, areaEt "Email" shows the error "Invalid Email" on that field.
     */
    protected void handleEmptyView(String areaEt, AutoCompleteTextView et) {
        et.setError(String.format("Invalid %s", areaEt));
    }

    /**
     * Steps run in order: reinit the SDK user, show progress, save local data, then send the
     * login/signup request. On failure the progress is hidden and failure is reported; on success
     * the screen leaves through openProfile or handleRegistrationCompleteTask.
     */
    protected void handleFireBaseUser(FirebaseUser user) {
        if (LoginSdk.getInstance() != null) {
            LoginSdk.getInstance().reInitFirebaseUser();
        }
        showProgress("Completing Registration Process...");
        saveData(user);
        LoginNetworkManager.requestLoginSignup(this, false, new Response.Callback<LibLoginModelLoginUser>() {
            @Override
            public void onFailure(Exception ex) {
                hideProgress();
                updateListener(false, MSG_API_FAILURE);
                if (ex != null && ex.getMessage() != null) {
                    LoginToast.failure(BaseLoginActivity.this, ex.getMessage());
                }
            }

            @Override
            public void onSuccess(LibLoginModelLoginUser o) {
                LoginToast.success(BaseLoginActivity.this, "Account Creation Successful.");
                if (openEditProfile) {
                    updateListener(true, MSG_API_FAILURE);
                    openProfile();
                } else {
                    handleRegistrationCompleteTask();
                }

            }
        });
    }

    protected void hideProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Also stores the field text in email and password for later calls. Email is checked first, so
     * if both are empty only the email field gets an error.
     */
    protected boolean isTextEmailPassword() {
        email = etEmail.getText().toString();
        password = etPassword.getText().toString();
        if (LoginUtil.isEmptyOrNull(email)) {
            handleEmptyView("Email", etEmail);
            return false;
        } else if (LoginUtil.isEmptyOrNull(password)) {
            handleEmptyView("Password", etPassword);
            return false;
        }
        return true;
    }


    /**
     * RC_SIGN_IN with a null data intent also goes to mMobileAuth. A RESULT_OK whose current user
     * is null only hides the progress and shows no message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN && null != data) {
            showProgress("");
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (response != null) {
                emailIdpResponse = response.getEmail();
            }
            if (resultCode == RESULT_OK && mAuth != null) {
                FirebaseUser user = mAuth.getCurrentUser();
                if (user != null) {
                    handleFireBaseUser(user);
                    return;
                }
                hideProgress();
            } else {
                hideProgress();
                LoginToast.failure(BaseLoginActivity.this, "Sign in failed");
                if (response != null && null != response.getError()) {
                    String err = response.getError().toString();
                    Log.e(BaseLoginActivity.class.getName(), err);
                }
            }
        } else {
            mMobileAuth.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called by MobileAuthentication to fill the number field; the null check covers calls that
     * come before initView.
     */
    @Override
    public void onAutofillMobile(String mobile) {
        if (etMobile != null) {
            etMobile.setText(mobile);
        }
    }

    /**
     * After the code is filled in, the keyboard is hidden so it does not cover the verify button.
     */
    @Override
    public void onAutofillCode(String code) {
        if (etMobileCode != null) {
            etMobileCode.setText(code);
        }
        BaseUtil.hideKeyboard(this);
    }

    /**
     * Leaving with back is reported as a failed login to the SDK listeners.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        updateListener(false, "User Action : Back pressed");
    }

    /**
     * The keyboard is hidden before each action. The tag is parsed as an int, so for example a tag
     * of "3" selects GOOGLE, which shows progress, sets provider and opens FirebaseUI.
     */
    @Override
    public void onClick(View v) {
        BaseUtil.hideKeyboard(this);
        switch (Integer.parseInt(v.getTag().toString())) {
            case SIGN_UP:
                provider = "password";
                handleEmailPassword(true);
                break;
            case SIGN_IN:
                provider = "password";
                handleEmailPassword(false);
                break;
            case GOOGLE:
                showProgress("");
                provider = "google.com";
                openDropInUi();
                break;
            case TV_LOGIN:
                setViewLogin(true);
                break;
            case TV_SIGN_UP:
                setViewLogin(false);
                break;

            case TV_FORGOT_PASSWORD:
                sendResetPasswordMail();
                break;
            case SEND_MAIL:
                provider = "password";
                sendVerificationEmail();
                break;
            // Finishes first, then reports the skip as a failed login.
            case TV_SKIP:
                finish();
                updateListener(false, "User Action : Skipped");
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: the layout comes before any findViewById, mAuth before
     * MobileAuthentication, views before listeners and setViewLogin, and handleViewSettings after
     * setViewLogin so that disabled options stay hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutFile());


        mAuth = FirebaseAuth.getInstance();
        mMobileAuth = new MobileAuthentication(this, mAuth);

        initDataFromArgs();
        initView();
        setListenerOnView();
        setViewLogin(isShowViewLogin());
        handleViewSettings();
        onViewCreated();
    }

    /**
     * The code field and its container switch together; focus goes to the field while the keyboard
     * is hidden.
     */
    @Override
    public void onEdittextOtpVisibility(int visibility) {
        if (etMobileCode != null) {
            etMobileCode.setVisibility(visibility);
            if (llMobileCode != null) {
                llMobileCode.setVisibility(visibility);
            }
            etMobileCode.requestFocus();
            BaseUtil.hideKeyboard(this);
        }
    }

    @Override
    public void onMobileAuthFailure(String message) {
        LoginToast.failure(BaseLoginActivity.this, message);
    }

    /**
     * A verified phone user takes the same path as the email and Google users, and resend is
     * hidden once it succeeds.
     */
    @Override
    public void onMobileAuthSuccessful(FirebaseUser user) {
        handleFireBaseUser(user);
        if (btnResendOtp != null) {
            btnResendOtp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResendButtonEnable(boolean isResend) {
        if (btnResendOtp != null) {
            btnResendOtp.setEnabled(isResend);
        }
    }

    @Override
    public void onResendButtonText(String text) {
        if (btnResendOtp != null) {
            btnResendOtp.setText(text);
        }
    }

    @Override
    public void onResendButtonVisibility(int visibility) {
        if (btnResendOtp != null) {
            btnResendOtp.setVisibility(visibility);
        }
    }

    @Override
    public void onSendButtonVisibility(int visibility) {
        if (btnMobileSend != null) {
            btnMobileSend.setVisibility(visibility);
        }
    }

    @Override
    public void onVerifyButtonVisibility(int visibility) {
        if (btnMobileVerify != null) {
            btnMobileVerify.setVisibility(visibility);
        }
    }

    /**
     * Google is the only provider offered; the result comes back to onActivityResult under
     * RC_SIGN_IN.
     */
    protected void openDropInUi() {
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.GoogleBuilder().build());
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .setTheme(R.style.FirebaseUI)
                        .build(), RC_SIGN_IN);
    }

    /**
     * Opens the selection screen, then finishes this one 10 ms later through a Handler on the
     * current thread's looper.
     */
    protected void openProfile() {
        LoginClassUtil.openUserDataSelection(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishWithHideProgress();
            }
        }, 10);

    }


    /**
     * Passes the stored FirebaseUI email and the chosen provider along with the user.
     */
    protected void saveData(FirebaseUser user) {
        LoginUtil.saveData(user, emailIdpResponse, provider);
    }

    /**
     * Both outcomes use the success toast and differ only in text; an empty email field only marks
     * an error.
     */
    protected void sendResetPasswordMail() {
        email = etEmail.getText().toString();
        if (!LoginUtil.isEmptyOrNull(email)) {
            showProgress("Sending Reset Password Mail....");
            mAuth.sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    hideProgress();
                    LoginToast.success(BaseLoginActivity.this, task.isSuccessful() ? "Email is send to your Email : " + email : "Error in sending.");
                }
            });
        } else {
            handleEmptyView("Email", etEmail);
        }
    }


    /**
     * With a signed-in user the mail is sent and the screen switches to login mode. With no
     * current user it signs in from the fields with isSendMail false, so an unverified account
     * opens the verification dialog instead of calling this method again.
     */
    protected void sendVerificationEmail() {
        email = etEmail.getText().toString();
        if (!LoginUtil.isEmptyOrNull(email)) {
            showProgress("Sending Verification Mail....");
            final FirebaseUser user = mAuth.getCurrentUser();
            if (user != null) {
                user.sendEmailVerification().addOnCompleteListener(task -> {
                    hideProgress();
                    if (task.isSuccessful()) {
                        setViewLogin(true);
                        onOpenDialogEmailVerification(BaseLoginActivity.this, email);
                        LoginToast.success(BaseLoginActivity.this,
                                "Verification email sent to " + user.getEmail());
                    } else {
                        LoginToast.failure(BaseLoginActivity.this, "Failed to send verification email.");
                    }
                });
            } else {
                if (isTextEmailPassword()) {
                    signInWithEmailPassword(email, password, false);
                }
            }

        } else {
            handleEmptyView("Email", etEmail);
        }
    }

    /**
     * Same as setViewLogin(isViewVisible, true), so the tab hook runs too.
     */
    protected void setViewLogin(boolean isViewVisible) {
        setViewLogin(isViewVisible, true);
    }

    /**
     * The message only goes to the log; the progress view shows no text.
     */
    protected void showProgress(String message) {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        Logger.d(message);
    }


    /**
     * A verified user goes on to handleFireBaseUser. An unverified user gets a new verification
     * mail when isSendMail is true, or else the dialog hook plus the default alert unless the
     * subclass turns it off. The calls in this class pass false.
     */
    protected void signInWithEmailPassword(final String email, String password, final boolean isSendMail) {
        showProgress("Processing, Please wait....");
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, task -> {
                    hideProgress();
                    if (task.isSuccessful()) {
                        FirebaseUser user = mAuth.getCurrentUser();
                        if (user != null && user.isEmailVerified()) {
                            handleFireBaseUser(user);
                        } else {
                            if (isSendMail) {
                                sendVerificationEmail();
                            } else {
                                onOpenDialogEmailVerification(BaseLoginActivity.this, email);
                                if (!isNotShowDefaultAlertEmailVerify()) {
                                    LoginUtil.showAlertEmailVerify(BaseLoginActivity.this);
                                }
                            }
                        }
                    } else {
                        LoginToast.failure(BaseLoginActivity.this, "Wrong Email or Password.");
                    }
                })
                .addOnFailureListener(e -> {
                    hideProgress();
                    e.printStackTrace();
                });
    }

    /**
     * The message is wrapped in an Exception for the SDK callbacks. Exceptions thrown there are
     * caught and logged so the login flow keeps going.
     */
    protected void updateListener(boolean isSuccess, String message) {
        try {
            if (LoginSdk.getInstance() != null) {
                LoginSdk.getInstance().updateOnLoginCallbackArrayList(isSuccess, new Exception(message));
            }
        } catch (NullPointerException e) {
            Log.e(BaseLoginActivity.class.getName(), e.toString());
        } catch (Exception e) {
            Log.e(BaseLoginActivity.class.getName(), e.toString());
        }
    }

    /**
     * Chooses the starting mode in onCreate: true starts in login, false in sign-up.
     */
    protected abstract boolean isShowViewLogin();

    /**
     * Return true to skip LoginUtil.showAlertEmailVerify when an unverified user signs in.
     */
    protected abstract boolean isNotShowDefaultAlertEmailVerify();


    /**
     * true means login mode: the create-account link, login section and forgot-password link show,
     * while the "Have an account?" link and sign-up button hide. false reverses each one. Passing
     * false for isUpdateUi skips only the tab hook.
     */
    protected void setViewLogin(boolean isViewVisible, boolean isUpdateUi) {
        tvLogin.setVisibility(isViewVisible ? View.GONE : View.VISIBLE);
        tvCreateAccount.setVisibility(isViewVisible ? View.VISIBLE : View.GONE);
        vLogin.setVisibility(isViewVisible ? View.VISIBLE : View.GONE);
        tvForgotPassword.setVisibility(isViewVisible ? View.VISIBLE : View.GONE);
        btSignUp.setVisibility(isViewVisible ? View.GONE : View.VISIBLE);
        titlePre = isViewVisible ? "Login" : "Sign Up";
        if (isUpdateUi) {
            onUpdateLoginSelectionTabLayout(isViewVisible);
        }
        onUpdateLoginSelectionUI(isViewVisible);
    }


    /**
     * Called after a verification mail is sent and when an unverified user signs in without a
     * resend.
     */
    protected abstract void onOpenDialogEmailVerification(Activity context, String emailAddress);

    /**
     * Called from setViewLogin only when isUpdateUi is true.
     */
    protected abstract void onUpdateLoginSelectionTabLayout(boolean isTabSelectionLogin);

    /**
     * Called on every setViewLogin, after the shared views have switched.
     */
    protected abstract void onUpdateLoginSelectionUI(boolean isViewVisible);

    /**
     * Called at the end of initView, once the shared views are bound and the tabs are set.
     */
    protected abstract void onInitView();

    /**
     * Passed to setContentView first in onCreate, so the layout must hold every view id this class
     * looks up.
     */
    protected abstract int getLayoutFile();

    /**
     * Receives the intent extras, which may be null.
     */
    protected abstract void onGetDataFromArguments(Bundle bundle);

    /**
     * The last step of onCreate, after listeners, mode and visibility settings are in place.
     */
    protected abstract void onViewCreated();
}

/*
 * Runs a multi-step phone login screen. It reads a LoginProperty from the launching intent, builds
 * a LoginOTPVerification helper with this activity as its listener, and shows one step at a time,
 * chosen by an integer state: 0 status request, 1 mobile number, 2 code entry, 3 name, 5 email and
 * state, 6 exam preference, 7 completion, 8 name with result exam preference. onUiUpdate is the
 * only writer of mLoginState and toggles the shared views for each step. onClicked, onClick and
 * onBackPressed branch on that state to validate input and call the helper. Phone and Google
 * account pickers fill fields, and every exit reports a flag and message to LoginSdk through
 * onUpdateListener.
 */
package com.login.activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.common.AccountPicker;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseAnimationUtil;
import com.helper.util.BaseUtil;
import com.helper.util.DayNightPreference;
import com.helper.util.Logger;
import com.helper.util.StyleUtil;
import com.login.LoginSdk;
import com.login.model.LoginProperty;
import com.login.model.LoginRequestStatus;
import com.login.model.UserPreferenceAdapter;
import com.login.model.UserPreferenceModel;
import com.login.util.FieldValidation;
import com.login.util.LoginAnimation;
import com.login.util.LoginOTPVerification;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginToast;
import com.otpview.OTPTextView;

import otp.OtpListener;
import progressbutton.ProgressButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Login Mobile verify screen
 */
public class LoginMobileActivity extends AppCompatActivity implements ProgressButton.Listener, View.OnClickListener,
        LoginOTPVerification.MobileAuthListener, LoginOTPVerification.LoginOTPListener, Response.OnClickListener<UserPreferenceModel> {

    /**
     * Set only in onLoginRequestPropertyUpdate, to true when getLoginSkip() is 1. It stays null
     * until then, and step 1 reads it to show or hide the skip button.
     */
    private Boolean isEnableSkip;
    private View llMain;
    private View llMobile;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvSubTitleExam;
    private ImageView ivGraphic;
    private OTPTextView otpView;
    private EditText etMobile;
    private EditText etName;
    private EditText etName2;
    private EditText etEmail;
    private CheckBox cbAccept;
    private TextView btnSkip;
    private LoginOTPVerification mobileAuth;
    private ProgressButton btnAction;
    private View btnResend;
    private View pbProgressResend;
    private TextView tvCountDown;
    /**
     * Current step. Every click, back and failure handler reads it to pick its branch. Values
     * handled here are 0, 1, 2, 3, 5, 6, 7 and 8; any other value leaves the screen as it is.
     */
    private int mLoginState = 0;
    private View llNoData;
    private View layoutMobile;
    private View layoutDetail;
    private View layoutExam;
    private View layoutExamList;
    private View llResultSelection;
    private View llResultSelection2;
    private View llResultRollNo;
    private EditText etRollNo;
    private View llResultRollCode;
    private EditText etRollCode;
    private Spinner spState;
    /**
     * When this is null, onCreate returns early, so the helper and every view field stay null.
     */
    private LoginProperty mProperty;
    private RecyclerView rvExams;
    private UserPreferenceAdapter adapter;
    /**
     * Options for the exam adapters of steps 6 and 8. onExamSelectionListUpdate refills it in
     * place, so the adapters built over this instance keep the same list. isValidSelection reads
     * the selected flags, and the whole list is passed to the helper on submit.
     */
    private final List<UserPreferenceModel> mExamsList = new ArrayList<>();
    /**
     * Request code for the older credentials hint picker. startPickerMobileOld launches with it,
     * and onActivityResult matches it to read the chosen number.
     */
    private final int CREDENTIAL_PICKER_REQUEST = 1019;
    private RecyclerView rvSubExams;
    private TextView tvExamTitle;
    /**
     * Measured height of layoutExamList. It is 0 until the first expand animation ends and
     * updateHeight stores a positive value.
     */
    int mHeight = 0;

    /**
     * Steps run in order: parse the property, build the helper, bind the views, then updateViews,
     * which enters the starting step. updateViews calls mobileAuth and the bound views, so it must
     * come after both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StyleUtil.setStatusBarColor(this, DayNightPreference.isDayMode(), R.color.themeBackgroundCardColor);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_login_mobile);
        getArguments();
        // getArguments has already finished the screen in this case. Returning here keeps the
        // helper and views from being built around a null property.
        if (mProperty == null) {
            return;
        }
        mobileAuth = new LoginOTPVerification(this, mProperty);
        initViews();
        updateViews();
    }

    private void getArguments() {
        // The instanceof test makes a missing extra and an extra of another type both count as
        // absent.
        if (getIntent() != null && getIntent().getSerializableExtra("extra_property") instanceof LoginProperty) {
            mProperty = (LoginProperty) getIntent().getSerializableExtra("extra_property");
        }
        // With no property the screen finishes and reports a cancelled login. onCreate then
        // returns before building the views.
        if (mProperty == null) {
            Logger.logIntegration(LoginMobileActivity.class.getSimpleName(), "Error, This is not supported. Please update");
            BaseUtil.showToast(this, "Invalid Property!");
            finish();
            onUpdateListener(true, "Invalid Property!");
        }
    }

    /**
     * Binds every view field; later steps only toggle visibility and text on these shared views.
     */
    private void initViews() {
        llNoData = findViewById(R.id.ll_no_data);
        llMain = findViewById(R.id.layout_main);
        layoutMobile = findViewById(R.id.layout_mobile);
        layoutDetail = findViewById(R.id.layout_detail);
        layoutExam = findViewById(R.id.layout_exam);
        layoutExamList = findViewById(R.id.layout_exam_list);
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_sub_title);
        tvSubTitleExam = findViewById(R.id.tv_sub_title_exam);
        ivGraphic = findViewById(R.id.iv_graphic);
        llMobile = findViewById(R.id.ll_mobile);
        etMobile = findViewById(R.id.et_mobile);
        etName = findViewById(R.id.et_name);
        etName2 = findViewById(R.id.et_name2);
        etEmail = findViewById(R.id.et_email);
        spState = findViewById(R.id.sp_state);
        cbAccept = findViewById(R.id.cb_accept);
        btnSkip = findViewById(R.id.btn_skip);
        btnResend = findViewById(R.id.btn_resend);
        pbProgressResend = findViewById(R.id.pb_progress_resend);
        tvCountDown = findViewById(R.id.tv_count_down);
        otpView = findViewById(R.id.otp_view);
        tvExamTitle = findViewById(R.id.tv_exam_title);
        rvExams = findViewById(R.id.rv_exams);
        rvSubExams = findViewById(R.id.rv_exams_child);
        llResultSelection = findViewById(R.id.ll_result_selection);
        llResultSelection2 = findViewById(R.id.ll_result_selection2);
        llResultRollNo = findViewById(R.id.ll_result_roll_no);
        etRollNo = findViewById(R.id.et_roll_no);
        llResultRollCode = findViewById(R.id.ll_result_roll_code);
        etRollCode = findViewById(R.id.et_roll_code);
        // The sub-exam list uses a centred row flexbox, so child options wrap onto new lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
        rvSubExams.setLayoutManager(flexboxLayoutManager);
        otpView.setOtpListener(new OtpListener() {
            @Override
            public void onInteractionListener() {
            }

            @Override
            public void onOTPComplete(String otp) {
                // Once all code digits are in, only the keyboard is hidden; the code is sent when
                // the action button is pressed in step 2.
                mobileAuth.hideKeyboard(otpView);
            }
        });
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyboard hides when the text reaches exactly 10 characters. Number validity
                // is checked later in onClicked.
                if (s.length() == 10) {
                    mobileAuth.hideKeyboard(etMobile);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnSkip.setOnClickListener(this);
        btnResend.setOnClickListener(this);
        // The email field cannot take focus or show a cursor. A tap reaches onClick, which opens
        // the account picker instead of the keyboard.
        etEmail.setClickable(true);
        etEmail.setCursorVisible(false);
        etEmail.setFocusable(false);
        etEmail.setOnClickListener(this);
        // The action button gets this activity as its ProgressButton.Listener, so its taps arrive
        // in onClicked.
        btnAction = ProgressButton.with(this).setText(getString(R.string.get_the_code)).build(this);
    }

    private void updateViews() {
        // Sets the terms text on the checkbox and applies the property's skip flag. onUiUpdate
        // then enters the property's login type as the first step.
        mobileAuth.setTermPolicyMessage(cbAccept);
        updateSkipVisibility(mProperty.isSkipEnable());
        onUiUpdate(mProperty.getLoginType());
        // The active box background is applied on every focus change, whether the field gains or
        // loses focus, because isFocus is not read.
        etMobile.setOnFocusChangeListener((view, isFocus) -> llMobile.setBackgroundResource(R.drawable.lib_bg_otp_box_active));
        etName.setOnFocusChangeListener((view, isFocus) -> etName.setBackgroundResource(R.drawable.lib_bg_otp_box_active));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check covers the early return in onCreate, when no helper was built.
        if (mobileAuth != null) {
            mobileAuth.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mobileAuth != null) {
            mobileAuth.onStop();
        }
    }

    @Override
    public void onLoginRequestPropertyUpdate(LoginRequestStatus loginRequestStatus) {
        // For example, getLoginSkip() of 0 or 2 hides the skip button. The resend time is handed
        // to the helper's countdown.
        isEnableSkip = loginRequestStatus.getLoginSkip() == 1;
        mobileAuth.setTimeLeftInSec(loginRequestStatus.getSmsResendTime());
        updateSkipVisibility(isEnableSkip);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the helper first. Only a credential picker result with resultCode
        // -1 (Activity.RESULT_OK) is then read here, and its id is passed through
        // getValidMobileNumber before filling the field.
        if (mobileAuth != null) {
            mobileAuth.onActivityResult(requestCode, resultCode, data);
        }
        // Obtain the phone number from the result
        if (requestCode == CREDENTIAL_PICKER_REQUEST && resultCode == -1) {
            Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
            onAutofillMobile(mobileAuth.getValidMobileNumber(credential.getId()));
        }
    }

    @Override
    public void onAutofillMobile(String mobile) {
        etMobile.setText(mobile);
    }

    @Override
    public void onAutofillCode(String otp) {
        otpView.setOTP(otp);
    }

    @Override
    public void onMobileAuthCompleted(Boolean isSuccess) {
        // The screen finishes and reports (true, "success") whatever isSuccess holds.
        finish();
        onUpdateListener(true, "success");
    }

    @Override
    public void onMobileAuthFailure(String message) {
        // How a failure is shown depends on the step it happened in.
        switch (mLoginState) {
            case 0:
                // initial request state
                if (mProperty.isSplashOpen()) {
                    finish();
                    onUpdateListener(true, "success");
                } else {
                    showErrorMessage(message);
                }
                break;
            case 2:
                // verification code state
                if (!message.equals("No Internet Connection")) {
                    otpView.setOTP("");
                    otpView.showError();
                }
                showErrorMessage(message);
                break;
            default:
                showErrorMessage(message);
                break;
        }
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // Shows a retry view in llNoData, with the retry action handed to BaseUtil.
        BaseUtil.showNoDataRetry(llNoData, retry);
    }

    @Override
    public void onBackPressed() {
        // From code entry, back returns to the mobile step and stays on this screen, which reruns
        // step 1 and opens the phone picker again.
        if (mLoginState == 2) {
            onUiUpdate(1);
        } else if (mLoginState == 3 ||
                mLoginState == 8) {
            // Steps 3 and 8 block leaving until LoginSdk holds a user name. A blank name only
            // shows a toast.
            if (TextUtils.isEmpty(LoginSdk.getInstance().getUserName())) {
                BaseUtil.showToast(this, "Please update all fields.");
            } else {
                super.onBackPressed();
            }
        } else if (mLoginState == 7) {
            // From the completion step, leaving is reported as success.
            super.onBackPressed();
            onUpdateListener(true, "success");
        } else if (mLoginState == 0
                || mLoginState == 5) {
            // Leaving from the status step or the detail step is also reported as (true,
            // "success").
            super.onBackPressed();
            onUpdateListener(true, "success");
        } else {
            // The remaining steps, such as 1 and 6, leave with (false, "User Action : Back
            // pressed").
            super.onBackPressed();
            onUpdateListener(false, "User Action : Back pressed");
        }
    }

    @Override
    public void onRevertProgressButton(ProgressButton.Duration duration) {
        // The helper drives the button's progress state through these two callbacks.
        btnAction.revertProgress(duration);
    }

    @Override
    public void onStartProgressButton(ProgressButton.Duration duration) {
        btnAction.startProgress(duration);
    }

    /**
     * handling the action button click for the current login state
     *
     * @param view clicked view
     */
    @Override
    public void onClicked(View view) {
        // This is read once for all states. Step 2 relies on etMobile still holding the number
        // from step 1, because that step only hides llMobile.
        String phoneNumber = etMobile.getText().toString();
        if (mLoginState == 1) {
            mobileAuth.hideKeyboard(etMobile);
            // An invalid number stops here, before the terms check.
            if (!FieldValidation.isMobileNumber(this, etMobile, true)) {
                return;
            }
            // The code is requested only with the terms box ticked.
            if (!cbAccept.isChecked()) {
                showErrorMessage(getString(R.string.login_please_accept_the_terms_and_privacy_policy));
                return;
            }
            mobileAuth.sendVerificationCode(phoneNumber);
        } else if (mLoginState == 2) {
            mobileAuth.hideKeyboard(otpView);
            // An empty code shows a toast and flags the box. A code of 1 to 3 digits, such as
            // "123", only flags the box. Four or more digits go to verifyOtpCode together with the
            // number.
            if (TextUtils.isEmpty(otpView.getOtp())) {
                showErrorMessage(getString(R.string.login_please_enter_otp));
                otpView.showError();
                return;
            }
            if (otpView.getOtp() != null && otpView.getOtp().length() < 4) {
                otpView.showError();
                return;
            }
            mobileAuth.verifyOtpCode(phoneNumber, otpView.getOtp());
        } else if (mLoginState == 3) {
            mobileAuth.hideKeyboard(etName);
            if (FieldValidation.isEmpty(this, etName, "Invalid Name")) {
                return;
            }
            mobileAuth.updateFullName(etName.getText().toString());
        } else if (mLoginState == 5) {
            // Step 5 needs an email and a spinner position above 0. Position 0 counts as no state
            // chosen.
            if (FieldValidation.isEmpty(this, etEmail, "Invalid Email")) {
                return;
            }
            if (getSelectedStateId() <= 0) {
                showErrorMessage("Please select state.");
                return;
            }
            mobileAuth.hideKeyboard(etName);
            mobileAuth.updateDetail(etEmail.getText().toString(), getSelectedStateId());
        } else if (mLoginState == 6) {
            mobileAuth.hideKeyboard(etName);
            // Step 6 needs at least one selected exam before saving the list.
            if (isValidSelection()) {
                mobileAuth.saveUserExamSelection(mExamsList);
            } else {
                showErrorMessage(getString(R.string.login_please_select_exam));
            }
        } else if (mLoginState == 7) {
            onMobileAuthCompleted(true);
        } else if (mLoginState == 8) {
            mobileAuth.hideKeyboard(etName2);
            if (!FieldValidation.isName(this, etName2, true)) {
                return;
            }
            if (!isValidSelection()) {
                showErrorMessage(getString(R.string.login_please_select_class));
                return;
            }
            // Optionals
            if (!TextUtils.isEmpty(etRollNo.getText())
                    && FieldValidation.isEmpty(LoginMobileActivity.this, etRollCode, "Invalid Roll Code")) {
                return;
            }
            // The roll number and roll code are optional as a pair. A roll number without a roll
            // code stops above, while both empty or only a code pass. All values are sent as
            // strings with the exam list.
            mobileAuth.updateFullNameWithExamSelection(etName2.getText().toString(),
                    etRollNo.getText().toString(),
                    etRollCode.getText().toString(), mExamsList);
        }
    }

    /**
     * Locks the field and greys its text. Used for a prefilled name in step 8 and a known email in
     * step 5.
     */
    private void disableEdittext(EditText editText) {
        editText.setClickable(false);
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setTextColor(ContextCompat.getColor(this, R.color.themeHintColor));
    }

    /**
     * handling the resend, skip and email click listeners here
     *
     * @param view clicked view
     */
    @Override
    public void onClick(View view) {
        String phoneNumber = etMobile.getText().toString();
        if (view.getId() == R.id.btn_resend) {
            // The resend button is hidden while the request runs and is shown again only on
            // failure. On success the countdown restarts, and onResendButtonEnable then controls
            // the button again.
            btnResend.setVisibility(View.GONE);
            mobileAuth.resendVerificationCode(phoneNumber, new Response.Callback<String>() {
                @Override
                public void onProgressUpdate(Boolean isShow) {
                    pbProgressResend.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onSuccess(String data) {
                    LoginToast.success(LoginMobileActivity.this, data);
                    mobileAuth.resetAndStartTimer();
                }

                @Override
                public void onFailure(Exception e) {
                    btnResend.setVisibility(View.VISIBLE);
                    LoginToast.failure(LoginMobileActivity.this, e.getMessage());
                }
            });
        } else if (view.getId() == R.id.btn_skip) {
            // Skip from the mobile step finishes with (false, "User Action : Skipped").
            if (mLoginState == 1) {
                finish();
                onUpdateListener(false, "User Action : Skipped");
            } else if (mLoginState == 5) {
                // Skipping the detail step makes the same choice as updateUserDetails: go to exam
                // selection when no exam is saved, otherwise complete.
                if (TextUtils.isEmpty(mobileAuth.getUserExam())) {
                    onUiUpdate(6);
                } else {
                    onMobileAuthCompleted(true);
                }
            } else if (mLoginState == 6) {
                onMobileAuthCompleted(true);
            }
        } else if (view.getId() == R.id.et_email) {
            startPickerEmail();
        }
    }

    /**
     * Helper listener callback that switches steps. The state is stored before the switch, so
     * calls made inside a case, such as getActionButtonText and the helper requests, already see
     * the new step. Each case only touches the views it names, so what stays visible also depends
     * on the step before it.
     */
    @Override
    public void onUiUpdate(int loginType) {
        mLoginState = loginType;
        switch (loginType) {
            case 1:
                // mobile number entry
                llMain.setVisibility(View.VISIBLE);
                llMobile.setVisibility(View.VISIBLE);
                etName.setVisibility(View.GONE);
                otpView.setVisibility(View.GONE);
                updateSkipVisibility(isEnableSkip);
                btnResend.setVisibility(View.GONE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.VISIBLE);
                tvTitle.setText(getString(R.string.let_s_verify_your_number));
                tvSubTitle.setText(getString(R.string.please_enter_your_mobile));
                btnAction.setText(getString(R.string.get_the_code));
                ivGraphic.setImageResource(R.drawable.ic_login_lets_verify_your_number);
                // isDebugMode always returns false, so the credentials hint picker opens every
                // time step 1 is entered.
                if (!isDebugMode()) {
                    startPickerMobileOld();
                }
                break;
            case 2:
                // verification code entry
                llMain.setVisibility(View.VISIBLE);
                llMobile.setVisibility(View.GONE);
                etName.setVisibility(View.GONE);
                otpView.setVisibility(View.VISIBLE);
                otpView.setOTP("");
                btnSkip.setVisibility(View.GONE);
                btnResend.setVisibility(View.VISIBLE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.enter_verification_code));
                // The subtitle shows the number still held in etMobile.
                tvSubTitle.setText(getString(R.string.please_enter_verification_code, etMobile.getText().toString()));
                btnAction.setText(getString(R.string.verify_the_code));
                ivGraphic.setImageResource(R.drawable.ic_login_enter_verification_code);
                // The countdown restarts and SMS user consent starts on every entry into step 2.
                // While it runs, onResendButtonEnable and onResendButtonText switch between the
                // resend button and the countdown text.
                mobileAuth.resetAndStartTimer();
                mobileAuth.startSmsUserConsent();
                break;
            case 3:
                // name entry
                llMain.setVisibility(View.VISIBLE);
                llMobile.setVisibility(View.GONE);
                etName.setVisibility(View.VISIBLE);
                // The name is prefilled from the saved profile and stays editable in this step.
                etName.setText(LoginSharedPrefUtil.getUserProfile().getUserName());
                otpView.setVisibility(View.GONE);
                btnSkip.setVisibility(View.GONE);
                btnResend.setVisibility(View.GONE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.enter_your_name));
                tvSubTitle.setText(getString(R.string.please_enter_full_name));
                btnAction.setText(mobileAuth.getActionButtonText(mLoginState));
                ivGraphic.setImageResource(R.drawable.ic_login_please_enter_your_name);
                break;
            case 5:
                // email and state entry
                onProgressUpdate(false);
                llMain.setVisibility(View.VISIBLE);
                layoutDetail.setVisibility(View.VISIBLE);
                layoutMobile.setVisibility(View.GONE);
                btnResend.setVisibility(View.GONE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.GONE);
                updateSkipVisibility(mProperty.isSkipEnable());
                tvTitle.setText(getString(R.string.enter_your_detail));
                btnAction.setText(mobileAuth.getActionButtonText(mLoginState));
                // Only with isOpenUpdateDetailPage are the saved details checked. That check may
                // move straight on to step 6 or complete.
                if (mProperty.isOpenUpdateDetailPage()) {
                    updateUserDetails();
                }
                break;
            case 6:
                // exam preference selection
                onProgressUpdate(true);
                layoutExam.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.VISIBLE);
                layoutDetail.setVisibility(View.GONE);
                layoutMobile.setVisibility(View.GONE);
                btnResend.setVisibility(View.GONE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.GONE);
                tvSubTitleExam.setVisibility(View.VISIBLE);
                llResultSelection.setVisibility(View.GONE);
                llResultSelection2.setVisibility(View.GONE);
                updateSkipVisibility(mProperty.isSkipEnable());
                tvTitle.setText(getString(R.string.login_welcome, LoginSharedPrefUtil.getUserProfile().getUserName()));
                btnAction.setText(mobileAuth.getActionButtonText(mLoginState));
                // A centred flexbox lays the exam options out as wrapping rows.
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
                rvExams.setLayoutManager(flexboxLayoutManager);
                // A new adapter over mExamsList is built on each entry, with this activity as its
                // click listener, so taps reach onItemClicked.
                adapter = new UserPreferenceAdapter(mLoginState, mExamsList, this);
                rvExams.setAdapter(adapter);
                mobileAuth.getExamsList();
                break;
            case 8:
                // name with result exam preference
                onProgressUpdate(false);
                layoutExam.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.VISIBLE);
                layoutDetail.setVisibility(View.GONE);
                layoutMobile.setVisibility(View.GONE);
                btnResend.setVisibility(View.GONE);
                pbProgressResend.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                cbAccept.setVisibility(View.GONE);
                tvSubTitleExam.setVisibility(View.GONE);
                llResultSelection.setVisibility(View.VISIBLE);
                llResultSelection2.setVisibility(View.VISIBLE);
                // A name already in the profile is locked, so step 8 then asks only for the class
                // and the optional roll fields.
                etName2.setText(LoginSharedPrefUtil.getUserProfile().getUserName());
                if (!TextUtils.isEmpty(etName2.getText().toString())) {
                    disableEdittext(etName2);
                }
                if (mProperty.isEnableRollNumber()) {
                    llResultRollNo.setVisibility(View.VISIBLE);
                }
                if (mProperty.isEnableRollCode()) {
                    llResultRollCode.setVisibility(View.VISIBLE);
                }
                // Skip is always hidden in this step.
                updateSkipVisibility(false);
                tvTitle.setText(getString(R.string.one_last_step));
                btnAction.setText(mobileAuth.getActionButtonText(mLoginState));
                // Result preferences show in a two-column grid instead of the flexbox used in step
                // 6.
                rvExams.setLayoutManager(new GridLayoutManager(this, 2));
                adapter = new UserPreferenceAdapter(mLoginState, mExamsList, this);
                rvExams.setAdapter(adapter);
                mobileAuth.getResultExamPreferenceList();
                break;
            case 0:
                // initial request state
                llMain.setVisibility(View.INVISIBLE);
                mobileAuth.getLoginRequestStatus();
                break;
            case 7:
                // Step 7 completes as soon as it is entered.
                onMobileAuthCompleted(true);
                break;
            default:
                break;
        }
    }

    private void startPickerEmail() {
        // Only "com.google" accounts are offered. The chosen account comes back through
        // resultLauncherHintEmail.
        Intent intent = AccountPicker.newChooseAccountIntent(new AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(Collections.singletonList("com.google")).build());
        resultLauncherHintEmail.launch(intent);
    }

    private void showErrorMessage(String message) {
        LoginToast.failure(this, message);
    }

    private void updateSkipVisibility(Boolean isVisible) {
        // GONE removes the button from the layout, not only from view.
        btnSkip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The launchers are created as field initializers because AndroidX requires registration
     * before the activity starts. This one is launched by onLoginOTPListener. Only RESULT_OK
     * results are forwarded, and they go to the helper under request code 2.
     */
    private final ActivityResultLauncher<Intent> resultLauncherSMS = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        try {
                            if (mobileAuth != null) {
                                mobileAuth.onActivityResult(2, result.getResultCode(), result.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

    /**
     * Fills the email field with the chosen account name. A cancelled picker or missing data
     * leaves the field as it was.
     */
    private final ActivityResultLauncher<Intent> resultLauncherHintEmail = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        try {
                            if (result.getData() != null) {
                                String email = result.getData().getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                                etEmail.setText(email);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

    /**
     * Reads the number chosen in the phone hint picker through the Identity sign-in client and
     * normalizes it with getValidMobileNumber. A parse exception is printed and the field stays
     * unchanged.
     */
    private final ActivityResultLauncher<IntentSenderRequest> resultLauncherHintMobile = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        try {
                            String phoneNumber = com.google.android.gms.auth.api.identity.Identity
                                    .getSignInClient(LoginMobileActivity.this)
                                    .getPhoneNumberFromIntent(result.getData());
                            onAutofillMobile(mobileAuth.getValidMobileNumber(phoneNumber));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

    // Construct a request for phone numbers and show the picker
    public void startPickerMobile() {
        try {
            // The hint intent is fetched asynchronously. On success it is launched through
            // resultLauncherHintMobile; a failure is only logged.
            GetPhoneNumberHintIntentRequest request = GetPhoneNumberHintIntentRequest.builder().build();
            com.google.android.gms.auth.api.identity.Identity.getSignInClient(this)
                    .getPhoneNumberHintIntent(request)
                    .addOnSuccessListener(result -> {
                        IntentSenderRequest hint = new IntentSenderRequest.Builder(result.getIntentSender()).build();
                        resultLauncherHintMobile.launch(hint);
                    })
                    .addOnFailureListener(e -> Logger.e(e.getMessage()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the older Credentials hint picker for phone numbers. Its result comes back in
     * onActivityResult under CREDENTIAL_PICKER_REQUEST, not through a launcher. A send failure is
     * caught with no action, so the number is typed by hand.
     */
    public void startPickerMobileOld() {
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();
        PendingIntent intent = Credentials.getClient(this, new CredentialsOptions.Builder().forceEnableSaveDialog().build()).getHintPickerIntent(hintRequest);
        try {
            startIntentSenderForResult(intent.getIntentSender(), CREDENTIAL_PICKER_REQUEST, null, 0, 0, 0, new Bundle());
        } catch (IntentSender.SendIntentException e) {
        }
    }

    /**
     * Checks the saved "userState" value and the profile email. With both present, for example
     * state 3 and a stored email, the form is skipped: step 6 opens when no exam is saved,
     * otherwise the flow completes. A state of 0 or an empty email goes on to prefill the form
     * instead.
     */
    public void updateUserDetails() {
        int state = LoginSharedPrefUtil.getInt("userState");
        String email = LoginSharedPrefUtil.getUserProfile().getEmailId();
        if (state > 0 && !TextUtils.isEmpty(email)) {
            if (TextUtils.isEmpty(mobileAuth.getUserExam())) {
                onUiUpdate(6);
            } else {
                onMobileAuthCompleted(true);
            }
            return;
        }
        onUpdateUserDetails(state, email);
    }

    @Override
    public void onUpdateUserDetails(int userState, String email) {
        // The spinner position equals the state id, the same mapping getSelectedStateId reads
        // back.
        spState.setSelection(userState);
        etEmail.setText(email);

        // A known email is locked; an empty email opens the account picker right away.
        if (!TextUtils.isEmpty(etEmail.getText().toString())) {
            disableEdittext(etEmail);
        }
        if (TextUtils.isEmpty(email)) {
            startPickerEmail();
        }
    }

    @Override
    public void onExamSelectionListUpdate(List<UserPreferenceModel> list) {
        // The list is cleared first, so a null or empty result leaves no old options and shows the
        // no-data view. The button's look is refreshed only when items arrive.
        mExamsList.clear();
        if (list != null && list.size() > 0) {
            mExamsList.addAll(list);
            setEnableButton(isValidSelection());
        }
        if (list == null || list.size() <= 0) {
            BaseUtil.showNoData(llNoData, View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResendButtonText(String title) {
        tvCountDown.setText(title);
    }

    @Override
    public void onResendButtonEnable(boolean isEnable) {
        // Countdown updates outside the code step are ignored, so the resend controls don't appear
        // on other steps.
        if (mLoginState != 2) {
            return;
        }
        if (isEnable) {
            btnResend.setVisibility(View.VISIBLE);
            tvCountDown.setVisibility(View.GONE);
        } else {
            btnResend.setVisibility(View.GONE);
            tvCountDown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressUpdate(Boolean isShow) {
        // Shows either a progress view or nothing in llNoData, using the same view as the retry
        // and no-data screens.
        if (isShow) {
            BaseUtil.showNoDataProgress(llNoData);
        } else {
            BaseUtil.showNoData(llNoData, View.GONE);
        }
    }

    @Override
    public void onUpdateListener(boolean isCancelled, String message) {
        // Passes the flag and the message, wrapped in an Exception, to LoginSdk's login callbacks.
        // Any exception from the SDK is logged, not thrown, so the paths that call this after
        // finish() still complete.
        try {
            if (LoginSdk.getInstance() != null) {
                LoginSdk.getInstance().updateOnLoginCallbackArrayList(isCancelled, new Exception(message));
            }
        } catch (Exception e) {
            Log.e(BaseLoginActivity.class.getName(), e.toString());
        }
    }

    @Override
    public void onLoginOTPListener(int requestCode, int resultCode, Intent data) {
        // Only the helper-supplied intent is used; requestCode and resultCode are ignored.
        resultLauncherSMS.launch(data);
    }


    private void setEnableButton(boolean isEnable) {
        if (btnAction != null) {
            // Only the background alpha changes, 255 when enabled and 100 when not. Taps still
            // reach onClicked, which checks the selection again.
            btnAction.getView().getBackground().setAlpha(isEnable ? 255 : 100);
        }
    }

    private boolean isValidSelection() {
        // True when at least one option is selected; an empty list gives false.
        if (mExamsList.size() > 0) {
            for (UserPreferenceModel model : mExamsList) {
                if (model.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isDebugMode() {
        return false;
    }

    /**
     * The spinner position is used directly as the state id, and position 0 counts as no state.
     */
    private int getSelectedStateId() {
        return spState.getSelectedItemPosition();
    }

    private void updateHeight() {
        // Measures only once. After the first positive value, the stored height is reused.
        if (mHeight <= 0)
            mHeight = BaseAnimationUtil.getViewHeight(layoutExamList);
    }

    @Override
    public void onItemClicked(View view, UserPreferenceModel model) {
        setEnableButton(isValidSelection());
        addingSubExams(model);

    }

    private void addingSubExams(UserPreferenceModel model) {
        // Tapping an option with children sets the title and binds the children to rvSubExams,
        // with a null listener. The panel expands if it was hidden. Tapping an option without
        // children collapses the panel if it was shown.
        if (model.getChildList() != null && model.getChildList().size() > 0) {
            tvExamTitle.setText(getString(R.string.login_select_your_preference, model.getTitle()));
            UserPreferenceAdapter adapter = new UserPreferenceAdapter(mLoginState, model.getChildList(), null);
            rvSubExams.setAdapter(adapter);

            if (layoutExamList.getVisibility() == View.GONE) {
                // The first expand uses 322 because mHeight is still 0. updateHeight then stores
                // the measured height when the animation ends, and later expands and collapses use
                // that value.
                getHeight(height -> {
                    if (height == 0) {
                        layoutExamList.setVisibility(View.VISIBLE);
                    } else {
                        LoginAnimation.viewExpandAnimation(layoutExamList, 0, 500, 0, height,
                                animation -> updateHeight());
                    }
                });

            }
        } else {
            if (layoutExamList.getVisibility() == View.VISIBLE) {
                getHeight(height -> LoginAnimation.viewCollapseAnimation(layoutExamList, View.GONE, 500,
                        height, 0, null));
            }
        }
    }

    private void getHeight(Response.Status<Integer> statusListener) {
        // The callback runs synchronously with the stored height when one exists.
        if (mHeight > 0) {
            statusListener.onSuccess(mHeight);
        } else {
            // default height until the list has been measured
            statusListener.onSuccess(322);
        }
    }
}

/*
 * Runs an OTP login screen for a host Activity. It fetches the login configuration, sends, resends
 * and verifies codes through LoginNetworkManager, runs a resend countdown, reads codes from SMS
 * via the SMS User Consent API, and routes the user through detail and exam-selection steps. The
 * Activity must implement MobileAuthListener and LoginOTPListener, and all results return through
 * them as step codes, progress changes and messages. Calls that change data start inside
 * onStartProgressButton and continue after onRevertProgressButton. The host forwards onStart,
 * onStop and onActivityResult so the SMS receiver and ConfigHelper follow its lifecycle.
 */
package com.login.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.config.R;
import com.config.util.ConfigHelper;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.login.LoginSdk;
import com.login.model.LoginProperty;
import com.login.model.LoginRequestStatus;
import com.login.model.UserExtraFields;
import com.login.model.UserPreferenceModel;
import com.login.model.UserPreferenceSelectModel;
import com.util.UtilExtensionFunctionKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import progressbutton.ProgressButton;

public class LoginOTPVerification {

    private static final String countryCode = "";
    private static final String DefaultExamParentId = "3142";
    /**
     * Default wait before resend is allowed: 120000 ms, which updateCountDownText shows as
     * "02:00".
     */
    private static final long DEFAULT_RESEND_WAITING_TIME_IN_MILLIS = 120000;
    /**
     * Request code used in two places: the receiver passes it with the consent intent to
     * LoginOTPListener, and onActivityResult reads an OTP only when this code comes back.
     */
    public static final int SMS_CONSENT_REQUEST = 2;
    private final MobileAuthListener mListener;
    private final Activity activity;
    private final ConfigHelper configHelper;
    private final LoginOTPListener mLoginOTPListener;
    private final LoginProperty mProperty;
    private CountDownTimer countDown;
    /**
     * Status from the last getLoginRequestStatus success with login type 1. The terms and privacy
     * spans read their URLs from it and fall back to string resources while it is null.
     */
    private LoginRequestStatus mLoginRequestStatus;
    /**
     * Remaining countdown in milliseconds, overwritten on every tick and read by
     * updateCountDownText. It starts at 0, and resetAndStartTimer loads the full wait into it
     * before each timer start.
     */
    private long mTimeLeft = 0;
    /**
     * Full wait used on every restart; setTimeLeftInSec replaces it.
     */
    private long mTimeLeftInMillis = DEFAULT_RESEND_WAITING_TIME_IN_MILLIS;
    /**
     * Set only after updateFullNameWithExamSelection succeeds. It switches the first branch of
     * openRestScreensWithValidationCheck from step 8 to a success toast and step 7.
     */
    private boolean isResultPreferenceUpdated = false;
    /**
     * Set by startSmsUserConsent so that later onStart calls register the receiver again.
     */
    private boolean isSmsConsentStarted = false;
    /**
     * Prevents registering twice and prevents unregistering a receiver that is not registered,
     * which Context.unregisterReceiver rejects with an IllegalArgumentException.
     */
    private boolean isSmsReceiverRegistered = false;
    /**
     * Handles SMS_RETRIEVED_ACTION broadcasts while registered. It acts only on a SUCCESS status
     * that carries a consent intent. Other status codes and a missing status are ignored, and any
     * exception is printed rather than thrown.
     */
    private final BroadcastReceiver smsVerificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null && intent.getExtras() != null) {
                    String action = intent.getAction();
                    if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(action)) {
                        Bundle extras = intent.getExtras();
                        Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                        if (smsRetrieverStatus == null) {
                            return;
                        }
                        switch (smsRetrieverStatus.getStatusCode()) {
                            case CommonStatusCodes.SUCCESS:
                                // Forward the consent intent to the host activity
                                Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                                // The consent intent is passed on only while the activity is not
                                // finishing, with RESULT_OK and SMS_CONSENT_REQUEST, so the host
                                // can act on it.
                                if (consentIntent != null && activity != null && !activity.isFinishing() && mLoginOTPListener != null) {
                                    mLoginOTPListener.onLoginOTPListener(LoginOTPVerification.SMS_CONSENT_REQUEST, Activity.RESULT_OK, consentIntent);
                                }
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The activity is cast to both listener interfaces here, so an activity missing either one
     * fails with ClassCastException at construction.
     */
    public LoginOTPVerification(Activity activity, LoginProperty property) {
        this.activity = activity;
        mProperty = property;
        mListener = (MobileAuthListener) activity;
        mLoginOTPListener = (LoginOTPListener) activity;

        // ConfigHelper receives the SDK's initialization callback, and getLoginRequestStatus runs
        // its network call through this helper's validateApiCall.
        configHelper = new ConfigHelper()
                .setEnableNetworkSwitchSingletonCall(true)
                .setInitializationCallback(LoginSdk.getInstance().getConfigInitializationCallback())
        ;
    }

    public static void enableTestingFlags() {

    }

    /**
     * Finishes the activity first and then reports success to the listener. getLoginRequestStatus
     * calls this when the splash check ends the flow.
     */
    private void exitLoginProcess() {
        if (activity != null) {
            activity.finish();
        }
        mListener.onUpdateListener(true, "success");
    }

    /**
     * Uses the constant default when the property's exam parent id is null or empty.
     */
    private String getExamParentId() {
        String parentId = DefaultExamParentId;

        if (!TextUtils.isEmpty(mProperty.getExamParentId())) {
            parentId = mProperty.getExamParentId();
        }

        return parentId;
    }


    /**
     * A null host in the property selects the fixed "host_login_otp" alias. Every network call in
     * this class passes this alias.
     */
    private String getHostAlias() {
        if (mProperty.getHost() != null) {
            return mProperty.getHost();
        }

        return "host_login_otp";
    }

    /**
     * Returns the first four-digit run in the message. If none is found, the whole message text is
     * returned, and onActivityResult autofills it unchanged.
     */
    private String getOtpFromMessage(String message) {
        // This will match the first 4 digit number in the message
        Pattern pattern = Pattern.compile("(|^)\\d{4}");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return message;
    }

    /**
     * Returns ids as comma separated
     */
    private String getSelectedCatIds(List<UserPreferenceSelectModel> list) {

        if (list != null && list.size() > 0) {
            List<String> idList = new ArrayList<>();
            for (UserPreferenceSelectModel preferenceModel : list) {
                idList.add("" + preferenceModel.getId());
            }
            return TextUtils.join(",", idList);
        } else {
            return "";
        }
    }

    /**
     * Returns selected ids as comma separated
     */
    private String getSelectedIds(List<UserPreferenceModel> list) {

        if (list != null && list.size() > 0) {
            List<String> idList = new ArrayList<>();

            for (UserPreferenceModel preferenceModel : list) {
                if (!preferenceModel.isSelected()) {
                    continue;
                }

                idList.add(preferenceModel.getId());

                if (preferenceModel.getChildList() == null) {
                    continue;
                }

                for (UserPreferenceModel subModel : preferenceModel.getChildList()) {
                    if (!subModel.isSelected()) {
                        continue;
                    }

                    idList.add(subModel.getId());
                }
            }

            return TextUtils.join(",", idList);
        } else {
            return "";
        }
    }

    /**
     * Prefixes the constant countryCode to the number used by the send, resend and verify calls.
     */
    private String getValidNumber(String phoneNumber) {
        return countryCode + phoneNumber;
    }

    /**
     * Used by getActionButtonText; it requires email and state plus an exam choice to be stored
     * already.
     */
    private boolean isExistsAllBasicFields() {
        return isExistsEmailAndState() && isExistsExamSelection();
    }

    /**
     * Reads the stored "userState" int and the profile email. A state of 0 or below, or an empty
     * email, counts as missing.
     */
    private boolean isExistsEmailAndState() {
        int userState = LoginSharedPrefUtil.getInt("userState");
        String emailId = LoginSharedPrefUtil.getUserProfile().getEmailId();

        return userState > 0 && !TextUtils.isEmpty(emailId);
    }

    private boolean isExistsExamSelection() {
        return !TextUtils.isEmpty(getUserExam());
    }

    private boolean isResultPreferenceEnable() {
        return mProperty.getResultPreferences() != null && mProperty.getResultPreferences().size() > 0;
    }

    /**
     * True only when no result category id above 0 is stored and the property lists result
     * preferences.
     */
    private boolean isResultPreferenceUpdate() {
        return LoginSharedPrefUtil.getResultCategoryId() <= 0 && isResultPreferenceEnable();
    }

    /**
     * Open default login activity
     */
    private void openDefaultLoginProcess(int flag) {
        // A negative flag does nothing. Flags of 0 and up open the SDK login page and finish this
        // activity. getLoginRequestStatus passes every login type other than 1 here.
        if (flag >= 0) {
            LoginSdk.getInstance().openLoginPage(activity, mProperty.isOpenUpdateDetailPage());

            if (activity != null) {
                activity.finish();
            }
        }
    }

    private void openLink(Context context, String title, String url) {
        BaseUtil.openLinkInBrowserChrome(context, url);
    }

    /**
     * To open required screen
     */
    public void openRestScreensWithValidationCheck(String message) {

        // While a result preference is still needed, the step depends on whether
        // updateFullNameWithExamSelection has already saved one in this instance.
        if (isResultPreferenceUpdate()) {
            if (!isResultPreferenceUpdated) {
                mListener.onUiUpdate(8);
            } else {
                LoginToast.success(activity, message);
                mListener.onUiUpdate(7);
            }
        } else if (TextUtils.isEmpty(LoginSharedPrefUtil.getUserProfile().getUserName())) {
            mListener.onUiUpdate(3);
        } else if (isResultPreferenceEnable()) {
            LoginToast.success(activity, message);
            mListener.onUiUpdate(7);
        } else if (mProperty.isSkipUpdateDetail()) {
            LoginToast.success(activity, message);
            mListener.onUiUpdate(7);
        } else {
            int userState = LoginSharedPrefUtil.getInt("userState");
            String emailId = LoginSharedPrefUtil.getUserProfile().getEmailId();
            // Same test as isExistsEmailAndState, done inline because both values are also sent to
            // onUpdateUserDetails for step 5.
            if (userState <= 0 || TextUtils.isEmpty(emailId)) {
                mListener.onUiUpdate(5);
                mListener.onUpdateUserDetails(userState, emailId);
            } else if (TextUtils.isEmpty(getUserExam())) {
                mListener.onUiUpdate(6);
            } else {
                LoginToast.success(activity, message);
                mListener.onUiUpdate(7);
            }
        }
    }

    /**
     * Registers the receiver for SMS consent broadcasts.
     */
    private void registerSmsReceiver() {
        // Registers only on API 26 and later, and only once. On older devices the flag stays
        // false, so unregisterSmsReceiver does nothing. SEND_PERMISSION limits the accepted
        // broadcasts to senders holding that permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isSmsReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            activity.registerReceiver(smsVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
            isSmsReceiverRegistered = true;
        }
    }

    private void unregisterSmsReceiver() {
        if (isSmsReceiverRegistered) {
            // The flag is cleared before the call, so if unregister fails the flag is still false
            // and the next registerSmsReceiver registers again.
            isSmsReceiverRegistered = false;
            activity.unregisterReceiver(smsVerificationReceiver);
        }
    }

    /**
     * Starts the resend countdown timer
     */
    private void startTimer() {
        mListener.onResendButtonEnable(false);
        // Any running timer is cancelled first so that two timers never write to mTimeLeft at the
        // same time.
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        // Ticks once per second. When the timer finishes, the button text goes back to "Resend
        // OTP" and resend is enabled.
        countDown = new CountDownTimer(mTimeLeft, 1000) {
            public void onFinish() {
                mListener.onResendButtonText("Resend OTP");
                mListener.onResendButtonEnable(true);
            }

            public void onTick(long millisUntilFinished) {
                mTimeLeft = millisUntilFinished;
                updateCountDownText();
            }
        }.start();
    }

    /**
     * Splits mTimeLeft into whole minutes and seconds and drops the milliseconds, so 95400 ms
     * gives 95 s and is shown as "01:35".
     */
    private void updateCountDownText() {
        int minutes = (int) (mTimeLeft / 1000) / 60;
        int seconds = (int) (mTimeLeft / 1000) % 60;

        String countDownText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        mListener.onResendButtonText(countDownText);
    }


    /**
     * To get string for up action button
     */
    public String getActionButtonText(int step) {
        // Steps 8 and 6 always show finish. Step 3 shows finish when all basic fields are stored
        // or detail update is skipped. Step 5 shows finish when an exam is stored. Any other step
        // shows next.
        if (step == 8) {
            return activity.getString(R.string.login_finish);
        } else if (step == 3) {
            boolean isSkipStep = isExistsAllBasicFields() || mProperty.isSkipUpdateDetail();
            return isSkipStep ? activity.getString(R.string.login_finish) : activity.getString(R.string.login_next);
        } else if (step == 6) {
            return activity.getString(R.string.login_finish);
        } else if (step == 5) {
            return isExistsExamSelection() ? activity.getString(R.string.login_finish) : activity.getString(R.string.login_next);
        }
        return activity.getString(R.string.login_next);
    }

    /**
     * Gets exam list based on parameters
     */
    public void getExamsList() {

        // Loads the category tree under getExamParentId. Both outcomes hide progress first, then
        // deliver either the error message or the list.
        LoginNetworkManager.getSubCategoriesTree(activity, getExamParentId(), getHostAlias(), new Response.Callback<List<UserPreferenceModel>>() {
            @Override
            public void onFailure(Exception e) {
                mListener.onProgressUpdate(false);
                mListener.onMobileAuthFailure(e.getMessage());
            }

            @Override
            public void onSuccess(List<UserPreferenceModel> list) {
                mListener.onProgressUpdate(false);
                mListener.onExamSelectionListUpdate(list);
            }
        });
    }

    public void getLoginRequestStatus() {

        // Progress is shown before the connectivity check. When offline, the method reports the
        // failure message and returns without a network call.
        mListener.onProgressUpdate(true);

        if (!BaseUtil.isConnected(activity)) {
            mListener.onMobileAuthFailure("No Internet Connection");
            return;
        }

        configHelper.validateApiCall(activity, () -> {

            LoginNetworkManager.getLoginRequestStatus(activity, getHostAlias(), new Response.Callback<LoginRequestStatus>() {
                @Override
                public void onFailure(Exception e) {
                    mListener.onMobileAuthFailure(e.getMessage());
                }

                @Override
                public void onRetry(NetworkListener.Retry retry) {
                    mListener.onRetry(retry);
                }

                @Override
                public void onSuccess(LoginRequestStatus loginRequestStatus) {

                    // If the screen was opened from the splash and the server's loginSplash value
                    // is not 1, the flow ends and success is reported.
                    if (mProperty.isSplashOpen() && loginRequestStatus.getLoginSplash() != 1) {
                        exitLoginProcess();
                        return;
                    }

                    // Login type 1 keeps this OTP screen: the status is stored for the term links,
                    // passed to listeners, and step 1 is shown. Any other type goes to
                    // openDefaultLoginProcess.
                    if (loginRequestStatus.getLoginType() == 1) {
                        mListener.onProgressUpdate(false);
                        mLoginRequestStatus = loginRequestStatus;

                        // let listeners know data is present
                        mListener.onLoginRequestPropertyUpdate(loginRequestStatus);
                        mListener.onUiUpdate(1);
                    } else {
                        openDefaultLoginProcess(loginRequestStatus.getLoginType());
                    }
                }
            });

        });
    }


    /**
     * Get exam list where we can save data as result preference
     */
    public void getResultExamPreferenceList() {

        // Reports "No Data" unless a result preference is still needed or the update-detail page
        // was opened. Otherwise it shows the configured result preferences as the selection list.
        if (!isResultPreferenceUpdate() && !mProperty.isOpenUpdateDetailPage()) {
            mListener.onMobileAuthFailure("No Data");
        } else {
            mListener.onExamSelectionListUpdate(mProperty.getResultPreferences());
        }
    }

    public long getTimeLeftInMillis() {

        return mTimeLeftInMillis;
    }

    public String getUserExam() {
        return LoginUtil.getUserExam(activity, mProperty);
    }

    /**
     * Get valid mobile number by keeping the last 10 digits
     */
    public String getValidMobileNumber(String number) {

        if (number == null) {
            return "";
        }

        String mobileNumber = number.replaceAll(" ", "");

        return mobileNumber.length() > 10 ? mobileNumber.substring(mobileNumber.length() - 10) : mobileNumber;
    }

    public void hideKeyboard(View view) {

        if (view == null) {
            return;
        }

        // Any failure while getting or using the input method service is printed and ignored.
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Handles only SMS_CONSENT_REQUEST with RESULT_OK. The full SMS text comes from
     * EXTRA_SMS_MESSAGE, and the code extracted from it goes to onAutofillCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SMS_CONSENT_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // get otp
                String otpCode = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                String strOTP = getOtpFromMessage(otpCode);

                // send values
                mListener.onAutofillCode(strOTP);
            }
        }
    }

    /**
     * Registers the SMS receiver again only if consent was started earlier, then calls
     * ConfigHelper.onStart. Exceptions are printed.
     */
    public void onStart() {
        try {
            if (isSmsConsentStarted) {
                registerSmsReceiver();
            }
            ConfigHelper.onStart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStop() {
        // Unregistering runs first and outside the try block; only the ConfigHelper.onDestroy call
        // has its exceptions caught.
        unregisterSmsReceiver();
        try {
            ConfigHelper.onDestroy(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports to the caller's callback, not the screen listener. Progress is turned on, then
     * turned off before the result or error is forwarded.
     */
    public void resendVerificationCode(String number, Response.Callback<String> listener) {
        listener.onProgressUpdate(true);

        LoginNetworkManager.resendVerificationCode(activity, getValidNumber(number), getHostAlias(), new Response.Callback<String>() {
            @Override
            public void onFailure(Exception e) {
                listener.onProgressUpdate(false);
                listener.onFailure(e);
            }

            @Override
            public void onSuccess(String s) {
                listener.onProgressUpdate(false);
                listener.onSuccess(s);

                // no need to call toast
            }
        });
    }

    /**
     * Resets resend timer & starts the timer again
     */
    public void resetAndStartTimer() {
        // Loads the full wait, shows it at once ("02:00" for the default) and disables resend
        // before starting the timer.
        mTimeLeft = getTimeLeftInMillis();
        updateCountDownText();
        mListener.onResendButtonEnable(false);
        startTimer();
    }

    /**
     * The ids are computed inside the callback given to onStartProgressButton. On success, the
     * message depends on whether the update-detail page was opened, and routing runs after the
     * button reverts.
     */
    public void saveUserExamSelection(List<UserPreferenceModel> list) {
        mListener.onStartProgressButton(() -> {
            LoginNetworkManager.saveUserExamSelection(activity, getSelectedIds(list), getHostAlias(), new Response.Callback<Boolean>() {
                @Override
                public void onFailure(Exception e) {
                    mListener.onRevertProgressButton(null);
                    mListener.onMobileAuthFailure(e.getMessage());
                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    mListener.onRevertProgressButton(() -> {
                        String message = activity.getString(R.string.login_completed);
                        if (mProperty.isOpenUpdateDetailPage()) {
                            message = activity.getString(R.string.login_detail_updated);
                        }
                        openRestScreensWithValidationCheck(message);
                    });
                }
            });
        });
    }

    /**
     * Sends verification code
     */
    public void sendVerificationCode(String phoneNumber) {
        // On failure, step 1 and the error are shown after the button reverts. On success, the
        // server message is toasted at once and step 2 follows the revert.
        mListener.onStartProgressButton(() -> {
            LoginNetworkManager.sendVerificationCode(activity, getValidNumber(phoneNumber), getHostAlias(), new Response.Callback<String>() {
                @Override
                public void onFailure(Exception e) {
                    mListener.onRevertProgressButton(() -> {
                        mListener.onUiUpdate(1);
                        mListener.onMobileAuthFailure(e.getMessage());
                    });
                }

                @Override
                public void onSuccess(String s) {
                    LoginToast.success(activity, s);
                    mListener.onRevertProgressButton(() -> {
                        mListener.onUiUpdate(2);
                    });
                }
            });
        });
    }

    /**
     * Makes two parts of the consent text clickable. Each click also ticks the checkbox and opens
     * the terms or privacy URL, preferring the URL from mLoginRequestStatus.
     */
    public void setTermPolicyMessage(CheckBox cbAccept) {

        SpannableString ss = new SpannableString(activity.getString(R.string.lib_accept_term_policy));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                // setChecked is posted to the checkbox's message queue rather than called inside
                // the click handler.
                cbAccept.post(() -> cbAccept.setChecked(true));
                openLink(activity, "Terms", getUrlTerms());
            }

            private String getUrlTerms() {
                if (mLoginRequestStatus != null && !TextUtils.isEmpty(mLoginRequestStatus.getUrlTerms())) {
                    return mLoginRequestStatus.getUrlTerms();
                } else {
                    return activity.getString(R.string.login_url_terms);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                textPaint.setColor(ContextCompat.getColor(activity, R.color.login_text_color));
                textPaint.setUnderlineText(true);
                textPaint.setFakeBoldText(true);
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {

            private String getUrlPrivacyPolicy() {
                if (mLoginRequestStatus != null && !TextUtils.isEmpty(mLoginRequestStatus.getUrlPrivacyPolicy())) {
                    return mLoginRequestStatus.getUrlPrivacyPolicy();
                } else {
                    return activity.getString(R.string.login_url_privacy_policy);
                }
            }

            @Override
            public void onClick(@NonNull View textView) {
                cbAccept.post(() -> cbAccept.setChecked(true));
                openLink(activity, "Privacy Policy", getUrlPrivacyPolicy());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                textPaint.setColor(ContextCompat.getColor(activity, R.color.login_text_color));
                textPaint.setUnderlineText(true);
                textPaint.setFakeBoldText(true);
            }
        };
        // The offsets are fixed: characters 13 to 17 of lib_accept_term_policy link to the terms,
        // and character 23 to the end links to the privacy policy. Rewording that string needs new
        // offsets.
        ss.setSpan(clickableSpan, 13, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan1, 23, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cbAccept.setText(ss);
        // LinkMovementMethod is required for the ClickableSpan clicks to reach their handlers.
        cbAccept.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sets the resend waiting time in seconds
     */
    public void setTimeLeftInSec(long userTimeInSec) {
        // Converts seconds to milliseconds, so 30 gives 30000. The value applies from the next
        // resetAndStartTimer.
        mTimeLeftInMillis = userTimeInSec * 1000;
    }

    /**
     * Passing null accepts messages from any sender. Success and failure are only logged, and the
     * flag and receiver registration happen whatever the outcome.
     */
    public void startSmsUserConsent() {
        SmsRetrieverClient client = SmsRetriever.getClient(activity);
        // Sender phone number may be given or left null
        client.startSmsUserConsent(null)
                .addOnSuccessListener(aVoid -> Log.d(LoginOTPVerification.class.getSimpleName(), "On Success"))
                .addOnFailureListener(e -> Log.d(LoginOTPVerification.class.getSimpleName(), e.getMessage()));

        // The receiver is registered after the consent request is started, at most once at a time.
        isSmsConsentStarted = true;
        registerSmsReceiver();
    }

    /**
     * Updates user details like full name, email, state
     */
    public void updateDetail(String fullName, int type) {
        // Passes the type through to updatePersonalDetail along with the name. On success, the
        // server message is routed through openRestScreensWithValidationCheck.
        mListener.onStartProgressButton(() -> {
            LoginNetworkManager.updatePersonalDetail(activity, fullName, type, getHostAlias(), new Response.Callback<String>() {
                @Override
                public void onFailure(Exception e) {
                    mListener.onRevertProgressButton(null);
                    mListener.onMobileAuthFailure(e.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                    mListener.onRevertProgressButton(() -> {
                        openRestScreensWithValidationCheck(s);
                    });
                }
            });
        });
    }

    /**
     * Updates full name in server
     */
    public void updateFullName(String fullName) {
        // Sends only the name. Failure and success are handled the same way as in updateDetail.
        mListener.onStartProgressButton(() -> {
            LoginNetworkManager.updatePersonalDetail(activity, fullName, getHostAlias(), new Response.Callback<String>() {
                @Override
                public void onFailure(Exception e) {
                    mListener.onRevertProgressButton(null);
                    mListener.onMobileAuthFailure(e.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                    mListener.onRevertProgressButton(() -> {
                        openRestScreensWithValidationCheck(s);
                    });
                }
            });
        });
    }

    /**
     * Sends the name with the selected ids. Roll number, roll code and the same ids are added as
     * UserExtraFields JSON only when roll numbers are enabled; otherwise extraFields stays null.
     */
    public void updateFullNameWithExamSelection(String fullName, String mRollNo, String mRollCode, List<UserPreferenceModel> list) {

        mListener.onStartProgressButton(() -> {

            String data = getSelectedIds(list);
            String extraFields = null;

            if (mProperty.isEnableRollNumber()) {
                UserExtraFields fields = new UserExtraFields();
                fields.setRollNumber(mRollNo);
                fields.setRollCode(mRollCode);
                fields.setResultCategoryId(data);

                extraFields = GsonParser.toJsonAll(fields, UserExtraFields.class);
            }

            LoginNetworkManager.updatePersonalDetail(activity, fullName, extraFields, data, getHostAlias(), new Response.Callback<String>() {
                @Override
                public void onFailure(Exception e) {
                    mListener.onRevertProgressButton(null);
                    mListener.onMobileAuthFailure(e.getMessage());
                }

                @Override
                public void onSuccess(String message) {

                    mListener.onRevertProgressButton(() -> {
                        // The flag is set before routing so that
                        // openRestScreensWithValidationCheck shows the toast and step 7 instead of
                        // step 8.
                        isResultPreferenceUpdated = true;
                        openRestScreensWithValidationCheck(message);
                    });
                }
            });
        });

    }

    /**
     * Verifies otp with server
     */
    public void verifyOtpCode(String phoneNumber, String strOTP) {
        // Parses the stored exam JSON into selections and sends them as comma-joined ids together
        // with the number and code.
        mListener.onStartProgressButton(() -> {
            List<UserPreferenceSelectModel> list = GsonParser.fromJsonAll(getUserExam(), new TypeToken<List<UserPreferenceSelectModel>>() {
            });
            LoginNetworkManager.verifyOtpCode(activity, getValidNumber(phoneNumber), strOTP, getSelectedCatIds(list), getHostAlias(), new Response.Callback<String>() {
                @Override
                public void onFailure(Exception e) {
                    mListener.onRevertProgressButton(null);
                    mListener.onMobileAuthFailure(e.getMessage());
                }

                @Override
                public void onSuccess(String msg) {
                    // When fast result user sync is enabled, completion waits for
                    // registerFastResultUser. A failure there reverts the button and reports the
                    // error without finishing the activity.
                    if (!LoginSdk.isFastResultUserIdSync()) {
                        completeProcess(msg);
                        return;
                    }
                    // Register the fast result user first, then complete the process

                    LoginNetworkManager.registerFastResultUser(activity, new Response.Callback<Boolean>() {
                        @Override
                        public void onFailure(Exception e) {
                            mListener.onRevertProgressButton(null);
                            mListener.onMobileAuthFailure(e.getMessage());
                        }

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            completeProcess(msg);
                        }
                    });
                }

                // Reports success, opens the user data selection screen and finishes this
                // activity. The button is not reverted on this path.
                private void completeProcess(String msg) {
                    // notify that processed has been completed
                    if (mListener != null) {
                        mListener.onUpdateListener(true, "success");
                    }

                    LoginClassUtil.openUserDataSelection(activity);

                    activity.finish();
                }
            });
        });
    }

    /**
     * Receives the SMS consent intent from the receiver, with SMS_CONSENT_REQUEST and RESULT_OK.
     */
    public interface LoginOTPListener {
        void onLoginOTPListener(int requestCode, int resultCode, Intent data);
    }

    /**
     * Callbacks the host activity implements. onUiUpdate receives the same step codes that
     * getActionButtonText maps to button labels.
     */
    public interface MobileAuthListener {
        void onAutofillCode(String strOTP);

        void onAutofillMobile(String mobile);

        void onExamSelectionListUpdate(List<UserPreferenceModel> list);

        void onLoginRequestPropertyUpdate(LoginRequestStatus loginRequestStatus);

        void onMobileAuthCompleted(Boolean aBoolean);

        /**
         * On failure message regarding mobile authentication
         */
        void onMobileAuthFailure(String message);

        void onProgressUpdate(Boolean status);

        void onResendButtonEnable(boolean status);

        void onResendButtonText(String text);

        void onRetry(NetworkListener.Retry retry);

        void onRevertProgressButton(ProgressButton.Duration onRevertEndListener);

        void onStartProgressButton(ProgressButton.Duration onStartEndListener);

        void onUiUpdate(int stepCode);

        void onUpdateListener(boolean state, String message);

        void onUpdateUserDetails(int state, String emailId);
    }

}

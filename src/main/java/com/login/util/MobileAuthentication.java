/*
 * Runs a mobile code login as a small state machine driven by the host activity, which must
 * implement MobileAuthListener. init shows only the send button; a successful send reveals the
 * code field and the verify and resend buttons and starts a 60-second resend countdown; a
 * successful check signs in to Firebase anonymously. The number kept by sendVerificationCode is
 * the one that verifyCode checks, so a send must come first. The phone hint result arrives in the
 * activity's onActivityResult, which has to forward it here.
 */
package com.login.util;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.helper.callback.Response;

import java.util.Locale;

/**
 * Mobile sign-in of the email/Google login screen: the code is sent and checked by the app's
 * login server (host_login_otp), then the user is signed in to Firebase, which hands the
 * FirebaseUser to the listener. With suggestions on, the device's phone number hint fills the
 * number.
 */
public class MobileAuthentication {

    /**
     * Request code used to recognise the phone hint result in onActivityResult.
     */
    private static final int RC_PHONE_HINT = 1020;
    private static final String HOST = "host_login_otp";
    private static final long RESEND_WAITING_TIME_IN_MILLIS = 60000;

    private final Activity activity;
    private final FirebaseAuth mAuth;
    private final MobileAuthListener mListener;
    private CountDownTimer countDown;
    private String mNumber;

    public MobileAuthentication(Activity activity, FirebaseAuth auth) {
        this.activity = activity;
        this.mAuth = auth;
        // The cast fails with ClassCastException unless the activity implements
        // MobileAuthListener.
        this.mListener = (MobileAuthListener) activity;
    }

    public void init(boolean isEnableSuggestions) {
        mListener.onEdittextOtpVisibility(View.GONE);
        mListener.onVerifyButtonVisibility(View.GONE);
        mListener.onResendButtonVisibility(View.GONE);
        mListener.onSendButtonVisibility(View.VISIBLE);
        if (isEnableSuggestions) {
            try {
                // Errors in requesting or launching the hint are only printed, so the user can
                // still type the number.
                Identity.getSignInClient(activity)
                        .getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest.builder().build())
                        .addOnSuccessListener(intent -> {
                            try {
                                activity.startIntentSenderForResult(intent.getIntentSender(), RC_PHONE_HINT, null, 0, 0, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendVerificationCode(String number) {
        // The number must be exactly 10 characters after trimming; its content is not checked
        // here.
        if (TextUtils.isEmpty(number) || number.trim().length() != 10) {
            mListener.onMobileAuthFailure("Invalid mobile number");
            return;
        }
        mNumber = number.trim();
        // The send button is hidden while the request runs and shown again only on failure, which
        // blocks a second send in the meantime.
        mListener.onSendButtonVisibility(View.GONE);
        LoginNetworkManager.sendVerificationCode(activity, mNumber, HOST, new Response.Callback<String>() {
            @Override
            public void onSuccess(String message) {
                LoginToast.success(activity, message);
                mListener.onEdittextOtpVisibility(View.VISIBLE);
                mListener.onVerifyButtonVisibility(View.VISIBLE);
                mListener.onResendButtonVisibility(View.VISIBLE);
                startTimer();
            }

            @Override
            public void onFailure(Exception e) {
                mListener.onSendButtonVisibility(View.VISIBLE);
                mListener.onMobileAuthFailure(e.getMessage());
            }
        });
    }

    public void resendVerificationCode(String number) {
        sendVerificationCode(number);
    }

    public void verifyCode(String code) {
        if (TextUtils.isEmpty(code)) {
            mListener.onMobileAuthFailure("Please enter the code");
            return;
        }
        // Uses the number stored by the last send; before any send it is null.
        LoginNetworkManager.verifyOtpCodeOnly(activity, mNumber, code, HOST, new Response.Callback<String>() {
            @Override
            public void onSuccess(String message) {
                signIn();
            }

            @Override
            public void onFailure(Exception e) {
                mListener.onMobileAuthFailure(e.getMessage());
            }
        });
    }

    private void signIn() {
        // The server has already accepted the code, so the Firebase sign-in is anonymous; success
        // needs both a successful task and a current user.
        mAuth.signInAnonymously().addOnCompleteListener(task -> {
            FirebaseUser user = mAuth.getCurrentUser();
            if (task.isSuccessful() && user != null) {
                // The countdown stops so it can no longer change the resend button after login.
                if (countDown != null) {
                    countDown.cancel();
                }
                mListener.onMobileAuthSuccessful(user);
            } else {
                mListener.onMobileAuthFailure("Sign in failed");
            }
        });
    }

    private void startTimer() {
        mListener.onResendButtonEnable(false);
        // Cancelling the previous timer keeps a resend from running two countdowns on the same
        // button.
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = new CountDownTimer(RESEND_WAITING_TIME_IN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With 59500 ms left, seconds is 59 and the text is 00:59; ticks come about once a
                // second until the 60000 ms run out.
                long seconds = millisUntilFinished / 1000;
                mListener.onResendButtonText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                mListener.onResendButtonText("Resend OTP");
                mListener.onResendButtonEnable(true);
            }
        }.start();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_PHONE_HINT && resultCode == Activity.RESULT_OK && data != null) {
            try {
                String number = Identity.getSignInClient(activity).getPhoneNumberFromIntent(data);
                // Keeps only the last 10 characters, so a 13-character number with a
                // three-character country prefix becomes the local 10 digits.
                mListener.onAutofillMobile(number.length() > 10 ? number.substring(number.length() - 10) : number);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface MobileAuthListener {
        void onAutofillMobile(String mobile);

        void onAutofillCode(String code);

        void onEdittextOtpVisibility(int visibility);

        void onMobileAuthFailure(String message);

        void onMobileAuthSuccessful(FirebaseUser user);

        void onResendButtonEnable(boolean isResend);

        void onResendButtonText(String text);

        void onResendButtonVisibility(int visibility);

        void onSendButtonVisibility(int visibility);

        void onVerifyButtonVisibility(int visibility);
    }
}

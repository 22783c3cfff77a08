/*
 * Runs the phone-number verification flow in a bottom sheet and drives a profile-completion card
 * on the host activity's screen. The flow sends a code through LoginNetworkManager and counts down
 * before a resend is allowed. It can also fill the code from an incoming SMS using the SMS User
 * Consent API, then verifies what the user entered. The SMS path passes through three steps: a
 * broadcast receiver, an activity-result launcher, and smsOTPCallback, which points at the most
 * recently opened sheet's OTP view. registerReciever must therefore run early in the activity's
 * lifecycle, before any sheet is shown.
 */
package com.login.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.config.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.helper.callback.Response
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.listeners.LibLoginCallback
import com.login.listeners.LibLoginVerifyOTPCallback
import com.login.model.LIBLoginBottomSheetVerifyOtpView
import com.login.model.LoginRequestStatus
import com.otpview.OTPTextView
import otp.OtpInputListener
import progressbutton.ProgressButton
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Holds state shared across sheets: the SMS launcher, the auto-fill target, and the countdown
 * values, so one instance serves one activity.
 */
class LibLoginUIUtil(val activity: AppCompatActivity) {
    private var resultLauncherSMS: ActivityResultLauncher<Intent>? = null
    private var smsOTPCallback: LibLoginCallback<String>? = null
    /**
     * Resend delay in milliseconds, set on each sheet open from the stored smsResendTime in
     * seconds, e.g. 30 becomes 30000.
     */
    private var RESEND_WAITING_TIME_IN_MILLIS: Long = 0
    /**
     * Initialised while the delay is still 0, so it only holds a real value after
     * resetTimerAndStartTimer copies the delay in; ticks then overwrite it.
     */
    private var mTimeLeftInMillis: Long = RESEND_WAITING_TIME_IN_MILLIS

    /**
     * Returns the first four consecutive digits in the SMS, e.g. "Your code is 4821." gives
     * "4821". The (|^) group can always match empty, so digits are found anywhere; with no match
     * the whole message comes back.
     */
    private fun getOtpFromMessage(message: String): String {
        val matcher: Matcher = Pattern.compile("(|^)\\d{4}").matcher(message)
        return if (matcher.find()) {
            matcher.group(0)
        } else message
    }

    /**
     * Any exception during setup, including from reading the stored request status, is caught at
     * the end, so the sheet simply does not appear.
     */
    fun handleBottomSheetVerifyOtp(callback: LibLoginVerifyOTPCallback?, verifyApiHost: String? = null) {
        try {
            // The host value, or "host_login_otp" by default, is passed as the tag to both the
            // send and the verify calls.
            val TAG = verifyApiHost ?: "host_login_otp"
            val phoneNumber = LoginSharedPrefUtil.getUserPhoneNumber(activity)
            // Both early returns happen before any network call or dialog is created.
            if (TextUtils.isEmpty(phoneNumber)) {
                LoginUtil.showToastCentre(activity, "Please update Phone Number")
                return
            }

            if (!BaseUtil.isConnected(activity)) {
                BaseUtil.showToastCentre(activity, "No Internet Connection")
                return
            }
            val statusJson = LoginSharedPrefUtil.getLoginRequestStatusJson(activity)
            val status = LoginSdk.getGson().fromJson(statusJson, LoginRequestStatus::class.java)
            // Converts seconds to milliseconds; this must be set before resetTimerAndStartTimer
            // runs in the send-success callback.
            RESEND_WAITING_TIME_IN_MILLIS = status.smsResendTime.toLong() * 1000


            val bottomSheetDialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
            val viewBottomSheet: View = LayoutInflater.from(activity)
                .inflate(R.layout.lib_login_layout_verify_otp_bottom_sheet, null)

            val btnResendOtp = viewBottomSheet.findViewById<Button>(R.id.btn_resend_otp)

            val libLoginBottomSheetVerifyOtpView = LIBLoginBottomSheetVerifyOtpView(btnResendOtp)


            val otpView = viewBottomSheet.findViewById<OTPTextView>(R.id.otp_view)


            otpView.setOtpListener(object : OtpInputListener {
                override fun onInteractionListener() {
                }

                override fun onOTPComplete(otp: String) {
                    hideKeyboard(otpView)
                }


            })


            // Completion handler for the verify call, also reused when sending fails; both
            // outcomes report to the caller and dismiss the sheet.
            val responseCallback = object : Response.Callback<String> {
                override fun onFailure(ex: Exception?) {
                    ex?.message?.let { LibLoginUtil.showErrorMessage(it, activity) }
                    callback?.onComplete(false)

                    if (bottomSheetDialog.isShowing) {
                        bottomSheetDialog.dismiss()
                    }
                }

                override fun onSuccess(value: String?) {
                    LoginToast.success(
                        activity,
                        "Congratulations! Your mobile number is now verified."
                    )
                    callback?.onComplete(true)
                    if (bottomSheetDialog.isShowing) {
                        bottomSheetDialog.dismiss()
                    }
                }
            }
            // Declared before the listener so the click handler can reach the button; it is
            // assigned below, before any click can occur.
            var btnVerifyOtp: ProgressButton? = null
            val obj = object : ProgressButton.OnClickedListener {
                override fun onClicked(view: View) {


                    // an OTP shorter than 4 digits is rejected before calling the API
                    if (!TextUtils.isEmpty(otpView.otp)) {
                        if (otpView.otp.length < 4) {
                            otpView.showError()
                            return
                        }
                    }

                    // Shows progress on the button while the verify request runs; the sheet is
                    // dismissed by responseCallback whichever way it ends.
                    btnVerifyOtp?.showProgress()
                    LoginNetworkManager.verifyOtpCodeOnly(
                        activity,
                        phoneNumber,
                        otpView.otp,
                        TAG,
                        responseCallback
                    )

                }
            }
            btnVerifyOtp = ProgressButton.create(activity, viewBottomSheet)
                .setText(activity.getString(R.string.verify_the_code))
                .setOnClickedListener(obj)


            // Main content stays hidden and the progress layout shows until a code has actually
            // been sent.
            val llMainContent =
                viewBottomSheet.findViewById<LinearLayout>(R.id.lib_login_ll_main_content)
            llMainContent.visibility = View.GONE

            val progressLayout =
                viewBottomSheet.findViewById<LinearLayout>(R.id.progress_layout)
            progressLayout.visibility = View.VISIBLE


            // This local shadows the callback parameter, so from here on the caller's listener is
            // reached only through responseCallback.
            val callback = object : Response.Callback<String> {
                // On a failed send, the error is shown, the caller is told and the sheet closes.
                override fun onFailure(ex: Exception?) {
                    responseCallback.onFailure(ex)
                }

                // On each successful send, reveals the entry form, starts listening for the SMS,
                // and restarts the resend countdown from the full delay.
                override fun onSuccess(value: String?) {
                    progressLayout.visibility = View.GONE
                    llMainContent.visibility = View.VISIBLE


                    startSmsUserConsent()
                    resetTimerAndStartTimer(libLoginBottomSheetVerifyOtpView)
                }

            }
            // The first code is sent as soon as the sheet is built, before it is shown.
            LoginNetworkManager.sendVerificationCode(
                activity,
                phoneNumber,
                TAG,
                callback
            )

            // A resend reuses the same callback, so success re-arms SMS listening and the timer
            // again. The button is disabled until the countdown ends.
            libLoginBottomSheetVerifyOtpView.btnResendOtp.setOnClickListener {

                LoginNetworkManager.sendVerificationCode(
                    activity,
                    phoneNumber,
                    TAG,
                    callback
                )
                progressLayout.visibility = View.VISIBLE
                llMainContent.visibility = View.GONE

            }

            // Only the latest sheet receives auto-filled codes; a failed or empty extraction
            // leaves the OTP view as it is.
            smsOTPCallback = object : LibLoginCallback<String> {
                override fun onComplete(success: Boolean, data: String?) {
                    if (data != null) {
                        otpView.setOTP(data)
                    }

                }

            }

            bottomSheetDialog.setContentView(viewBottomSheet)
            bottomSheetDialog.show()


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The cast requires the status container to exist in the activity's layout. It is hidden at
     * 100% or more, or when the metadata flag is off.
     */
    fun bindCardStickyHomePageStatus() {
        val mainDecorView = activity.window.decorView.rootView
        if (mainDecorView != null) {
            val relativeLayout =
                mainDecorView.findViewById<View>(R.id.lib_login_card_profile_status_container) as RelativeLayout
            val profileProgressPercentage = LibLoginUtil.getProfileProgress(activity)
            if (profileProgressPercentage >= 100) {
                relativeLayout.visibility = View.GONE
            } else {
                val profileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
                if (profileMetadata != null && profileMetadata.is_sticky_home_page_profile_status) {
                    relativeLayout.visibility = View.VISIBLE
                    val textView =
                        relativeLayout.findViewById<View>(R.id.lib_login_card_tv_profile_complete_status) as TextView
                    // The value is truncated by toInt, so a fractional 72.9 would read "Profile
                    // Completed : 72%".
                    val profileProgressStatusText =
                        "Profile Completed : " + profileProgressPercentage.toInt() + "%"
                    textView.text = profileProgressStatusText
                    // Tapping the card opens profile editing once registration is complete;
                    // otherwise it opens the login screen.
                    relativeLayout.setOnClickListener {
                        if (LoginSdk.getInstance().isRegComplete) {
                            LoginClassUtil.openUserProfileEdit(activity)
                        } else {
                            LoginSdk.getInstance().openLogin(activity)
                        }
                    }
                } else {
                    relativeLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Hiding the keyboard needs the view's window token; a null view is ignored, and failures are
     * only logged.
     */
    fun hideKeyboard(view: View?) {
        if (view == null) return
        try {
            val inputManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onResendButtonVisibility(
        visibility: Int,
        libLoginBottomSheetVerifyOtpView: LIBLoginBottomSheetVerifyOtpView
    ) {
        libLoginBottomSheetVerifyOtpView.btnResendOtp.visibility = visibility
    }

    private fun onResendButtonEnable(
        isNeedToSet: Boolean,
        libLoginBottomSheetVerifyOtpView: LIBLoginBottomSheetVerifyOtpView
    ) {
        libLoginBottomSheetVerifyOtpView.btnResendOtp.isEnabled = isNeedToSet

    }

    private fun onResendButtonText(
        text: String?,
        libLoginBottomSheetVerifyOtpView: LIBLoginBottomSheetVerifyOtpView
    ) {
        libLoginBottomSheetVerifyOtpView.btnResendOtp.text = text
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so call this from
     * onCreate; it also registers the SMS broadcast receiver.
     */
    fun registerReciever() {
        resultLauncherSMS = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                try {
                    val data: Intent? = result.data
                    val message: String? = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                    var otp: String? = null
                    if (message != null) {
                        otp = getOtpFromMessage(message)
                    }

                    if (!TextUtils.isEmpty(otp)) {
                        smsOTPCallback?.onComplete(true, otp)

                    } else {
                        smsOTPCallback?.onComplete(false, null)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        registerSmsReceiver()

    }


    /**
     * Only registered on API 26 and above; on older versions there is no receiver, so codes must
     * be typed by hand.
     */
    private fun registerSmsReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    try {
                        if ((intent.extras != null) && SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                            val extras: Bundle? = intent.extras
                            var status: Status? = null
                            // API 33 adds the typed getParcelableExtra; older versions use the
                            // untyped form.
                            status = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                intent.getParcelableExtra(
                                    SmsRetriever.EXTRA_STATUS, Status::class.java
                                )
                            } else {
                                intent.getParcelableExtra(SmsRetriever.EXTRA_STATUS)
                            }

                            // Only a SUCCESS status carries a consent intent; other statuses, such
                            // as a timeout, are ignored.
                            if ((status != null) && (status.getStatusCode() == CommonStatusCodes.SUCCESS)) {
                                var consentIntent: Intent? = null
                                consentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    extras?.getParcelable(
                                        SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java
                                    )
                                } else {
                                    extras?.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
                                }
                                consentIntent?.let {
                                    // Launching is skipped when the activity is finishing, since
                                    // it could no longer show the consent dialog.
                                    if (activity != null && !activity.isFinishing) {
                                        resultLauncherSMS?.launch(it)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // SEND_PERMISSION limits delivery to senders holding that permission, and
            // RECEIVER_EXPORTED lets the broadcast come from outside the app.
            activity.registerReceiver(broadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        }

    }


    /**
     * Ticks once per second from mTimeLeftInMillis down to zero, updating the label each time.
     * When it finishes, it shows "Resend OTP" and enables the button again.
     */
    private fun startTimer(libLoginBottomSheetVerifyOtpView: LIBLoginBottomSheetVerifyOtpView) {
        onResendButtonVisibility(View.VISIBLE, libLoginBottomSheetVerifyOtpView)
        object : CountDownTimer(mTimeLeftInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mTimeLeftInMillis = millisUntilFinished
                updateCountDownText(libLoginBottomSheetVerifyOtpView)
            }

            override fun onFinish() {
                onResendButtonText("Resend OTP", libLoginBottomSheetVerifyOtpView)
                onResendButtonEnable(true, libLoginBottomSheetVerifyOtpView)
            }
        }.start()
    }


    private fun updateCountDownText(libLoginBottomSheetVerifyOtpView: LIBLoginBottomSheetVerifyOtpView) {
        // For example, 95000 ms is 95 s, which splits into 1 minute and 35 seconds and displays as
        // "01:35".
        val seconds = (mTimeLeftInMillis / 1000).toInt()
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        val timeLeftFormatted =
            String.format(Locale.getDefault(), "%02d:%02d", minutes, remainingSeconds)
        onResendButtonText(timeLeftFormatted, libLoginBottomSheetVerifyOtpView)
    }

    /**
     * Order matters: reset the remaining time, show the full time at once instead of waiting for
     * the first tick, disable resending, then start counting.
     */
    fun resetTimerAndStartTimer(libLoginBottomSheetVerifyOtpView: LIBLoginBottomSheetVerifyOtpView) {
        mTimeLeftInMillis = RESEND_WAITING_TIME_IN_MILLIS
        updateCountDownText(libLoginBottomSheetVerifyOtpView)
        onResendButtonEnable(false, libLoginBottomSheetVerifyOtpView)
        startTimer(libLoginBottomSheetVerifyOtpView)
    }

    fun startSmsUserConsent() {
        val phoneClient = SmsRetriever.getClient(activity)
        // A null sender argument means an SMS from any sender can trigger the consent broadcast
        // handled in registerSmsReceiver.
        val task: Task<Void> = phoneClient.startSmsUserConsent(null)
        task
            .addOnSuccessListener { aVoid: Void? ->
                Log.e(
                    "startSmsUserConsent", "OnSuccessListener"
                )
            } // Successfully started retriever, expect broadcast intent
            .addOnFailureListener { e: Exception ->
                // Failed to start retriever
                e.printStackTrace()
            }
    }


}

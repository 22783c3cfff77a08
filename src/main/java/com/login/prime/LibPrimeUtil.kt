/*
 * Gates PDF and MCQ downloads behind login and prime-membership dialogs. The public entry points
 * check LoginSdk login state and LibPrimeBaseUtil feature rules, then show a full-screen login
 * dialog, show a prime dialog, or pass straight through, and report the outcome through the
 * caller's onContinue lambda. The prime dialog verifies either an email, through a Google drop-in
 * picker and a profile sync, or a mobile number, through an OTP that is sent and then verified
 * with LoginNetworkManager. The fields dialog, progressButton and otpView are shared and
 * overwritten by each new dialog or auth setup, so callbacks act on whatever was created last.
 */
package com.login.prime

import otp.OtpListener

import progressbutton.ProgressButton
import progressbutton.ProgressButton.OnClickListener

import android.app.Activity
import android.app.Dialog
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.config.R
import com.helper.callback.Response
import com.login.LoginSdk
import com.login.authutil.MobileSmsUtil
import com.login.listeners.LibLoginCallback
import com.login.model.LIBLoginFeatureMetadata
import com.login.model.LibLoginModelLoginUser
import com.login.util.LibLoginUIUtil
import com.login.util.LibLoginUtil
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginToast
import com.login.util.LoginUtil
import com.login.util.OnLoginCallback
import com.otpview.OTPTextView

import java.util.Locale

/**
 * The context must be an AppCompatActivity, because init casts it and a plain Activity throws
 * ClassCastException.
 */
class LibPrimeUtil(context: Activity) {
    internal val activity: AppCompatActivity
    /**
     * Holds the dialog created most recently by handlePrimeDialog or showLoginPopup. Success and
     * failure callbacks dismiss through this field, so opening a second dialog makes them act on
     * the newer one.
     */
    var dialog: Dialog? = null

    private val libLoginUIUtil: LibLoginUIUtil
    /**
     * Receives codes from SMS user consent. It is assigned once in init and handed to
     * MobileSmsUtil.
     */
    private var smsOTPCallback: LibLoginCallback<String>

    /**
     * Stays null until handleOTPProcess looks it up. An SMS code that arrives before then is
     * dropped by the safe call in smsOTPCallback.
     */
    private var otpView: OTPTextView? = null

    private var mobileSmsUtil: MobileSmsUtil? = null

    /**
     * Compares the stored provider using Locale.ROOT lowercase, so "MOBILE_OTP" selects the email
     * branch and the title becomes "Verify your email to become". An empty or missing provider
     * falls through to mobile auth.
     */
    private fun handleAuth(view: View, onContinue: (Boolean) -> Unit) {
        val loginProvider = LoginSharedPrefUtil.getString("login_provider")
        val isMobileOtp =
            !TextUtils.isEmpty(loginProvider) && loginProvider?.lowercase(Locale.ROOT) == "mobile_otp".lowercase(
                Locale.ROOT
            )
        // Users who signed in by mobile OTP verify their email, all others their mobile number
        val authKeyValue = if (isMobileOtp) {
            "email"
        } else {
            "mobile number"
        }
        if (isMobileOtp) {
            handleEmailAuth(view,onContinue)
        } else {
            handleMobileAuth(view,onContinue)
        }
        val libPrimeTvAuthTitle = view.findViewById<TextView>(R.id.lib_prime_tv_auth_title)
        libPrimeTvAuthTitle.text = "Verify your $authKeyValue to become"
    }

    /**
     * Created by handleMobileAuth and later rebound by handleOTPProcess. On the email path it
     * stays null or stale, and every call on it uses a safe call.
     */
    var progressButton: ProgressButton? = null
    /**
     * Maps the flag to a TypeDownload, then picks the prime flow for fully logged-in users and the
     * login flow for everyone else. The count key is chosen per branch and is incremented only
     * when the flow reports true. Example: logged in with isPDFDownload true calls
     * handlePrimePopup(PDF), and a true result increments "lib_login_metadata_pdf_download_prime".
     */
    private fun handleDownload(isPDFDownload: Boolean, onContinue: (Boolean) -> Unit) {
        var typeDownload: LIBLoginFeatureMetadata.TypeDownload
        val lib_login_metadata_pdf_download: String = "lib_login_metadata_pdf_download_login"
        val lib_login_metadata_mcq_download: String = "lib_login_metadata_mcq_download_login"
        val lib_login_metadata_pdf_download_prime: String =
            "lib_login_metadata_pdf_download_prime"
        val lib_login_metadata_mcq_download_prime: String =
            "lib_login_metadata_mcq_download_prime"
        if (isPDFDownload) {
            typeDownload = LIBLoginFeatureMetadata.TypeDownload.PDF
        } else {
            typeDownload = LIBLoginFeatureMetadata.TypeDownload.MCQ
        }
        val mLoginSdk = LoginSdk.getInstance()
        val isUserLoginComplete = mLoginSdk.isUserLoginComplete()
        var metaDataLoginKeyValue: String = ""
        var metaDataPrimeKeyValue: String = ""
        if (isUserLoginComplete) {
            metaDataPrimeKeyValue =
                if (isPDFDownload) lib_login_metadata_pdf_download_prime else lib_login_metadata_mcq_download_prime
            handlePrimePopup(typeDownload,{
                if(it)
                {
                    LoginSharedPrefUtil.increaseFeatureDownloadCount(metaDataPrimeKeyValue)
                }
                onContinue(it)
            })
        } else {
            metaDataLoginKeyValue =
                if (isPDFDownload) lib_login_metadata_pdf_download else lib_login_metadata_mcq_download
            handleLoginPopup(activity,typeDownload, onContinue = {
                if(it)
                {
                    LoginSharedPrefUtil.increaseFeatureDownloadCount(metaDataLoginKeyValue)
                }
                onContinue(it)
            })
        }
    }

    /**
     * Hides the mobile section and shows the Google sign-up button. A picked email is stored under
     * "userEmail" and synced with showProgress true, which dismisses the dialog and then
     * continues. If mobileSmsUtil or its loginAuthUtil is null, the click does nothing.
     */
    private fun handleEmailAuth(view: View, onContinue: (Boolean) -> Unit) {
        view.findViewById<View>(R.id.lib_prime_ll_mobile_auth_container).visibility =
            View.GONE
        view.findViewById<View>(R.id.bSignUpGPlus).visibility = View.VISIBLE
        val libLoginCallbackEmail: com.payment.util.LibLoginCallback<String> =
            object : com.payment.util.LibLoginCallback<String> {
                override fun onSuccessCallback(userEmail: String) {
                    LoginSharedPrefUtil.setString("userEmail", userEmail)
                    syncEmailToServer(true, onContinue)

                }
            }
        view.findViewById<View>(R.id.bSignUpGPlus).setOnClickListener {
            mobileSmsUtil?.loginAuthUtil?.openDropInUiGoogle(libLoginCallbackEmail)
        }
    }

    /**
     * Runs the first stage of mobile verification. The number picker fills the edit text, stores
     * the number under "userPhoneVerified" and calls showSuccess on the button. Get OTP sends a
     * code, and only a successful send moves on to the OTP stage.
     */
    private fun handleMobileAuth(view: View, onContinue: (Boolean) -> Unit) {
        val libLoginCallback: com.payment.util.LibLoginCallback<String> =
            object : com.payment.util.LibLoginCallback<String> {
                override fun onSuccessCallback(data: String) {
                    val editText = view.findViewById<EditText>(R.id.login_et_mobile_number)
                    editText.setText(data)
                    LoginSharedPrefUtil.setString("userPhoneVerified", data)
                    progressButton?.showSuccess()
                }
            }
        val mobileSelectorView = view.findViewById<View>(R.id.login_v_select_mobile_number)
        mobileSelectorView.setOnClickListener(View.OnClickListener {
            mobileSmsUtil?.loginAuthUtil?.openDropInUIPhoneNumber(activity, libLoginCallback)
        })
        // A successful send resets the button and swaps the view to OTP entry. A failed send shows
        // the error message and calls onContinue(true) while the dialog stays open.
        val callbackGenerateOtpByNetwork: Response.Callback<String> =
            object : Response.Callback<String> {
                override fun onSuccess(response: String?) {
                    progressButton?.reset()
                    handleMobileNumberClick(view, onContinue)
                }

                override fun onFailure(e: Exception?) {
                    if (e != null) {
                        e.printStackTrace()
                        val message = e.message
                        if (message != null) {
                            LibLoginUtil.showErrorMessage(message, activity)
                        }
                    }
                    onContinue(true)
                }
            }
        val onClickListenerGenerateOTPByClient: OnClickListener =
            object : OnClickListener() {
                // Reads the number from LoginSharedPrefUtil.getUserPhoneNumber rather than from
                // the edit text. An empty stored number returns silently, with no loading state
                // and no request.
                public override fun onClicked(view: View?) {
                    if (TextUtils.isEmpty(
                            LoginSharedPrefUtil.getUserPhoneNumber(
                                activity!!
                            )
                        )
                    ) {
                        return
                    }
                    progressButton?.showLoading()
                    LoginNetworkManager.sendVerificationCode(
                        activity!!, LoginSharedPrefUtil.getUserPhoneNumber(
                            activity!!
                        ), "host_login_otp", callbackGenerateOtpByNetwork
                    )
                }
            }
        // A new button wraps lib_prime_ll_mobile_number on every call and replaces the shared
        // field.
        progressButton = ProgressButton.create(
            activity!!, view.findViewById<View>(R.id.lib_prime_ll_mobile_number)
        )
            .setText("Get OTP")
            .setOnClickListener(onClickListenerGenerateOTPByClient)
        // Prefills the edit text when a number is already stored. Otherwise the button starts
        // disabled.
        if(!TextUtils.isEmpty(LoginSharedPrefUtil.getUserPhoneNumber(activity!!)))
        {
            val editText = view.findViewById<EditText>(R.id.login_et_mobile_number)
            editText.setText(LoginSharedPrefUtil.getUserPhoneNumber(activity!!))
        }
        else {
            progressButton?.disable()
        }
    }

    /**
     * Starts SMS user consent so an incoming code reaches otpView through smsOTPCallback.
     * Completing the OTP only hides the keyboard, and verification waits for a button click. This
     * method rebinds the shared progressButton, so it must run after handleMobileAuth has created
     * that button.
     */
    private fun handleOTPProcess(view: View?, onContinue: (Boolean) -> Unit) {
        otpView = view?.findViewById<OTPTextView>(R.id.otp_view)
        mobileSmsUtil?.startSmsUserConsent()
        otpView?.setOtpListener(object : OtpListener {
            override fun onInteractionListener() {

            }

            override fun onOTPComplete(otp: String) {

                libLoginUIUtil.hideKeyboard(otpView)
            }
        })
        // Both outcomes call onContinue(true) and then dismiss the dialog. Only the success path
        // shows the verified toast.
        val callbackVerifyOtp: Response.Callback<String> =
            object : Response.Callback<String> {
                override fun onSuccess(response: String) {
                    LoginToast.success(
                        activity!!,
                        "Congratulations! Your mobile number is now verified."
                    )
                    onContinue(true)
                    dialog?.dismiss()
                }

                override fun onFailure(e: Exception?) {
                    if (e != null) {
                        val message = e.message
                        if (message != null) {
                            LibLoginUtil.showErrorMessage(message, activity)
                        }
                    }
                    onContinue(true)
                    dialog?.dismiss()
                }
            }
        val onClickListenerVerifyOtp: OnClickListener =
            object : OnClickListener() {
                public override fun onClicked(view: View?) {
                    // A non-empty OTP shorter than 4 characters shows an error and stops: "123" is
                    // rejected and "1234" is sent. An empty OTP skips the length check and is
                    // still sent.
                    if (otpView != null) {
                        if (!TextUtils.isEmpty(otpView?.getOtp())) {
                            val otp = otpView?.getOtp()
                            if (otp!!.length < 4) {
                                otpView?.showError()
                                return
                            }
                        }
                        progressButton?.showLoading()
                        LoginNetworkManager.verifyOtpCodeOnly(
                            activity!!,
                            LoginSharedPrefUtil.getUserPhoneNumber(activity),
                            otpView?.getOtp(),
                            "host_login_otp",
                            callbackVerifyOtp
                        )
                    }
                }
            }
        progressButton?.setOnClickListener(onClickListenerVerifyOtp)
    }

    /**
     * The whole TextView is clickable, so a tap anywhere opens the link from
     * lib_login_accept_term_policy_data_gather with the title "Privacy policy". Html.fromHtml with
     * a flags argument needs API 24 or later.
     */
    private fun setDataUIPolicy(libPrimeTvResultPolicy: TextView, activity: Activity) {
        val styledText =
            "By continueing, you agree to our <b><font color='#2D81F7'>terms</font> and <font color='#2D81F7'>privacy policy</font></b>."
        val htmlSpanned = Html.fromHtml(styledText, 0)
        libPrimeTvResultPolicy.setText(htmlSpanned)
        libPrimeTvResultPolicy.setOnClickListener { v ->
            val link = activity.getString(R.string.lib_login_accept_term_policy_data_gather)
            LibLoginUtil.openLink(activity, "Privacy policy", link)
        }
    }

    /**
     * Fills the intro row with fixed styled text. The banner URL is passed both to
     * LoginUtil.loadUserImage, with a placeholder drawable, and to the SDK's Picasso instance, for
     * the same ImageView.
     */
    private fun setDataUIPrimeUserRow(
        libPrimeTvUsersIntro: TextView,
        libPrimeIvBannerImage: ImageView?
    ) {
        val styledText =
            "<font color='#7A8B94'>Benefit yourself with </font><b><font color='#2D81F7'>Prime</font></b> <b><i><font color='#374957'>like Alex Carter &amp; 136 more students did.</font></i></b>"
        val htmlSpanned = Html.fromHtml(styledText, 0)
        libPrimeTvUsersIntro.setText(htmlSpanned)
        val bannerUrl: String =
            "https://www.learnhub.example/viewncert/design-april-2022/images/prime-members.png"
        LoginUtil.loadUserImage(
            bannerUrl,
            libPrimeIvBannerImage,
            R.drawable.ic_pmt_user_place_holder_image,
            false
        )

        LoginSdk.getInstance().getPicasso().load(bannerUrl)
            .into(libPrimeIvBannerImage)
    }

    /**
     * Reads the phone number from shared preferences at call time and shows it in bold. A null
     * TextView throws on the non-null assertion.
     */
    private fun setHTMLMobileOtp(libPrimeTvOTPText: TextView?) {
        val styledText =
            "Please enter OTP sent to <b>" + LoginSharedPrefUtil.getUserPhoneNumber(activity) + "</b>"
        val htmlSpanned = Html.fromHtml(styledText, 0)
        libPrimeTvOTPText!!.text = htmlSpanned
    }


    /**
     * Sends LoginUtil.getUserDetail() through requestUpdateProfile using the application context.
     * showProgress decides whether a toast is shown and the dialog dismissed. onContinue(true)
     * runs on both success and failure.
     */
    private fun syncEmailToServer(showProgress: Boolean, onContinue: (Boolean) -> Unit) {
        val loginUser = LoginUtil.getUserDetail()
        val listener: Response.Callback<LibLoginModelLoginUser> =
            object : Response.Callback<LibLoginModelLoginUser> {
                override fun onSuccess(user: LibLoginModelLoginUser) {
                    if (showProgress) {
                        LoginToast.success(activity, "Success")
                        dialog?.dismiss()
                    }
                    onContinue(true)

                }

                override fun onFailure(e: Exception?) {
                    if (showProgress) {
                        if (e != null) {
                            LoginToast.failure(activity, e.message)
                        }
                        dialog?.dismiss()
                    }
                    onContinue(true)
                }
            }
        LoginNetworkManager.requestUpdateProfile(
            activity.getApplicationContext(),
            loginUser,
            null,
            showProgress,
            listener
        )
    }

    /**
     * Users who have completed login continue at once. Otherwise the login dialog appears only
     * when isFeatureEnable returns true for this download type, called with false as its third
     * argument. A disabled feature passes through with true.
     */
    fun handleLoginPopup(activity: Activity, type_download: LIBLoginFeatureMetadata.TypeDownload, onContinue: (Boolean) -> Unit) {
        if(LoginSdk.getInstance().isUserLoginComplete() == true)
        {
            onContinue(true)
            return
        }
        if (LibPrimeBaseUtil.getInstance()
                .isFeatureEnable(activity,type_download,false)
        ) {
            showLoginPopup(activity,onContinue = {

                onContinue(it)
            })
        }
        else{
            onContinue(true)
        }
    }

    /**
     * Routes to handleDownload with the MCQ type.
     */
    fun handleMCQDownload( onContinue: (Boolean) -> Unit) {
        handleDownload(false,onContinue)
    }

    /**
     * Swaps the mobile-entry views for the OTP views and relabels the shared button. It then hands
     * control to handleOTPProcess. The send-OTP success callback calls it.
     */
    fun handleMobileNumberClick(view: View, onContinue: (Boolean) -> Unit) {
        view.findViewById<View>(R.id.lib_prime_ll_mobile_header).visibility = View.GONE
        view.findViewById<View>(R.id.lib_prime_rl_mobile_number).visibility = View.GONE
        progressButton?.setText("Verify OTP")
        view.findViewById<View>(R.id.lib_prime_ll_otp_header).visibility = View.VISIBLE
        view.findViewById<View>(R.id.otp_view_holder).visibility = View.VISIBLE
        val libPrimeTvOtpText = view.findViewById<TextView>(R.id.lib_prime_tv_otp_text)
        setHTMLMobileOtp(libPrimeTvOtpText)
        handleOTPProcess(view,onContinue)
    }

    /**
     * Routes to handleDownload with the PDF type.
     */
    fun handlePDFDownload( onContinue: (Boolean) -> Unit) {
        handleDownload(true,onContinue)
    }

    /**
     * Builds a fresh full-screen dialog on every call and stores it in dialog. Any setup
     * exception, including a missing container hitting the non-null assertion, is printed and
     * swallowed. In that case the dialog is not shown and onContinue is never called.
     */
    fun handlePrimeDialog( onContinue: (Boolean) -> Unit) {
        try {
            dialog = Dialog(activity, R.style.DialogThemeFullScreen)
            dialog?.setContentView(R.layout.layout_lib_prime_active_dialog)
            val contentView = dialog?.findViewById<View?>(R.id.lib_prime_ll_dialog_container)
            setDataInPrimeView(contentView!!,onContinue)
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the inline prime container only when isPrimeUIValid(activity, null) passes. Tapping
     * the prime label opens the prime dialog. After any onContinue result, validity is checked
     * again and the container is hidden once it no longer holds.
     */
    fun handlePrimeEmbedLayout(view: View) {
        if(!LibPrimeBaseUtil.getInstance().isPrimeUIValid(activity,null))
        {
            return
        }
       val contentView = view.findViewById<View?>(R.id.lib_prime_ll_view_container)
        if(contentView!=null)
        {
            contentView.visibility = View.VISIBLE
            view.findViewById<View>(R.id.lib_prime_tv_prime_active).setOnClickListener{
                handlePrimeDialog({
                    contentView.visibility = if(LibPrimeBaseUtil.getInstance().isPrimeUIValid(activity))
                        View.VISIBLE else View.GONE
                })
            }
        }
    }

    /**
     * Opens the prime dialog only when the prime UI is valid for this download type. Otherwise it
     * continues with true.
     */
    fun handlePrimePopup(type_download: LIBLoginFeatureMetadata.TypeDownload, onContinue: (Boolean) -> Unit) {
        if (LibPrimeBaseUtil.getInstance()
                .isPrimeUIValid(activity, type_download)
        ) {
            handlePrimeDialog(onContinue)
        }
        else
        {
            onContinue(true)
        }

    }

    /**
     * The close icon cancels the dialog without calling onContinue. handleAuth runs last and wires
     * the email or mobile verification section into this view.
     */
    fun setDataInPrimeView(view: View,onContinue: (Boolean) -> Unit) {
        val libPrimeTvResultPolicy = view.findViewById<TextView>(R.id.lib_prime_tv_result_policy)
        setDataUIPolicy(libPrimeTvResultPolicy, activity)
        val ivDialogClose = view.findViewById<View>(R.id.iv_dialog_close)
        ivDialogClose.setOnClickListener { dialog?.cancel() }
        //Set User Prime Row
        val libPrimeTvUsersIntro = view.findViewById<TextView>(R.id.lib_prime_tv_users_intro)
        val libPrimeIvBannerImage =
            view.findViewById<ImageView?>(R.id.lib_prime_iv_user_image_1)
        setDataUIPrimeUserRow(libPrimeTvUsersIntro, libPrimeIvBannerImage)
        handleAuth(view,onContinue)


    }

    /**
     * On login success the popup continues with true and then dismisses. On a skipped login it
     * reports false, which is the only place in this class that reports false. On failure it
     * continues with true and leaves the dialog open.
     */
    fun showLoginPopup(activity: Activity, onContinue: (Boolean) -> Unit) {
        val libLoginCallback: OnLoginCallback = object : OnLoginCallback {
            override fun onLoginSuccess() {
                onContinue(true)
                dialog?.dismiss()
            }
            override  fun onLoginSkipped() {
                super.onLoginSkipped()
                onContinue(false)

            }

            override fun onLoginFailure(e: Exception?) {
                onContinue(true)
            }
        }

        try {
            dialog = Dialog(activity, R.style.DialogThemeFullScreen)
            dialog?.setContentView(R.layout.layout_lib_login_active_dialog)
            val libPrimeTvSignUp = dialog?.findViewById<TextView>(R.id.lib_prime_tv_sign_up)
            val styledText = "New ? <b><font color='#2D81F7'>Sign Up</font></b>"
            val htmlSpanned = Html.fromHtml(styledText, 0)
            libPrimeTvSignUp!!.text = htmlSpanned
            val libPrimeTvResultPolicy = dialog?.findViewById<TextView>(R.id.lib_prime_tv_result_policy)
            setDataUIPolicy(libPrimeTvResultPolicy!!, activity)
            // The close button dismisses the dialog created here
            val popupDialog = dialog
            val imageView = popupDialog?.findViewById<View>(R.id.iv_dialog_close)
            imageView!!.setOnClickListener { v -> popupDialog?.dismiss() }
            val libPrimeTvLogin = dialog?.findViewById<View>(R.id.lib_prime_tv_login)
            // Login and Sign Up register the same callback and open the same login screen.
            libPrimeTvLogin!!.setOnClickListener { v ->
             LoginSdk.getInstance().setLoginCallback(libLoginCallback)
                    .openLogin(activity, false, false)
            }
            libPrimeTvSignUp.setOnClickListener { v ->
                LoginSdk.getInstance().setLoginCallback(libLoginCallback)
                    .openLogin(activity, false, false)
            }
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The activity is assigned first because LibLoginUIUtil and MobileSmsUtil are both built from
     * it. The SMS callback fills the OTP whenever data is non-null, regardless of isSuccess.
     */
    init {
        this.activity = context as AppCompatActivity
        this.libLoginUIUtil = LibLoginUIUtil(activity)
         smsOTPCallback =
            object : LibLoginCallback<String> {
                override fun onComplete(isSuccess: Boolean, data: String?) {
                    if (data != null) {
                        otpView?.setOTP(data)
                    }
                }
            }
         mobileSmsUtil = MobileSmsUtil(activity, smsOTPCallback)
    }
}

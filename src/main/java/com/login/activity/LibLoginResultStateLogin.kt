/*
 * Activity that runs a Google sign-in step. onCreate reads a LoginProperty extra and finishes at
 * once if LoginSdk already reports a completed login. Otherwise it registers LoginAuthUtil and
 * fetches a LoginRequestStatus, which decides whether a page opened from the splash screen closes
 * and whether a skip button shows. The sign-in button opens the Google drop-in UI, stores the
 * email, saves the user locally and posts a login/signup request. Exits other than a successful
 * save go through finishPage, which reports a numeric state to LoginSdk.
 */
package com.login.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.config.R
import com.google.firebase.auth.FirebaseUser
import com.helper.callback.Response
import com.login.LoginSdk
import com.login.model.LibLoginModelLoginUser
import com.login.model.LoginProperty
import com.login.model.LoginRequestStatus
import com.login.util.LibLoginUtil
import com.login.util.LoginAuthUtil
import com.login.util.LoginClassUtil
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginToast
import com.login.util.LoginUtil
import com.payment.util.LibLoginCallback

class LibLoginResultStateLogin : AppCompatActivity() {

    private lateinit var activity: Activity
    private lateinit var vProgressContainer: View
    private lateinit var vUIContainer: View
    private lateinit var loginAuthUtil: LoginAuthUtil
    /**
     * Null when the extra is missing or has the wrong type; the page is then treated as not opened
     * from the splash screen.
     */
    private var mProperty: LoginProperty? = null
    /**
     * Assigned only in handleLoginMetadata, just before initViews reads it.
     */
    private lateinit var loginMetadata: LoginRequestStatus
    /**
     * The same host key is passed to both network requests.
     */
    private val apiHost = "host_login_state"

    /**
     * Callers pass 1 when already logged in, 2 when the server save fails, and 3 for skip, splash
     * opt-out or a metadata failure.
     */
    private fun finishPage(pageState: Int, e: Exception?) {
        LoginSdk.getInstance().notifyResultLoginCallback(pageState, e)
        finish()
    }

    private fun handleClickEmailLogin() {
        // Does nothing once an email is stored, for example after an earlier successful pick.
        if (isEmailLoginComplete()) return

        val callback = object : LibLoginCallback<String> {
            override fun onSuccessCallback(email: String) {
                LoginSharedPrefUtil.setString("userEmail", email)

                val firebaseUser = LoginSdk.getInstance().getFirebaseAuth().currentUser
                // With no current Firebase user nothing further runs, and the progress view stays
                // shown.
                firebaseUser?.let {
                    saveUserToSharedPrefAndServer(firebaseUser, email)
                }
            }
        }
        vProgressContainer.visibility = View.VISIBLE
        vUIContainer.visibility = View.GONE
        loginAuthUtil.openDropInUiGoogle(callback)
    }

    private fun handleLoginMetadata(
        loginMetadata: LoginRequestStatus,
        isOpenFromSplashScreen: Boolean
    ) {
        this.loginMetadata = loginMetadata
        // A splash-opened page with loginSplash 0 closes with state 3; every other combination
        // builds the views.
        if (isOpenFromSplashScreen && loginMetadata.loginSplash == 0) {
            finishPage(3, Exception())
        } else {
            initViews()
        }
    }

    private fun initFromArgs() {
        mProperty = intent?.run {
            // API 33 and above use the typed lookup, while older versions cast with as?, which
            // gives null on a type mismatch.
            if (Build.VERSION.SDK_INT >= 33) {
                getSerializableExtra("extra_property", LoginProperty::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializableExtra("extra_property") as? LoginProperty
            }
        }
        val isOpenFromSplashScreen = mProperty?.isSplashOpen ?: false
        // finish() does not return early, so the flow stops here once the page is finishing.
        verifyLoginStatus(isOpenFromSplashScreen)
        if (isFinishing) return

        // Reached only when the page is not finishing, and handleClickEmailLogin depends on this
        // initialization.
        loginAuthUtil = LoginAuthUtil()
        loginAuthUtil.register(this)

        initMetadata(isOpenFromSplashScreen)
    }

    /**
     * A failure or a null result both close the page with state 3.
     */
    private fun initMetadata(isOpenFromSplashScreen: Boolean) {
        val callback = object : Response.Callback<LoginRequestStatus> {
            override fun onFailure(e: Exception?) {
                finishPage(3, e)
            }

            override fun onSuccess(result: LoginRequestStatus?) {
                if (result != null) {
                    handleLoginMetadata(result, isOpenFromSplashScreen)
                } else {
                    finishPage(3, Exception())
                }
            }
        }
        LoginNetworkManager.getLoginRequestStatus(activity, apiHost, callback)
    }

    private fun initPrivacyPolicy() {
        // The replacement is a literal, case-sensitive swap of "Save" inside the shared string.
        val title = getString(R.string.lib_accept_term_policy_result_login).replace("Save", "Log in")
        val message = getString(R.string.lib_login_result_state_privacy_policy)
        LibLoginUtil.setTermPolicyMessageResult(
            findViewById<TextView>(R.id.lib_login_tv_login_result_policy),
            this,
            title,
            message,
            R.color.pmt_bg_blue,
            false
        )
    }

    private fun initViews() {
        initPrivacyPolicy()
        findViewById<RelativeLayout>(R.id.bSignUpGPlus).setOnClickListener { handleClickEmailLogin() }
        // These lateinit views are assigned only here, so the click handler and the save-failure
        // path depend on initViews having run.
        vProgressContainer = findViewById(R.id.lib_login_ll_progress_container)
        vUIContainer = findViewById(R.id.lib_login_ll_ui_container)
        vProgressContainer.visibility = View.GONE
        vUIContainer.visibility = View.VISIBLE

        // The skip button shows only when loginSkip is exactly 1, and skipping reports state 3.
        if (loginMetadata.loginSkip == 1) {
            findViewById<View>(R.id.tv_skip).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_skip).setOnClickListener {
                finishPage(3, Exception())
            }
        }
    }

    private fun isEmailLoginComplete(): Boolean {
        // A null or empty stored email counts as not complete.
        return !TextUtils.isEmpty(LoginSharedPrefUtil.getString("userEmail"))
    }

    private fun openUserDetailsPage() {
        LoginClassUtil.openLoginResultStateUserDetails(activity, LoginSdk.getInstance().getResultLoginCallback())
    }

    private fun saveUserToSharedPrefAndServer(
        user: FirebaseUser,
        email: String?,
        callBackUser: Response.Callback<LibLoginModelLoginUser>? = null
    ) {
        LoginSdk.getInstance()?.reInitFirebaseUser()

        // Falls back to the Firebase account email when the picked email is null or empty.
        val emailSharedPref = if (TextUtils.isEmpty(email)) user.email else email
        LoginSharedPrefUtil.setString("login_provider", "google")

        val responseCallback = object : Response.Callback<LibLoginModelLoginUser> {
            override fun onFailure(e: Exception?) {
                e?.let { LoginToast.failure(activity, it.message) }
                // Clearing the email keeps isEmailLoginComplete from blocking a later attempt.
                LoginSharedPrefUtil.setString("userEmail", "")
                vProgressContainer.visibility = View.GONE
                finishPage(2, e)
            }

            override fun onSuccess(result: LibLoginModelLoginUser?) {
                // callBackUser is null in the only call shown, so this forwards nothing there.
                result?.let { callBackUser?.onSuccess(it) }
                openUserDetailsPage()
                // Finishes without finishPage, so no result is reported here; the result callback
                // is passed to the user-details page instead.
                finish()
            }
        }
        // The user is saved locally before the server request starts.
        LoginUtil.saveData(user, emailSharedPref, "google")
        LoginNetworkManager.requestLoginSignup(this, apiHost, responseCallback)
    }

    private fun verifyLoginStatus(isOpenFromSplashScreen: Boolean) {
        if (LoginSdk.getInstance().isUserLoginComplete()) {
            // From the splash screen no details page opens; both paths report state 1.
            if (!isOpenFromSplashScreen) openUserDetailsPage()
            finishPage(1, Exception())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lib_login_result_state_sign_in)
        activity = this
        // activity must be set first because initMetadata passes it to the network call.
        initFromArgs()
    }

}

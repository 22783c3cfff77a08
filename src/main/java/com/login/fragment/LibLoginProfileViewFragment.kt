/*
 * Shows the user's profile: name, picture, completion percentage, email, phone number with its
 * verify state, and the class, stream, state, city and board choices stored in shared preferences.
 * onCreateView inflates the layout, and onViewCreated looks up every view and registers this
 * fragment as the click listener for the edit row and the verify card. Each onResume rebinds
 * everything from LoginSdk and the preference helpers, so changes made on other screens show when
 * the user comes back. A tap on the edit row opens the edit screen. A tap on the verify card opens
 * the OTP bottom sheet, and a successful verification refreshes the email and number views.
 */
package com.login.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.config.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.login.LoginSdk
import com.login.activity.LibLoginUserDataActivity
import com.login.listeners.LibLoginVerifyOTPCallback
import com.login.util.LibLoginUtil
import com.login.util.LoginClassUtil
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginUtil

class LibLoginProfileViewFragment : Fragment(), View.OnClickListener {
    /**
     * All these lateinit views are assigned in onViewCreated; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvTitle: TextView
    private lateinit var tvClass: TextView
    private lateinit var tvStream: TextView
    private lateinit var tvStreamHeader: TextView
    private lateinit var tvBoard: TextView
    private lateinit var tvState: TextView
    private lateinit var tvCity: TextView
    private lateinit var tvEmail: TextView
    private lateinit var tvNumber: TextView
    private lateinit var cvVerifyNumber: CardView
    private lateinit var tvProfileProgress: TextView

    private lateinit var cpiProfileProgress: CircularProgressIndicator
    private lateinit var ivProfilePic: ImageView
    private lateinit var ivMobileNumberVerifyTick: ImageView
    private lateinit var ivEmailVerifyTick: ImageView
    private lateinit var llClassStreamContainer: LinearLayout
    /**
     * Holds the root from onCreateView; onViewCreated uses its own parameter of the same name
     * instead.
     */
    private lateinit var view: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.view = inflater.inflate(R.layout.lib_fragment_login_profile_view, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated has already run by the time onResume is called, so the views are assigned
        // before binding.
        bindDataUI()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cvVerifyNumber = view.findViewById(R.id.lib_login_cv_profile_verify_number)
        cvVerifyNumber.setOnClickListener(this)
        ivMobileNumberVerifyTick = view.findViewById(R.id.lib_login_iv_tick_number_verify)
        ivEmailVerifyTick = view.findViewById(R.id.lib_login_iv_tick_email_verify)
        tvTitle = view.findViewById(R.id.lib_login_tv_title_select)
        ivProfilePic = view.findViewById(R.id.lib_login_iv_profile)
        cpiProfileProgress = view.findViewById(R.id.lib_login_cpi_profile)
        tvProfileProgress = view.findViewById(R.id.lib_login_tv_profile_complete_status)
        tvClass = view.findViewById(R.id.lib_login_tv_profile_class)
        tvStream = view.findViewById(R.id.lib_login_tv_profile_stream)
        tvStreamHeader = view.findViewById(R.id.lib_login_tv_profile_stream_header)
        tvState = view.findViewById(R.id.lib_login_tv_profile_state)
        tvCity = view.findViewById(R.id.lib_login_tv_profile_city)
        tvBoard = view.findViewById(R.id.lib_login_tv_profile_board)
        tvEmail = view.findViewById(R.id.lib_login_tv_email)
        tvNumber = view.findViewById(R.id.lib_login_tv_number)
        llClassStreamContainer = view.findViewById(R.id.lib_login_ll_profile_class_stream_container)
        view.findViewById<LinearLayout>(R.id.lib_login_ll_profile_edit).setOnClickListener(this)
    }

    /**
     * Fills the header first, then email and number, then the preference selections; each part
     * only writes its own views.
     */
    private fun bindDataUI() {
        // 1. bind data with shared pref
        bindPrefDataWithUI()
        bindUserNumberEmailVerifyView()
        bindUserClassState()
    }

    /**
     * Method use for bind data with shared pref for user selection
     */
    private fun bindPrefDataWithUI() {
        // 1. set user profile pic and name
        if (!TextUtils.isEmpty(LoginSdk.getInstance().userName)) {
            // An empty name leaves whatever text the layout already shows.
            tvTitle.text = LoginSdk.getInstance().userName
        }
        if (!TextUtils.isEmpty(LoginSdk.getInstance().userImage)) {
            LoginUtil.loadUserImage(
                LoginSdk.getInstance().userImage,
                ivProfilePic,
                R.drawable.lib_login_ic_profile_thumbnail,
                false
            )
        }

        // 2. get the user selection progress in percentage and update UI
        activity?.let { activity ->
            val currentProgress = LibLoginUtil.getProfileProgress(activity)
            // toInt drops any fraction, so a progress of 66.7 would show as 66 on both the
            // indicator and the label.
            val progressNum: Int = currentProgress.toInt()
            cpiProfileProgress.progress = progressNum
            tvProfileProgress.text = "$progressNum%"

            // 3. if class and stream missed from metadata then hide this view
            if (!LibLoginUtil.isClassStreamEnable(activity)) {
                // This only hides the container; nothing here sets it back to visible.
                llClassStreamContainer.visibility = View.GONE
            }
        }
    }

    /**
     * use to bind user class, stream, state, city and board
     */
    private fun bindUserClassState() {
        bindDataSharedPrefModel(tvClass, "lib_login_metadata_data_class")
        // The callback runs after the default binding, so it can replace the "  --" placeholder.
        bindDataSharedPrefModel(tvStream, "lib_login_metadata_data_stream", { title ->
            val loginUserDataSelectModel =
                LoginSharedPrefUtil.getLoginUserDataSelectModel(activity as Context, "lib_login_metadata_data_class")
            loginUserDataSelectModel?.let {
                // With no stream title and a class id that isn't valid for streams, both stream
                // texts are blanked. In every other case the header reads "Stream" and the title
                // is shown, even when it is empty. If no class is stored, the placeholder stays.
                if (TextUtils.isEmpty(title) && !LibLoginUtil.isStreamValidForClass(loginUserDataSelectModel.id)) {
                    tvStream.text = ""
                    tvStreamHeader.text = ""
                }else{
                    tvStreamHeader.text = "Stream"
                    tvStream.text = title
                }
            }
        })
        bindDataSharedPrefModel(tvState, "lib_login_metadata_data_state")
        bindDataSharedPrefModel(tvCity, "lib_login_metadata_data_city")
        bindDataSharedPrefModel(tvBoard, "lib_login_metadata_data_board")
    }

    /**
     * use to bind user data and verify
     */
    private fun bindUserNumberEmailVerifyView() {
        // 1. set user email id
        val email =
            if (!TextUtils.isEmpty(LoginSdk.getInstance().emailId)) LoginSdk.getInstance().emailId else null
        // An empty email becomes null, so the view and tick are left untouched.
        email?.let {
            tvEmail.text = email
            // Clearing the tint list shows the tick icon without a tint, which marks the email as
            // verified.
            ivEmailVerifyTick.imageTintList = null
        }
        // 2. set user number and verify status
        val number = LoginSdk.getUserPhoneNumber(context)
        // With no stored number, neither the number text nor the verify card is changed.
        if (!TextUtils.isEmpty(number)) {
            tvNumber.text = number
            // A verified number hides the verify card and removes the tint from its tick.
            if (LoginSdk.getInstance().isMobileVerify) {
                cvVerifyNumber.visibility = View.GONE
                ivMobileNumberVerifyTick.imageTintList = null
            } else {
                // An unverified number leaves the card's visibility to LibLoginUtil, based on the
                // profile metadata and the selected class.
                updateVerifyPhoneButtonVisibility()
            }
        }
    }

    /**
     * use to bind data from shared pref metadata model
     */
    private fun bindDataSharedPrefModel(
        view: TextView,
        prefKey: String, optionalData: ((String) -> Unit)? = null
    ) {
        // The activity as Context cast needs the fragment to be attached; a null activity makes
        // the cast throw.
        val title =
            LoginSharedPrefUtil.getLoginUserDataSelectModelTitle(activity as Context, prefKey)
        if (!TextUtils.isEmpty(title)) {
            view.text = title
        } else {
            // A missing or empty title shows this placeholder.
            view.text = "  --"
        }
        // The callback gets the raw title, even when it is empty, so it can tell a missing value
        // from a real one.
        optionalData?.let { it(title) }
    }

    override fun onClick(view: View?) {
        // A null view matches no branch and the click is ignored.
        when (view?.id) {
            R.id.lib_login_ll_profile_edit -> {
                LoginClassUtil.openUserProfileEdit(activity)
            }

            R.id.lib_login_cv_profile_verify_number -> {
                val verifyCallback = object : LibLoginVerifyOTPCallback {
                    override fun onComplete(verified: Boolean) {
                        if (verified) {
                            // Only the email and number views are rebound; a failed verification
                            // changes nothing.
                            bindUserNumberEmailVerifyView()
                        }
                    }
                }
                val activity = activity
                // Only a LibLoginUserDataActivity host can show the OTP sheet. Under any other
                // host, or if getLibLoginUIUtil returns null, the tap does nothing.
                if (activity is LibLoginUserDataActivity) {
                    activity.getLibLoginUIUtil()?.handleBottomSheetVerifyOtp(verifyCallback)
                }
            }
        }
    }

    private fun updateVerifyPhoneButtonVisibility() {
        // Skipped when the fragment is not attached, leaving the card as it was.
        activity?.let { activity ->
            val profileMetaData =
                LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
            val loginUserSelectClassModel =
                LoginSharedPrefUtil.getLoginUserDataSelectModel(
                    activity,
                    "lib_login_metadata_data_class"
                )
            LibLoginUtil.updateVerifyPhoneButtonVisibility(
                activity,
                profileMetaData,
                loginUserSelectClassModel,
                cvVerifyNumber
            )
        }
    }
}

/*
 * Collects a signed-in user's class (10 or 12), a stream for class 12 and a phone number, then
 * reports a result code to LoginSdk and closes. onCreate starts a two-step load: first the login
 * request status, then the selection data. Views are bound and saved selections restored only
 * after both steps succeed. Every selection writes to LoginSharedPrefUtil and then calls
 * updateUIData, which redraws each section and the save button. A preference listener marks data
 * as changed, and sendDataToServer enqueues a background profile upload only while that mark is
 * set; save finishes with code 1, while cancel and load failures finish with code 3.
 */
package com.login.activity

import android.app.Activity
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.config.R
import com.config.util.BaseExtension.Companion.toIntList
import com.helper.callback.Response
import com.login.LoginSdk
import com.login.listeners.LibLoginVerifyOTPCallback
import com.login.model.LIBLoginProfileMetadata
import com.login.model.LoginRequestStatus
import com.login.model.LoginUserDataSelectModel
import com.login.model.LoginUserDataSelectModelServer
import com.login.prime.LibPrimeBaseUtil
import com.login.util.LibLoginUIUtil
import com.login.util.LibLoginUtil
import com.login.util.LoginAuthUtil
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.payment.util.LibLoginCallback
import com.payment.util.UserDataSelectCallback

class LibLoginResultStateLoginUserDetails : AppCompatActivity(), View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Host key passed to both network loads and to the OTP bottom sheet.
     */
    private val apiHost = "host_login_state"
    /**
     * Matched against class_exams ids to find the class 12 entry and to tell which class button is
     * active.
     */
    private val class12Id = 14
    private val class10Id = 12

    private lateinit var etStream: EditText
    private lateinit var cvVerifyPhoneNumber: CardView
    private lateinit var etMobileNo: EditText

    private lateinit var tvClass12: TextView
    private lateinit var tvClass10: TextView
    private lateinit var tvSave: TextView

    private var selectedClass: LoginUserDataSelectModel? = null
    private var selectedStream: LoginUserDataSelectModel? = null
    private var mobileNumber: String? = null
    private var libLoginProfileMetadata: LIBLoginProfileMetadata? = null
    private var IS_USER_PROFILE_SYNC_COMPLETE = false

    /**
     * Assigned only when the selection data arrives. The class and stream handlers read it, and
     * their views get click listeners only in initViews, which runs after this assignment.
     */
    private lateinit var userDataSelectModelServer: LoginUserDataSelectModelServer
    private lateinit var loginMetadata: LoginRequestStatus

    lateinit var loginAuthUtil: LoginAuthUtil
        private set
    lateinit var libLoginUIUtil: LibLoginUIUtil
        private set
    /**
     * Set by any preference change reported to this activity and cleared after each upload is
     * enqueued, so unchanged data is not uploaded twice.
     */
    private var isSharedPreferenceChanged = false

    private lateinit var activity : Activity
    /**
     * Starts from LoginSdk's stored state and becomes true only after a successful OTP check in
     * this screen.
     */
    private var isMobileNumberVerified = false

    val colorGrayBG = "#ECEFF3"
    val colorGrayText = "#969A9E"

    /**
     * These views are bound in initViews, so updateUIData and isSaveButtonEnable must not run
     * before it.
     */
    private lateinit var nsvMainContainer : NestedScrollView
    private lateinit var llProgress : View
    private lateinit var llSelectStream : View
    private lateinit var llMobileNumber : View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lib_login_result_state_user_details)
        activity = this

        initMetadata()
        libLoginUIUtil = LibLoginUIUtil(this)
        libLoginUIUtil.registerReciever()
        loginAuthUtil = LoginAuthUtil()
        loginAuthUtil.register(this)
        LoginSharedPrefUtil.registerOnSharedPreferenceChangeListener(this)
        // System back behaves like the close icon: pending data is synced, then the screen
        // finishes with cancel code 3.
        onBackPressedDispatcher.addCallback(this) {
            handleCancel()
        }
        isMobileNumberVerified = LoginSdk.getInstance().isMobileVerify()
    }

    /**
     * Notifies LoginSdk's result callback before finishing. Callers pass 1 on save and 3 on cancel
     * or load failure.
     */
    private fun finishPage(code : Int, exception: Exception?) {
        LoginSdk.getInstance().notifyResultLoginCallback(code, exception)
        finish()
    }

    private fun handleCancel() {
        sendDataToServer()
        finishPage(3, Exception())
    }

    /**
     * Returns early when class 10 is already active, for example when selectedClass has id 12.
     * Otherwise it switches to the class 10 entry and clears the stream in memory and in
     * preferences, since streams apply only to class 12. If no entry has that id, selectedClass
     * becomes null and null is persisted.
     */
    private fun handleClassSelect10() {
        if (isClassSelect() && !isClassSelect12()) return

        selectedClass = userDataSelectModelServer.class_exams.find { it.id == class10Id }
        selectedStream = null
        LoginSharedPrefUtil.setString("lib_login_metadata_data_stream", null)
        saveClassData()
    }

    /**
     * Returns early when class 12 is already active; unlike class 10, the stored stream is kept.
     */
    private fun handleClassSelect12() {
        if (isClassSelect() && isClassSelect12()) return

        selectedClass = userDataSelectModelServer.class_exams.find { it.id == class12Id }
        saveClassData()
    }

    /**
     * The picked number is stored under userPhoneVerified and shown, but verification happens
     * separately through the verify card.
     */
    private fun handleMobileOptionClick() {
        val callback  = object : LibLoginCallback<String>{
            override fun onSuccessCallback(result: String) {
                mobileNumber = result
                LoginSharedPrefUtil.setString("userPhoneVerified", result)
                updateUIData()
            }
        }
        loginAuthUtil.openDropInUIPhoneNumber(activity as AppCompatActivity, callback)
    }

    /**
     * The save button is only tinted grey, not disabled, so the same rule is checked again here.
     */
    private fun handleSaveButtonClick() {
        if (!isSaveButtonEnable()) return

        sendDataToServer()
        finishPage(1, Exception())
    }

    /**
     * Streams offered are the class_exams entries whose parent_id equals the chosen class id, in
     * ranking order. If the metadata lists selection_class_ids, only those ids are kept. Example:
     * class 14 has children 20, 21 and 22, and the ids parse to [21, 22], so the popup shows 21
     * and 22. Nothing opens when no class is chosen.
     */
    private fun handleSelectionStream() {
        val callback  = object : UserDataSelectCallback {
            override fun onUserDataSelect(selectedData: LoginUserDataSelectModel?) {
                // A null selection leaves the current stream unchanged.
                if (selectedData == null) return
                selectedStream = selectedData
                updateUIData()
            }
        }

        val selectedClassId = selectedClass?.id ?: return
        val list = ArrayList<LoginUserDataSelectModel>().apply {
            userDataSelectModelServer.class_exams.forEach {
                if (it.parent_id == selectedClassId) add(it)
            }
        }

        libLoginProfileMetadata?.pre_select_metadata?.selection_class_ids?.let {
            if (!TextUtils.isEmpty(it)) {
                val selectedStreamList  = it.toIntList()
                list.retainAll { stream -> selectedStreamList.contains(stream.id) }
            }
        }

        openSelectionPopup(list, "lib_login_metadata_data_stream", callback)
    }

    /**
     * On success the number counts as verified: the card is hidden, the UI redraws and the mobile
     * section collapses, and data is synced. On failure the state is left unchanged.
     */
    private fun handleVerifyPhoneNumber() {
        val verifyOTPCallback = object  : LibLoginVerifyOTPCallback {
            override fun onComplete(success: Boolean) {
                if (success) {
                    isMobileNumberVerified = true
                    cvVerifyPhoneNumber.visibility = View.GONE
                    updateUIData()
                    sendDataToServer()
                }
            }
        }
        libLoginUIUtil.handleBottomSheetVerifyOtp(verifyOTPCallback, apiHost)
    }

    /**
     * Restores earlier choices from preferences, so it runs after initViews, since updateUIData
     * touches the bound views.
     */
    private fun initData() {
        selectedClass = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_class")
        selectedStream = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_stream")
        mobileNumber = LoginSharedPrefUtil.getString("userPhoneVerified")

        updateUIData()
    }

    /**
     * A null status or a failed status request ends the screen with code 3. The metadata is stored
     * before the selection fetch, so later handlers can read libLoginProfileMetadata.
     */
    private fun initMetadata() {
        IS_USER_PROFILE_SYNC_COMPLETE = LoginSharedPrefUtil.getBoolean("lib_login_metadata_user_profile_sync_complete")

        val loginMetadataCallback = object  : Response.Callback<LoginRequestStatus> {

            override fun onSuccess(metadata: LoginRequestStatus?) {
                if (metadata == null) {
                    finishPage(3, Exception())
                    return
                }

                val callbackUserSelection = object  : LoginNetworkCallback<LoginUserDataSelectModelServer> {
                    override fun onSuccess(result: LoginUserDataSelectModelServer) {
                        this@LibLoginResultStateLoginUserDetails.userDataSelectModelServer = result
                        // Sorted once here, so the stream popup lists entries by ranking.
                        this@LibLoginResultStateLoginUserDetails.userDataSelectModelServer.class_exams.sortBy { it.ranking }
                        initViews()
                        initData()
                    }
                }

                this@LibLoginResultStateLoginUserDetails.loginMetadata = metadata
                this@LibLoginResultStateLoginUserDetails.libLoginProfileMetadata = metadata.libLoginProfileMetadata
                LoginNetworkHelper.getInstance().fetchUserSelectionData(callbackUserSelection, apiHost)
            }

            override fun onFailure(exception: Exception?) {
                finishPage(3, exception)
            }
        }

        LoginNetworkManager.getLoginRequestStatus(activity, apiHost, loginMetadataCallback)
    }

    private fun initPrivacyPolicy() {

        val tvPrivacyPolicy = findViewById<TextView>(R.id.lib_login_tv_login_result_policy)
        var privacyPolicy = getString(R.string.lib_accept_term_policy_result_login)
        privacyPolicy = privacyPolicy.replace("Save", "Submit")

        LibLoginUtil.setTermPolicyMessageResult(
            tvPrivacyPolicy,
            activity,
            privacyPolicy,
            getString(R.string.lib_login_result_state_privacy_policy),
            R.color.pmt_bg_blue,
            false
        )
    }

    /**
     * Every click target points at this activity, and onClick dispatches on the view id.
     */
    private fun initViews() {
        setupToolBar()
        initPrivacyPolicy()

        llProgress = findViewById(R.id.progress_layout)
        nsvMainContainer = findViewById(R.id.lib_login_nsv_content)
        llSelectStream = findViewById(R.id.login_ll_select_stream)
        llMobileNumber = findViewById(R.id.login_ll_select_mobile)

        etStream = findViewById(R.id.login_et_select_stream)
        etMobileNo = findViewById(R.id.login_et_second)

        tvClass12 = findViewById(R.id.lib_login_state_tv_class_12)
        tvClass10 = findViewById(R.id.lib_login_state_tv_class_10)

        tvSave = findViewById(R.id.lib_login_tv_profile_save)

        tvClass12.setOnClickListener(this)
        tvClass10.setOnClickListener(this)
        tvSave.setOnClickListener(this)

        findViewById<View>(R.id.login_v_select_second).setOnClickListener(this)
        findViewById<View>(R.id.login_v_select_stream).setOnClickListener(this)
        findViewById<View>(R.id.lib_login_iv_close).setOnClickListener(this)
        cvVerifyPhoneNumber = findViewById<CardView>(R.id.lib_login_cv_profile_verify_number).apply {
            setOnClickListener(this@LibLoginResultStateLoginUserDetails)
        }
    }

    private fun isClassSelect() = selectedClass != null
    private fun isClassSelect12() = isClassSelect() && selectedClass?.id == class12Id

    /**
     * Rules are checked in order. Example: class 10 with any number reaches else and returns true,
     * whether or not the number is verified. Class 12 needs a stream, then returns true if the
     * number is verified, false while the verify card is visible, and true otherwise.
     */
    private fun isSaveButtonEnable() : Boolean {
        return when {
            !isClassSelect() -> false
            !isClassSelect12() && TextUtils.isEmpty(mobileNumber) -> false
            isClassSelect12() && selectedStream == null -> false
            isClassSelect12() && selectedStream != null && isMobileNumberVerified -> true
            isClassSelect12() && selectedStream != null && cvVerifyPhoneNumber.visibility == View.VISIBLE -> false
            else -> true
        }
    }

    /**
     * Forwards the popup's selection to the caller's callback. The sourceId is passed to
     * LibPrimeBaseUtil unchanged.
     */
    private fun openSelectionPopup(list: List<LoginUserDataSelectModel>, sourceId: String, callback: UserDataSelectCallback) {
        val libLoginPrimeCallback = object : UserDataSelectCallback {
            override fun onUserDataSelect(selectedData: LoginUserDataSelectModel?) {
                callback.onUserDataSelect(selectedData)
            }
        }

        LibPrimeBaseUtil.getInstance().openSelectionPopup(activity, list, sourceId, null, libLoginPrimeCallback)
    }

    /**
     * Persists the class before redrawing, so the stored value and the UI match.
     */
    private fun saveClassData() {
        LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_class", selectedClass)
        updateUIData()
    }

    /**
     * The sync-complete flag is set only when the form passes the save rule. The upload runs as a
     * one-time UpdateProfileWorker that waits for a connected network. It is queued with
     * WorkManager, so it is not tied to this screen finishing.
     */
    private fun sendDataToServer() {
        if (isSaveButtonEnable()) {
            LoginSharedPrefUtil.setBoolean("lib_login_metadata_user_profile_sync_complete", true)
        }
        if (!isSharedPreferenceChanged) return

        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest: OneTimeWorkRequest = OneTimeWorkRequestBuilder<UpdateProfileWorker>()
            .setConstraints(constraints)
            .build()

        WorkManager.getInstance(activity).enqueue(workRequest)
        isSharedPreferenceChanged = false
    }

    private fun setupToolBar() {
        supportActionBar?.setTitle(R.string.lib_login_result_state_sign_in_title_tool_bar)
    }

    /**
     * The active class button gets a green tint with white text. The other gets a grey background
     * with grey text, and SRC_IN applies the tint over the background's shape.
     */
    private fun updateClassTVUI(textView: TextView, enabled: Boolean) {
        val bgColor = if (enabled) ContextCompat.getColor(this, R.color.lib_login_profile_status_green) else Color.parseColor(colorGrayBG)
        val textColor =  if (enabled) Color.WHITE else Color.parseColor(colorGrayText)

        textView.backgroundTintList = ColorStateList.valueOf(bgColor)
        textView.backgroundTintMode = PorterDuff.Mode.SRC_IN
        textView.setTextColor(textColor)
    }

    /**
     * With no class chosen, neither button is restyled, so both keep their layout look.
     */
    private fun updateClassUIData() {
        if (selectedClass != null) {
            val selectedEnable = isClassSelect12()
            updateClassTVUI(tvClass12, selectedEnable)
            updateClassTVUI(tvClass10, !selectedEnable)
        }
    }

    /**
     * A verified number hides the whole mobile section. An unverified non-empty number is shown
     * with a green border, and the verify card's visibility is refreshed. An empty number leaves
     * the field as it is.
     */
    private fun updateMobileNumberUIData() {
        if (isMobileNumberVerified) {
            llMobileNumber.visibility = View.GONE
            return
        }
        if (!TextUtils.isEmpty(mobileNumber)) {
            etMobileNo.setText(mobileNumber)
            updateVerifyPhoneButtonVisibility()

            etMobileNo.setBackgroundResource(R.drawable.pmt_bg_dlg_edittext_white_green)
        }
    }

    private fun updateSaveButtonUI() {
        val bgColor = if (isSaveButtonEnable()) ContextCompat.getColor(this, R.color.pmt_bg_blue) else Color.parseColor(colorGrayBG)
        tvSave.backgroundTintList = ColorStateList.valueOf(bgColor)
        tvSave.backgroundTintMode = PorterDuff.Mode.SRC_IN
    }

    /**
     * A chosen stream is shown with a green border. Class 12 without a stream shows an empty grey
     * field with a Stream hint. Any other case hides the stream row.
     */
    private fun updateStreamUIData() {
        when {
            selectedStream != null  -> {
                llSelectStream.visibility = View.VISIBLE
                etStream.setText(selectedStream?.title)

                etStream.setBackgroundResource(R.drawable.pmt_bg_dlg_edittext_white_green)
            }

            selectedClass != null && isClassSelect12() -> {
                llSelectStream.visibility = View.VISIBLE
                etStream.setText("")
                etStream.hint = "Stream"
                etStream.setBackgroundResource(R.drawable.pmt_bg_dlg_edittext_white_gray)
            }

            else -> {
                llSelectStream.visibility = View.GONE
            }
        }
    }

    /**
     * The save button is updated last because isSaveButtonEnable reads the verify card's
     * visibility, which updateMobileNumberUIData may change.
     */
    private fun updateUIData() {
        updateStreamUIData()
        updateClassUIData()
        updateMobileNumberUIData()
        updateSaveButtonUI()
    }

    /**
     * LibLoginUtil decides the card's visibility from the profile metadata and the current class
     * and stream. The call is skipped when there is no number or no metadata.
     */
    private fun updateVerifyPhoneButtonVisibility() {
        if (TextUtils.isEmpty(mobileNumber)) return
        libLoginProfileMetadata?.let {
            LibLoginUtil.updateVerifyPhoneButtonVisibility(activity, it, selectedClass, selectedStream, cvVerifyPhoneNumber)
        }
    }

    /**
     * Ids not listed here are ignored, so a null view does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.login_v_select_stream ->  handleSelectionStream()
            R.id.lib_login_state_tv_class_12 -> handleClassSelect12()
            R.id.lib_login_state_tv_class_10 -> handleClassSelect10()
            R.id.lib_login_tv_profile_save -> handleSaveButtonClick()
            R.id.lib_login_cv_profile_verify_number -> handleVerifyPhoneNumber()
            R.id.login_v_select_second -> handleMobileOptionClick()
            R.id.lib_login_iv_close -> handleCancel()
        }
    }

    /**
     * Any key change counts, whoever wrote it, so the next sendDataToServer call will enqueue an
     * upload.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        isSharedPreferenceChanged  = true
    }

}

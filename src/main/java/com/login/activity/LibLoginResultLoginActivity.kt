/*
 * Shows a profile form after login, built from server metadata, and reports a numeric result code
 * to LoginSdk before closing. onCreate finishes at once with code 1 when LibLoginUtil reports the
 * user data as preset. Otherwise it fetches metadata, may first save the current Firebase user to
 * the server, and only then builds the views through createUI. The email, mobile, date, save and
 * skip taps go through onClick. Email and phone values live in LoginSharedPrefUtil under
 * "userEmail" and "userPhoneVerified" and are read back when saving. The screen's own exits call
 * finishPage with 1 for success, 2 for a failure and 3 for unusable metadata or a skip.
 */
package com.login.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.config.R
import com.config.util.ConfigUtil
import com.config.util.EncryptData
import com.google.firebase.auth.FirebaseUser
import com.helper.callback.Response
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.model.LIBLoginMetadataResultLogin
import com.login.model.LIBLoginMetadataResultLoginUI
import com.login.model.LIBLoginMetadataResultLoginUIInputField
import com.login.model.LibLoginSignUpResponseFastResult
import com.login.util.LibLoginUtil
import com.login.util.LoginAuthUtil
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginToast
import com.login.util.LoginUtil
import com.payment.util.LibLoginCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

class LibLoginResultLoginActivity:AppCompatActivity(), View.OnClickListener, View.OnTouchListener {

    /**
     * Created and registered in onCreate; the Google email picker and the phone number flow are
     * both opened through it.
     */
    private lateinit var loginAuthUtil: LoginAuthUtil
    private lateinit var tvPolicy: TextView
    /**
     * Set to this in onCreate and used as the context for toasts and the date picker.
     */
    private lateinit var activity : Activity
    private lateinit var tvTitle: TextView
    private lateinit var tvGuide: TextView
    private lateinit var ivBoardImage: ImageView
    /**
     * Looked up and hidden in fetchMetadata, and shown again in initViews, so the content stays
     * hidden while the metadata and user requests run.
     */
    private lateinit var vContainer: View


    /**
     * These views are assigned only in initViews, which runs from createUI after the metadata
     * arrives; reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var etEmail: EditText
    private lateinit var etMobile: EditText
    private lateinit var etInput1: EditText
    private lateinit var etInput2: EditText
    private lateinit var etInput3: EditText
    private lateinit var tvMobile: TextView
    private lateinit var tvEmail: TextView
    private lateinit var tvInput1: TextView
    private lateinit var tvInput2: TextView
    private lateinit var tvInput3: TextView
    private lateinit var llInput2: LinearLayout
    private lateinit var llInput3: LinearLayout
    private lateinit var vDataContainer: View
    private lateinit var vProgressContainer: View

    /**
     * Stays null until a valid metadata response arrives; while it is null, processMetadataUI and
     * handleClickSave do nothing.
     */
    private var metadata: LIBLoginMetadataResultLoginUI? = null
    /**
     * One calendar is shared by every date field, so each picker opens on the last date picked in
     * any field, or on today if none was picked.
     */
    private val myCalendar = Calendar.getInstance()

    /**
     * Also called after a successful server save, so a save that completes the profile closes the
     * screen with code 1.
     */
    private fun checkIfUserDataPreSet()
    {
        if (LibLoginUtil.checkIfUserDataPreSet())
            finishPage(1,null)
    }

    private fun fetchMetadata() {
        val callback: Response.Callback<LIBLoginMetadataResultLogin> = object : Response.Callback<LIBLoginMetadataResultLogin> {
            override fun onSuccess(data: LIBLoginMetadataResultLogin?) {
                // Metadata is used only when the response is non-null, isResultLogin is true and
                // ui_data is present; any other response ends the page with code 3.
                if (data != null && data.isResultLogin() && data.ui_data != null) {
                    metadata = data.ui_data
                    // When no user data is stored yet, the Firebase user is saved to the server
                    // before the form is built; otherwise the form is built at once.
                    if (!LibLoginUtil.checkIfUserDataExist()) {
                        fetchUser()
                    }else{
                        createUI()
                    }
                } else {
                    finishPage(3, null)
                }
            }

            override fun onFailure(e: Exception?) {
                finishPage(2, e)
            }
        }
        vContainer = findViewById(R.id.lib_login_nsv_content)
        vContainer.visibility = View.GONE
        LoginNetworkHelper.getInstance().getMetadataLoginResult(this, callback)
    }

    /**
     * With a signed-in Firebase user, this saves the user together with the SDK's email and builds
     * the form once the save reports success with non-null data.
     */
    private fun fetchUser() {
        val firebaseUser = LoginSdk.getInstance().firebaseAuth.currentUser
        if (firebaseUser != null){
            val callBackUser = object : Response.Callback<LibLoginSignUpResponseFastResult?> {
                override fun onSuccess(data: LibLoginSignUpResponseFastResult?) {
                    createUI()
                }

                override fun onFailure(e: Exception?) {
                    finishPage(2, e)
                }
            }
            saveUserToSharedPrefAndServer(firebaseUser,LoginSdk.getInstance().emailId,callBackUser)
        }
    }


    /**
     * The callback is notified before finish(), so LoginSdk learns the code and exception even
     * though the activity is closing.
     */
    private fun finishPage(resultOk: Int, e: Exception?) {
        LoginSdk.getInstance().notifyResultLoginCallback(resultOk,e)
        finish()
    }

    /**
     * initViews must run first because processMetadataUI writes into the views it assigns.
     */
    private fun createUI() {
        initViews()
        processMetadataUI()
    }

    /**
     * Once an email is stored, tapping the field does nothing. Otherwise the Google picker's
     * result is shown, stored and, with a Firebase user, sent to the server; the save callback
     * then hides the progress view and reveals the data section.
     */
    private fun handleClickEmailLogin() {
        if (isEmailLoginComplete()){
            return
        }
        val callback = object :LibLoginCallback<String> {
            override fun onSuccessCallback(data: String) {
                etEmail.setText(data)
                LoginSharedPrefUtil.setString("userEmail", data)
                val firebaseUser = LoginSdk.getInstance().firebaseAuth.currentUser
                if (firebaseUser != null){
                    vProgressContainer.visibility = View.VISIBLE
                    saveUserToSharedPrefAndServer(firebaseUser, data)
                }
            }
        }
        loginAuthUtil.openDropInUiGoogle(callback)
    }

    /**
     * The chosen date is written as dd-MM-yyyy. The picker's monthOfYear is zero-based like
     * Calendar.MONTH, so a monthOfYear of 0 prints as 01.
     */
    private fun handleClickInputField(et:EditText){
        val date = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            myCalendar[Calendar.YEAR] = year
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            val myFormat = "dd-MM-yyyy"
            val sdf = SimpleDateFormat(myFormat, Locale.getDefault())
            val strd = sdf.format(myCalendar.time)
            et.setText(strd)
        }
        // The picker opens on the shared calendar's current values.
        val noy = myCalendar[Calendar.YEAR]
        val month = myCalendar[Calendar.MONTH]
        val day = myCalendar[Calendar.DAY_OF_MONTH]
        DatePickerDialog(activity, date, noy, month, day).show()
    }

    /**
     * A stored verified phone blocks any new attempt. A number from the phone flow is shown and
     * stored under the key that proceedToSave reads.
     */
    private fun handleClickMobileLogin() {
        if (!TextUtils.isEmpty(LoginSharedPrefUtil.getString("userPhoneVerified"))){
            return
        }
        val callback = object :LibLoginCallback<String> {
            override fun onSuccessCallback(data: String) {
                etMobile.setText(data)
                LoginSharedPrefUtil.setString("userPhoneVerified", data)
            }
        }
        loginAuthUtil.openDropInUIPhoneNumber(this, callback)


    }

    /**
     * Email is required only when the metadata has input_email. When input_fields is present but
     * empty, save silently does nothing, and only the first custom field is checked for text.
     */
    private fun handleClickSave() {
        metadata?.let {
            if (it.input_email != null && !isEmailLoginComplete()){
                BaseUtil.showToastCentre(activity,"Please add ${it.input_email.title}")
                return
            }
            if (it.input_fields != null) {
                if (it.input_fields.isEmpty()) {
                    return
                }
                if (TextUtils.isEmpty(etInput1.text)) {
                    BaseUtil.showToastCentre(activity,"Please add ${it.input_fields[0].title}")
                    return
                }
            }

            proceedToSave(it)
        }
    }

    /**
     * Builds a JSON object keyed by each field's server_key. Email and phone come from shared
     * preferences rather than the text fields. Custom fields map by index to etInput1 to etInput3,
     * and entries past index 2 are ignored.
     */
    private fun proceedToSave(it: LIBLoginMetadataResultLoginUI) {
        val obj = JSONObject()
        it.input_email?.let {
            obj.put(it.server_key, LoginSharedPrefUtil.getString("userEmail"))
        }
        it.input_mobile?.let {
            obj.put(it.server_key, LoginSharedPrefUtil.getString("userPhoneVerified"))
        }
        it.input_fields?.let {

            if (it.isNullOrEmpty()){
                return
            }

            for (inputData in it.withIndex()) {
                when (inputData.index) {
                    0 -> {
                        obj.put(inputData.value.server_key,etInput1.text)
                    }

                    1 -> {
                        obj.put(inputData.value.server_key,etInput2.text)
                    }

                    2 -> {
                        obj.put(inputData.value.server_key,etInput3.text)
                    }
                }

            }
        }


        // An error shows a toast and ends with code 2. Non-null data is cached and ends with code
        // 1, and null data ends with code 2 and an "API Failed" exception.
        val callback = object : LoginNetworkCallback<LibLoginSignUpResponseFastResult?> {
            override fun onError(error: Exception) {
                super.onError(error)
                BaseUtil.showToastCentre(activity, error.message)
                finishPage(2, error)
            }

            override fun onSuccess(data: LibLoginSignUpResponseFastResult?) {
                if (data != null) {
                    LoginSharedPrefUtil.saveRawModelLoginUserFastResult(data)
                    LoginToast.success(activity,"Success")
                    finishPage(1, null)
                } else {
                    finishPage(2, Exception("API Failed"))
                }
            }
        }
        val uuid = LibLoginUtil.getUserUuid(activity)
        // The JSON text goes through EncryptData.encodeNoWrap and is sent together with the user's
        // uuid.
        val dataToSend = EncryptData.encodeNoWrap(obj.toString())

        LoginNetworkHelper.getInstance().addUserData(uuid,dataToSend,callback)
    }


    /**
     * The data section stays hidden until an email is stored; handleMobileAndStudentData or the
     * save callback reveals it.
     */
    private fun handleEmailLogin() {
        vDataContainer.visibility = View.GONE
    }

    /**
     * Fills the email and any verified phone from shared preferences, then shows the data section.
     */
    private fun handleMobileAndStudentData() {
        etEmail.setText(LoginSharedPrefUtil.getString("userEmail"))
        if (!TextUtils.isEmpty(LoginSharedPrefUtil.getString("userPhoneVerified"))){
            etMobile.setText(LoginSharedPrefUtil.getString("userPhoneVerified"))
        }
        vDataContainer.visibility = View.VISIBLE

    }

    private fun initViews()
    {
        tvPolicy = findViewById(R.id.lib_login_tv_login_result_policy)
        tvGuide = findViewById(R.id.lib_login_tv_login_result_title_guideline)
        tvTitle = findViewById(R.id.lib_login_tv_login_result_title)
        ivBoardImage = findViewById(R.id.lib_login_iv_board_image)

        etEmail = findViewById(R.id.lib_login_et_email)
        etMobile = findViewById(R.id.lib_login_et_mobile)
        etInput1 = findViewById(R.id.lib_login_et_input_1)
        etInput2 = findViewById(R.id.lib_login_et_input_2)
        etInput3 = findViewById(R.id.lib_login_et_input_3)

        tvMobile = findViewById(R.id.lib_login_tv_mobile)
        tvEmail = findViewById(R.id.lib_login_tv_email)
        tvInput1 = findViewById(R.id.lib_login_tv_input_1)
        tvInput2 = findViewById(R.id.lib_login_tv_input_2)
        tvInput3 = findViewById(R.id.lib_login_tv_input_3)
        llInput2 = findViewById(R.id.lib_login_ll_input_2)
        llInput3 = findViewById(R.id.lib_login_ll_input_3)

        vDataContainer = findViewById(R.id.lib_login_ll_data_container)
        vProgressContainer = findViewById(R.id.lib_login_ll_progress_container)

        // Reverses the hiding done in fetchMetadata now that the views are ready.
        vContainer.visibility = View.VISIBLE
        etEmail.setOnClickListener(this)
        etMobile.setOnClickListener(this)
        // The custom input fields get click listeners only in handleUserInputFieldUI, and only for
        // date fields.
        findViewById<TextView>(R.id.lib_login_tv_profile_save).setOnClickListener(this)
        findViewById<ImageView>(R.id.lib_login_skip).setOnClickListener(this)
    }

    /**
     * Completion depends only on a non-empty stored "userEmail", not on the text in the field.
     */
    private fun isEmailLoginComplete(): Boolean {
        return (!TextUtils.isEmpty(LoginSharedPrefUtil.getString(
            "userEmail")))
    }


    private fun processMetadataUI() {
        metadata?.let {


            LibLoginUtil.setTermPolicyMessageResult(tvPolicy, this, it.policy_url)
            if (!TextUtils.isEmpty(it.image)){
                val request = LoginSdk.getInstance().picasso.load(it.image)
                request.into(ivBoardImage)
            }
            if (!TextUtils.isEmpty(it.guideline)) {
                tvGuide.text = Html.fromHtml(it.guideline, 0)
            }

            if (!TextUtils.isEmpty(it.title)) {
                tvTitle.text = it.title
            }
            // A stored email shows the data section at once; otherwise only the email part stays
            // visible.
            if (isEmailLoginComplete()){
                handleMobileAndStudentData()
            }else{
                handleEmailLogin()
            }

            // Email and mobile pass true, so they keep the click handlers set in initViews and
            // their layout input types.
            it.input_mobile?.let {
                handleUserInputFieldUI(tvMobile,etMobile, it, true)
            }

            it.input_email?.let {
                handleUserInputFieldUI(tvEmail,etEmail, it, true)
            }
            it.input_fields?.let {

                if (it.isNullOrEmpty()){
                    return
                }

                // The first field's row is always visible. The second and third rows become
                // visible only when the metadata has entries at those indexes.
                for (inputData in it.withIndex()) {
                    when (inputData.index) {
                        0 -> {
                            handleUserInputFieldUI(tvInput1,etInput1, inputData.value)
                        }

                        1 -> {
                            handleUserInputFieldUI(tvInput2,etInput2, inputData.value, layout = llInput2)
                        }

                        2 -> {
                            handleUserInputFieldUI(tvInput3,etInput3, inputData.value, layout = llInput3)
                        }

                    }

                }
            }
        }
    }

    /**
     * data_type 1 sets text input, 2 sets numeric input and 3 makes the field a tap target for the
     * date picker; other values keep the layout's input type. Because let is inline, the early
     * return leaves the whole method, so layout is not shown in that case.
     */
    private fun handleUserInputFieldUI(tvTitle:TextView,editText:EditText?, data: LIBLoginMetadataResultLoginUIInputField, shouldRemoveActionDefaultDataType: Boolean = false, layout:LinearLayout? = null){

        editText?.let {et->
            tvTitle.text = data.title
            et.hint = data.hint

            if (shouldRemoveActionDefaultDataType){
                return
            }

            when (data.data_type) {
                1 -> et.inputType = EditorInfo.TYPE_CLASS_TEXT
                2 -> et.inputType = EditorInfo.TYPE_CLASS_NUMBER
                3 -> {
                    // date field: opens a date picker instead of the keyboard
                    et.inputType = EditorInfo.TYPE_NULL
                    et.isClickable = true
                    et.isFocusable = false
                    et.inputType = EditorInfo.TYPE_NULL
                    et.setOnClickListener(this)
                }
            }
        }
        // Reached only when the early return was not taken.
        layout?.visibility = View.VISIBLE

    }

    /**
     * Custom input fields reach this only as date fields, since only data_type 3 registers this
     * listener on them.
     */
    override fun onClick(v: View?) {
        when(v?.id)
        {
            R.id.lib_login_et_email -> {
                handleClickEmailLogin()
            }
            R.id.lib_login_et_mobile -> {
                handleClickMobileLogin()
            }
            R.id.lib_login_et_input_1 -> {
                handleClickInputField(etInput1)
            }
            R.id.lib_login_et_input_2 -> {
                handleClickInputField(etInput2)
            }
            R.id.lib_login_et_input_3 -> {
                handleClickInputField(etInput3)
            }
            R.id.lib_login_et_input_3 -> {
                handleClickInputField(etInput3)
            }
            R.id.lib_login_tv_profile_save -> {
                handleClickSave()
            }
            R.id.lib_login_skip -> {
                finishPage(3,null)
            }
        }
    }

    /**
     * A finger-up is treated as a click and consumed; other touch actions are not consumed.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            onClick(v)
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lib_login_result_login)
        activity = this

        // If the profile is already complete this calls finish(), and nothing after it runs.
        checkIfUserDataPreSet()
        // checkIfUserDataPreSet may already have called finish(), and returning here avoids
        // starting the metadata request and the auth registration.
        if (isFinishing) {
            return
        }

        fetchMetadata()

        // Registered after the metadata request starts; its users are click handlers, which exist
        // only after the form is built.
        loginAuthUtil = LoginAuthUtil()
        loginAuthUtil.register(this)

    }

    /**
     * Falls back to the Firebase email when emailId is null or empty, sends an empty string for a
     * missing phone and records "google" as the provider. The local save through
     * LoginUtil.saveData runs before the server call.
     */
    private fun saveUserToSharedPrefAndServer(firebaseUser: FirebaseUser, emailId: String?, callBackUser: Response.Callback<LibLoginSignUpResponseFastResult?>? = null) {
        if (LoginSdk.getInstance() != null) {
            LoginSdk.getInstance().reInitFirebaseUser()
            // Stores the Firebase uid first; a successful response later overwrites it with the
            // server's appUser uid.
            LoginSharedPrefUtil.setString("userUid",firebaseUser.uid)
        }
        val email = if (TextUtils.isEmpty(emailId)) firebaseUser.email else emailId
        val name = firebaseUser.displayName
        val photoUrl = firebaseUser.photoUrl?.toString()
        val uid = firebaseUser.uid
        val phoneNumber = firebaseUser.phoneNumber ?: ""
        LoginSharedPrefUtil.setString("login_provider", "google")
        val callback = object : Response.Callback<LibLoginSignUpResponseFastResult?> {
            override fun onFailure(e: Exception?) {
                e?.let { exception ->
                    LoginToast.failure(activity,exception.message)
                }
                // This callback can run from fetchUser before initViews, when the progress view is
                // not yet assigned.
                if (::vProgressContainer.isInitialized) {
                    vProgressContainer.visibility = View.GONE
                }
                finishPage(2,e)
            }
            override fun onSuccess(data: LibLoginSignUpResponseFastResult?) {
                data?.let {
                    LoginSharedPrefUtil.setString("userUid",it.appUser.uid)
                    LoginSharedPrefUtil.saveRawModelLoginUserFastResult(it)
                    // This may finish the page with code 1 before callBackUser runs.
                    checkIfUserDataPreSet()
                    callBackUser?.onSuccess(it)
                }
                // The views may not exist yet if the form was never built, so they are updated
                // only once initViews has run.
                if (::vProgressContainer.isInitialized) {
                    vProgressContainer.visibility = View.GONE
                    vDataContainer.visibility = View.VISIBLE
                }
            }
        }
        LoginUtil.saveData(firebaseUser, email, "google")
        // loginSignUpResult takes (..., name, phone, firebaseId, photoUrl, ...).
        LoginNetworkManager.loginSignUpResult("google", ConfigUtil.getDeviceId(this), email, name, phoneNumber, uid, photoUrl, "1", "1", null, callback)
    }
}

/*
 * Collects a signed-in user's profile details and stores each choice in preferences through
 * LoginSharedPrefUtil: class, stream, board, state, city, date of birth, gender, a second contact
 * and a photo. onViewCreated binds the views and calls fetchMetaDataServer. That call loads the
 * profile metadata, may run an IP location lookup, and then calls fetchBasicProfileData, which
 * downloads the selection lists and runs syncDataWithPref, initData, syncDataPreSelect,
 * initLocationByIP and updateUIData in that order. Popup choices update the selected fields and
 * the edit texts. Any preference change sets isSharedPreferenceChanged, and syncDataServer uploads
 * the profile only when that flag is set; otherwise it just closes the activity.
 */
package com.login.fragment

import android.app.DatePickerDialog
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.config.ConfigIPLocationModel
import com.config.R
import com.config.util.BaseExtension.Companion.toIntList
import com.config.util.ConfigNetworkApiKt
import com.helper.callback.Response
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.activity.LibLoginUserDataActivity
import com.login.listeners.LibLoginVerifyOTPCallback
import com.login.model.LIBLoginProfileMetadata
import com.login.model.LibLoginMetadataPreSelect
import com.login.model.LoginRequestStatus
import com.login.model.LibLoginModelLoginUser
import com.login.model.LoginUserDataSelectModel
import com.login.model.LoginUserDataSelectModelServer
import com.login.prime.LibPrimeBaseUtil
import com.login.util.LibLoginUtil
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginUtil
import com.payment.util.LibLoginCallback
import com.payment.util.UserDataSelectCallback
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoginUserDataFragment : Fragment(), View.OnClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the last date built by openDateDialog; it is read nowhere else.
     */
    private var builder: StringBuilder? = null
    private lateinit var cbAccept: CheckBox
    private lateinit var cropImage: ActivityResultLauncher<CropImageContractOptions>
    private lateinit var cvCancel: CardView
    private lateinit var cvVerifyPhoneNumber: CardView
    private lateinit var etBoard: EditText
    private lateinit var etCity: EditText
    private lateinit var etClass: EditText
    private lateinit var etDob: EditText
    private lateinit var etName: EditText
    private lateinit var etSecond: EditText
    private lateinit var etState: EditText
    private lateinit var etStream: EditText
    private lateinit var femaleButton: ToggleButton
    /**
     * Set by any shared preference change or by a successful crop; syncDataServer skips the upload
     * while it is false.
     */
    private var isSharedPreferenceChanged = false
    /**
     * Recomputed by updatePhoneOrEmailView; when true the second field collects an email,
     * otherwise a phone number.
     */
    private var isUserLoginMobileOtp = false
    internal lateinit var ivProfilePic: ImageView
    /**
     * Null until fetchMetaDataServer succeeds; the IP lookup, class filtering, pre-selection and
     * the verify button all read it.
     */
    private var libLoginProfileMetadata: LIBLoginProfileMetadata? = null
    private lateinit var llLoading: LinearLayout
    private lateinit var llSelectDOBGenderView: LinearLayout
    private lateinit var llSelectOtherStreamDataView: LinearLayout
    private lateinit var llSelectPhotoView: LinearLayout
    private lateinit var llSelectSaveView: LinearLayout
    private lateinit var maleButton: ToggleButton
    private lateinit var nsvMainContainer: NestedScrollView
    private lateinit var rlBoard: RelativeLayout
    private lateinit var rlClass: RelativeLayout
    private lateinit var rlState: RelativeLayout
    private lateinit var rlStream: RelativeLayout
    /**
     * These mirror the preferences stored under the matching lib_login_metadata_data_* keys;
     * initData loads them and the popup callbacks replace them.
     */
    private var selectedBoard: LoginUserDataSelectModel? = null
    private var selectedCity: LoginUserDataSelectModel? = null
    private var selectedClass: LoginUserDataSelectModel? = null
    private var selectedDate: String? = null
    private var selectedState: LoginUserDataSelectModel? = null
    private var selectedStream: LoginUserDataSelectModel? = null
    private lateinit var tvTitle: TextView
    /**
     * Points at the copied crop inside the app's external files directory; syncDataServer sends
     * its string form, or an empty string when no photo was picked.
     */
    private var uriImage: Uri? = null
    /**
     * Assigned only when the selection data arrives, so each handler that reads it relies on that
     * load having finished.
     */
    private lateinit var userDataSelectModelServer: LoginUserDataSelectModelServer
    private lateinit var view: View
    /**
     * Level 1 shows only the class picker; level 2 shows the full form. It is read from the
     * fragment arguments and defaults to 1.
     */
    private var STATUS_CODE_PROFILE_EDIT = 1
    /**
     * Both flags stay true until fetchMetaDataServer reads the stored values.
     */
    private var isClassStreamEnable = true
    private var isBoardEnable = true

    /**
     * Requests the class, state, city and board lists. The order of the calls in onSuccess
     * matters. syncDataWithPref seeds preferences from the stored user record before initData
     * reads them into fields. syncDataPreSelect then fills only fields that are still null.
     * initLocationByIP fills state and city only when no city is set. Finally updateUIData writes
     * the titles into the edit texts.
     */
    internal fun fetchBasicProfileData() {
        val callbackUserSelection = object : LoginNetworkCallback<LoginUserDataSelectModelServer> {
            override fun onSuccess(result: LoginUserDataSelectModelServer) {
                llLoading.visibility = View.GONE
                nsvMainContainer.visibility = View.VISIBLE
                userDataSelectModelServer = result
                userDataSelectModelServer.apply {
                    // States, boards and cities are sorted alphabetically by title, while classes
                    // are sorted by id; lists of one item or none are left alone.
                    if (states.size > 1) states.sortBy { it.title }
                    if (class_exams.size > 1) class_exams.sortBy { it.id }
                    if (boards.size > 1) boards.sortBy { it.title }
                    if (cities.size > 1) cities.sortBy { it.title }
                }
                syncDataWithPref()
                initData()
                syncDataPreSelect()
                initLocationByIP()
                updateUIData()
            }
        }
        LoginNetworkHelper.getInstance().fetchUserSelectionData(callbackUserSelection)
    }

    /**
     * When the metadata has no IP base URL, onComplete runs at once. Otherwise the IP API call
     * runs on the IO dispatcher, and onComplete is handed to FetchLocationByIpCallback. If the
     * fragment has no activity when the coroutine runs, no call is made and onComplete is not
     * invoked here.
     */
    private fun fetchLocationByIP(onComplete: (() -> Unit)? = null) {
        val callback = FetchLocationByIpCallback(onComplete)
        val metaDataServer = libLoginProfileMetadata
        val urlBase = metaDataServer?.url_location_ip_base
        if (urlBase != null) {
            GlobalScope.launch(Dispatchers.IO) {
                activity?.apply {
                    ConfigNetworkApiKt.getInstance().callIPLocationAPI(this, urlBase, callback)
                }
            }
        } else onComplete?.invoke()
    }

    /**
     * Requests the status for "host_login_otp". On success it reads the profile metadata and the
     * class, stream and board flags from stored preferences, then continues loading. On failure it
     * shows a toast and closes the host activity, so the form never appears.
     */
    private fun fetchMetaDataServer() {
        val callback = object : Response.Callback<LoginRequestStatus> {
            override fun onSuccess(result: LoginRequestStatus) {
                activity?.apply {
                    libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(this)
                    isClassStreamEnable = LibLoginUtil.isClassStreamEnable(this)
                    isBoardEnable = LibLoginUtil.isBoardEnable(this)
                }
                // When a lookup is needed, fetchBasicProfileData is passed as its completion
                // action; otherwise the selection data is loaded directly.
                return if (isLocationByIP()) fetchLocationByIP { fetchBasicProfileData() }
                else fetchBasicProfileData()
            }

            override fun onFailure(e: java.lang.Exception) {
                activity?.apply {
                    BaseUtil.showToastCentre(this, "Error, Please try again")
                    finish()
                }
                return
            }
        }
        LoginNetworkManager.getLoginRequestStatus(activity, "host_login_otp", callback)
    }

    /**
     * Only hides the board row; nothing here shows it again.
     */
    private fun handleBoardUIEnable() {
        if (!isBoardEnable) rlBoard.visibility = View.GONE
    }

    /**
     * With a class chosen and class/stream enabled, the stream row is shown only if some
     * class_exams entry has that class as parent. For example, class id 5 with an entry whose
     * parent_id is 5 shows the row. With no class on level 1, the rest of the form stays hidden.
     * Either way the second contact field is refreshed.
     */
    private fun handleClassSelection() {
        selectedClass?.apply {
            if (isClassStreamEnable()) {
                rlStream.visibility =
                    if (userDataSelectModelServer.class_exams.filter { it.parent_id == selectedClass?.id }
                            .isNotEmpty()) View.VISIBLE else View.GONE
            }
            llSelectOtherStreamDataView.visibility = View.VISIBLE
        } ?: run {
            if (STATUS_CODE_PROFILE_EDIT == 1) llSelectOtherStreamDataView.visibility = View.GONE
        }
        updatePhoneOrEmailView()
    }

    /**
     * When class and stream are disabled, the other fields are revealed directly, because choosing
     * a class would otherwise be what reveals them.
     */
    private fun handleClassStreamUIEnable() {
        if (!isClassStreamEnable()) {
            llSelectOtherStreamDataView.visibility = View.VISIBLE
            rlClass.visibility = View.GONE
            rlStream.visibility = View.GONE
        }
    }

    /**
     * Level 2 hides the stream row until handleClassSelection decides on it. Any level other than
     * 1 or 2 leaves the layout defaults untouched.
     */
    private fun handleProfileEditUserDataLevel() {
        when (STATUS_CODE_PROFILE_EDIT) {
            1 -> {
                tvTitle.visibility = View.VISIBLE
                llSelectOtherStreamDataView.visibility = View.GONE
                llSelectPhotoView.visibility = View.GONE
                llSelectDOBGenderView.visibility = View.GONE
                llSelectSaveView.visibility = View.GONE
                cvCancel.visibility = View.GONE
            }
            2 -> {
                tvTitle.visibility = View.GONE
                llSelectOtherStreamDataView.visibility = View.VISIBLE
                llSelectPhotoView.visibility = View.VISIBLE
                llSelectDOBGenderView.visibility = View.VISIBLE
                llSelectSaveView.visibility = View.VISIBLE
                rlStream.visibility = View.GONE
            }
        }
    }

    /**
     * The picked value is written to userEmail for mobile OTP logins and to userPhoneVerified
     * otherwise. That write also marks the profile as changed. Nothing happens unless the host is
     * a LibLoginUserDataActivity.
     */
    private fun handleSecondOptionClick() {
        val callback = object : LibLoginCallback<String> {
            override fun onSuccessCallback(data: String) {
                etSecond.setText(data)
                LoginSharedPrefUtil.setString(if (isUserLoginMobileOtp) "userEmail" else "userPhoneVerified",
                    data)
                updateVerifyPhoneButtonVisibility()
            }
        }
        if (activity is LibLoginUserDataActivity) {
            if (!isUserLoginMobileOtp) (activity as LibLoginUserDataActivity).getLoginAuthUtil().openDropInUIPhoneNumber(
                activity as AppCompatActivity,
                callback)
            else (activity as LibLoginUserDataActivity).getLoginAuthUtil().openDropInUiGoogle(callback)
        }
    }

    /**
     * Any result, including null, replaces the current board.
     */
    private fun handleSelectionBoard() {
        val callback = object : UserDataSelectCallback {
            override fun onUserDataSelect(data: LoginUserDataSelectModel?) {
                selectedBoard = data
            }
        }
        openSelectionPopup(userDataSelectModelServer.boards,
            "lib_login_metadata_data_board",
            callback)
    }

    /**
     * Cities are offered only for the chosen state, matched by parent_id against the state's id.
     */
    private fun handleSelectionCity() {
        if (selectedState == null) {
            BaseUtil.showToastCentre(activity, "Please select the state first")
            return
        }
        val callback = object : UserDataSelectCallback {
            override fun onUserDataSelect(data: LoginUserDataSelectModel?) {
                selectedCity = data
            }
        }
        selectedState?.apply {
            val list =
                userDataSelectModelServer.cities.filter { it.parent_id == selectedState?.id }
            openSelectionPopup(list, "lib_login_metadata_data_city", callback)
        }
    }

    /**
     * A null result is ignored. Picking a different class clears the stream field and its stored
     * preference, because streams belong to a class. Picking a class also reveals the save area.
     */
    private fun handleSelectionClass() {
        val callback = object : UserDataSelectCallback {
            override fun onUserDataSelect(data: LoginUserDataSelectModel?) {
                data?.apply {
                    if (selectedClass != null && selectedClass?.id != id) {
                        selectedStream = null
                        etStream.setText("")
                        LoginSharedPrefUtil.setString("lib_login_metadata_data_stream",
                            null)
                    }
                    selectedClass = this
                    llSelectSaveView.visibility = View.VISIBLE
                    handleClassSelection()
                }
            }
        }
        // Top-level classes are the class_exams entries whose parent_id is 1.
        var classSelectionList =
            userDataSelectModelServer.class_exams.filter { it.parent_id == 1 }
        // A non-empty selection_class_ids narrows the list to the ids it converts to. For example,
        // ids 9 and 10 leave only entries 9 and 10. An empty value keeps the full list.
        libLoginProfileMetadata?.pre_select_metadata?.selection_class_ids?.let {
            if (it.isEmpty()) return@let
            val classIds = it.toIntList()
            classSelectionList = classSelectionList.filter { data -> classIds.contains(data.id) }
        }
        openSelectionPopup(classSelectionList, "lib_login_metadata_data_class", callback)
    }

    /**
     * A null result is ignored; switching to a different state clears the city field and its
     * stored preference.
     */
    private fun handleSelectionState() {
        val callback = object : UserDataSelectCallback {
            override fun onUserDataSelect(data: LoginUserDataSelectModel?) {
                data?.apply {
                    if (selectedState != null && selectedState?.id != id) {
                        selectedCity = null
                        etCity.setText("")
                        LoginSharedPrefUtil.setString("lib_login_metadata_data_city", null)
                    }
                    selectedState = this
                }
            }
        }
        openSelectionPopup(userDataSelectModelServer.states, "lib_login_metadata_data_state", callback)
    }

    /**
     * Offers the children of the chosen class, narrowed by the same selection_class_ids list as
     * classes. Without a class nothing opens.
     */
    private fun handleSelectionStream() {
        val callback = object : UserDataSelectCallback {
            override fun onUserDataSelect(data: LoginUserDataSelectModel?) {
                selectedStream = data
            }
        }
        selectedClass?.apply {
            var streamList = userDataSelectModelServer.class_exams.filter { it.parent_id == id }
            libLoginProfileMetadata?.pre_select_metadata?.selection_class_ids?.let {
                if (it.isEmpty()) return@let
                val classIds = it.toIntList()
                streamList = streamList.filter { data -> classIds.contains(data.id) }
            }
            openSelectionPopup(streamList,
                "lib_login_metadata_data_stream",
                callback)
        }
    }

    /**
     * Opens the OTP bottom sheet through the host activity; a successful verification hides both
     * the verify button and the phone field.
     */
    private fun handleVerifyPhoneNumber() {
        val callback = object : LibLoginVerifyOTPCallback {
            override fun onComplete(isVerified: Boolean) {
                if (isVerified) {
                    cvVerifyPhoneNumber.visibility = View.GONE
                    etSecond.visibility = View.GONE
                }
            }
        }
        if (activity is LibLoginUserDataActivity) {
            (activity as LibLoginUserDataActivity).getLibLoginUIUtil()?.handleBottomSheetVerifyOtp(
                callback)
        }
    }

    /**
     * Reads all five selections from preferences; a key with no stored model leaves the field
     * null.
     */
    private fun initData() {
        selectedClass = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity,
            "lib_login_metadata_data_class")
        selectedStream = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity,
            "lib_login_metadata_data_stream")
        selectedState = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity,
            "lib_login_metadata_data_state")
        selectedCity = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity,
            "lib_login_metadata_data_city")
        selectedBoard = LoginSharedPrefUtil.getLoginUserDataSelectModel(activity,
            "lib_login_metadata_data_board")
    }

    /**
     * Fills state and city from the stored IP lookup. It does nothing once the lookup has already
     * been applied, when a city is already chosen, or when no lookup result is stored.
     */
    private fun initLocationByIP() {
        if (LoginSharedPrefUtil.isLocationByIP()) return
        if (selectedCity != null) return
        val ipLocation = LoginSharedPrefUtil.getDataProfileMetadataIP() ?: return
        // The IP lookup reports Delhi by its full region name
        val stateName =
            if (ipLocation.regionName.equals("National Capital Territory of Delhi", true)) "Delhi" else ipLocation.regionName
        // An existing state choice is kept; only an empty state is filled, by a case-insensitive
        // title match.
        if (selectedState == null) {
            userDataSelectModelServer.states.firstOrNull { it.title.equals(stateName, true) }
                ?.apply {
                    selectedState = this
                    LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_state",
                        this)
                }
        }
        selectedState?.apply {
            // This return leaves initLocationByIP itself, because apply is inline. When the chosen
            // state differs from the IP region, the applied flag stays unset and the next load
            // tries again.
            if (!title.equals(stateName, true)) return
            val cities = userDataSelectModelServer.cities.filter { it.parent_id == id }
            // Example: region "Punjab" with city "Ludhiana" selects the state titled Punjab and
            // then the city of that title among its children.
            cities.firstOrNull { it.title.equals(ipLocation.city, true) }?.apply {
                selectedCity = this
                LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_city",
                    this)
            }
        }
        LoginSharedPrefUtil.setLocationByIP(true)
    }

    /**
     * The name field is hidden when the SDK already has a user name. The stored photo is loaded,
     * and the date of birth and gender are restored from preferences.
     */
    private fun initPrefDataWithUI() {
        if (!TextUtils.isEmpty(LoginSdk.getInstance().userName)) etName.visibility = View.GONE // name
        if (!TextUtils.isEmpty(LoginSdk.getInstance().userImage)) { // profile pic
            LoginUtil.loadUserImage(LoginSdk.getInstance().userImage,
                ivProfilePic,
                R.drawable.lib_login_ic_profile_thumbnail,
                false)
        }
        etDob.setText(LoginSharedPrefUtil.getString("user_date_of_birth")) // DOB
        // Gender 1 means male and 2 female, matching updatePrefForGender's callers; a missing
        // value counts as male.
        if (LoginSharedPrefUtil.getIntDef("user_gender", 1) == 1) { // Gender
            maleButton.isChecked = true
            femaleButton.isChecked = false
        } else {
            maleButton.isChecked = false
            femaleButton.isChecked = true
        }
    }

    private fun isClassStreamEnable(): Boolean {
        return isClassStreamEnable
    }

    /**
     * True only when a non-empty base URL exists and no IP result has been stored yet, so a
     * successful lookup is not repeated.
     */
    private fun isLocationByIP(): Boolean {
        val urlBase = libLoginProfileMetadata?.url_location_ip_base
        return !(urlBase == null || TextUtils.isEmpty(urlBase)) && LoginSharedPrefUtil.getDataProfileMetadataIP() == null
    }

    /**
     * The picker opens on today's date. The chosen date is stored as year-month-day with a 1-based
     * month, so year 2005, month 0, day 7 becomes "2005-01-07". Locale.ENGLISH keeps the digits
     * ASCII.
     */
    private fun openDateDialog() {
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        activity?.apply {
            val datePickerDialog =
                DatePickerDialog(this, { _, mYear, mMonth, mDay ->
                    builder = StringBuilder().apply {
                        append(mYear)
                        append(String.format(Locale.ENGLISH, "-%02d-", mMonth + 1))
                        append(String.format(Locale.ENGLISH, "%02d", mDay))
                    }
                    selectedDate = builder.toString()
                    etDob.setText(selectedDate)
                    LoginSharedPrefUtil.setString("user_date_of_birth",
                        selectedDate)
                }, year, month, day)
            datePickerDialog.show()
        }
    }

    /**
     * Lets the user take a photo or pick one from the gallery, then crop it square with a 5%
     * initial padding.
     */
    private fun openImagePicker() {
        cropImage.launch(
            CropImageContractOptions(
                uri = null,
                cropImageOptions = CropImageOptions(
                    imageSourceIncludeGallery = true,
                    imageSourceIncludeCamera = true,
                    initialCropWindowPaddingRatio = 0.05f,
                    fixAspectRatio = true,
                    aspectRatioX = 1,
                    aspectRatioY = 1,
                ),
            )
        )
    }

    /**
     * Wraps the caller's callback so updateUIData runs after every choice. The key is handed to
     * the popup along with the list.
     */
    private fun openSelectionPopup(
        list: List<LoginUserDataSelectModel>,
        key: String,
        callback: UserDataSelectCallback,
    ) {
        val callbackMain = object : UserDataSelectCallback {
            override fun onUserDataSelect(data: LoginUserDataSelectModel?) {
                callback.onUserDataSelect(data)
                updateUIData()
            }
        }
        LibPrimeBaseUtil.getInstance().openSelectionPopup(activity, list, key, null, callbackMain)
    }

    /**
     * registerForActivityResult must run before the fragment starts, which is why onCreateView
     * calls it. After a successful crop, an empty file named by the current time in milliseconds
     * plus .jpg is created, and uriImage points at it before the copy finishes. The copy then runs
     * on the IO dispatcher.
     */
    private fun register() {
        cropImage = registerForActivityResult(CropImageContract()) { result ->
            activity?.apply {
                if (result.isSuccessful) {
                    val uriFilePath = result.getUriFilePath(this)
                    activity?.apply {
                        val dir = getExternalFilesDir("")
                        if (dir != null && !dir.exists()) dir.mkdir()
                        val file = File(dir, System.currentTimeMillis().toString() + ".jpg")
                        if (!file.exists()) file.createNewFile()
                        uriImage = Uri.fromFile(file)
                    }
                    uriImage?.let { destination ->
                        isSharedPreferenceChanged = true
                        GlobalScope.launch(Dispatchers.IO) {
                            uriFilePath?.let { copyFile(it, destination.path.orEmpty()) }
                        }
                    }
                } else {
                    result.error
                }
            }
        }
    }

    /**
     * Refuses to continue until the terms box is checked. It stores a typed name, then uploads
     * with isFinish set, so the activity closes once the upload succeeds.
     */
    private fun saveData() {
        if (!cbAccept.isChecked) {
            activity?.apply {
                LibLoginUtil.showErrorMessage(getString(R.string.login_please_accept_the_terms_and_privacy_policy),
                    this)
            }
            return
        }
        if (!TextUtils.isEmpty(etName.text)) {
            LoginSharedPrefUtil.setString("userName",
                etName.text.toString())
        }
        syncDataServer(true)
    }

    /**
     * Ids of zero or less mean no preset. A matching item is stored under the key before the
     * callback runs; an id with no match does nothing.
     */
    private fun <T : LoginUserDataSelectModel> selectItemById(
        id: Int,
        list: List<T>,
        key: String,
        onSelected: (T) -> Unit,
    ) {
        if (id > 0) list.find { dataItem -> dataItem.id == id }?.let { data ->
            LoginSharedPrefUtil.setLoginUserDataSelectModel(key, data)
            onSelected.invoke(data)
        }
    }

    /**
     * Applies preset ids for class, board and state only where the user has no choice yet. With
     * type_selection 2 and a positive preset id, the row is hidden once a value exists, so the
     * user cannot change it. The row is also hidden when an earlier choice was already present.
     */
    private fun selectPreSetData(select: LibLoginMetadataPreSelect) {
        fun <T : LoginUserDataSelectModel> selectData(
            selectedItem: T?,
            itemId: Int,
            list: List<T>,
            key: String,
            dataItemView: View,
            typeSelection: Int,
            onSuccess: (T) -> Unit,
        ) {
            var selectedInternal = selectedItem
            if (selectedInternal == null) {
                selectItemById(itemId, list, key) { dataItem ->
                    selectedInternal = dataItem
                    onSuccess.invoke(dataItem)
                }
            }
            if (itemId > 0 && selectedInternal != null && typeSelection == 2) {
                dataItemView.visibility = View.GONE
            }
        }
        // A preset class also runs handleClassSelection so the stream row and the rest of the form
        // follow it.
        selectData(
            selectedClass,
            select.class_id,
            userDataSelectModelServer.class_exams,
            "lib_login_metadata_data_class",
            rlClass,
            select.type_selection
        ) { dataItem ->
            selectedClass = dataItem
            handleClassSelection()
        }
        selectData(
            selectedBoard,
            select.board_id,
            userDataSelectModelServer.boards,
            "lib_login_metadata_data_board",
            rlBoard,
            select.type_selection
        ) { selectedBoard = it }
        selectData(
            selectedState,
            select.state_id,
            userDataSelectModelServer.states,
            "lib_login_metadata_data_state",
            rlState,
            select.type_selection
        ) { dataItem -> selectedState = dataItem }
    }

    /**
     * When preset metadata exists, the save area is shown. If exactly one class id is allowed and
     * a preset class is given, the class row loses its click listener and becomes fixed. The
     * class/stream and board flags then hide their rows.
     */
    private fun syncDataPreSelect() {
        val data = libLoginProfileMetadata?.pre_select_metadata
        data?.apply {
            val filterIds = selection_class_ids?.let { it.toIntList() } ?: emptyList()
            llSelectSaveView.visibility = View.VISIBLE
            if (filterIds.size == 1 && class_id > 0) view.findViewById<View>(R.id.login_v_select_class).setOnClickListener(null)
            selectPreSetData(data)
        }
        handleClassStreamUIEnable()
        handleBoardUIEnable()
    }

    /**
     * With no preference change it just closes the activity. With isFinish the loader is shown;
     * the activity closes on success, while a failure only hides the loader so the user can retry.
     * With isFinish false no loader is shown, and handleCancel closes the activity without
     * waiting.
     */
    private fun syncDataServer(isFinish: Boolean) {
        if (!isSharedPreferenceChanged) {
            activity?.finish()
            return
        }
        if (isFinish) llLoading.visibility = View.VISIBLE
        val userDetail = LoginUtil.getUserDetail()
        val callback = object : Response.Callback<LibLoginModelLoginUser> {
            override fun onSuccess(response: LibLoginModelLoginUser) {
                if (isFinish) {
                    llLoading.visibility = View.GONE
                    activity?.finish()
                }
            }

            override fun onFailure(e: Exception) {
                if (isFinish) llLoading.visibility = View.GONE
            }
        }
        // The file URI in string form, or an empty string when no photo was cropped.
        val filePath = uriImage?.toString() ?: ""
        activity?.apply {
            LoginNetworkManager.requestUpdateProfile(applicationContext,
                userDetail,
                filePath,
                isFinish,
                callback)
        }
    }

    /**
     * Seeds preferences from the stored login user record, but only when no class preference
     * exists yet. A class id whose parent_id names another class_exams entry is treated as a
     * stream. For example, id 12 with parent_id 5, where entry 5 exists, stores stream 12 and
     * class 5. State, city and board are copied only under the same condition, and ids with no
     * match are skipped.
     */
    private fun syncDataWithPref() {
        val data = LoginSharedPrefUtil.getLoginUserRaw(activity) ?: return
        if (data.classId > 0 && !LoginSharedPrefUtil.containKeyWithNotNullValue(
                "lib_login_metadata_data_class")) {
            llSelectSaveView.visibility = View.VISIBLE
            val classExamsList = userDataSelectModelServer.class_exams.filter { it.id == data.classId }
            if (classExamsList.isNotEmpty()) {
                val parentList = userDataSelectModelServer.class_exams.filter { it.id == classExamsList[0].parent_id }
                if (parentList.isEmpty()) {
                    LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_class",
                        classExamsList[0])
                } else {
                    LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_stream",
                        classExamsList[0])
                    LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_class",
                        parentList[0])
                }
            }
            val stateList = userDataSelectModelServer.states.filter { it.id == data.stateId }
            if (stateList.isNotEmpty()) {
                LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_state",
                    stateList[0])
            }
            val cityList = userDataSelectModelServer.cities.filter { it.id == data.cityId }
            if (cityList.isNotEmpty()) {
                LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_city",
                    cityList[0])
            }
            val boardList = userDataSelectModelServer.boards.filter { it.id == data.boardId }
            if (boardList.isNotEmpty()) {
                LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_board",
                    boardList[0])
            }
        }
    }

    /**
     * The provider comparison ignores case. A mobile OTP login asks for an email unless the SDK
     * has one; any other login asks for a phone number unless it is verified. A known number is
     * prefilled and triggers the verify button check.
     */
    private fun updatePhoneOrEmailView() {
        val provider = LoginSharedPrefUtil.getString("login_provider")
        isUserLoginMobileOtp =
            !TextUtils.isEmpty(provider) && provider.lowercase() == "mobile_otp".lowercase()
        if (isUserLoginMobileOtp) { // login with phone number
            if (!TextUtils.isEmpty(LoginSdk.getInstance().emailId)) {
                etSecond.visibility = View.GONE
            } else {
                etSecond.visibility = View.VISIBLE
                etSecond.hint = "Email id*"
            }
        } else { // login with any other provider
            if (LoginSdk.getInstance().isMobileVerify) {
                etSecond.visibility = View.GONE
            } else {
                etSecond.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(LoginSdk.getUserPhoneNumber(activity))) {
                    etSecond.setText(LoginSdk.getUserPhoneNumber(activity))
                    updateVerifyPhoneButtonVisibility()
                } else {
                    etSecond.hint = "Mobile No*"
                    cvVerifyPhoneNumber.visibility = View.GONE
                }
            }
        }
    }

    private fun updatePrefForGender(gender: Int) {
        LoginSharedPrefUtil.setInt("user_gender", gender)
    }

    /**
     * Only non-null selections are written, so a cleared selection keeps its old text unless the
     * caller empties the field, as the class and state handlers do for stream and city.
     */
    internal fun updateUIData() {
        selectedClass?.apply { etClass.setText(title) }
        selectedStream?.apply { etStream.setText(title) }
        selectedBoard?.apply { etBoard.setText(title) }
        selectedState?.apply { etState.setText(title) }
        selectedCity?.apply { etCity.setText(title) }
        handleClassSelection()
    }

    /**
     * Does nothing until the profile metadata has loaded; the decision itself is delegated to
     * LibLoginUtil with the current class.
     */
    private fun updateVerifyPhoneButtonVisibility() {
        activity?.apply {
            libLoginProfileMetadata?.let { metadata ->
                LibLoginUtil.updateVerifyPhoneButtonVisibility(this,
                    metadata,
                    selectedClass,
                    cvVerifyPhoneNumber)
            }
        }
    }

    /**
     * Copies the file in 1024-byte chunks until read returns zero or less. An IOException is
     * printed and not rethrown, so the caller cannot tell that the copy failed.
     */
    fun copyFile(sourcePath: String, destinationUriPath: String) {
        try {
            val src = File(sourcePath)
            val dst = File(destinationUriPath)
            val inStream = FileInputStream(src)
            val out: OutputStream = FileOutputStream(dst)
            // Transfer bytes from in to out
            val buf = ByteArray(1024)
            var len: Int
            while (inStream.read(buf).also { len = it } > 0) {
                out.write(buf, 0, len)
            }
            inStream.close()
            out.close()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }

    /**
     * Uploads any changes without showing the loader or closing the activity on completion, then
     * closes the activity at once.
     */
    fun handleCancel() {
        syncDataServer(false)
        activity?.finish()
    }

    /**
     * Routes each bound view id to its handler; unknown ids and a null view are ignored.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.login_v_select_class -> handleSelectionClass()
            R.id.login_v_select_stream -> handleSelectionStream()
            R.id.login_v_select_board -> handleSelectionBoard()
            R.id.login_v_select_state -> handleSelectionState()
            R.id.login_v_select_city -> handleSelectionCity()
            R.id.login_v_select_second -> handleSecondOptionClick()
            R.id.login_v_select_dob -> openDateDialog()
            R.id.lib_login_cv_upload_image -> openImagePicker()
            R.id.lib_login_tv_profile_cancel -> handleCancel()
            R.id.lib_login_tv_profile_save -> saveData()
            R.id.lib_login_cv_profile_verify_number -> handleVerifyPhoneNumber()
        }
    }

    /**
     * The listener registered here sees every preference write, including those this fragment
     * makes while loading, such as syncDataWithPref and initLocationByIP. So the flag can be set
     * before the user edits anything.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_login_user_data, container, false)
        arguments?.apply {
            STATUS_CODE_PROFILE_EDIT = getInt("status_code_profile_edit_user_data", 1)
        }
        register()
        LoginSharedPrefUtil.registerOnSharedPreferenceChangeListener(this)
        return view
    }

    /**
     * Pairs with the registration in onCreateView so the listener outlives neither call.
     */
    override fun onDestroy() {
        super.onDestroy()
        LoginSharedPrefUtil.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        isSharedPreferenceChanged = true
    }

    /**
     * The loader stays visible until fetchBasicProfileData succeeds. The level layout is applied
     * before the stored values are shown and the metadata request starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        etClass = view.findViewById(R.id.login_et_select_class)
        etStream = view.findViewById(R.id.login_et_select_stream)
        etBoard = view.findViewById(R.id.login_et_select_board)
        etState = view.findViewById(R.id.login_et_select_state)
        etCity = view.findViewById(R.id.login_et_select_city)
        etDob = view.findViewById(R.id.login_et_select_dob)
        etSecond = view.findViewById(R.id.login_et_second)
        etName = view.findViewById(R.id.login_et_name)
        rlStream = view.findViewById(R.id.login_rl_select_stream)
        rlClass = view.findViewById(R.id.login_rl_class_select)
        rlBoard = view.findViewById(R.id.login_rl_select_board)
        rlState = view.findViewById(R.id.login_rl_select_state)
        llSelectOtherStreamDataView = view.findViewById(R.id.login_ll_select_stream_other)
        llSelectPhotoView = view.findViewById(R.id.login_ll_select_photo)
        llSelectDOBGenderView = view.findViewById(R.id.login_ll_select_gender_dob)
        llSelectSaveView = view.findViewById(R.id.login_ll_save)
        cvVerifyPhoneNumber = view.findViewById(R.id.lib_login_cv_profile_verify_number)
        cvVerifyPhoneNumber.setOnClickListener(this)
        cvCancel = view.findViewById(R.id.lib_login_cv_profile_cancel)
        tvTitle = view.findViewById(R.id.lib_login_tv_title_select)
        ivProfilePic = view.findViewById(R.id.lib_login_iv_profile)
        nsvMainContainer = view.findViewById(R.id.lib_login_nsv_content)
        llLoading = view.findViewById(R.id.progress_layout)
        llLoading.visibility = View.VISIBLE
        view.findViewById<View>(R.id.login_v_select_class).setOnClickListener(this)
        view.findViewById<View>(R.id.login_v_select_stream).setOnClickListener(this)
        view.findViewById<View>(R.id.login_v_select_board).setOnClickListener(this)
        view.findViewById<View>(R.id.login_v_select_state).setOnClickListener(this)
        view.findViewById<View>(R.id.login_v_select_city).setOnClickListener(this)
        view.findViewById<View>(R.id.login_v_select_second).setOnClickListener(this)
        view.findViewById<View>(R.id.login_v_select_dob).setOnClickListener(this)
        view.findViewById<View>(R.id.lib_login_cv_upload_image).setOnClickListener(this)
        view.findViewById<View>(R.id.lib_login_tv_profile_cancel).setOnClickListener(this)
        view.findViewById<View>(R.id.lib_login_tv_profile_save).setOnClickListener(this)
        maleButton = view.findViewById(R.id.login_tb_male)
        femaleButton = view.findViewById(R.id.login_tb_female)
        // The two toggles mirror each other: each listener sets the other button, whose listener
        // then stores the same gender. The chain stops because setting an unchanged checked state
        // fires no listener.
        maleButton.setOnCheckedChangeListener { _, isChecked ->
            femaleButton.isChecked = !isChecked
            maleButton.setTextColor(if (isChecked) Color.WHITE else ContextCompat.getColor(activity as AppCompatActivity, R.color.pmt_black_title_2))
            updatePrefForGender(if (maleButton.isChecked) 1 else 2)
        }
        femaleButton.setOnCheckedChangeListener { _, isChecked ->
            maleButton.isChecked = !isChecked
            femaleButton.setTextColor(if (isChecked) Color.WHITE else ContextCompat.getColor(activity as AppCompatActivity, R.color.pmt_black_title_2))
            updatePrefForGender(if (femaleButton.isChecked) 2 else 1)
        }
        cbAccept = view.findViewById(R.id.lib_login_cb_accept)
        activity?.apply { LibLoginUtil.setTermPolicyMessage(cbAccept, this) }
        handleProfileEditUserDataLevel()
        initPrefDataWithUI()
        updatePhoneOrEmailView()
        fetchMetaDataServer()
    }

    companion object {
        /**
         * Stores the profile level in the arguments bundle that onCreateView reads; values other
         * than 1 or 2 match neither layout branch.
         */
        fun newInstance(statusCode: Int): LoginUserDataFragment {
            return LoginUserDataFragment().apply {
                arguments = Bundle().apply { putInt("status_code_profile_edit_user_data", statusCode) }
            }
        }
    }
}

/*
 * Decides whether a logged-in user should see the class picker, prime screens, download limits and
 * a notification prompt. It reads the stored class choice and profile metadata from
 * LoginSharedPrefUtil and the login and prime state from LoginSdk. manageClassSelectionPopup
 * fetches class data from the server, narrows it, and hands it to openSelectionPopup. That dialog
 * stores the picked class, and optionally a stream, under fixed preference keys. The prime checks,
 * isFeatureEnable and the class 12 prompt all read the class stored under
 * "lib_login_metadata_data_class", so they depend on that picker having written it. Once-per-run
 * popups are gated by flags on the ConfigManager singleton.
 */
package com.login.prime

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.config.R
import com.config.config.ConfigManager
import com.config.util.BaseExtension.Companion.toIntList
import com.config.util.ConfigUtil
import com.helper.callback.Response
import com.login.LoginSdk
import com.login.adapter.LoginUserDataSelectAdapter
import com.login.model.LIBLoginFeatureMetadata
import com.login.model.LIBLoginProfileMetadata
import com.login.model.LibLoginMetadataSelectionPopup
import com.login.model.LibLoginModelLoginUser
import com.login.model.LoginUserDataSelectModel
import com.login.model.LoginUserDataSelectModelServer
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginUtil
import com.payment.util.UserDataSelectCallback

class LibPrimeBaseUtil {

    companion object {

        @Volatile
        private var instance: LibPrimeBaseUtil? = null

        /**
         * Double-checked locking: the outer check avoids locking once the instance exists, and the
         * inner check stops two threads that both saw null from creating two instances.
         */
        @JvmStatic
        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: LibPrimeBaseUtil().also {
                    instance = it
                }
            }
    }

    /**
     * Returns true only when the device is online, the popup has not yet been shown in this
     * ConfigManager state, login is complete, and no class is stored yet.
     */
    private fun isClassSelectionPopupValid(context: Context): Boolean {
        if (!ConfigUtil.isConnected(context)) {
            return false
        }
        if (ConfigManager.getInstance().isClassConfirmationPopup) {
            return false
        }
        if (!LoginSdk.getInstance().isUserLoginComplete) {
            return false
        }
        val modelSelectClass = LoginSharedPrefUtil.getLoginUserDataSelectModel(
            context, "lib_login_metadata_data_class"
        )
        // When a class is already stored this check also pushes the profile to the server, so
        // calling it has a side effect even though it returns false.
        if (modelSelectClass != null) {
            updateUserProfileServer(context)
        }
        return modelSelectClass == null
    }

    fun manageClassSelectionPopup(
        activity: Activity?,
        callback: UserDataSelectCallback? = null
    ) {
        if (activity == null) {
            callback?.onUserDataSelect(null)
            return
        }
        // Each early exit still reports null, so a caller waiting on the callback always gets an
        // answer before the network step.
        if (!isClassSelectionPopupValid(activity)) {
            callback?.onUserDataSelect(null)
            return
        }
        LoginNetworkHelper.getInstance().fetchUserSelectionData(object :
            LoginNetworkCallback<LoginUserDataSelectModelServer> {
            override fun onSuccess(result: LoginUserDataSelectModelServer) {
                if (activity != null) {
                    // Only entries with parent_id 1 are offered as classes. The full class_exams
                    // list is passed on below so that their children can be shown as streams.
                    var listClass: List<LoginUserDataSelectModel> =
                        result.class_exams.filter { it.parent_id == 1 }
                    val libLoginProfileMetadata =
                        LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
                    if (libLoginProfileMetadata != null) {
                        val listId =
                            libLoginProfileMetadata.pre_select_metadata?.selection_class_ids
                        // The profile's selection_class_ids narrows the list further. For example,
                        // if toIntList yields 14 and 15, only classes with those ids remain. A
                        // null or empty value keeps every parent_id 1 entry.
                        if (listId != null && !TextUtils.isEmpty(listId)) {
                            val listIds = listId.toIntList()

                            listClass = listClass.filter { listIds.contains(it.id) }
                        }
                    }
                    // The flag is set before the dialog opens, so later calls to
                    // isClassSelectionPopupValid return false and the picker is not opened again
                    // while the flag stays set.
                    ConfigManager.getInstance().isClassConfirmationPopup = true
                    // The class pick is saved under the class key. LibLoginMetadataSelectionPopup
                    // enables the title and names the stream key used for a second-stage pick.
                    openSelectionPopup(
                        activity,
                        listClass.toMutableList(),
                        "lib_login_metadata_data_class",
                        LibLoginMetadataSelectionPopup(
                            true,
                            result.class_exams.toMutableList(),
                            1,
                            "lib_login_metadata_data_stream"
                        ),
                        object : UserDataSelectCallback {
                            // The dialog's dismiss after a pick reports null too; the caller
                            // already has the model then, so that null is not passed on.
                            private var isPicked = false
                            override fun onUserDataSelect(model: LoginUserDataSelectModel?) {
                                if (model == null) {
                                    if (!isPicked) callback?.onUserDataSelect(null)
                                    return
                                }
                                // The pick is sent to the server before the caller is told. A
                                // stream pick from the dialog arrives here too, so the model
                                // passed on can be a stream rather than a class.
                                isPicked = true
                                updateUserProfileServer(
                                    activity,
                                    isForcefully = true
                                )
                                callback?.onUserDataSelect(model)
                            }
                        })
                }
            }
        })
    }

    /**
     * Shows a full-screen searchable list. The first pick is saved under selectTitle. If popup is
     * given and the pick has children in popup.itemsStreams, the same list is swapped to those
     * children, and the second pick is saved under popup.keySelectionStream.
     */
    fun openSelectionPopup(
        activity: Activity?, items: List<LoginUserDataSelectModel>,
        selectTitle: String, popup: LibLoginMetadataSelectionPopup? = null,
        callback: UserDataSelectCallback? = null
    ) {
        // A null activity does nothing at all, not even a null callback.
        activity?.let {
            try {
                val dialog = Dialog(activity, R.style.DialogThemeFullScreen)
                dialog.setContentView(R.layout.layout_login_dlg_user_data_select)
                val llSelect =
                    dialog.findViewById<View>(R.id.login_dlg_ll_user_select)
                if (popup != null) {
                    if (popup.isTitleEnable) {
                        llSelect.findViewById<TextView>(R.id.login_dlg_tv_title)
                            .visibility = View.VISIBLE
                    }
                }
                val svSelect =
                    llSelect.findViewById<SearchView>(R.id.login_dlg_sv_user_select)
                svSelect.isIconified = false

                // Tracks which stage the dialog is in. It is captured by the adapter callback, so
                // it decides which key each pick is saved under.
                var isSelectStream = false
                val rlStream = llSelect.findViewById<View>(R.id.login_rl_class_select)
                val etStream = llSelect.findViewById<EditText>(R.id.login_et_select_class)
                rlStream.visibility = View.GONE

                var adapter: LoginUserDataSelectAdapter? = null
                val rvSelect =
                    llSelect.findViewById<RecyclerView>(R.id.login_dlg_rv_user_select)
                rvSelect.layoutManager = LinearLayoutManager(activity)
                adapter = LoginUserDataSelectAdapter(
                    activity,
                    items,
                    object : UserDataSelectCallback {
                        override fun onUserDataSelect(model: LoginUserDataSelectModel?) {
                            if (model == null) {
                                callback?.onUserDataSelect(null)
                                return
                            }
                            // Example: picking class id 14 with isSelectStream false saves it
                            // under selectTitle. After the switch, picking a stream saves it under
                            // the stream key instead.
                            var finalKey = selectTitle
                            if (isSelectStream) {
                                popup?.let {
                                    finalKey = popup.keySelectionStream
                                }
                            }
                            LoginSharedPrefUtil.setLoginUserDataSelectModel(
                                finalKey, model
                            )
                            // Choosing a class clears any stream saved earlier, so an old stream
                            // never stays paired with a new class.
                            if (popup != null && !isSelectStream) {
                                LoginSharedPrefUtil.setString(
                                    popup.keySelectionStream, null
                                )
                                // Children are matched by parent_id equal to the picked id. If
                                // none match, the class itself is reported and the dialog closes.
                                val listStream =
                                    popup.itemsStreams.filter { it.parent_id == model.id }
                                if (!listStream.isEmpty()) {
                                    adapter?.refreshList(listStream)
                                    etStream.setText(model.title)
                                    rlStream.visibility = View.VISIBLE
                                    isSelectStream = true
                                    // Returning here keeps the dialog open and reports nothing
                                    // yet. The caller only hears about the final pick.
                                    return
                                }
                            }
                            // The caller is told before the dialog closes. cancel() then fires the
                            // dismiss listener, which reports null as well.
                            callback?.onUserDataSelect(model)
                            try {
                                if (dialog != null && dialog.isShowing) {
                                    dialog.cancel()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                // A model already stored under selectTitle is marked as selected in the list. The
                // stream stage has no such preselection.
                val modelSelect =
                    LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, selectTitle)
                if (modelSelect != null) {
                    adapter?.selectedModel = modelSelect
                }
                rvSelect.adapter = adapter
                svSelect.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(s: String?): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(s: String?): Boolean {
                        // Every text change filters the adapter's current list. After the switch
                        // to streams, that means the stream list.
                        adapter!!.getFilter().filter(s)
                        return true
                    }
                })
                // Fires on every close, whether after a pick, a back press or an outside tap, so
                // callers always receive a trailing null.
                dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface?) {
                        callback?.onUserDataSelect(null)
                    }
                })
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onUserDataSelect(null)
            }
        }
    }

    /**
     * True only when login is complete, a class is stored, and feature_prime.classIds contains
     * that class id. Any missing piece gives false. Prime status itself is not checked here.
     */
    fun isPrimeUserTargetAudience(activity: Activity): Boolean {
        if (!LoginSdk.getInstance().isUserLoginComplete) {
            return false
        }
        // class selection
        val modelClass = LoginSharedPrefUtil.getLoginUserDataSelectModel(
            activity,
            "lib_login_metadata_data_class"
        )
            ?: return false
        val libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
        libLoginProfileMetadata?.let {
            libLoginProfileMetadata.feature_prime?.let {
                it.classIds?.let {
                    return it.contains(modelClass.id)
                }
            }
        }
        return false
    }

    /**
     * Prime users always pass. Otherwise the result is the opposite of the class list test: no
     * stored class, or no prime class list, gives true, while a class that is in
     * feature_prime.classIds gives false.
     */
    fun isMCQSolutionValid(activity: Activity): Boolean {
        if (!LoginSdk.getInstance().isUserLoginComplete) {
            return false
        }
        if (LoginSdk.getInstance().isUserPrime(activity)) {
            return true
        }
        // class selection
        val modelClass = LoginSharedPrefUtil.getLoginUserDataSelectModel(
            activity,
            "lib_login_metadata_data_class"
        )
            ?: return true
        val libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
        libLoginProfileMetadata?.let {
            libLoginProfileMetadata.feature_prime?.let {
                it.classIds?.let {
                    return !it.contains(modelClass.id)
                }
            }
        }
        return true
    }

    /**
     * Only for logged-in users who are not prime and have a stored class. The decision is then
     * delegated to the prime branch of isFeatureEnable.
     */
    fun isPrimeUIValid(
        activity: Activity, type: LIBLoginFeatureMetadata.TypeDownload? = null
    ): Boolean {
        if (!LoginSdk.getInstance().isUserLoginComplete) {
            return false
        }
        if (LoginSdk.getInstance().isUserPrime(activity)) {
            return false
        }
        // class selection
        LoginSharedPrefUtil.getLoginUserDataSelectModel(
            activity,
            "lib_login_metadata_data_class"
        )
            ?: return false
        return getInstance().isFeatureEnable(activity, type, true)
    }

    /**
     * Needs login, LoginSdk prime status, a stored class and that class in feature_prime.classIds.
     * Unlike isPrimeUserTargetAudience, a user without prime status gets false.
     */
    fun isPrimeUser(activity: Activity): Boolean {
        if (!LoginSdk.getInstance().isUserLoginComplete) {
            return false
        }
        if (!LoginSdk.getInstance().isUserPrime(activity)) {
            return false
        }
        // class selection
        val modelClass = LoginSharedPrefUtil.getLoginUserDataSelectModel(
            activity,
            "lib_login_metadata_data_class"
        )
            ?: return false
        val libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
        libLoginProfileMetadata?.let {
            libLoginProfileMetadata.feature_prime?.let {
                it.classIds?.let {
                    return it.contains(modelClass.id)
                }
            }
        }
        return false
    }

    /**
     * Picks feature_prime or feature_login by isPrime. Missing profile metadata, or a missing
     * feature block, ends at the final false.
     */
    fun isFeatureEnable(
        activity: Activity,
        type: LIBLoginFeatureMetadata.TypeDownload? = null,
        isPrime: Boolean
    ): Boolean {
        val libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
        libLoginProfileMetadata?.let {
            if (isPrime) {
                libLoginProfileMetadata.feature_prime?.let {
                    // class selection
                    val modelClass = LoginSharedPrefUtil.getLoginUserDataSelectModel(
                        activity,
                        "lib_login_metadata_data_class"
                    )
                        ?: return false
                    // A null classIds leaves every class allowed. A non-null list must contain the
                    // stored class id.
                    var isAllowClass = true
                    // class id check
                    it.classIds?.let {
                        if (!it.contains(modelClass.id)) {
                            isAllowClass = false
                        }
                    }
                    if (!isAllowClass) {
                        return false
                    }
                    // With no download type the class check alone decides, and it gives true.
                    if (type == null) {
                        return true
                    }
                    return isFeatureContinue(
                        type,
                        "lib_login_metadata_mcq_download_prime",
                        "lib_login_metadata_pdf_download_prime",
                        it
                    )
                }
            } else {
                // The login branch does no class check. Only the feature block and, when given,
                // the download count matter.
                libLoginProfileMetadata.feature_login?.let {
                    if (type == null) {
                        return true
                    }
                    return isFeatureContinue(
                        type,
                        "lib_login_metadata_mcq_download_login",
                        "lib_login_metadata_pdf_download_login",
                        it
                    )
                }
            }
        }
        return false
    }

    /**
     * Returns true once the stored download count for the type has reached the configured limit.
     * For example, with count_mcq 3, a stored MCQ count of 3 gives true and 2 gives false. A
     * status of 0 always gives false.
     */
    fun isFeatureContinue(
        type_download: LIBLoginFeatureMetadata.TypeDownload,
        mcqKey: String,
        pdfKey: String,
        featureData: LIBLoginFeatureMetadata
    ): Boolean {
        if (featureData.status == 0) {
            return false
        }
        if (type_download == LIBLoginFeatureMetadata.TypeDownload.MCQ) {
            if (LoginSharedPrefUtil.getFeatureDownloadCount(mcqKey) >= featureData.count_mcq) {
                return true
            }
        } else if (type_download == LIBLoginFeatureMetadata.TypeDownload.PDF) {
            if (LoginSharedPrefUtil.getFeatureDownloadCount(pdfKey) >= featureData.count_pdf) {
                return true
            }
        } else {
            // Any type other than MCQ or PDF throws instead of returning.
            throw NoWhenBranchMatchedException()
        }
        return false
    }

    /**
     * The flag is set first, so handleClass12ConfirmationPopup will not show it again while the
     * flag stays set. The dialog is not cancelable, so only Yes or No can close it.
     */
    private fun showClass12ConfirmationPopup(context: Context) {
        ConfigManager.getInstance().isClass12ConfirmationPopup = true

        val builder: AlertDialog.Builder =
            AlertDialog.Builder(context, R.style.DialogTheme)
        builder.setTitle("Confirmation")
        builder.setMessage("Are you in class 12?")

        // Yes stores the fixed model from updateUserClass12 as the user's class. No stores
        // nothing, but the flag stays set.
        builder.setPositiveButton("Yes") { dialog: DialogInterface, which: Int ->
            updateUserClass12()
            dialog.dismiss()
        }

        builder.setNegativeButton("No") { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
        }

        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Checks run in order: prompt not shown yet, login complete, no class stored, then key. The
     * key must equal "12" or "XII" ignoring case. So "xii" passes but "12th" does not.
     */
    fun handleClass12ConfirmationPopup(
        context: Context,
        key: String
    ) {
        if (ConfigManager.getInstance().isClass12ConfirmationPopup) {
            return
        }
        if (!LoginSdk.getInstance().isUserLoginComplete) {
            return
        }
        val loginUserDataSelectModel = LoginSharedPrefUtil.getLoginUserDataSelectModel(
            context,
            "lib_login_metadata_data_class"
        )
        if (loginUserDataSelectModel != null) {
            return
        }
        if ((!key.equals("12", ignoreCase = true) &&
                    !key.equals("XII", ignoreCase = true))
        ) {
            return
        }
        showClass12ConfirmationPopup(context)
    }

    /**
     * Sends the current user detail to the server unless LoginNetworkManager reports the profile
     * parameters unchanged. In that case it returns without calling the callback.
     */
    private fun updateUserProfileServer(
        context: Context?,
        callback: Response.Callback<LibLoginModelLoginUser>? = null,
        isForcefully: Boolean = false
    ) {
        // A null context is the only case that reports failure directly to the callback.
        if (context == null) {
            callback?.onFailure(Exception("Context is null"))
            return
        }
        if (LoginNetworkManager.isProfileUpdateMapParamsNotChanged(context)) {
            return
        }
        val user = LoginUtil.getUserDetail()
        // The request gets the application context rather than the given one.
        LoginNetworkManager.requestUpdateProfile(
            context.applicationContext,
            user,
            null,
            false,
            callback
        )
    }

    /**
     * Writes the class locally only. No server update is made here, unlike a pick from the
     * selection dialog.
     */
    fun updateUserClass12() {
        val loginUserDataSelectModel = LoginUserDataSelectModel(14, "12th", 1, 1)
        LoginSharedPrefUtil.setLoginUserDataSelectModel(
            "lib_login_metadata_data_class",
            loginUserDataSelectModel
        )
    }

    /**
     * Each button reports its result once and then dismisses. dismiss() does not fire the cancel
     * listener, so a button press reports only once.
     */
    fun showNotificationDialog(activity: Activity, onContinue: (Boolean) -> Unit) {
        try {
            // Initialize Dialog
            val dialog = Dialog(activity, R.style.DialogThemeFullScreen)
            dialog.setContentView(R.layout.layout_lib_dialog_notification_permission)

            val tvDialogOne = dialog.findViewById<TextView>(R.id.lib_dialog_tv_one)
            val tvDialogOneText =
                "📚 <b>Latest Study Materials:</b> Immediate access to new educational content."
            // The strings carry bold tags, so they are parsed as HTML rather than set as plain
            // text.
            val tvDialogOneFormattedText = Html.fromHtml(tvDialogOneText, Html.FROM_HTML_MODE_LEGACY)
            tvDialogOne.text = tvDialogOneFormattedText

            val tvDialogTwo = dialog.findViewById<TextView>(R.id.lib_dialog_tv_two)
            val tvDialogTwoText =
                "📚 <b>Important Updates:</b> Stay informed about important announcements and changes."
            val tvDialogTwoFormattedText = Html.fromHtml(tvDialogTwoText, Html.FROM_HTML_MODE_LEGACY)
            tvDialogTwo.text = tvDialogTwoFormattedText

            // Close Button
            dialog.findViewById<View>(R.id.iv_dialog_close).setOnClickListener {
                onContinue(false)
                dialog.dismiss()
            }

            // Maybe Later Button
            dialog.findViewById<View>(R.id.btn_maybe_later).setOnClickListener {
                onContinue(false)
                dialog.dismiss()
            }

            // Allow Notifications Button
            val btnAllowNotifications = dialog.findViewById<View>(R.id.lib_btn_click)
            btnAllowNotifications.setOnClickListener {
                onContinue(true)
                dialog.dismiss()
            }

            // Back press or outside tap counts as declining.
            dialog.setOnCancelListener {
                onContinue(false)
            }

            // If any step above throws, the exception is only printed and onContinue is never
            // called.
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Once the user has allowed notifications, the stored flag skips the dialog and reports true
     * at once. Declining leaves the flag unset, so the dialog shows again on the next call.
     */
    fun handleNotificationDialog(activity: Activity, onContinue: (Boolean) -> Unit) {
        Log.e(
            "handleNotificationDialog",
            "value : ${LoginSharedPrefUtil.getBoolean("lib_showNotificationDialog")}"
        )
        if (LoginSharedPrefUtil.getBoolean(
                "lib_showNotificationDialog"
            )
        ) {
            onContinue(true)
        } else {
            showNotificationDialog(activity) {
                Log.e(
                    "handleNotificationDialog",
                    "Click value : $it"
                )
                if (it) {
                    // Only an allow result is saved. A false result is passed on without touching
                    // the flag.
                    LoginSharedPrefUtil.setBoolean(
                        "lib_showNotificationDialog",
                        true
                    )
                    Log.e(
                        "handleNotificationDialog",
                        "value : ${LoginSharedPrefUtil.getBoolean("lib_showNotificationDialog")}"
                    )
                }
                onContinue(it)
            }
        }
    }

}

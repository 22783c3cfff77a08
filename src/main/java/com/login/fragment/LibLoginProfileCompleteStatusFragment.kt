/*
 * Shows how complete the user's profile is, as a list of profile fields with their filled state, a
 * percentage text and a progress bar. On resume, if class-selection data has not been loaded yet,
 * it requests a login status, then fetches the selection data, and only then runs init; otherwise
 * it runs init at once. init swaps the loading layout for the content, reloads stored profile
 * metadata and progress, adjusts the filled flags of the stream and mobile fields, and binds the
 * list and progress views. The views bound in onViewCreated are the ones init later shows and
 * fills.
 */
package com.login.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.config.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.helper.callback.Response
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.adapter.LibLoginUserProfileCompleteAdapter
import com.login.model.LIBLoginProfileMetadata
import com.login.model.LIBLoginProfileMetadataUserField
import com.login.model.LoginRequestStatus
import com.login.model.LoginUserDataSelectModelServer
import com.login.util.LibLoginUtil
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginNetworkManager
import com.login.util.LoginSharedPrefUtil

internal class LibLoginProfileCompleteStatusFragment : Fragment() {

    // region Class Objects
    private var view: View? = null

    private lateinit var rvProfileCompleteStatus: RecyclerView
    private lateinit var llLoading: LinearLayout
    private lateinit var llContainer: LinearLayout
    private lateinit var tvProfileCompleteStatus: TextView
    private lateinit var lpiProfileCompleteStatus: LinearProgressIndicator
    private lateinit var tvError: TextView

    private var libLoginProfileMetadata: LIBLoginProfileMetadata? = null
    /**
     * Percentage from LibLoginUtil, kept as a Double; the text shows it as is while the bar gets
     * the truncated Int.
     */
    private var progress: Double = 0.0
    /**
     * Cached selection data; once set, later resumes skip both network calls and go straight to
     * init.
     */
    private var userDataSelectModelServer: LoginUserDataSelectModelServer? = null
    //endregion

    //region Lifecycle Methods
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        view =
            inflater.inflate(R.layout.lib_fragment_login_profile_complete_status, container, false)
        return view
    }

    /**
     * Runs on every resume, so the list and progress are rebuilt each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        if (userDataSelectModelServer != null) {
            init()
        } else {
            fetchMetaDataServer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvProfileCompleteStatus = view.findViewById(R.id.lib_login_rv_profile_complete_status)
        tvProfileCompleteStatus = view.findViewById(R.id.lib_login_tv_profile_complete_status)
        lpiProfileCompleteStatus = view.findViewById(R.id.lib_lpi_profile_complete_status)
        llContainer = view.findViewById(R.id.ll_lib_login_parent)
        // Content stays hidden and the loading layout visible until init swaps them.
        llContainer.visibility = View.GONE
        llLoading = view.findViewById(R.id.progress_layout)
        llLoading.visibility = View.VISIBLE
        tvError = view.findViewById(R.id.lib_login_tv_error)
    }

    // endregion

    // region Helper Methods
    private fun fetchMetaDataServer() {
        val callback: Response.Callback<LoginRequestStatus> =
            object : Response.Callback<LoginRequestStatus> {
                override fun onSuccess(result: LoginRequestStatus) {
                    fetchUserDataSelectModel()
                }

                // On failure the loading layout is left showing and the error text is revealed,
                // but only while an activity is attached.
                override fun onFailure(e: Exception?) {
                    activity?.let {
                        BaseUtil.showToastCentre(it, "Error, Please try again")
                        tvError.visibility = View.VISIBLE
                    }
                }
            }
        // The returned status is not read; a successful call is only the trigger for fetching the
        // selection data.
        LoginNetworkManager.getLoginRequestStatus(activity, "host_login_otp", callback)
    }


    private fun fetchUserDataSelectModel() {
        // Only onSuccess is overridden here; it caches the result before init so that
        // processUserFieldStream can read class_exams.
        val callback = object : LoginNetworkCallback<LoginUserDataSelectModelServer> {
            override fun onSuccess(result: LoginUserDataSelectModelServer) {
                userDataSelectModelServer = result
                init()
            }
        }
        LoginNetworkHelper.getInstance().fetchUserSelectionData(callback)
    }

    /**
     * The order matters: initData loads the metadata and progress, processData then changes filled
     * flags on that metadata, and updateDataUI reads the result.
     */
    private fun init() {
        llLoading.visibility = View.GONE
        llContainer.visibility = View.VISIBLE
        initData()
        processData()
        updateDataUI()
    }

    private fun initData() {
        // When nothing is stored, this returns before updating progress, leaving the previous
        // metadata and progress in place.
        libLoginProfileMetadata = fetchUserProfileMetadata() ?: return
        updateProfileProgress()
    }

    private fun fetchUserProfileMetadata(): LIBLoginProfileMetadata? {
        return LoginSharedPrefUtil.getLibLoginProfileMetadata(activity)
    }

    // region Process Data
    private fun processData() {
        processDataUserStream()
        processDataUserMobileNumber()
    }

    private fun processDataUserMobileNumber() {
        libLoginProfileMetadata?.let {metadata->
            val isMobileNumberVerified = !metadata.is_mobile_verify && !TextUtils.isEmpty(
                metadata.mobile_verify_class_ids
            )
            // The SDK's flag decides whether the mobile field shows as filled.
            val isMobileNumberUserFilledStatus = LoginSdk.getInstance().isMobileVerify
            if (isMobileNumberVerified) {
                addUserFieldMobile(isMobileNumberUserFilledStatus)
            }
        }

    }


    private fun processDataUserStream() {
        val dataStreamKey = buildDataStreamKey()
        val lpmDataStream: LIBLoginProfileMetadataUserField? = findUserFieldByKey(dataStreamKey)
        // Only a stream field that exists and is not yet filled is checked.
        if (lpmDataStream != null && !lpmDataStream.isFilled) {
            processUserFieldStream(lpmDataStream)
        }
    }

    private fun addUserFieldMobile(status: Boolean) {
        libLoginProfileMetadata?:return
        activity?:return
        with(libLoginProfileMetadata!!){

            // A second check through LibLoginUtil, using the activity and this metadata, can still
            // skip the mobile field.
            if(!LibLoginUtil.isMobileVerificationNeeded(requireActivity(),this)){
                return
            }

            user_field_def_mobile?.let {
               // If the list already holds a field with the mobile key, only its flag is set;
               // otherwise the default mobile field gets the flag and is inserted at the front of
               // the list.
               findUserFieldByKey(it.key)?.let {userField ->
                    markUserFieldAsFilled(userField,status)
               }?: run {
                   it.isFilled = status
                   libLoginProfileMetadata?.user_fields?.add(0,it)
               }
            }

        }

    }

    /**
     * Marks the stream field filled when a class is selected and no class_exams entry has that
     * class as parent_id. For example, with class id 5 and exam parent_ids 3 and 4, the field is
     * marked filled. Missing server data gives null, which also counts as no exam.
     */
    private fun processUserFieldStream(field: LIBLoginProfileMetadataUserField) {
        val classId = getSelectedClassId()
        if (classId != null) {
            val containsExam =
                userDataSelectModelServer?.class_exams?.any { it.parent_id == classId }
            if (containsExam != true) {
                markUserFieldAsFilled(field, true);
            }
        }
    }

    private fun findUserFieldByKey(key: String): LIBLoginProfileMetadataUserField? {
        val fields = libLoginProfileMetadata?.user_fields
        return fields?.find { it.key == key }
    }

    private fun buildDataStreamKey(): String {
        return "lib_login_metadata_data_stream"
    }

    private fun markUserFieldAsFilled(field: LIBLoginProfileMetadataUserField?, status: Boolean) {
        // indexOf matches by equality, so the list's own element is the one updated; a missing
        // field gives -1 and nothing changes.
        var index = libLoginProfileMetadata?.user_fields?.indexOf(field)
        if (index != null && index > -1) {
            index?.let {
                val f = libLoginProfileMetadata?.user_fields?.get(it)
                f?.isFilled = status
            }
        }
    }

    private fun getSelectedClassId(): Int? {
        // Reads the stored selection under the class key; with no stored selection the id is null
        // and the stream field is left unchanged.
        val selectedClassModel = LoginSharedPrefUtil.getLoginUserDataSelectModel(
            activity,
            "lib_login_metadata_data_class"
        )
        return selectedClassModel?.id
    }
    // endregion

    // region Update UI
    private fun updateDataUI() {
        libLoginProfileMetadata?.let { metadata ->
            rvProfileCompleteStatus.layoutManager = LinearLayoutManager(activity)
            val adapter =
                LibLoginUserProfileCompleteAdapter(activity as Activity, metadata.user_fields)
            rvProfileCompleteStatus.adapter = adapter
        }
        // The Double is shown unformatted: a progress of 50.0 reads "Profile Completed: 50.0%" and
        // sets the bar to 50.
        tvProfileCompleteStatus.text = "Profile Completed: $progress%"
        lpiProfileCompleteStatus.progress = progress.toInt()
    }

    private fun updateProfileProgress() {
        // Progress is recomputed only while an activity is attached; otherwise the last value
        // stays.
        activity?.let {
            progress = LibLoginUtil.getProfileProgress(it)
        }
    }
    // endregion

    // endregion
}

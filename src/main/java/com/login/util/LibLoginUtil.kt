/*
 * Reads the stored login user and profile metadata through LoginSharedPrefUtil and LoginSdk to
 * answer profile questions, and wires clickable policy links and the verify-phone button into
 * views. Profile progress sums the weights of filled user fields, less the mobile field's weight
 * while verification is still pending. Class and stream selections decide both whether a stream
 * still has to be asked and whether phone verification applies; id lists in the metadata are
 * parsed with toIntList and matched against stored selection ids. The policy helpers wrap text in
 * a SpannableString whose clickable span opens a URL through BaseUtil, and set LinkMovementMethod
 * so taps reach the span.
 */
package com.login.util

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.config.R
import com.config.util.BaseExtension.Companion.toIntList
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.model.LIBLoginProfileMetadata
import com.login.model.LoginUserDataSelectModel
import java.util.Locale

class LibLoginUtil {

    companion object {

        /**
         * True whenever a fast-result user model is stored, whatever its fields hold.
         */
        fun checkIfUserDataExist() = LoginSharedPrefUtil.getRawModelLoginUserFastResult() != null

        /**
         * True only when a stored user has a non-empty roll number; no stored user gives false.
         */
        fun checkIfUserDataPreSet(): Boolean {
            val model = LoginSharedPrefUtil.getRawModelLoginUserFastResult() ?: return false
            return !TextUtils.isEmpty(model.appUser.studentRollNumber)
        }

        /**
         * Returns 0.0 until login completes or when no metadata is stored; otherwise it sums the
         * weights of filled fields, e.g. filled weights 20, 30 and a mobile field of 10 give 60,
         * or 50 when verification is needed and LoginSdk reports the mobile unverified.
         */
        fun getProfileProgress(context: Context): Double {
            if (!LoginSdk.getInstance().isUserLoginComplete())
                return 0.0
            else {
                val libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(context)
                return libLoginProfileMetadata?.let { model->
                    val needVerification = isMobileVerificationNeeded(context, model)
                    val weight = model.user_fields
                            .filter { it.isFilled }
                            .sumOf { it.weight }
                    if (needVerification &&
                            !LoginSdk.getInstance().isMobileVerify() ) {
                        weight - (model.user_field_def_mobile?.weight ?: 0.0)
                    } else {
                        weight
                    }
                } ?: 0.0
            }
        }

        /**
         * Prefers the uid of the stored user and falls back to LoginSdk's Firebase id when no user
         * is stored or its uid is null.
         */
        fun getUserUuid(context: Context): String {
            return LoginSharedPrefUtil.getRawModelLoginUserFastResult()?.appUser?.uid
                    ?: LoginSdk.getUserFirebaseId(context)
        }

        /**
         * Enabled unless the metadata sets is_board_disable, so missing metadata counts as
         * enabled.
         */
        fun isBoardEnable(context: Context): Boolean {
            val libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(context)
            return !(libLoginProfileMetadata?.is_board_disable ?: false)
        }

        /**
         * Same rule as isBoardEnable, using is_class_stream_disable.
         */
        fun isClassStreamEnable(context: Context): Boolean {
            val libLoginProfileMetadata = LoginSharedPrefUtil.getLibLoginProfileMetadata(context)
            return !(libLoginProfileMetadata?.is_class_stream_disable ?: false)
        }

        /**
         * Mutates the stream field in place: when it exists, is unfilled and a class selection is
         * stored, it is marked filled if that class has no streams, so the stream is not asked
         * for, and left unfilled otherwise. Without a stored class selection nothing changes.
         */
        fun handleStreamCaseForValidClass(metadata: LIBLoginProfileMetadata, context: Context) {
            val classReadonly = metadata.user_fields.firstOrNull { it.key == "lib_login_metadata_data_class" }?.isFilled ?: false
            val streamField = metadata.user_fields.firstOrNull { it.key == "lib_login_metadata_data_stream" }
            if (streamField != null && !(streamField?.isFilled ?: false)) {
                LoginSharedPrefUtil.getLoginUserDataSelectModel(context,
                        "lib_login_metadata_data_class")?.let {
                    val validStream = isStreamValidForClass(it.id)
                    streamField.isFilled = !validStream
                }
            }
        }

        /**
         * True when any stored class_exams entry has this class as its parent_id, e.g. class 5
         * with an entry whose parent_id is 5; also true when no select models are stored.
         */
        fun isStreamValidForClass(classId: Int): Boolean {
            val dataProfileMetadataSelectModels =
                    LoginSharedPrefUtil.getDataProfileMetadataSelectModels()
            return dataProfileMetadataSelectModels?.class_exams?.any { it.parent_id == classId }
                    ?: true
        }

        /**
         * Returns false when is_mobile_verify is set, when the class id list is empty, or when no
         * class is selected (stored id 0); otherwise true only if the list holds the selected
         * class id, e.g. list 9,10 with class 10 gives true.
         */
        fun isMobileVerificationNeeded(context: Context, metadata: LIBLoginProfileMetadata):Boolean {
            if (metadata.is_mobile_verify) {
                return false
            } else if (TextUtils.isEmpty(metadata.mobile_verify_class_ids)) {
                return false
            } else if (LoginSharedPrefUtil.getLoginUserDataSelectModelId(context, "lib_login_metadata_data_class") == 0) {
                return false
            } else {
                val list = metadata.mobile_verify_class_ids?.toIntList() ?: return false
                return list.contains(LoginSharedPrefUtil.getLoginUserDataSelectModelId(context, "lib_login_metadata_data_class"))
            }
        }

        fun openLink(context: Context, title: String, webUrl: String) {
            BaseUtil.openLinkInBrowserChrome(context, webUrl)
        }

        /**
         * The span starts at a fixed offset of 13 and runs to the end of the string resource, so
         * that string needs at least 13 characters or setSpan throws.
         */
        fun setTermPolicyMessage(cbAccept: CheckBox, activity: Activity) {
            val ssb = SpannableString(activity.getString(R.string.lib_accept_term_policy))
            val termsConditionsSpan: ClickableSpan = object : ClickableSpan() {
                private val urlTerms = activity.getString(R.string.lib_login_accept_term_policy_data_gather)

                override fun onClick(textView: View) {
                    // Posting defers the check until the current click dispatch has returned.
                    cbAccept.post { cbAccept.isChecked = true }
                    openLink(activity, "Terms", urlTerms)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(activity, R.color.login_text_color)
                    ds.isUnderlineText = true
                    ds.isFakeBoldText = true
                }
            }

            ssb.setSpan(termsConditionsSpan, 13, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            cbAccept.text = ssb
            // Without LinkMovementMethod the text would not pass taps on to the ClickableSpan.
            cbAccept.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Uses the default title with the given URL and the full overload's default color and
         * underline.
         */
        fun setTermPolicyMessageResult(tvPolicy: TextView, activity: Activity, policyUrl: String) {
            val policyTitle = activity.getString(R.string.lib_accept_term_policy_result_login)
            setTermPolicyMessageResult(tvPolicy, activity, policyTitle,policyUrl)
        }

        /**
         * Same default title, but the caller picks the link color resource and whether to
         * underline.
         */
        fun setTermPolicyMessageResult(tvPolicy: TextView, activity: Activity, policyUrl: String, colorText : Int = R.color.login_text_color, underLine : Boolean = true) {
            val policyTitle = activity.getString(R.string.lib_accept_term_policy_result_login)
            setTermPolicyMessageResult(tvPolicy, activity, policyTitle,policyUrl, colorText, underLine)
        }

        /**
         * The whole title becomes the text, and the linked part is styled with colorText,
         * underLine and fake bold.
         */
        fun setTermPolicyMessageResult(tvPolicy: TextView, activity: Activity,
                                       policyTitle : String, policyUrl: String, colorText : Int = R.color.login_text_color, underLine : Boolean = true) {
            val ssb = SpannableString(policyTitle)
            val termsConditionsSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    openLink(activity, "Terms", policyUrl)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(activity, colorText)
                    ds.isUnderlineText = underLine
                    ds.isFakeBoldText = true
                }
            }
            // The link starts at the first "terms", case-insensitive, and runs to the end; without
            // it the offset falls back to 36, and no link is set if the title is shorter.
            var index = policyTitle.lowercase(Locale.ROOT).indexOf("terms");
            if (index == -1) index = 36
            if (index <= ssb.length) ssb.setSpan(termsConditionsSpan, index, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvPolicy.text = ssb
            tvPolicy.movementMethod = LinkMovementMethod.getInstance()
        }

         /**
          * Stream ids take precedence: when mobile_verify_stream_ids parses to a non-empty list,
          * the button shows only if the second selection model's id is in it, e.g. list 3,4 with
          * id 4 shows it, and hides otherwise. An empty or missing list falls through to the
          * class-based overload.
          */
         fun updateVerifyPhoneButtonVisibility(activity: Activity,
                                               libLoginProfileMetadata: LIBLoginProfileMetadata,
                                               loginUserDataSelectModel: LoginUserDataSelectModel?,
                                               loginUserDataSelectModel1: LoginUserDataSelectModel?,
                                               cvVerifyPhoneNumber: View) {
            val classIds = libLoginProfileMetadata.mobile_verify_stream_ids?.toIntList() ?: listOf()
            if (classIds.isNotEmpty()) {
                if (loginUserDataSelectModel1 != null && classIds.contains(loginUserDataSelectModel1.id)) {
                    cvVerifyPhoneNumber.visibility = View.VISIBLE
                } else {
                    cvVerifyPhoneNumber.visibility = View.GONE
                }
                return
            }
            updateVerifyPhoneButtonVisibility(activity, libLoginProfileMetadata, loginUserDataSelectModel, cvVerifyPhoneNumber)
        }

        /**
         * The first check reads is_mobile_verify from the metadata stored in LoginSharedPrefUtil
         * rather than the parameter, and shows the button when it is set. Otherwise the button
         * shows only when the selection's id is in mobile_verify_class_ids, and hides when the
         * list is empty or nothing is selected.
         */
        fun updateVerifyPhoneButtonVisibility(activity: Activity, libLoginProfileMetadata : LIBLoginProfileMetadata,
                                              loginUserDataSelectModel: LoginUserDataSelectModel?, cvVerifyPhoneNumber: View) {
            val classIds = libLoginProfileMetadata.mobile_verify_class_ids?.toIntList() ?: listOf()
            if(LoginSharedPrefUtil.getLibLoginProfileMetadata(activity).is_mobile_verify){
                cvVerifyPhoneNumber.visibility = View.VISIBLE
            }else if (!classIds.isNullOrEmpty() && loginUserDataSelectModel != null && classIds.contains(loginUserDataSelectModel.id)) {
                cvVerifyPhoneNumber.visibility = View.VISIBLE
            } else {
                cvVerifyPhoneNumber.visibility = View.GONE
            }
        }

        fun showErrorMessage(message:String, activity: Activity){
            LoginToast.failure(activity,message)
        }
    }
}

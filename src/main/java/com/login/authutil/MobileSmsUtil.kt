/*
 * Reads a one-time code from an incoming SMS through the SMS User Consent flow and reports it to a
 * LibLoginCallback. Construction registers an activity-result launcher and a lifecycle observer,
 * so the object must be created before the activity is started. startSmsUserConsent then asks the
 * SMS Retriever client to listen and registers a broadcast receiver. On a successful SMS_RETRIEVED
 * broadcast the receiver launches the consent intent through the launcher, and on RESULT_OK the
 * message is reduced to a code and passed to the callback. The receiver is unregistered when the
 * activity is destroyed.
 */
package com.login.authutil

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.login.listeners.LibLoginCallback
import com.login.util.LoginAuthUtil
import java.util.regex.Pattern

class MobileSmsUtil(context: AppCompatActivity, private var smsOTPCallback: LibLoginCallback<String>?) {

    private val activity = context
    private var resultLauncherSMS: ActivityResultLauncher<Intent>? = null
    private var smsReceiver: BroadcastReceiver? = null
    val loginAuthUtil = LoginAuthUtil()

    init {
        loginAuthUtil.register(activity = context)

        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                unregisterSmsReceiver()
            }
        })

        registerReciever()
    }

    /**
     * Returns the first run of four digits: for example, "Code 123456 expires" gives "1234". When
     * the message holds no four digits, the whole message is returned, so the callback still
     * reports success with the full text.
     */
    private fun getOtpFromMessage(message: String): String {
        val pattern = Pattern.compile("(|^)\\d{4}")
        val matcher = pattern.matcher(message)
        if (matcher.find()) {
            return matcher.group(0)
        }
        return message
    }

    /**
     * Unregistering throws IllegalArgumentException when the receiver is not registered with this
     * context. That case is only logged, and the field is cleared either way.
     */
    private fun unregisterSmsReceiver() {
        smsReceiver?.let {
            try {
                activity.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        smsReceiver = null
    }

    private fun registerSmsReceiver() {
        // The receiver is registered only on API 26 and above, where the registerReceiver overload
        // that takes flags exists. Below that, no broadcast is received and the consent dialog
        // never opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)

            val smsReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    try {
                        val extras = intent.extras
                        if (extras == null || SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) {
                            return
                        }

                        val status: Status? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getParcelableExtra(SmsRetriever.EXTRA_STATUS, Status::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getParcelableExtra(SmsRetriever.EXTRA_STATUS)
                        }
                        if (status != null && status.statusCode == CommonStatusCodes.SUCCESS) {
                            // Get the intent that contains the consent flow
                            val consentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                            }
                            consentIntent?.let {
                                // Launching is skipped for a finishing activity, and nothing
                                // launches if the launcher was never registered.
                                if (!activity.isFinishing) {
                                    resultLauncherSMS?.launch(consentIntent)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Dropping any earlier receiver first keeps repeated startSmsUserConsent calls from
            // stacking receivers. SEND_PERMISSION limits senders to those holding the SMS
            // Retriever send permission.
            unregisterSmsReceiver()
            activity.registerReceiver(
                smsReceiver,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
            this.smsReceiver = smsReceiver
        }
    }

    fun registerReciever() {
        // To capture result from SMS User Consent API
        resultLauncherSMS =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()){result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    try {
                        // Get SMS message content
                        val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                        // Extract one-time code from the message and complete verification
                        val otp = message?.let { getOtpFromMessage(it) }
                        // A missing or empty message gives onComplete(false, null). A result other
                        // than RESULT_OK, such as the user declining, never reaches the callback.
                        if (!TextUtils.isEmpty(otp))
                            smsOTPCallback?.onComplete(true, otp)
                        else
                            smsOTPCallback?.onComplete(false, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
    }

    fun startSmsUserConsent() {
        // Passing null as the sender lets a message from any number trigger the consent prompt.
        SmsRetriever.getClient(activity)
            .startSmsUserConsent(null)
            .addOnSuccessListener {
                // successfully started SMS retriever, expect broadcast intent
            }
            .addOnFailureListener {
                // Failed to start SMS retriever
            }

        registerSmsReceiver()
    }
}

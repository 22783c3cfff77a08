/*
 * Runs two pickers, FirebaseUI Google sign-in and the Play services phone-number hint, and hands
 * the result, the signed-in email or a phone number, to the caller's LibLoginCallback. register
 * has to be called on the activity before either open method, because it creates the lateinit
 * launchers, and AndroidX needs activity-result registration before the activity is started. Both
 * flows share one callback field, so the most recent open call receives whichever result arrives.
 */
package com.login.util

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.config.R
import com.firebase.ui.auth.AuthUI
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.firebase.auth.FirebaseAuth
import com.payment.util.LibLoginCallback

class LoginAuthUtil {

    /**
     * Replaced by each open call and read by the result handlers set up in register.
     */
    private var dropInUICallback: LibLoginCallback<String>? = null

    private lateinit var googleActivityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var phoneNumberActivityResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    fun openDropInUIPhoneNumber(activity: AppCompatActivity, callback: LibLoginCallback<String>) {
        this.dropInUICallback = callback
        val request: GetPhoneNumberHintIntentRequest = GetPhoneNumberHintIntentRequest.builder().build()
        // A failure to get the hint intent is ignored, so the callback is not called in that case.
        Identity.getSignInClient(activity).getPhoneNumberHintIntent(request)
                .addOnSuccessListener { result: PendingIntent ->
                    try {
                        phoneNumberActivityResultLauncher.launch(IntentSenderRequest.Builder(result).build())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .addOnFailureListener { }

    }

    fun openDropInUiGoogle(callback: LibLoginCallback<String>) {
        this.dropInUICallback = callback
        val providers: List<AuthUI.IdpConfig> = listOf(
                AuthUI.IdpConfig.GoogleBuilder().build()
        )
        // Create and launch sign-in intent
        val signInIntent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setTheme(R.style.FirebaseUI)
                .build()
        googleActivityResultLauncher.launch(signInIntent)
    }

    fun register(activity: AppCompatActivity) {
        googleActivityResultLauncher = activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    dropInUICallback?.let {
                        // The email comes from the current FirebaseAuth user after a successful
                        // sign-in; non-OK results, or a missing user or email, leave the callback
                        // uncalled.
                        FirebaseAuth.getInstance().currentUser?.email?.let { it1 -> it.onSuccessCallback(it1) }
                    }

                }
            }
        }

        phoneNumberActivityResultLauncher = activity.registerForActivityResult(
                ActivityResultContracts.StartIntentSenderForResult()) { result ->
            try {
                val phoneNumber = Identity.getSignInClient(activity).getPhoneNumberFromIntent(result.data)
                dropInUICallback?.let {
                    // Numbers longer than 10 characters keep their last 10, e.g. +11234567890
                    // becomes 1234567890, and shorter ones pass unchanged. Exceptions from reading
                    // the intent are printed and the callback is not called.
                    it.onSuccessCallback(phoneNumber.takeIf { it.length > 10 }?.run { substring(this.length - 10, length) } ?: phoneNumber)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}

/*
 * Checks Google Play for an app update and runs either a flexible or an immediate update against
 * whichever activity is current. Building the object starts the check. The check runs in that
 * activity's lifecycleScope and starts the Play update flow when an update of the chosen type is
 * allowed. For flexible updates it also registers a listener that waits for the download to
 * finish. Once downloaded, the user is offered install through a snackbar on the content view, or
 * a bottom-sheet dialog if that fails, and the action calls completeUpdate.
 */
package com.norlevan.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.norlevan.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestAppUpdateInfo
import com.helper.application.ActivityLifecycleObserver
import kotlinx.coroutines.launch

class InAppUpdateManagerKTX(
    private val updateTypeFlexible: Boolean,
    private var activity: Activity
) {

    private val appUpdateManager: AppUpdateManager =
        AppUpdateManagerFactory.create(activity)
    /**
     * The same value feeds both isUpdateTypeAllowed and AppUpdateOptions, so the availability
     * check and the started flow always agree on the update type.
     */
    private val updateType: Int = if (updateTypeFlexible) {
        AppUpdateType.FLEXIBLE
    } else {
        AppUpdateType.IMMEDIATE
    }
    /**
     * Reacts only to the DOWNLOADED status, prompting the user to install; other install states
     * such as downloading or failed are ignored.
     */
    private val listener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackbarForCompleteUpdate()
        }
    }

    init {
        // The check needs an activity both for its coroutine scope and for the update UI.
        if (getCurrentActivity() != null) {
            checkUpdate()
        }
    }

    private fun addListener() {
        appUpdateManager.registerListener(listener)
    }

    private fun checkUpdate() {
        Log.d(TAG, "checkUpdate")

        // Only a LifecycleOwner, such as a ComponentActivity, has a lifecycleScope, so the check
        // is cancelled with that activity; any other activity gets no check at all.
        val currentActivity = (getCurrentActivity() as? LifecycleOwner)

        if (currentActivity != null) {

            currentActivity.lifecycleScope.launch {
                try {

                    // The ktx extension suspends until the Play task completes and throws on
                    // failure, which the catch below logs.
                    val info = appUpdateManager.requestAppUpdateInfo()

                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && info.isUpdateTypeAllowed(updateType)
                    ) {
                        Log.d(TAG, "UPDATE_AVAILABLE")
                        startUpdateFlow(info)
                        // The listener is added only for flexible updates, because only they
                        // download in the background and need an explicit install prompt.
                        if(updateTypeFlexible) addListener()
                    } else if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        Log.d(TAG, "DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS")
                        if(updateTypeFlexible) {
                            popupSnackbarForCompleteUpdate()
                        } else {
                            startUpdateFlow(info)
                        }
                    } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
                        Log.d(TAG, "DOWNLOADED")
                        if(updateTypeFlexible) popupSnackbarForCompleteUpdate()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error checking for updates", e)
                }
            }
        } else {
            Log.e(TAG, "Activity is not a LifecycleOwner")
        }
    }

    private fun getCurrentActivity(): Activity? {
        // Prefers the observer's current foreground activity and falls back to the activity given
        // at construction, so UI is not attached to a stale screen when another one is available.
        return ActivityLifecycleObserver.getInstance()?.currentActivity ?:activity
    }

    /* Displays the snackbar notification and call to action. */
    private fun popupSnackbarForCompleteUpdate() {

        Log.d(TAG, "popupSnackbarForCompleteUpdate")

        try {

            val currentActivity = getCurrentActivity()

            // The content view is the activity's root container and is needed as the snackbar's
            // anchor; without it the dialog is shown instead.
            if (currentActivity?.findViewById<View>(android.R.id.content) != null) {

                val view = currentActivity.findViewById<View>(android.R.id.content)
                if (view != null) {
                    try {
                        val msg = "Update Pending"
                        Log.d(TAG, "show snackbar")
                        Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
                            .setAction("Install") {
                                Log.d(TAG, "Update started")
                                // completeUpdate installs the downloaded update and restarts the
                                // app.
                                appUpdateManager.completeUpdate()
                            }
                            .setActionTextColor(ContextCompat.getColor(currentActivity, R.color.af_whiteColor))
                            .setBackgroundTint(ContextCompat.getColor(currentActivity, R.color.af_colorAccent))
                            .show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // If building or showing the snackbar throws, for example because of a
                        // theme or colour resource problem, the same prompt is shown as a dialog.
                        currentActivity?.let {
                            showDialog(it, "Update Pending")
                        }
                    }
                }
            } else {
                currentActivity?.let { showDialog(it, "Update Pending") }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startUpdateFlow(info: AppUpdateInfo) {
        try {
            val currentActivity = getCurrentActivity()
            if(currentActivity!=null) {
                // Request code 124 comes back in the activity's result callback for this update
                // flow.
                appUpdateManager.startUpdateFlowForResult(
                    info, currentActivity, AppUpdateOptions.defaultOptions(updateType),
                    IMMEDIATE_APP_UPDATE_REQ_CODE
                )
            } else {
                Log.e(TAG, "activity == null")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a cancellable bottom sheet whose button installs the downloaded update and then closes
     * the sheet; it is public, so other code can call it with any context.
     */
    fun showDialog(context: Context, title: String) {
        try {
            val dialog = BottomSheetDialog(context)
            dialog.setCancelable(true)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.dialog_snack_bar)
            dialog.findViewById<TextView>(R.id.tv_dialog_title)?.text = title

            dialog.findViewById<View>(R.id.btn_dialog)?.setOnClickListener {
                Log.d(TAG, "Update started")
                appUpdateManager.completeUpdate()
                dialog.cancel()
            }

            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val IMMEDIATE_APP_UPDATE_REQ_CODE = 124
        private const val TAG = "InAppUpdateManager"
    }

}

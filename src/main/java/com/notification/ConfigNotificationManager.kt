/*
 * Takes incoming notification payloads, either a string map or the separate fields of a OneSignal
 * message, turns them into NotificationData and shows each one. verifyNotification runs on an IO
 * coroutine: an optional filtering callback can drop the notification, a uniqueness check through
 * ConfigNotificationUtil drops repeats, and the rest are stored and reported before the main
 * thread picks how to show them. If currentActivity is set and resumed, the notification becomes
 * an in-app dialog; otherwise it goes to the system tray with a click intent to
 * ConfigNotificationClickActivity. The permission methods register a result launcher on an
 * activity and request POST_NOTIFICATIONS on Android 13 and later.
 */
package com.notification

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.Log

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.config.R
import com.login.prime.LibPrimeBaseUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so getInstance is the only way to build this process-wide instance,
 * and it always passes the application context.
 */
class ConfigNotificationManager private constructor(val context: Context) {
    var notificationFilteringCallback: NotificationFilteringCallback? = null
    var notificationClickCallback: NotificationClickCallback? = null
    var notificationClickClass: Class<*>? = null
    /**
     * Set by setupNotificationPermissionLauncher and reused by callNotificationPermission; it
     * stays bound to the activity that registered it and to that call's result callback.
     */
    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null

    val configNotificationUtil = ConfigNotificationUtil.getInstance(context)
    /**
     * Callers set this field, and nothing in this class does; sendNotification reads it to choose
     * between the dialog and the tray.
     */
    var currentActivity: Activity? = null
    /**
     * Returns true only when a filtering callback is set and it rejects the data; with no
     * callback, every notification passes.
     */
    private fun isNotificationTypeNotAllowed(notificationData: ConfigNotificationUtil.NotificationData): Boolean {
        return if (notificationFilteringCallback != null) {
            notificationFilteringCallback!!.isNotificationNotAllowed(notificationData)
        } else false
    }

    /**
     * The dialog cannot be dismissed from outside, so one of the two buttons must be pressed. OK
     * marks the notification through unreadNotification, reports it with the value 2 and forwards
     * it to the click callback. Cancel only closes the dialog, with no report.
     */
    private fun sendNotificationPopup(activity: Activity, notificationData: ConfigNotificationUtil.NotificationData) {
        try {
            activity.runOnUiThread {
                try {
                    val builder = AlertDialog.Builder(activity, R.style.DialogTheme)
                    builder.setMessage(notificationData.body).setCancelable(false).setPositiveButton("OK") { dialog, _ ->
                        dialog.dismiss()
                        dialog.cancel()
                        ConfigNotificationUtil.getInstance()?.unreadNotification(notificationData)
                        ConfigNotificationUtil.getInstance()?.submitNotificationReport(notificationData, 2);
                        notificationClickCallback?.onNotificationClick(notificationData)
                    }.setNegativeButton("Cancel") { dialog, _ ->
                        dialog.dismiss()
                        dialog.cancel()
                    }
                    val dialog = builder.create()
                    dialog.setTitle(notificationData.title)
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendNotificationTray(notificationData: ConfigNotificationUtil.NotificationData) {
        val data = configNotificationUtil?.getNotificationDataString(notificationData)
        // The payload travels to the click activity as one string extra under "notification_data".
        // CLEAR_TOP removes any activities stacked above an existing instance of that activity in
        // the task.
        val intent = Intent(context, ConfigNotificationClickActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("notification_data", data)
        //defining a notification id
        val notificationId = configNotificationUtil?.getNotificationId(notificationData) ?: System.currentTimeMillis().toInt()
        // The notification id is the request code, so each tray notification has its own
        // PendingIntent slot, whose extras carry its data for the click screen.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId, /* Request code */
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android O, posting needs a channel. The same CHANNEL_ID is created again on each
        // call, and the system treats an existing channel as already in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Default Channel", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // A missing title falls back to "Notification" and a missing body to an empty text, so the
        // notification always has content lines.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.ic_notification_small).setContentTitle(notificationData.title ?: "Notification")
            .setContentText(notificationData.body ?: "")
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        // A large icon is set only when the launcher icon is a BitmapDrawable; for any other
        // drawable type, such as an adaptive icon, it is left out.
        ContextCompat.getDrawable(context, R.mipmap.ic_launcher)?.let {
            if (it is BitmapDrawable) {
                builder.setLargeIcon(it.bitmap)
            }
        }

        // Without an image the notification posts at once; with one it posts after Glide
        // delivers the bitmap, or without the picture if the load fails.
        if (TextUtils.isEmpty(notificationData.image)) {
            notificationManager.notify(notificationId, builder.build())
        } else {
            // The load uses the application context, so it is not tied to an activity lifecycle.
            // The bitmap is used only once, inside notify, which is why onLoadCleared has nothing
            // to release.
            Glide.with(context).asBitmap().load(notificationData.image).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val notificationStyle = NotificationCompat.BigPictureStyle()
                    notificationStyle.bigPicture(resource)
                    builder.setStyle(notificationStyle)
                    notificationManager.notify(notificationId, builder.build())
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    notificationManager.notify(notificationId, builder.build())
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    /**
     * The steps run in order: filter, uniqueness check, insert, report, then display. A
     * notification that is rejected or already present is not stored, reported or shown. Display
     * switches to Main because the lifecycle check and the dialog need the UI thread.
     */
    private fun verifyNotification(notificationData: ConfigNotificationUtil.NotificationData) {
        CoroutineScope(Dispatchers.IO).launch {

            if (isNotificationTypeNotAllowed(notificationData)) {
                Log.d(TAG, "verifyNotification: Notification not allowed")
                return@launch
            }

            val isUnique = configNotificationUtil.getNotificationUnique(notificationData)
            if (!isUnique) {
                Log.d(TAG, "verifyNotification: Notification Already Exist")
                return@launch
            }
            configNotificationUtil.insertNotification(notificationData)
            configNotificationUtil.submitNotificationReport(notificationData)

            withContext(Dispatchers.Main) {
                sendNotification(notificationData)
            }
        }
    }

    /**
     * Replaces any earlier callback, so only one click listener is active at a time.
     */
    fun addClickListner(
        callback: NotificationClickCallback,
    ) {
        notificationClickCallback = callback
    }

    fun addNotificationFilteringCallback(callback: NotificationFilteringCallback) {
        notificationFilteringCallback = callback
    }

    /**
     * The launcher is registered first, then the dialog from LibPrimeBaseUtil is shown. The system
     * request runs only when that dialog reports true; for any other answer, onSetupComplete is
     * never called.
     */
    fun askNotificationPermission(activity: AppCompatActivity, onSetupComplete: (Boolean) -> Unit) {
        setupNotificationPermissionLauncher(activity, onResult = onSetupComplete)
        LibPrimeBaseUtil.getInstance().handleNotificationDialog(activity) {
            if (it == true) {
                // callNotificationPermission is dispatched on the main dispatcher, so
                // onSetupComplete and the launcher run on the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    callNotificationPermission(activity, onSetupComplete)
                }
            }
        }

    }

    /**
     * Below Android 13 there is no runtime notification permission, so the result is true at once.
     * If a launcher already exists, the permission result goes to the callback it was registered
     * with, not to this call's onSetupComplete.
     */
    fun callNotificationPermission(activity: AppCompatActivity, onSetupComplete: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (requestPermissionLauncher == null) setupNotificationPermissionLauncher(activity, onResult = onSetupComplete)
                requestPermissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                onSetupComplete.invoke(true)
            }
        } else {
            onSetupComplete.invoke(true)
        }
    }

    /**
     * Each call replaces the stored launcher, and the grant result goes straight to onResult.
     */
    fun setupNotificationPermissionLauncher(activity: AppCompatActivity, onResult: (permissionStatus: Boolean) -> Unit) {
        requestPermissionLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onResult.invoke(isGranted)
        }
    }

    /**
     * False when no activity is set or it is not a LifecycleOwner. True only while its lifecycle
     * is at RESUMED; STARTED, for example, gives false.
     */
    val isCurrentActivityResumed: Boolean
        get() = if (currentActivity is LifecycleOwner) {
            (currentActivity as LifecycleOwner).lifecycle.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true
        } else false

    /**
     * getNotificationData returns null for a map it cannot turn into NotificationData, and such
     * input is dropped without any log entry.
     */
    fun sendNotification(data: Map<String, String>) {
        val notificationData = configNotificationUtil.getNotificationData(data)
        if (notificationData == null) return
        verifyNotification(notificationData)
    }

    /**
     * The string id goes through UUIDToInt.getUniqueId and is stored as text. The type is fixed to
     * "0" and the tag to TAG_ONE_SIGNAL, and data fills two fields, so these notifications pass
     * the same filter and uniqueness checks as map payloads.
     */
    fun sendNotificationOneSignal(
        title: String, body: String, image: String?, notificaion_id: String, data: String
    ) {
        val notificationData = ConfigNotificationUtil.NotificationData(title, body, image, "0", TAG_ONE_SIGNAL, data, UUIDToInt.getUniqueId(notificaion_id).toString(), data)
        verifyNotification(notificationData)
    }

    /**
     * The dialog needs a live activity reference, so the tray is used whenever the activity is
     * null or not resumed, for example while the app is in the background.
     */
    private fun sendNotification(notificationData: ConfigNotificationUtil.NotificationData) {
        if (isCurrentActivityResumed && currentActivity != null) {
            sendNotificationPopup(currentActivity!!, notificationData)
        } else {
            sendNotificationTray(notificationData)
        }
    }

    interface NotificationClickCallback {
        fun onNotificationClick(notificationData: ConfigNotificationUtil.NotificationData)
    }

    interface NotificationFilteringCallback {
        fun isNotificationNotAllowed(notificationData: ConfigNotificationUtil.NotificationData): Boolean
    }

    companion object {
        const val TAG_ONE_SIGNAL = "ONE_SIGNAL"
        private const val KEY_NOTIFICATION_ID = "notificaion_id"
        private const val CHANNEL_ID = "default_channel"
        private const val TAG = "ConfigNotificationUtil"
        /**
         * Volatile makes a write from one thread visible to the double-checked read in getInstance
         * on other threads.
         */
        @Volatile
        private var INSTANCE: ConfigNotificationManager? = null
        /**
         * Returns null until getInstance(context) has been called once.
         */
        @JvmStatic
        val instance: ConfigNotificationManager?
            get() = INSTANCE

        @JvmStatic
        fun getInstance(context: Context): ConfigNotificationManager = INSTANCE ?: synchronized(this) {
            // The second null check inside the lock stops two threads from creating two instances.
            // Once an instance exists, the context passed to later calls is ignored.
            INSTANCE ?: ConfigNotificationManager(context.applicationContext).also { INSTANCE = it }
        }
    }
}

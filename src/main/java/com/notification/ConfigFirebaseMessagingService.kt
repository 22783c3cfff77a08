/*
 * Handles FCM callbacks. Messages with a non-empty data map go to
 * ConfigNotificationManager.sendNotification. Refreshed tokens go to the AppFCMUtil singleton, and
 * nothing is sent if it hasn't been created yet. Each callback first tries to fill
 * configNotificationUtil from the manager.
 */
package com.notification

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

open class ConfigFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        private const val TAG = "FCMService"
    }

     /**
      * Stays null while ConfigNotificationManager.instance is null; each later callback retries
      * the lookup.
      */
     var configNotificationUtil: ConfigNotificationUtil? = null

    private fun initConfigNotificationUtil() {
        if (configNotificationUtil == null) {
            configNotificationUtil = ConfigNotificationManager.instance?.configNotificationUtil
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        initConfigNotificationUtil()
        Log.d(TAG, "From: ${remoteMessage.from}")
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Title: ${it.title}")
            Log.d(TAG, "Message Notification Body: ${it.body}")
        }

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            // Messages with only a notification part are logged here but never forwarded.
            ConfigNotificationManager.instance?.sendNotification(remoteMessage.data)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "Refreshed token: $token")
        initConfigNotificationUtil()
        AppFCMUtil.getInstance()?.sendFCMTokenToServer(token)
    }
}

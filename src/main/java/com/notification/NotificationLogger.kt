/*
 * Reports a user's response to a notification by queuing a one-time WorkManager request for
 * ApiCallWorker. sendNotificationReport collects the FCM token from AppFCMUtil and the Firebase
 * user id from LoginSdk. It passes them, with the notification's fields, to logUserResponse. That
 * method filters by logging host and reporting level, builds the request URL and enqueues it.
 * Exceptions are logged and swallowed.
 */
package com.notification

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.login.LoginSdk

class NotificationLogger(private val context: Context) {

    companion object {
        private const val TAG = "NotificationLogger"
    }

    fun logUserResponse(
        userUUID: String, fcmToken: String, notiId: String, isClick: Int, loggingHost: String?, reportingLevel: String?, collegeId: String?
    ) {
        try {
            val reportingLevelVal = reportingLevel?.toIntOrNull() ?: 0

            // A report is dropped when the host is null, empty or contains "one_signal" in any
            // case, when the level is outside 1..2, or when it is 2 and isClick is below 2. For
            // example, level "2" with isClick 1 is dropped, and level "1" with isClick 1 is sent.
            // A non-numeric level becomes 0, so it is dropped.
            if ((loggingHost == null || loggingHost.isEmpty()) || loggingHost.lowercase().contains("ONE_SIGNAL".lowercase()) || (reportingLevelVal < 1 || reportingLevelVal > 2) || (reportingLevelVal == 2 && isClick < 2)) {
                Log.d(TAG, "Condition not met: $loggingHost ; $reportingLevelVal ; $isClick ; $notiId")
                return
            }

            // ApiCallWorker reads the full URL under the "url" key.
            val inputData = Data.Builder()
                .putString("url", "${loggingHost}?noti_id=${notiId}&is_click=${isClick}&version=1&uuid=${userUUID}&fcm_token=${fcmToken}&college_id=${collegeId}")
                .build()

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workRequest = OneTimeWorkRequestBuilder<ApiCallWorker>()
                .setInputData(inputData)
                .setConstraints(constraints)
                .build()

            WorkManager.getInstance(context).enqueue(workRequest)

        } catch (e: Exception) {
            Log.e(TAG, "Error retrieving item from SharedPreferences", e)
        }
    }

    fun sendNotificationReport(data: ConfigNotificationUtil.NotificationData, i: Int){
        // Nothing is reported if the AppFCMUtil instance, its API data or its token is null.
        AppFCMUtil.getInstance()?.getApiData()?.token?.let { FCMToken ->
            var UUID: String = ""
            // The UUID stays empty when there is no Firebase id.
            if(!LoginSdk.getUserFirebaseId(context).isNullOrEmpty()) {
                UUID = LoginSdk.getUserFirebaseId(context)
            }
            var notiId: String = ""
            if(data.notificaion_id!=null) {
                notiId = data.notificaion_id!!
            }
            logUserResponse(UUID, FCMToken,notiId, i, data.logging_host, data.reporting_level, data.college_id)
        }
    }
}

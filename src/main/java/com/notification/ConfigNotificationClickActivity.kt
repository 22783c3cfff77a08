/*
 * Handles a notification tap. It reads the "notification_data" extra and has
 * ConfigNotificationUtil parse it. A parsed result goes to submitNotificationReport with 2 and to
 * unreadNotification. The same intent, with its extras, is then forwarded to the manager's
 * notificationClickClass.
 */
package com.notification

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity

class ConfigNotificationClickActivity : AppCompatActivity() {

    val TAG = "ConfigNotificationClickActivity"

    private fun getPreviousIntent(): Intent {
        return intent ?: Intent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
        // With no manager or target class there is nowhere to forward, so the activity closes at
        // once.
        if (ConfigNotificationManager.instance == null || ConfigNotificationManager.instance?.notificationClickClass == null) {
            Log.d(TAG, "ConfigNotificationManager is " + ConfigNotificationManager.instance + " null or notificationClickClass is null " + ConfigNotificationManager.instance?.notificationClickClass)
            finish()
            return
        }

        val stringData = getPreviousIntent().extras?.getString(
            "notification_data"
        )
        Log.d(TAG, "stringData ${stringData}")
        // A missing extra or a null parse result skips the reporting, but the forward still
        // happens.
        if (stringData != null) {
            val notificationDataResponse = ConfigNotificationManager.instance?.configNotificationUtil?.getNotificationData(stringData)
            if (notificationDataResponse != null) {
                Log.d(TAG,"submitNotificationReport and unreadNotification")
                ConfigNotificationManager.instance?.configNotificationUtil?.submitNotificationReport(notificationDataResponse, 2)
                ConfigNotificationManager.instance?.configNotificationUtil?.unreadNotification(notificationDataResponse)
            }
        }
        // Reusing the incoming intent carries its extras to the target; if the class is null here,
        // the method returns without starting anything.
        val intent: Intent = getPreviousIntent().setClass(
            this,
            ConfigNotificationManager.instance?.notificationClickClass ?: return
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        startActivity(intent)
        // Closes this activity and the ones below it in the task that share its affinity.
        finishAffinity()
    }
}

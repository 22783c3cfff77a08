/*
 * Stores push notification payloads in a local database and reads them back for the app, reporting
 * clicks along the way. A single instance built from the application context holds a Gson and the
 * database. insertNotification turns a NotificationData into an entity that keeps the full payload
 * as JSON, and getNotificationUnique checks for an existing row by notification id. The callback
 * readers query on Dispatchers.Default and deliver results on the main thread.
 * handleNotificationClick marks an unread row as read, rebuilds the payload from its stored JSON
 * and sends a click report through NotificationLogger.
 */
package com.notification

import android.content.Context
import android.util.Log
import com.config.config.ConfigManager
import com.config.util.ConfigNetworkCallback
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from getInstance(context).
 */
class ConfigNotificationUtil private constructor(val context: Context) {


    private val gson: Gson = ConfigManager.getGson()

    suspend fun insertNotification(data: NotificationData) {

        // Null title, body and image become empty strings. json_data keeps the whole payload so
        // handleNotificationClick can rebuild it later.
        var notificationDataEntity = NotificationDataEntity(
            notification_id = getNotificationId(data).toString(),
            title = data.title ?: "",
            body = data.body ?: "",
            imageUrl = data.image ?: "",
            updated_at = System.currentTimeMillis(),
            json_data = gson.toJson(data),
        )

        db.NotificationDataDao().insert(notificationDataEntity)

    }

    /**
     * Initialized when the instance is constructed, after gson. Because the class is a singleton,
     * one database object is shared by every call.
     */
    val db = ConfigDB.create(context.applicationContext)

    /**
     * Returns true when no row has this notificaion_id. A null id leaves entity null, so payloads
     * without an id always count as unique.
     */
    suspend fun getNotificationUnique(data: NotificationData): Boolean {
        var entity: NotificationDataEntity? = null

        data.notificaion_id?.let {
            entity = db.NotificationDataDao().getNotificationByNotificationId(it)
        }

        return entity == null
    }


    /**
     * Each call starts a new, unscoped CoroutineScope, so the query is not cancelled with any
     * caller. The result is null when no row has that primary key.
     */
    fun getNotification(id: Int, callback: ConfigNetworkCallback<NotificationDataEntity?>) {
        CoroutineScope(Dispatchers.Default).launch {

            val res = db.NotificationDataDao().getNotificationById(id)

            // Switch to the Main thread to execute the callback's onSuccess
            withContext(Dispatchers.Main) {
                callback.onSuccess(res)
            }

        }
    }

    fun getNotificationList(callback: ConfigNetworkCallback<List<NotificationDataEntity>>) {
        CoroutineScope(Dispatchers.Default).launch {

            val res = db.NotificationDataDao().getAllNotifications()

            // Switch to the Main thread to execute the callback's onSuccess
            withContext(Dispatchers.Main) {
                callback.onSuccess(res)
            }
        }
    }

    /**
     * The query runs even when callback is null, and the count is then dropped.
     */
    fun getTotalUnreadCount(callback: ConfigNetworkCallback<Int>?) {
        CoroutineScope(Dispatchers.Default).launch {
            val res = db.NotificationDataDao().getUnreadCount()
            // Switch to the Main thread to execute the callback's onSuccess
            withContext(Dispatchers.Main) {
                callback?.onSuccess(res)
            }
        }
    }

    fun getUnreadCountLast7Days(callback: ConfigNetworkCallback<Int>?) {
        CoroutineScope(Dispatchers.Default).launch {
            // 7*24*60*60*1000 = 604,800,000, which fits in an Int before it is subtracted from the
            // Long time.
            val sevenDaysAgo = System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000) // 7 days in milliseconds
            val res = db.NotificationDataDao().getUnreadCountLast7Days(sevenDaysAgo)
            // Switch to the Main thread to execute the callback's onSuccess
            withContext(Dispatchers.Main) {
                callback?.onSuccess(res)
            }
        }
    }

    /**
     * Returns early when the row is missing or is_read is not 0. As a result, only the first click
     * on a row updates it and sends a report.
     */
    fun handleNotificationClick(id: Int) {

        CoroutineScope(Dispatchers.Default).launch {
            var notification = db.NotificationDataDao().getNotificationById(id)

            if(notification == null) {
                return@launch
            }

            Log.d(TAG, "handleNotificationClick: $notification")

            if (notification.is_read != 0) {
                return@launch
            }

            notification.is_read = 1

            db.NotificationDataDao().update(notification)


            // If json_data is null or fails to parse, data is null and no report is sent.
            var data = notification.json_data?.let {
                getNotificationData(it)
            }

            if(data != null) {
                submitNotificationReport(data, NOTIFICATION_TYPE_IS_CLICK_CLICK)
            }


        }
    }

    // Mark as read
    fun unreadNotification(notificationData: NotificationData) {
        // Sets is_read to 1 for the row matching the payload's notificaion_id, and does nothing if
        // the id is null or not found. Unlike a click, it sends no report.
        CoroutineScope(Dispatchers.Default).launch {
            var entity: NotificationDataEntity? = null
            notificationData.notificaion_id?.let {
                entity = db.NotificationDataDao().getNotificationByNotificationId(it)
            }

            if (entity != null) {
                // The `!!` is needed because entity is a captured var that cannot be smart-cast.
                entity!!.is_read = 1
                db.NotificationDataDao().update(entity!!)
            }

        }
    }

    // Delete by ID
    fun deleteNotification(id: Int) {
        CoroutineScope(Dispatchers.Default).launch {
            db.NotificationDataDao().deleteNotificationById(id)
        }
    }

    // Delete entire notification record
    fun deleteNotification(entity: NotificationDataEntity) {
        CoroutineScope(Dispatchers.Default).launch {
            db.NotificationDataDao().deleteNotificationById(entity.id)
        }
    }

    fun getNotificationData(data: String): NotificationData? {
        return try {
            gson.fromJson(data, NotificationData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Round-trips the map through JSON so keys named like the fields fill them. For example,
     * {"title":"Hi"} gives title "Hi" and leaves the rest null.
     */
    fun getNotificationData(data: Map<String,String>): NotificationData? {
        return try {
            gson.fromJson(gson.toJson(data), NotificationData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getNotificationDataString(notificationData: NotificationData): String? {
        return try {
            gson.toJson(notificationData)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * With no id, the current millis are truncated to their low 32 bits, which can be negative.
     * "42" gives 42. A non-numeric id throws NumberFormatException out to insertNotification.
     */
    fun getNotificationId(data: NotificationData): Int {
        return if (data.notificaion_id.isNullOrEmpty()) {
            val currentTimeMillis = System.currentTimeMillis()
            currentTimeMillis.toInt()
        } else {
            data.notificaion_id!!.toInt()
        }
    }


    /**
     * The default type is 1, and clicks pass NOTIFICATION_TYPE_IS_CLICK_CLICK (2).
     */
    fun submitNotificationReport(data: NotificationData, notificationType: Int = 1) {
        val reporter = NotificationLogger(context)
        reporter.sendNotificationReport(data,notificationType)
    }


    companion object {
        private const val TAG = "ConfigNotificationUtil"
        const val NOTIFICATION_DATA = "notification_data"
        private const val KEY_NOTIFICATION_ID = "notificaion_id"

        @Volatile
        private var instance: ConfigNotificationUtil? = null

        @JvmStatic
        fun getInstance(): ConfigNotificationUtil? {
            return instance
        }

        @JvmStatic
        fun getInstance(context: Context): ConfigNotificationUtil {
            // Double-checked locking on the @Volatile field creates a single instance, keeping the
            // application context rather than the caller's.
            return instance ?: synchronized(this) {
                instance ?: ConfigNotificationUtil(context.applicationContext).also {
                    instance = it
                }
            }
        }

        const val NOTIFICATION_TYPE_IS_CLICK_CLICK= 2
    }

    /**
     * Gson maps JSON keys to these names as written, including notificaion_id.
     */
    data class NotificationData(
        val title: String?,
        val body: String?,
        val image: String?,
        val college_id: String?,
        val logging_host: String?,
        val mobile_extra_paramas: String?,
        var notificaion_id: String?,
        val reporting_level: String?,
    )
}

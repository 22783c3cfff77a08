/*
 * Room access to the notification_data table. Every method suspends, so it must be called from a
 * coroutine.
 */
package com.notification

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface NotificationDataDao {

    @Insert
    suspend fun insert(notificationData: NotificationDataEntity): Long

    @Update
    suspend fun update(notificationData: NotificationDataEntity)

    @Query("SELECT COUNT(*) FROM notification_data WHERE is_read = 0")
    suspend fun getUnreadCount(): Int

    /**
     * Counts unread rows updated at or after the given cutoff; the caller picks the cutoff.
     */
    @Query("SELECT COUNT(*) FROM notification_data WHERE is_read = 0 AND updated_at >= :timestamp")
    suspend fun getUnreadCountLast7Days(timestamp: Long): Int

    @Query("SELECT * FROM notification_data WHERE id = :id")
    suspend fun getNotificationById(id: Int): NotificationDataEntity?

    @Query("DELETE FROM notification_data WHERE id = :id")
    suspend fun deleteNotificationById(id: Int)

    @Query("SELECT COUNT(*) FROM notification_data WHERE id = :id")
    suspend fun countNotificationsById(id: Int): Int

    /**
     * Newest updated rows come first.
     */
    @Query("SELECT * FROM notification_data ORDER BY updated_at DESC")
    suspend fun getAllNotifications(): List<NotificationDataEntity>

    /**
     * Null when nothing matches; when several rows match, LIMIT 1 returns only one of them.
     */
    @Query("SELECT * FROM notification_data WHERE notification_id = :notificationId LIMIT 1")
    suspend fun getNotificationByNotificationId(notificationId: String): NotificationDataEntity?
}

/*
 * Room database of NotificationDataEntity rows, built once through create().
 */
package com.notification

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Room database of the received notifications.
 */
@Database(entities = [NotificationDataEntity::class], version = 1, exportSchema = false)
abstract class ConfigDB : RoomDatabase() {

    abstract fun NotificationDataDao(): NotificationDataDao

    companion object {
        @Volatile
        private var instance: ConfigDB? = null

        /**
         * Double-checked locking on the volatile field: the second check inside synchronized stops
         * two racing threads from each building a database, and applicationContext keeps no
         * Activity alive.
         */
        fun create(context: Context): ConfigDB = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, ConfigDB::class.java, "config_notification.db")
                .build().also { instance = it }
        }
    }
}

package com.notification

import java.util.UUID

object UUIDToInt {
    fun getUniqueId(uuidString: String): Int {
        return try {
            val uuid = UUID.fromString(uuidString)
            // Hashing folds 128 bits into an Int, so two UUIDs can share an id.
            uuid.hashCode()
        } catch (e: IllegalArgumentException) {
            // Handle invalid UUID string
            println("Invalid UUID string: $uuidString")
            -1 // Return a default or error code
        }
    }
}

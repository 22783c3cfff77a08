/*
 * Reads a typed Serializable extra from an Intent on any Android version.
 */
package com.login.util

import android.content.Intent
import android.os.Build

import java.io.Serializable

inline fun <reified T : Serializable> getSerializableExtraCompat(intent: Intent, key: String): T? {
    val value: T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
        intent.getSerializableExtra(key, T::class.java)
    }else{
        // Before Android 13 only the untyped overload exists, so its result is cast to T.
        intent.getSerializableExtra(key) as T?
    }
    return value
}

/*
 * Registers broadcast receivers through the flagged overloads on Android 13 (TIRAMISU) and later,
 * where those overloads exist. On older releases it falls back to the unflagged calls.
 */
package com.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Handler

fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
        registerReceiver(receiver, filter)
    }
}

/**
 * The flags in b are ignored before TIRAMISU.
 */
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter, b: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(receiver, filter, b)
    } else {
        registerReceiver(receiver, filter)
    }
}
/**
 * From TIRAMISU on, this overload registers the receiver as not exported. Permission and handler
 * default to null.
 */
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter, broadcastPermission: String? = null, scheduler: Handler? = null) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_NOT_EXPORTED)
    } else {
        registerReceiver(receiver, filter, broadcastPermission, scheduler)
    }
}

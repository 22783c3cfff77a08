/*
 * Result contract for network calls; by default onError only prints the stack trace.
 */
package com.config.util

interface ConfigNetworkCallback<T> {
    fun onSuccess(result: T)
    fun onError(error: Exception) {
        error.printStackTrace()
    }
}

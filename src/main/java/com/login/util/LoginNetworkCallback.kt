/*
 * Callback for network results; errors default to printing their stack trace.
 */
package com.login.util

interface LoginNetworkCallback<T> {

    fun onSuccess(value: T)

    fun onError(error: Exception) {
        error.printStackTrace()
    }

}

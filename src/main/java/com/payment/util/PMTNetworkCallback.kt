/*
 * Network callback whose onError, unless overridden, prints the exception's stack trace.
 */
package com.payment.util

interface PMTNetworkCallback<T> {
    fun onSuccess(result: T)
    fun onError(error: Exception)
    {
        error.printStackTrace()
    }
}

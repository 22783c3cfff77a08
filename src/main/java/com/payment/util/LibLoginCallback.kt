/*
 * Callback that delivers a typed result on success and has no error method.
 */
package com.payment.util

interface LibLoginCallback<T> {
    public fun onSuccessCallback(result: T)
}

/*
 * Generic completion callback: a success flag plus a possibly null result.
 */
package com.login.listeners

interface LibLoginCallback<T> {
    fun onComplete(success: Boolean, result: T?)
}

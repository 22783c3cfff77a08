/*
 * Completion callback for OTP verification that carries only a success flag.
 */
package com.login.listeners

interface LibLoginVerifyOTPCallback {
    fun onComplete(success: Boolean)
}

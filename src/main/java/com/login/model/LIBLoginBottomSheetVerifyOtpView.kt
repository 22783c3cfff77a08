/*
 * Data holder bundling a single Button, the resend OTP button.
 */
package com.login.model

import android.widget.Button

data class LIBLoginBottomSheetVerifyOtpView(
    val btnResendOtp: Button
)

/*
 * Provider identifier strings for email/password, Google and mobile-OTP sign-in.
 */
package com.login.util;

public interface AuthUIProvider {
    String EMAIL_PROVIDER = "password";
    String GOOGLE_PROVIDER = "google.com";
    String PROVIDER_MOBILE_OTP = "mobile_otp";
}

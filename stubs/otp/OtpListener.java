// Stand-in for the OTP input view's listener (an "otpview" library, not served).
package otp;

public interface OtpListener {
    /** Any change of the typed code. */
    void onInteractionListener();

    /** All digits are typed. */
    void onOTPComplete(String otp);
}

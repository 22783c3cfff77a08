// Stand-in for the OTP input view's listener under its second name (an "otpview" library, not served);
// it is the same listener as OtpListener.
package otp;

public interface OtpInputListener extends OtpListener {
}

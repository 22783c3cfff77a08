// Stand-in for an OTP input view (com.otpview.OTPTextView of an "otpview" library, not served): one
// numeric field of 4 digits that tells its listener of each change and of a complete code.
package com.otpview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import otp.OtpListener;

public class OTPTextView extends FrameLayout {
    /**
     * The code is always 4 digits here; the library's view takes its length from a layout
     * attribute, which this stub never reads.
     */
    private static final int LENGTH = 4;

    private final EditText field;
    private final int textColor;
    private OtpListener otpListener;

    public OTPTextView(Context context) {
        this(context, null);
    }

    public OTPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        field.setHint("----");
        textColor = field.getCurrentTextColor();
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                field.setTextColor(textColor);
                if (otpListener == null) return;
                otpListener.onInteractionListener();
                if (s.length() == LENGTH) otpListener.onOTPComplete(s.toString());
            }
        });
    }

    public void setOtpListener(OtpListener listener) {
        this.otpListener = listener;
    }

    public String getOtp() {
        return field.getText().toString();
    }

    public void setOTP(String otp) {
        field.setText(otp == null ? "" : otp.length() > LENGTH ? otp.substring(0, LENGTH) : otp);
    }

    /** Marks the typed code as wrong (red) until it is changed. */
    public void showError() {
        field.setTextColor(Color.RED);
    }
}

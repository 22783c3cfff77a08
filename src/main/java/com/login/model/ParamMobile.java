package com.login.model;

import com.config.util.EncryptData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Packs the mobile number with the app security code into the "otp_data" request field:
 * Base64 (no wrap) of {"mobile": .., "security_code": ..}.
 */
public class ParamMobile {

    public static String get(String mobile, String securityCode) {
        JSONObject object = new JSONObject();
        try {
            // A null mobile or code leaves its key out, since org.json's put removes the key for a
            // null value.
            object.put("mobile", mobile);
            object.put("security_code", securityCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return EncryptData.encodeNoWrap(object.toString());
    }
}

/*
 * Converts text to and from Base64 with Android's Base64, using UTF-8 unless another charset is
 * given; the int argument selects Base64 flags such as DEFAULT or NO_WRAP.
 */
package com.config.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class EncryptData {

    public static String decode(String data) {
        return decode(data, Base64.DEFAULT);
    }

    public static String encode(String data) {
        return encode(data, Base64.DEFAULT);
    }

    /**
     * NO_WRAP leaves out the line breaks that DEFAULT inserts into long output.
     */
    public static String encodeNoWrap(String data) {
        return encode(data, Base64.NO_WRAP);
    }

    public static String decode(String data, int keys) {
        return decode(data, "UTF-8", keys);
    }

    public static String encode(String data, int keys) {
        return encode(data, "UTF-8", keys);
    }

    public static String decode(String data, String charSet, int keys) {
        try {
            // Null passes through; invalid Base64 or an unknown charset prints the error and
            // returns the input unchanged, so a failed decode looks like its input.
            return data == null ? data : new String(Base64.decode(data, keys), charSet);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String encode(String data, String charSet, int keys) {
        try {
            // On failure the original text is returned unencoded.
            return data == null ? data : Base64.encodeToString(data.getBytes(charSet), keys);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}

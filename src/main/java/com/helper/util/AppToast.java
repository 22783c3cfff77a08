/*
 * success shows a short centred toast through BaseUtil, which skips a null context or empty text;
 * failure shows a long toast.
 */
package com.helper.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for a finished or a failed action.
 */
public class AppToast {

    public static void success(Context context, String message) {
        BaseUtil.showToastCentre(context, message);
    }

    public static void failure(Context context, String message) {
        // Only null is checked here, so an empty message still shows an empty toast.
        if (context != null && message != null) Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

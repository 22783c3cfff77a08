/*
 * Holds three separate helpers. setStatusBarColor sets the window's status bar colour and switches
 * the light-status-bar flag. spannableTextBold bolds one substring. dpToPx converts
 * density-independent pixels using the display metrics.
 */
package com.helper.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * Status bar colour, bold spans and dp conversion.
 */
public class StyleUtil {

    /**
     * @param isLightStatusBar true for a light bar with dark icons (day mode)
     */
    public static void setStatusBarColor(Activity activity, boolean isLightStatusBar, int colorRes) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared; every other visibility flag already on
        // the decor view is kept.
        flags = isLightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * The text with the first occurrence of boldText in bold.
     */
    public static Spannable spannableTextBold(String text, String boldText) {
        // A null text gives an empty spannable, and a null, empty or absent boldText leaves the
        // text plain. For text "Score: 10" and boldText "10", start is 7 and the span covers 7 to
        // 9.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text != null && boldText != null && !boldText.isEmpty()) {
            int start = text.indexOf(boldText);
            if (start >= 0)
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + boldText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * For example 16 dp on a screen of density 2.0 gives 32.0 px; the result is a float and is not
     * rounded.
     */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

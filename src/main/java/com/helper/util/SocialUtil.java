package com.helper.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Sharing text through the share sheet.
 */
public class SocialUtil {

    /**
     * Shares the text followed by the app's store link; empty text shares the link alone.
     */
    public static void share(Context context, String text) {
        String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Text and link are separated by one line break.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? link : text + "\n" + link);
        Intent chooser = Intent.createChooser(intent, "Share with");
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}

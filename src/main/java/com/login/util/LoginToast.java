/*
 * Shows login messages and a confirmation dialog. success and failure choose the display by
 * context: an Activity goes through AppToast, any other context through LoginUtil.showToastCentre.
 * openDialog builds a full-screen, non-cancelable dialog from lib_dialog and reports only a
 * positive choice to its callback, and openDialogProfile fills it with the complete-profile
 * strings.
 */
package com.login.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.config.R;
import com.helper.callback.Response;
import com.helper.util.AppToast;

public class LoginToast {

    public static void success(final Context context, String message) {
        if (context instanceof Activity)
            AppToast.success(context, message);
        else LoginUtil.showToastCentre(context, message);
    }


    public static void failure(final Context context, String message) {
        if (context instanceof Activity)
            AppToast.failure(context, message);
        else LoginUtil.showToastCentre(context, message);

    }


    public static void openDialog(Activity activity, String title, String msgTop, final String msgBtnPositive, final String msgBtnNegative, final Response.Status<Boolean> status) {
        // With setCancelable(false), back presses and outside taps do not close it, so the two
        // buttons and the close icon are the only exits.
        final Dialog dialog = new Dialog(activity, R.style.DialogThemeFullScreen);
        dialog.setCancelable(false);
        // Must come before setContentView, since Android rejects window feature requests after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.lib_dialog);
        TextView tvDialogMessageTop = dialog.findViewById(R.id.tv_title);
        TextView tvDialogMessageBottom = dialog.findViewById(R.id.tv_sub_title);
        TextView tvDialogButtonPositive = dialog.findViewById(R.id.btn_action);
        TextView tvDialogButtonNegative = dialog.findViewById(R.id.btn_cancel);

        tvDialogMessageTop.setText(TextUtils.isEmpty(title) ? "" : title);

        // The subtitle is shown only when there is text; otherwise its visibility stays as
        // lib_dialog defines it.
        if (!TextUtils.isEmpty(msgTop)) {
            tvDialogMessageBottom.setText(msgTop);
            tvDialogMessageBottom.setVisibility(View.VISIBLE);
        }

        tvDialogButtonPositive.setText(msgBtnPositive);
        tvDialogButtonNegative.setText(msgBtnNegative);

        tvDialogButtonPositive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first, then reports true; status never receives false from this
                // dialog.
                dialog.dismiss();
                status.onSuccess(true);
            }
        });
        tvDialogButtonNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel and the close icon only dismiss, so a refusal is never reported to
                // status.
                dialog.dismiss();
            }
        });

        View ivDialogCancel = dialog.findViewById(R.id.iv_close);
        ivDialogCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    public static void openDialogProfile(Activity activity, final Response.Status<Boolean> status) {
        // Button labels are fixed English literals rather than string resources.
        openDialog(activity, activity.getString(R.string.login_complete_profile), activity.getString(R.string.login_complete_profile_message), "OK", "Cancel", status);
    }
}

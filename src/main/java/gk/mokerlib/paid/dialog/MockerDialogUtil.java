/*
 * Builds the library's popup dialogs and stores the chosen question language in shared preferences
 * under one boolean key. Every dialog uses the same non-cancelable, title-less, transparent-window
 * setup, so the back key does not close it and its own buttons must. The confirm button dismisses
 * the dialog and then calls the callback with true. Cancel and close only dismiss, so a callback
 * never hears a refusal. The language dialog keeps the user's pending pick in a static flag and
 * writes it to preferences only when the submit button is pressed.
 */
package gk.mokerlib.paid.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.helper.callback.Response;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.LanguageData;
import gk.mokerlib.paid.util.SharedPrefUtil;

public class MockerDialogUtil {

    /**
     * Pending language choice for the language dialog. Each opening reseeds it from preferences,
     * taps change it, and only the submit button persists it. Because it is static, it is shared
     * by every dialog this class opens.
     */
    private static boolean isLangEng;

    /**
     * Checks isShowing first, so calling this twice or on a dialog that has already closed does
     * nothing. Any exception thrown by dismiss is swallowed.
     */
    private static void dismissDialog(final Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    /**
     * True means the first language option is the stored choice. The value read here is what the
     * language dialog preselects.
     */
    public static boolean getPaidQueLang(Context context) {
        return SharedPrefUtil.getBoolean(context, "paid_lang_eng");
    }

    public static void langChanged(Context context, final boolean isChangeEng) {
        SharedPrefUtil.setBoolean(context, "paid_lang_eng", isChangeEng);
    }

    /**
     * Passes a null subtitle, so the subtitle view keeps whatever visibility the layout gives it.
     */
    public static void openDialog(Activity activity, String title, String positiveMessage, String negativeMessage, Response.Status<Boolean> callback) {
        openDialog(activity, title, null, positiveMessage, negativeMessage, callback);
    }

    @SuppressLint("SetTextI18n")
    public static void openDialog(final Activity activity, final String title, @Nullable String subTitle, final String positiveMessage, final String negativeMessage, final Response.Status<Boolean> callback) {
        final Dialog dialog = new Dialog(activity, R.style.MCQPaidPopupDialogTheme);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is replaced with a fully transparent colour so only the layout's
        // own drawing shows. The null check guards dialogs that have no window.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.paid_mocker_dialog);

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvSubTitle = dialog.findViewById(R.id.tv_sub_title);
        Button btnSubmit = dialog.findViewById(R.id.btn_action);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);

        // A null or empty title is shown as an empty string rather than passed straight to the
        // view.
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);

        // The subtitle view is only made visible here. With no subtitle, it stays as the layout
        // defines it.
        if (!TextUtils.isEmpty(subTitle)) {
            tvSubTitle.setText(subTitle);
            tvSubTitle.setVisibility(View.VISIBLE);
        }

        btnSubmit.setText(positiveMessage);
        btnCancel.setText(negativeMessage);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the callback may open
                // another dialog without this one still on screen.
                dialog.dismiss();
                callback.onSuccess(true);
            }
        });

        // Cancel reports nothing to the callback, and neither does the close icon below.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public static void openDialogLanguageChange(Activity activity, LanguageData languageData, Response.Status<Boolean> callback) {
        openDialogLanguageChange(activity, languageData, false, callback);
    }

    /**
     * The login, logout and pause helpers take the title from a string resource and use fixed
     * English button labels, with no subtitle.
     */
    public static void openDialogLogin(Activity activity, Response.Status<Boolean> callback) {
        MockerDialogUtil.openDialog(activity, activity.getString(R.string.mcq_login_message),null, "Proceed", "Cancel", callback);
    }

    public static void openDialogLogout(Activity activity, Response.Status<Boolean> callback) {
        MockerDialogUtil.openDialog(activity, activity.getString(R.string.mcq_logout_message),null, "Yes", "No", callback);
    }

    public static void openDialogPause(Activity activity, Response.Status<Boolean> callback) {
        MockerDialogUtil.openDialog(activity, activity.getString(R.string.mcq_pause),null, "Pause", "Cancel", callback);
    }

    public static void openSubmitDialog(final Activity activity, final String timesLeft, String attempted, String unAttempted, String review, final Response.Status<Boolean> callback) {
        // The whole build is wrapped so that any failure while inflating or showing is printed,
        // and then no dialog appears and the callback is never called.
        try {
            final Dialog dialog = new Dialog(activity, R.style.MCQPaidPopupDialogTheme);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.paid_dialog_paid_mcq_submit);
            TextView tvTime = dialog.findViewById(R.id.dlg_tv_time);
            TextView tvAttempted = dialog.findViewById(R.id.dlg_tv_attempt);
            TextView tvUnAttempted = dialog.findViewById(R.id.dlg_tv_un_attempt);
            TextView tvReview = dialog.findViewById(R.id.dlg_tv_review);
            // The four counts are shown exactly as the caller formatted them. No parsing or
            // arithmetic is done here.
            tvTime.setText(timesLeft);
            tvAttempted.setText(attempted);
            tvUnAttempted.setText(unAttempted);
            tvReview.setText(review);
            dialog.findViewById(R.id.dlg_bt_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog(dialog);
                    callback.onSuccess(true);
                }
            });
            dialog.findViewById(R.id.dlg_bt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog(dialog);
                }
            });
            dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog(dialog);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openDialogLanguageChange(final Activity activity, @Nullable LanguageData languageData, boolean isStartTest, final Response.Status<Boolean> callback) {
        final Dialog mDialog = new Dialog(activity, R.style.MCQPaidPopupDialogTheme);
        mDialog.setCancelable(false);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mDialog.getWindow() != null)
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.paid_dlg_select_mode);
        TextView tvTitle;
        TextView tvLang1;
        TextView tvLang2;
        tvTitle = mDialog.findViewById(R.id.dlg_mode_tv_title);
        tvLang1 = mDialog.findViewById(R.id.dlg_mode_tv_opt1);
        tvLang2 = mDialog.findViewById(R.id.dlg_mode_tv_opt2);
        final View llLanguageOption1 = mDialog.findViewById(R.id.llLanguageOption1);
        final View llLanguageOption2 = mDialog.findViewById(R.id.llLanguageOption2);
        tvTitle.setText("Select Language");

        // Custom labels are used only when languageData exists and its first label is non-empty.
        // In every other case the two options read English and Hindi.
        if (languageData != null && !TextUtils.isEmpty(languageData.getLang1())) {
            tvLang1.setText(languageData.getLang1());
            tvLang2.setText(languageData.getLang2());
            llLanguageOption2.setVisibility(languageData.isShowLanguage2() ? View.VISIBLE : View.GONE);

            if (!languageData.isShowLanguage2())
                llLanguageOption1.setSelected(true);
        } else {
            tvLang1.setText("English");
            tvLang2.setText("Hindi");
        }

        // Assignment inside the condition: it seeds the static pending flag from preferences and
        // highlights the matching option. This overrides any selection made in the block above.
        if (isLangEng = getPaidQueLang(activity)) {
            llLanguageOption1.setSelected(true);
            llLanguageOption2.setSelected(false);
        } else {
            llLanguageOption1.setSelected(false);
            llLanguageOption2.setSelected(true);
        }

        // Option taps only move the highlight and the in-memory flag. Nothing is saved until the
        // submit button is pressed.
        llLanguageOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLangEng = true;
                llLanguageOption1.setSelected(true);
                llLanguageOption2.setSelected(false);
            }
        });

        llLanguageOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLangEng = false;
                llLanguageOption1.setSelected(false);
                llLanguageOption2.setSelected(true);
            }
        });

        // Cancel and close leave preferences untouched. The static flag keeps the tapped value
        // until the next opening reseeds it.
        mDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(mDialog);
            }
        });
        mDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(mDialog);
            }
        });

        final int btnID = R.id.btn_submit;

        ((Button) mDialog.findViewById(btnID)).setText(isStartTest? "Start Test": "Change");
        // The submit button is forced visible whatever the layout says. Its label is "Start Test"
        // when isStartTest is set and "Change" otherwise.
        mDialog.findViewById(btnID).setVisibility(View.VISIBLE);
        mDialog.findViewById(btnID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss, then persist, then notify. Because of this order, a callback that reads
                // getPaidQueLang already sees the new choice.
                dismissDialog(mDialog);
                langChanged(activity, isLangEng);
                callback.onSuccess(true);
            }
        });

        mDialog.show();

    }
}

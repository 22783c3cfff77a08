/*
 * Built with newInstance, optionally set with setCancelable, then shown with show. Every show call
 * inflates a new view and creates a new dialog, and tvMessage points at the newest one, so
 * updateMessage changes only the most recently shown dialog. The caller dismisses the returned
 * dialog.
 */
package com.helper.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.helper.R;

/**
 * A small dialog with a spinner and a message, shown while work runs.
 */
public class PopupProgress {

    private final Context context;
    private String message;
    private boolean cancelable = true;
    /**
     * Null until show runs. Calling updateMessage before that only stores the text, and show
     * applies it later.
     */
    private TextView tvMessage;

    private PopupProgress(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public static PopupProgress newInstance(Context context, String message) {
        return new PopupProgress(context, message);
    }

    public PopupProgress setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialog show() {
        return show(true);
    }

    /**
     * @param isShowMessage false shows the spinner alone
     */
    public AlertDialog show(boolean isShowMessage) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_progress, null, false);
        tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        tvMessage.setVisibility(isShowMessage ? View.VISIBLE : View.GONE);
        // Cancelability is read when show runs, so setCancelable must be called first to take
        // effect.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(cancelable)
                .create();
        dialog.show();
        return dialog;
    }

    public void updateMessage(String message) {
        this.message = message;
        if (tvMessage != null) tvMessage.setText(message);
    }
}

/*
 * Shows a dialog asking the user to update, with texts from a UIModel, and opens the app's store
 * listing when the positive button is tapped. newInstance sets the activity, the restriction flag
 * and the texts; show builds and displays a fresh AlertDialog on each call. With restrictToUpdate
 * true the negative button is hidden and the dialog cannot be cancelled, so the positive button is
 * the only way to close it.
 */
package com.norlevan.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norlevan.R;
import com.norlevan.utility.UIModel;

public class VersionDialog {

    private Activity activity;

    private UIModel uiData;
    private Boolean restrictToUpdate;

    private Dialog dialog;

    public static VersionDialog newInstance(Activity activity, Boolean restrictToUpdate, UIModel uiData) {
        VersionDialog versionDialog = new VersionDialog();
        versionDialog.activity = activity;
        versionDialog.restrictToUpdate = restrictToUpdate;
        versionDialog.uiData = uiData;
        return versionDialog;
    }


    /**
     * Launch Google Play Store
     */
    private void launchUpdate(Activity activity) {
        // Builds the store listing link from this app's own package name and opens it with
        // ACTION_VIEW.
        String packageName = activity.getApplicationContext().getPackageName();
        String link = "https://play.google.com/store/apps/details?id=" + packageName;
        Uri uri = Uri.parse(link);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private View viewHolder(View inflateView) {

        TextView txtVersionTitle = inflateView.findViewById(R.id.tv_version_title);
        TextView tvMessage = inflateView.findViewById(R.id.tv_version_message);
        Button btnNegative = inflateView.findViewById(R.id.btn_negative);
        Button btnPositive = inflateView.findViewById(R.id.btn_positive);

        // An empty title keeps the layout's own title.
        String title = uiData.getTitle();
        if (!title.equals("")) {
            txtVersionTitle.setText(title);
        }

        tvMessage.setText(uiData.getBody());
        btnPositive.setText(uiData.getPositiveButton());
        btnNegative.setText(uiData.getNegativeButton());

        // Restrict to update
        if (restrictToUpdate) {
            btnNegative.setVisibility(View.GONE);
        }


        // Both listeners read the dialog field at click time, by which point show has assigned it.
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchUpdate(activity);
                dialog.dismiss();
            }
        });

        return inflateView;
    }

    /**
     *
     * Show the dialog when the activity has window focus
     */
    public void show(){
        // Returns without showing anything when there is no activity or no texts, or when the
        // activity lacks window focus.
        if (activity == null || uiData == null || !activity.hasWindowFocus()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppFeatureDialogTheme);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_version, null);
        View viewHolder = viewHolder(view);
        builder.setView(viewHolder);
        // Not cancellable when the update is required, matching the hidden negative button.
        builder.setCancelable(!restrictToUpdate);
        dialog = builder.create();
        dialog.show();
    }
}

/*
 * Shows a non-cancelable popup listing section names in a two-column grid. It is created through
 * newInstance and then shown with show. A tap on a section is forwarded to the caller's callback,
 * and the popup closes afterwards when isDismiss is set. dismiss and isShowing act on the most
 * recently shown dialog.
 */
package gk.mokerlib.paid.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.SectionAdapter;

public class SectionDialog {

    private Activity activity;
    private String[] sectionsName;
    private int secPosition;
    private AdapterCallback<String> callback;

    private Dialog dialog;

    public SectionDialog() {
    }

    /**
     * Only stores the arguments. No dialog exists until show is called.
     */
    public static SectionDialog newInstance(Activity activity, String[] sectionsName, int secPosition, AdapterCallback<String> callback) {
        SectionDialog dialog = new SectionDialog();
        dialog.activity = activity;
        dialog.sectionsName = sectionsName;
        dialog.secPosition = secPosition;
        dialog.callback = callback;
        return dialog;
    }

    /**
     * Wires the close icon, fills the grid from sectionsName with secPosition handed to the
     * adapter, and sets the title only when it is non-empty and the title view exists.
     */
    private void viewHolder(View view, String title, final boolean isDismiss) {
        RecyclerView rvSection = view.findViewById(R.id.recycler_view);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });

        rvSection.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        rvSection.setAdapter(new SectionAdapter(activity, sectionsName, secPosition, new AdapterCallback<String>() {
            @Override
            public void onItemClick(String position, int color) {
                // The caller's callback runs before the optional dismiss, so it sees the popup
                // still open.
                callback.onItemClick(position, color);
                if (isDismiss)
                    dialog.dismiss();
            }
        }));

        if (!TextUtils.isEmpty(title)) {
            TextView view1 = view.findViewById(R.id.tv_title_dlg);
            if (view1 != null)
                view1.setText(title);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Shows with no title and closes the popup after a section is picked.
     */
    public void show() {
        show(null, true);
    }

    public void show(final String title, final boolean isDismiss) { // Show Dialog
        if (activity != null) {

            // Each call builds a new Dialog and replaces the stored reference. A null activity
            // makes show do nothing.
            dialog = new Dialog(activity, R.style.MCQPaidPopupDialogTheme);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.paid_dialog_section);
            // The root of the decor view is searched, so views anywhere in the inflated layout are
            // found.
            viewHolder(dialog.getWindow().getDecorView().getRootView(), title, isDismiss);
            dialog.show();
        }
    }

}

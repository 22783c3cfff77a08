/*
 * Shows a dialog that lists the exams under a parent id, lets the user change the selection and
 * reports the result through a Listener. Callers build it with newInstance and then call show,
 * which inflates the layout, wires the views in viewHolder and starts fetchData. Fetched results
 * fill the shared lists that the adapter displays. A tap on an item marks the data as edited and
 * recomputes ids, and submit sends ids to the server only if the data was edited; otherwise it
 * reports no change. Cancel and close dismiss the dialog and report a cancellation.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.ExamSelectionActivity;
import gk.mokerlib.paid.adapter.ExamSelectionAdapter;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.ExamBean;
import gk.mokerlib.paid.util.SupportNetworkUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamSelectionDialog implements View.OnClickListener, Response.OnClickListener<ExamBean> {

    private String title;
    private Activity activity;
    private int parentId;
    private Dialog dialog;
    private ExamSelectionAdapter adapter;
    private Listener callback;
    /**
     * vDlg is the progress overlay shown while syncing; llNoData is the panel that shows the empty
     * and retry states.
     */
    private View vDlg, llNoData;
    /**
     * ExamSelectionAdapter holds this same list, so showData refills it in place instead of
     * replacing it.
     */
    private final List<ExamBean> lists = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by the first item tap; it decides whether submit contacts the server or just reports no
     * change.
     */
    private boolean isDataEdit = false;
    /**
     * Built by SupportNetworkUtil.getToStringIds from lists; null until a fetch succeeds or an
     * item is tapped, and while it is empty submit only shows a toast.
     */
    public String ids;

    /**
     * The default constructor leaves every field unset, so these assignments are needed before
     * show is called; nothing appears on screen until then.
     */
    public static ExamSelectionDialog newInstance(@NonNull Activity activity, int parentId, String title, @NonNull Listener callback) {
        ExamSelectionDialog dialog = new ExamSelectionDialog();
        dialog.activity = activity;
        dialog.parentId = parentId;
        dialog.title = title;
        dialog.callback = callback;
        return dialog;
    }

    /**
     * Runs from viewHolder and again on each pull-to-refresh, and each run replaces the list
     * contents on success.
     */
    private void fetchData() {
        SupportNetworkUtil.fetchExamSelectionData(activity, parentId, new Response.Callback<List<ExamBean>>() {
            @Override
            public void onFailure(Exception e) {
                showNoData();
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry panel appears only when nothing has loaded yet, so a failed refresh
                // keeps the current list visible.
                if (lists.size() <= 0)
                    BaseUtil.showNoDataRetry(llNoData, retry);
            }

            @Override
            public void onSuccess(List<ExamBean> examBeans) {
                showData(examBeans);
                // Computed after showData has refilled lists, so ids matches the newly loaded
                // exams.
                ids = SupportNetworkUtil.getToStringIds(lists);
            }
        });
    }

    /**
     * Stops the refresh spinner and replaces the contents in place; an empty result leaves the
     * no-data panel's visibility unchanged here.
     */
    private void showData(List<ExamBean> examBeans) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        lists.clear();
        lists.addAll(examBeans);
        adapter.notifyDataSetChanged();
        if (lists.size() > 0)
            llNoData.setVisibility(View.GONE);
    }

    /**
     * The no-data panel appears only if the list is empty, so earlier data stays on screen after a
     * failed refresh.
     */
    private void showNoData() {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        if (lists.size() < 1)
            BaseUtil.showNoData(llNoData, 0);
    }


    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Only submit has its own branch; cancel, close and any other id dismiss the dialog and
        // report a cancellation.
        if(v.getId() == R.id.btn_submit){
            syncDataOnServer();
        }else{
            dismiss();
            callback.onSelectionCanceled(new Exception("Selection Canceled!"));
        }
    }

    protected void openDialog() {
        BaseUtil.showToast(activity, "Please Select 1 Exam minimum.");
    }

    public void show() {
        show(false);
    }

    /**
     * Three outcomes: empty ids shows a toast and keeps the dialog open; non-empty ids without an
     * edit dismisses and reports null; an edit syncs with the server, then dismisses and reports
     * either the returned string or the error. For example, if the user taps one exam and submits,
     * isDataEdit is true, so the sync runs.
     */
    public void syncDataOnServer() {
        if (!SupportUtil.isEmptyOrNull(ids)) {
            if (isDataEdit) {
                SupportNetworkUtil.syncExamData(activity, parentId, ids, new PaidResponse.Callback<String>() {
                    @Override
                    public void onError(Exception e) {
                        dismiss();
                        callback.onSelectionCanceled(e);
                    }

                    @Override
                    public void onProgressUpdate(Boolean visible) {
                        // Shows the overlay while the request is in flight and hides it when the
                        // request ends.
                        vDlg.setVisibility(visible? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onSuccess(String list) {
                        dismiss();
                        callback.onExamSelectionChanged(list);
                    }
                });
            } else {
                dismiss();
                // null tells the listener that the selection was not changed.
                callback.onExamSelectionChanged(null);
            }
        } else {
            openDialog();
        }
    }

    public void updateStatusCallback(boolean status) {
        // Does nothing when the SDK instance is not set; otherwise it passes this activity class
        // name, the status and an exit message.
        if (MockerPaidSdk.getInstance() != null) {
            MockerPaidSdk.getInstance().refreshOnActionCallBacks(ExamSelectionActivity.class.getName(), status, "User Action : Exit");
        }
    }

    /**
     * The order matters: the adapter and llNoData must be set before fetchData, because its
     * callbacks call notifyDataSetChanged and change the panel's visibility.
     */
    public View viewHolder(View view, boolean isSkippable) {
        RecyclerView recyclerView = view.findViewById(R.id.itemsRecyclerView);
        TextView tvTitle = view.findViewById(R.id.tv_title);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
        // 0 is FlexDirection.ROW and JustifyContent.FLEX_START, so items wrap left to right and
        // are packed at the start of each line.
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter = new ExamSelectionAdapter(lists, this));

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchData();
                }
            });
        }
        vDlg = view.findViewById(R.id.rl_dlg);
        llNoData = view.findViewById(R.id.ll_no_data);

        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        // When the dialog is not skippable, cancel and close are hidden and show has also turned
        // off back and outside-touch dismissal, so submit is the only way out.
        if (isSkippable) {
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
            view.findViewById(R.id.iv_close).setOnClickListener(this);
        } else{
            view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            view.findViewById(R.id.iv_close).setVisibility(View.GONE);
        }
        if (tvTitle != null && !TextUtils.isEmpty(title)) tvTitle.setText(title);

        fetchData();
        return view;
    }

    /**
     * Recomputes ids from the whole list rather than from the tapped item.
     */
    @Override
    public void onItemClicked(View v, ExamBean data) {
        isDataEdit = true;
        ids = SupportNetworkUtil.getToStringIds(lists);
    }

    /**
     * Does nothing when activity is null. Each call builds a new Dialog, and dismiss and isShowing
     * act only on the latest one.
     */
    public void show(boolean isSkippable) {
        if (activity != null) {
            dialog = new Dialog(activity, R.style.MCQPaidPopupDialogTheme);
            dialog.setCancelable(isSkippable);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setContentView(R.layout.paid_dialog_exam_select);
            // The decor view contains the content set just above, so findViewById in viewHolder
            // finds the layout's ids.
            View view = dialog.getWindow().getDecorView().getRootView();

            // Views are wired and the fetch starts before the dialog appears.
            viewHolder(view, isSkippable);

            dialog.show();
        }
    }

    /**
     * onExamSelectionChanged gets the server's string after a sync, or null when nothing changed;
     * onSelectionCanceled gets the sync error or a "Selection Canceled!" exception.
     */
    public interface Listener {
        void onExamSelectionChanged(String list);

        void onSelectionCanceled(Exception e);
    }
}

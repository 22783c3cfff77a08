/*
 * Binds one PDF history row and handles its clicks. setData fills the row through the base holder
 * with a "PDF" label and a formatted view count. onItemClicked turns the stored item back into a
 * PDFModel and opens it either in the Drive viewer, resetting its saved page to 0, or in
 * PDFViewer. onDeleteClicked runs TaskDeleteHistory. The update listener from the first
 * constructor sets whether the delete icon shows and receives the list callbacks; whether view
 * counts show is fixed at construction.
 */
package com.pelvivik.model.holder;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.model.base.BaseHistoryViewHolder;
import com.helper.util.LoggerCommon;
import com.pelvivik.PDFViewer;
import com.pelvivik.R;
import com.pelvivik.model.PDFModel;
import com.pelvivik.task.TaskDeleteHistory;
import com.pelvivik.task.UpdatePagePosition;
import com.pelvivik.util.PDFFileUtil;

public class PDFHistoryViewHolder extends BaseHistoryViewHolder {
    public static int getLayout() {
        return R.layout.pdf_item_history;
    }

    private final boolean isEnableViewCount;

    /**
     * The delete icon shows only when there is a listener to receive onRemovedListItem. View
     * counts here follow the statistics setting alone.
     */
    public PDFHistoryViewHolder(View itemView, Response.OnListUpdateListener<HistoryModelResponse> onUpdateUiListener) {
        super(itemView, onUpdateUiListener);
        this.onUpdateUiListener = onUpdateUiListener;
        ivDelete.setVisibility(onUpdateUiListener == null ? View.GONE : View.VISIBLE);
        isEnableViewCount = ConfigManager.getInstance().isEnableStatistics();
    }

    /**
     * This click-override variant leaves the delete icon as the base holder sets it. View counts
     * show if either PDFViewer's own flag or statistics is enabled.
     */
    public PDFHistoryViewHolder(View itemView, Response.OnListClickListener<HistoryModelResponse> onClickOverrideListener) {
        super(itemView, onClickOverrideListener);
        this.onClickOverrideListener = onClickOverrideListener;
        isEnableViewCount = PDFViewer.getInstance().isEnableViewCount() || ConfigManager.getInstance().isEnableStatistics();
    }

    @Override
    public void initViews(View itemView) {
    }

    public void setData(HistoryModelResponse response) {
        super.setData(
                response,
                "PDF",
                itemView.getContext().getString(R.string.pdf_views, response.getViewCountFormatted())
        );
    }

    @Override
    public void onItemClicked(View view, int position, HistoryModelResponse response) {
        // The item's stored JSON is parsed back into a PDFModel; the anonymous TypeToken subclass
        // carries the generic type to Gson.
        PDFModel model = mItem.getJsonModel(new TypeToken<PDFModel>() {
        });
        // On the Drive path the file path goes out as a Uri and the saved page is reset to 0,
        // since this code gets no page back from the external viewer.
        if (PDFFileUtil.isDriveViewerAvailable(view.getContext())) {
            PDFFileUtil.openExternalViewerDrive(Uri.parse(model.getFilePath()), view.getContext());
            saveCurrentPosition(0, model, view.getContext());
        } else
            PDFViewer.openPdfViewerFromHistory(view.getContext(), model);
        // Runs after either open path so the list can refresh this row.
        if (onUpdateUiListener != null) onUpdateUiListener.onUpdateListItem(view, position, response);
    }

    /**
     * Writes the page into the model, then persists it with UpdatePagePosition. On completion it
     * logs the status and, if a recent-update listener is registered, notifies it. A null model is
     * ignored.
     */
    private void saveCurrentPosition(int page, PDFModel model, Context context) {
        if (model != null) {
            model.setOpenPagePosition(page);
            new UpdatePagePosition(model, status -> {
                LoggerCommon.d("UpdatePagePosition", "Status:" + status);
                if (PDFViewer.getInstance().getRecentUpdateListener() != null) {
                    PDFViewer.getInstance().getRecentUpdateListener().onRecentPdfViewedUpdated();
                }
            }).execute(context);
        }
    }

    @Override
    public void onDeleteClicked(View view, int position, HistoryModelResponse response) {
        // The row is removed from the list only in onSuccess and only when a listener exists;
        // otherwise the row stays.
        new TaskDeleteHistory(view.getContext(), mItem, new Response.Status<Boolean>() {
            @Override
            public void onSuccess(Boolean status) {
                if (onUpdateUiListener != null)
                    onUpdateUiListener.onRemovedListItem(view, position, response);

            }
        }).execute();
    }

    @Override
    public void onUpdateUi(HistoryModelResponse response) {
    }

    /**
     * Returns the value captured by whichever constructor ran.
     */
    @Override
    public boolean isEnableViewCount() {
        return isEnableViewCount;
    }
}

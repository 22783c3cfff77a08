/*
 * Binds one MCQ history row in a list and reacts to taps on it. One constructor takes a click
 * listener and the other an update listener; the delete icon is shown only when the update
 * listener is non-null. setData passes an "MCQ" label and a formatted attempts string to the base
 * holder, and onUpdateUi shows or hides the item's state text. A tap decodes the item's stored
 * JSON into an MCQTestProperty, opens the mock test through MCQSdk, and then notifies the
 * listener. Delete runs TaskDeleteHistory and reports the row as removed from its callback.
 */
package com.landelio.adapter.holder;

import android.text.TextUtils;
import android.view.View;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.model.base.BaseHistoryViewHolder;
import com.landelio.R;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.tasks.TaskDeleteHistory;

public class MCQHistoryViewHolder extends BaseHistoryViewHolder {
    /**
     * Read once per holder from the statistics setting in ConfigManager and returned by
     * isEnableViewCount.
     */
    private final boolean isEnableViewCount;
    /**
     * When true, the status label stays hidden and the flag is passed to the delete task; set it
     * through the chaining setter below.
     */
    public boolean isUniqueMcqIdsInList = false;

    public MCQHistoryViewHolder(final View itemView, final Response.OnListClickListener<HistoryModelResponse> onClickOverrideListener) {
        super(itemView, onClickOverrideListener);
        this.onClickOverrideListener = onClickOverrideListener;
        isEnableViewCount = ConfigManager.getInstance().isEnableStatistics();
    }

    public MCQHistoryViewHolder(View itemView, final Response.OnListUpdateListener<HistoryModelResponse> onUpdateUiListener) {
        super(itemView, onUpdateUiListener);
        this.onUpdateUiListener = onUpdateUiListener;
        // Deletion can only report its result through onUpdateUiListener, so without one the icon
        // is hidden.
        this.ivDelete.setVisibility(onUpdateUiListener == null ? View.GONE : View.VISIBLE);
        isEnableViewCount = ConfigManager.getInstance().isEnableStatistics();
    }

    public static int getLayout() {
        return R.layout.mcq_item_history;
    }

    @Override
    public void initViews(View itemView) {

    }

    @Override
    public boolean isEnableViewCount() {
        return isEnableViewCount;
    }

    @Override
    public void onDeleteClicked(final View view, final int position, final HistoryModelResponse item) {
        // Deletes the bound mItem; position and item are captured so the callback can tell the
        // listener which row to drop.
        final TaskDeleteHistory taskDeleteHistory = new TaskDeleteHistory(view.getContext(), mItem, isUniqueMcqIdsInList, new MCQCallback<Boolean>() {
            @Override
            public void onCallback(Boolean isDelete) {
                // The listener can be null here, for example when the holder was built with the
                // click-listener constructor.
                if (onUpdateUiListener != null)
                    onUpdateUiListener.onRemovedListItem(view, position, item);
            }
        });
        taskDeleteHistory.execute();
    }

    @Override
    public void onItemClicked(final View view, final int i, final HistoryModelResponse historyModelResponse) {
        // The anonymous TypeToken subclass keeps the generic type at runtime so the stored JSON
        // decodes into MCQTestProperty.
        MCQTestProperty mcqProperty = mItem.getJsonModel(new TypeToken<MCQTestProperty>() {
        });
        // item type 4 opens the test in solution mode
        if (mItem.getItemType() == 4)
            mcqProperty.setSolution(true);
        // Runs after the solution flag is set, so item type 4 opens with solutions while other
        // types open as a normal test.
        MCQSdk.getInstance().openMockTest(view.getContext(), mcqProperty);
        if (onUpdateUiListener != null)
            onUpdateUiListener.onUpdateListItem(view, i, historyModelResponse);
    }

    @Override
    public void onUpdateUi(HistoryModelResponse mItem) {
        // TextUtils.isEmpty is true for both null and "", so a missing state hides the label
        // rather than showing blank text.
        if (isUniqueMcqIdsInList || TextUtils.isEmpty(mItem.getItemState()))
            tvStatus.setVisibility(View.GONE);
        else {
            tvStatus.setText(mItem.getItemState());
            tvStatus.setVisibility(View.VISIBLE);
        }
    }

    public void setData(final HistoryModelResponse mItem) {
        // The attempts label comes from the mcq_attempts string resource filled with the item's
        // formatted view count.
        super.setData(mItem, "MCQ", itemView.getContext().getString(R.string.mcq_attempts, mItem.getViewCountFormatted()));
    }

    /**
     * Returns this so the call can chain onto construction, e.g. new MCQHistoryViewHolder(v,
     * listener).setUniqueMcqIdsInList(true).
     */
    public MCQHistoryViewHolder setUniqueMcqIdsInList(boolean uniqueMcqIdsInList) {
        isUniqueMcqIdsInList = uniqueMcqIdsInList;
        return this;
    }
}

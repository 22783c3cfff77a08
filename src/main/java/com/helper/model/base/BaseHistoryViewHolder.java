/*
 * Base row of a history list. The constructor finds the row's views, wires the row and delete
 * taps, and only then calls initViews. A subclass's setData calls the protected setData with its
 * own type label and view text. That method stores the item that later taps report, fills the
 * texts and ends with onUpdateUi. Which public constructor is used decides which listener is set;
 * the other stays null.
 */
package com.helper.model.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.R;
import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;

/**
 * Row of a history list (layout with tv_title, tv_type, tv_date, tv_view_count, tv_status and
 * iv_delete). A click-override listener, when given, takes the row and delete clicks; otherwise
 * the subclass handles them.
 */
public abstract class BaseHistoryViewHolder extends RecyclerView.ViewHolder {

    protected Response.OnListClickListener<HistoryModelResponse> onClickOverrideListener;
    protected Response.OnListUpdateListener<HistoryModelResponse> onUpdateUiListener;
    /**
     * Null until setData runs, so a tap before the first bind reports a null item.
     */
    protected HistoryModelResponse mItem;
    protected final TextView tvTitle, tvType, tvDate, tvViewCount, tvStatus;
    /**
     * The layout must contain iv_delete, because the constructor sets a click listener on it
     * without a null check.
     */
    protected final View ivDelete;

    public BaseHistoryViewHolder(View itemView, Response.OnListUpdateListener<HistoryModelResponse> onUpdateUiListener) {
        this(itemView, onUpdateUiListener, null);
    }

    public BaseHistoryViewHolder(View itemView, Response.OnListClickListener<HistoryModelResponse> onClickOverrideListener) {
        this(itemView, null, onClickOverrideListener);
    }

    private BaseHistoryViewHolder(View itemView, Response.OnListUpdateListener<HistoryModelResponse> onUpdateUiListener,
                                  Response.OnListClickListener<HistoryModelResponse> onClickOverrideListener) {
        super(itemView);
        this.onUpdateUiListener = onUpdateUiListener;
        this.onClickOverrideListener = onClickOverrideListener;
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvType = itemView.findViewById(R.id.tv_type);
        tvDate = itemView.findViewById(R.id.tv_date);
        tvViewCount = itemView.findViewById(R.id.tv_view_count);
        tvStatus = itemView.findViewById(R.id.tv_status);
        ivDelete = itemView.findViewById(R.id.iv_delete);
        // The override field is read at tap time, not at construction. getAdapterPosition can be
        // RecyclerView.NO_POSITION (-1) while the row is unbound or being removed.
        itemView.setOnClickListener(v -> {
            if (this.onClickOverrideListener != null) this.onClickOverrideListener.onItemClicked(v, mItem);
            else onItemClicked(v, getAdapterPosition(), mItem);
        });
        ivDelete.setOnClickListener(v -> {
            if (this.onClickOverrideListener != null)
                this.onClickOverrideListener.onDeleteClicked(v, getAdapterPosition(), mItem);
            else onDeleteClicked(v, getAdapterPosition(), mItem);
        });
        // Called from the base constructor, so it runs before the subclass's field initializers
        // and constructor body; subclass fields are still unset there.
        initViews(itemView);
    }

    public abstract void initViews(View itemView);

    /**
     * Checked on every bind; false hides tvViewCount with GONE, so it takes no space.
     */
    public abstract boolean isEnableViewCount();

    public abstract void setData(HistoryModelResponse item);

    public abstract void onItemClicked(View view, int position, HistoryModelResponse item);

    public abstract void onDeleteClicked(View view, int position, HistoryModelResponse item);

    public abstract void onUpdateUi(HistoryModelResponse item);

    /**
     * Binds the row: title, type label, date, and the view text when view counts are enabled.
     */
    protected void setData(HistoryModelResponse item, String type, String viewCountText) {
        // mItem is set before any view is touched, so taps after this bind report this item.
        mItem = item;
        tvTitle.setText(item.getTitle());
        tvType.setText(type);
        tvDate.setText(item.getFormattedDate() != null ? item.getFormattedDate() : item.getCreatedAt());
        tvViewCount.setText(viewCountText);
        tvViewCount.setVisibility(isEnableViewCount() ? View.VISIBLE : View.GONE);
        // Called last, after the texts and visibility are set, so the subclass can override any of
        // them.
        onUpdateUi(item);
    }
}

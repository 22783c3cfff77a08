/*
 * Binds each PDFModel in the given list to a row inflated from the caller's layout. showPage
 * switches the second line from the subtitle to the saved page number. Both kinds of click go to
 * the one listener: the row reports its model, and the delete icon reports the model with its
 * current adapter position. The adapter keeps the caller's list itself, so changes made there
 * appear after a notify call.
 */
package com.pelvivik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.pelvivik.R;
import com.pelvivik.model.PDFModel;

import java.util.List;

/**
 * Rows of books (downloaded list) or bookmarked pages; a row opens its book, its delete icon
 * (when a delete listener is given) removes it.
 */
public class PDFListAdapter extends RecyclerView.Adapter<PDFListAdapter.ViewHolder> {

    private final List<PDFModel> list;
    /**
     * The row layout must contain tv_title, tv_sub_title and iv_delete.
     */
    private final int layout;
    private final boolean showPage;
    private final Response.OnListClickListener<PDFModel> listener;

    public PDFListAdapter(List<PDFModel> list, int layout, boolean showPage, Response.OnListClickListener<PDFModel> listener) {
        this.list = list;
        this.layout = layout;
        this.showPage = showPage;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PDFModel model = list.get(position);
        holder.tvTitle.setText(model.getTitle());
        // Saved positions are zero-based, so position 4 shows as page 5.
        holder.tvSubTitle.setText(showPage
                ? holder.itemView.getContext().getString(R.string.pdf_page_number, model.getOpenPagePosition() + 1)
                : model.getSubTitle());
        holder.itemView.setOnClickListener(v -> listener.onItemClicked(v, model));
        // The position is read at click time, since the row may have moved after it was bound.
        holder.ivDelete.setOnClickListener(v -> listener.onDeleteClicked(v, holder.getAdapterPosition(), model));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvSubTitle;
        final View ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}

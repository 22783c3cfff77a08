/*
 * RecyclerView adapter that shows preference titles as tappable rows with single selection. A tap
 * goes through the holder's onClick, which calls updateSelection to clear every flag in the shared
 * list, mark the tapped model and rebind all rows, then hands the model to the click listener.
 * onBindViewHolder reads each selected flag to pick the text color and background.
 */
package com.login.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.helper.callback.Response;

import java.util.List;

public class UserPreferenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Response.OnClickListener<UserPreferenceModel> clickListener;
    /**
     * Held by reference, not copied: selection flags are written into the caller's models, so the
     * caller sees the current choice in its own list.
     */
    private final List<UserPreferenceModel> mList;
    private final int type;

    public UserPreferenceAdapter(int type,
                                 List<UserPreferenceModel> mList,
                                 Response.OnClickListener<UserPreferenceModel> clickListener) {
        this.type = type;
        this.mList = mList;
        this.clickListener = clickListener;
    }

    private void clearSelection() {
        for (UserPreferenceModel model : mList) {
            model.setSelected(false);
        }
    }

    /**
     * Because clearSelection has just set every flag to false, the toggle always ends with the
     * tapped row selected; tapping an already selected row keeps it selected.
     */
    private void updateSelection(int position) {
        if (position >= 0 && mList.size() > position) {
            clearSelection();
            mList.get(position).setSelected(!mList.get(position).isSelected());
            // Rebinds every row, so the row that lost its selection also gets its default colors
            // back.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
        ViewHolder holder = ((ViewHolder) baseHolder);

        holder.tvTitle.setText(mList.get(position).getTitle());

        // Both branches set the text color and the background, so a recycled view never keeps the
        // styling of the row it showed before.
        if (mList.get(position).isSelected()) {
            holder.tvTitle.setTextColor(ContextCompat.getColor(baseHolder.itemView.getContext(), android.R.color.black));
            holder.mainView.setBackgroundResource(R.drawable.lib_bg_user_pref_selected);
        } else {
            holder.tvTitle.setTextColor(ContextCompat.getColor(baseHolder.itemView.getContext(), R.color.themeHintColor));
            holder.mainView.setBackgroundResource(R.drawable.lib_bg_user_pref_default);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout depends only on the constructor's type, not on viewType; any value other than
        // 8 gets the default row layout.
        if (type == 8) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.login_user_preference2, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.login_user_preference, parent, false));
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tvTitle;
        private final View mainView;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            mainView = itemView.findViewById(R.id.main_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the row is being removed or the data changed before layout, so the
            // click is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            int currentPosition = getAdapterPosition();
            if (currentPosition >= 0 && currentPosition < mList.size()) {
                // Selection is updated before the listener runs, so the model the listener
                // receives already reports isSelected true.
                updateSelection(currentPosition);
                if (clickListener != null) {
                    clickListener.onItemClicked(view, mList.get(currentPosition));
                }
            }
        }

    }
}

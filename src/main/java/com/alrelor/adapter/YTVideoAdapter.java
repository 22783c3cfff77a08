/*
 * Binds each YTVideoModel to a row. The subtitle is the video count for a playlist, the watched
 * time out of the duration for a watched video, and otherwise the channel title. A row with no
 * image has any pending Picasso load cancelled and its image cleared, so a recycled row does not
 * keep or receive the previous row's picture. A tap passes the row's model together with the
 * adapter-wide type.
 */
package com.alrelor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrelor.R;
import com.alrelor.util.YTType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of videos and playlists; a watched video shows how far it was watched.
 */
public class YTVideoAdapter extends RecyclerView.Adapter<YTVideoAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Given at construction and passed on every click, whatever the row's own ytType.
     */
    private final YTType type;
    private final ArrayList<YTVideoModel> list;
    private final OnItemClickListener<YTVideoModel> listener;

    public YTVideoAdapter(Activity activity, YTType type, ArrayList<YTVideoModel> list, OnItemClickListener<YTVideoModel> listener) {
        this.activity = activity;
        this.type = type;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.yt_item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YTVideoModel model = list.get(position);
        holder.tvTitle.setText(model.getTitle());
        if (model.getYtType() == YTType.PLAYLIST) {
            holder.tvSubTitle.setText(activity.getString(R.string.yt_videos_count, model.getTotalResults()));
        } else if (model.getIsRead() == 1) {
            // Both values are milliseconds turned into whole seconds by integer division. Example:
            // 95999 shows as 95.
            holder.tvSubTitle.setText(activity.getString(R.string.yt_watched, model.getVideoTime() / 1000, model.getVideoDuration() / 1000));
        } else {
            holder.tvSubTitle.setText(model.getChannelTitle());
        }
        if (!TextUtils.isEmpty(model.getImage())) {
            Picasso.get().load(model.getImage()).into(holder.ivImage);
        } else {
            // Cancelling stops an earlier load for this recycled view from landing after the image
            // was cleared.
            Picasso.get().cancelRequest(holder.ivImage);
            holder.ivImage.setImageDrawable(null);
        }
        // The listener is called without a null check, so the adapter needs a non-null listener.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(model, type));
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvSubTitle;
        final ImageView ivImage;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }
}

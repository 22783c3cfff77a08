/*
 * Shows leaderboard entries in a RecyclerView built on NativeAdsListAdapter, with the native ad
 * card layout handed to the base class. Each row gets the user's photo through
 * SupportUtil.loadUserImage with a profile placeholder, the name, or "User" when it is empty, the
 * rank, and the marks as total over maximum.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidLeaderBoardUserBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class PaidLeaderBoardAdapter extends NativeAdsListAdapter {
    /**
     * Same list given to the base constructor; entries are read by position, and a null entry
     * leaves the row's views as they were.
     */
    private List<PaidLeaderBoardUserBean> children;

    public PaidLeaderBoardAdapter(Activity activity, List<PaidLeaderBoardUserBean> topicsList) {
        super(activity, topicsList, R.layout.ads_native_unified_card, null);
        children = topicsList;
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.position = position;
            PaidLeaderBoardUserBean data = children.get(position);

            if (data != null) {
                // The profile drawable is passed to SupportUtil.loadUserImage along with the photo
                // URL and target view.
                SupportUtil.loadUserImage(viewHolder.itemView.getContext(), data.getPhotoUrl(), holder.ivMain, R.drawable.ic_paid_mcq_user_profile);
                String name = data.getName();
                // Empty or null names are shown as "User".
                if (SupportUtil.isEmptyOrNull(name)) {
                    name = "User";
                }
                holder.tvTitle.setText(name);
                // Appending "" turns the rank into a String before it reaches setText.
                holder.tvCount.setText(data.getRank() + "");
                // Marks show as total over maximum, e.g. 45 and 50 give "45/50".
                holder.tvPoints.setText(data.getTotalMarks() + "/" + data.getOutOfMarks());
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_paid_leader_board, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle, tvCount, tvPoints;
        ImageView ivMain;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_tv_title);
            tvCount = itemView.findViewById(R.id.adp_tv_count);
            tvPoints = itemView.findViewById(R.id.item_tv_points);
            ivMain = itemView.findViewById(R.id.item_iv_main);
            // The row gets a click listener, but its handler below does nothing.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }
}

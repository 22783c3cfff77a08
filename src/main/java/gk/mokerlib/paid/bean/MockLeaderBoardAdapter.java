/*
 * RecyclerView adapter that shows one row per leaderboard entry, with avatar, display name, rank
 * and points. The row whose user id matches the given userId gets a gradient background. The list
 * is held by reference, so a caller that changes it must notify the adapter itself.
 */
package gk.mokerlib.paid.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class MockLeaderBoardAdapter extends RecyclerView.Adapter<MockLeaderBoardAdapter.ViewHolder> {

    /**
     * Not copied, and getItemCount calls size on it, so it must not be null.
     */
    private List<UserLeaderBoardBean> children;
    private final Context context;
    private int userId;
    private int totalCount;

    public MockLeaderBoardAdapter(Context context, List<UserLeaderBoardBean> children, int userId){
        this.context = context;
        this.children = children;
        this.userId = userId;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    public void setTotalCount(int count) {
        this.totalCount = count;
    }

    @Override
    public void onBindViewHolder(@NonNull MockLeaderBoardAdapter.ViewHolder holder, int position) {
        holder.position = position;
        UserLeaderBoardBean data = children.get(position);
        // A null entry returns early, so the recycled holder keeps the views from its previous
        // binding.
        if (data == null)return;
        SupportUtil.loadUserImage(holder.itemView.getContext(), data.getPhoto_url(), holder.ivMain, R.drawable.ic_paid_mcq_user_profile);
        String name = data.getName();
        // A null or empty name is shown as "User".
        name = SupportUtil.isEmptyOrNull(name)?"User": name;
        holder.tvTitle.setText(name);
        // Concatenating with "" turns the int into text, because setText with a bare int is taken
        // as a string resource id.
        holder.tvRank.setText("" + data.getRank());
        holder.tvPoint.setText( "" + data.getPoints());
        // The background is set on every bind, and 0 clears it, because a recycled holder may
        // still carry the highlight from another row.
        boolean isMe = data.getUser_id() == userId;
        holder.view.setBackgroundResource(isMe ? R.drawable.bg_mocker_gradient_leaderboard:0);
    }

    @NonNull
    @Override
    public MockLeaderBoardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_mock_leader_board, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Caches the view lookups for one row; position keeps the adapter position from the last bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvRank, tvPoint;
        ImageView ivMain;
        View view;
        int position;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.item_tv_title);
            tvRank = view.findViewById(R.id.item_tv_rank);
            tvPoint = view.findViewById(R.id.item_tv_points);
            ivMain = view.findViewById(R.id.item_iv_main);
            // The highlight goes on the ll_holder container found inside the row, not on the row
            // root.
            this.view = view.findViewById(R.id.ll_holder);


        }

    }

}

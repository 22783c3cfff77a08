/*
 * Lists leaderboard entries with a photo, a name, "rank/total" and points, and highlights the
 * signed-in user's row. The adapter reads each row from its list. It compares each row's user id
 * with the id given to the constructor, and it takes the total and the image base URL from setters
 * that should be called before binding. Row backgrounds come from the theme template: alternating
 * shades in self-study, and transparent otherwise.
 */
package com.landelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.landelio.bean.MCQLeaderBoardBean;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.List;

public class MCQLeaderBoardAdapter extends RecyclerView.Adapter<MCQLeaderBoardAdapter.ViewHolder> {

    private List<MCQLeaderBoardBean> children;
    private final Context context;
    private int userId;
    private String preImageUrl;
    /**
     * Denominator for the rank text; it stays 0 until setTotalCount is called, so rank 3 would
     * show "3/0".
     */
    private int totalCount;
    private final MCQTemplate mcqTemplate;
    private int colorBlueSelection;

    public MCQLeaderBoardAdapter(Context context, List<MCQLeaderBoardBean> children, int userId) {
        this.children = children;
        this.context = context;
        this.userId = userId;
        this.mcqTemplate = MCQTemplate.get();
        this.colorBlueSelection = MCQUtil.getColor(mcqTemplate.getLeaderboardBackgroundColorUserSelection(), context);
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    /**
     * Returns a colour resource id, not a colour. In self-study the rows alternate, with position
     * 0 taking slot_bg and position 1 taking slot_bg2, and other themes get transparent.
     */
    private int getSlotBGColor(int position) {
        if (mcqTemplate.isSelfStudyThemeSelected()) {
            return position % 2 == 0 ? R.color.mcq_color_self_study_leaderboard_slot_bg :
                    R.color.mcq_color_self_study_leaderboard_slot_bg2;
        }
        return android.R.color.transparent;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvRank;
        TextView tvPoint;
        ImageView ivMain;
        int position;
        View view;

        ViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.item_tv_title);
            tvRank = itemView.findViewById(R.id.item_tv_rank);
            tvPoint = itemView.findViewById(R.id.item_tv_points);
            ivMain = itemView.findViewById(R.id.item_iv_main);
            view = itemView.findViewById(R.id.ll_holder);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.position = position;
        MCQLeaderBoardBean item = children.get(position);
        // A null entry is skipped, so nothing is set on that holder.
        if (item != null) {
            MCQUtil.loadUserImage(context, item.getPhoto_url(), holder.ivMain, MCQTemplate.get().getProfileDrawable(), preImageUrl);
            String name = item.getName();
            // An empty or null name shows as "User".
            if (MCQUtil.isEmptyOrNull(name))
                name = "User";

            holder.tvTitle.setText(name);
            // With rank 3 and totalCount 120 this shows "3/120".
            holder.tvRank.setText(getValidString(item.getRank() + "/" + totalCount));
            holder.tvPoint.setText(getValidString(item.getPoints() + ""));

            // The user's own row takes the template's selection colour, which was resolved once in
            // the constructor; every other row resolves its slot resource here.
            if (item.getUser_id() == userId) {
                holder.view.setBackgroundColor(colorBlueSelection);
            } else
                holder.view.setBackgroundColor(ContextCompat.getColor(context, getSlotBGColor(position)));
        }
    }

    @NonNull
    @Override
    public MCQLeaderBoardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MCQLeaderBoardAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mcqTemplate.getAdapterLayoutLeaderBoard(), parent, false));
    }

    private static String getValidString(String text) {
        return text;
    }

    /**
     * Only stored; rows bound after this call pass it to loadUserImage, and rows already shown
     * keep the value they were bound with until they are rebound.
     */
    public void setPreImageUrl(String preImageUrl) {
        this.preImageUrl = preImageUrl;
    }

    /**
     * Does not notify the adapter, so call it before the list binds or refresh the list
     * afterwards.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

/*
 * Lists past paid test attempts, one row per PaidResult, and reports taps back through
 * OnCustomClick. A row with status 1 shows its bottom bar of result and solution actions, while
 * any other status hides that bar and shows a resume badge instead. Each row reports the position
 * saved at bind time along with which control was tapped.
 */
package gk.mokerlib.paid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidResult;

import java.util.List;

public class PaidResultListAdapter extends RecyclerView.Adapter<PaidResultListAdapter.ViewHolder> {

    private final List<PaidResult> lists;
    private final OnCustomClick onCustomClick;
    /**
     * Text shown on every row's global result button; set once per holder when it is created.
     */
    private final String title;

    public PaidResultListAdapter(List<PaidResult> lists, OnCustomClick onCustomClick, String title) {
        this.lists = lists;
        this.onCustomClick = onCustomClick;
        this.title = title;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.position = position;
        PaidResult paidResult = lists.get(position);
        // A null entry binds nothing, so the row keeps the holder's previous texts.
        if (paidResult != null) {
            holder.tvTitle.setText(paidResult.getTitle());
            holder.tvPackageTitle.setText(paidResult.getPackageTitle());
            holder.tvDate.setText(paidResult.getDate());

            // Status 1 hides the badge and shows the bottom actions; any other value shows the
            // badge and hides the actions.
            if (paidResult.getStatus() == 1) {
                holder.tvStatus.setVisibility(View.GONE);
                holder.tvStatus.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_green);
                holder.llBottom.setVisibility(View.VISIBLE);
            } else {
                holder.tvStatus.setVisibility(View.VISIBLE);
                // Practice tests get a red "Resume" badge, other tests an orange "Global Resume"
                // badge.
                if (paidResult.isPracticeTest()) {
                    holder.tvStatus.setText("Resume");
                    holder.tvStatus.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_red);
                } else {
                    holder.tvStatus.setText("Global Resume");
                    holder.tvStatus.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_orange);
                }
                holder.llBottom.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.paid_adapter_paid_result_list, parent, false));
    }

    public interface OnCustomClick {
        /**
         * from is 1 for the solution button and 0 for the global result button or the row itself.
         */
        void onCustomClick(int position, int from);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle, tvPackageTitle, tvDate, tvStatus;
        View llBottom;
        int position;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPackageTitle = itemView.findViewById(R.id.tv_package);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStatus = itemView.findViewById(R.id.tv_status);
            llBottom = itemView.findViewById(R.id.ll_bottom);

            ((TextView) itemView.findViewById(R.id.adapter_tv_global_result)).setText(title);

            itemView.findViewById(R.id.adapter_tv_global_result).setOnClickListener(this);
            itemView.findViewById(R.id.adapter_tv_solution).setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the position saved at bind time; a tap on the solution view sends from 1, any
            // other tap sends 0.
            onCustomClick.onCustomClick(position, v.getId() == R.id.adapter_tv_solution ? 1 : 0);
        }
    }
}

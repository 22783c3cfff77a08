/*
 * Shows exam titles as toggleable cards and uses each ExamBean's hasSubscribe string as its
 * selected flag. A click flips that flag, rebinds the row, and then passes the bean to the
 * Response.OnClickListener, so the listener sees the new state. Each row toggles on its own, so
 * several exams can be selected at once.
 */
package gk.mokerlib.paid.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.ExamBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class ExamSelectionAdapter extends RecyclerView.Adapter<ExamSelectionAdapter.ViewHolder> {

    private final List<ExamBean> children;
    private final Response.OnClickListener<ExamBean> clickListener;

    public ExamSelectionAdapter(List<ExamBean> children, Response.OnClickListener<ExamBean> clickListener) {
        this.children = children;
        this.clickListener = clickListener;
    }

    /**
     * Null or empty becomes "1", and any other value becomes null. notifyItemChanged rebinds the
     * row so its background and text color follow the new value.
     */
    private void updateSelection(int position) {
        children.get(position).setHasSubscribe(SupportUtil.isEmptyOrNull(children.get(position).getHasSubscribe()) ? "1" : null);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.position = position;
        ExamBean bean = children.get(position);
        // A null bean leaves the recycled holder showing its previous title and style.
        if (bean != null) {
            holder.tvTitle.setText(bean.getTitle());
            // A non-empty flag gets the active background and white text; an empty or null flag
            // gets the default background and the theme text color.
            if (!TextUtils.isEmpty(bean.getHasSubscribe())) {
                holder.cardView.setBackgroundResource(R.drawable.bg_mcq_paid_exam_selection_active);
                holder.tvTitle.setTextColor(Color.WHITE);
            } else {
                holder.cardView.setBackgroundResource(R.drawable.bg_mcq_paid_exam_selection_default);
                holder.tvTitle.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.themeTextColor));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_exam_selection2, parent, false);
        return new ViewHolder(view);
    }

    public interface OnCustomClick {
        void onCustomClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvTitle;
        private final View cardView;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            cardView = itemView.findViewById(R.id.card_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The stored position is checked against the current list size, so a position left
            // over after the list shrinks is ignored.
            if (children.size() > 0 && children.size() > position && position >= 0) {
                updateSelection(position);
                clickListener.onItemClicked(v, children.get(this.position));
            }
        }
    }
}

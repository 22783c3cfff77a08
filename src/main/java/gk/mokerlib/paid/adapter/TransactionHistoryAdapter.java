/*
 * Lists payment history entries, one row each, showing the title with a rupee amount, the date,
 * the order id and a success or failure message. The message, its colour, and whether a feedback
 * area and divider appear are all driven by the entry's payment status. Taps on a row or on its
 * feedback area go to OnCustomClick with the row position and a flag telling the two apart. An
 * optional OnLoadMore callback is stored with the list.
 */
package gk.mokerlib.paid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.TransactionHistoryBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.ViewHolder> {

    /**
     * Held by reference; getItemCount reads its current size on every call, so changes to the
     * caller's list show after a notify.
     */
    private List<TransactionHistoryBean> children;
    private OnCustomClick onCustomClick;
    private OnLoadMore onLoadMore;

    public TransactionHistoryAdapter(List<TransactionHistoryBean> children, OnCustomClick onCustomClick, OnLoadMore onLoadMore) {
        this.children = children;
        this.onCustomClick = onCustomClick;
        this.onLoadMore = onLoadMore;
    }


    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.position = position;

        TransactionHistoryBean historyBean = children.get(position);
        if (historyBean != null) {

            // For example, title "Pass" and amount 99 produce "Pass    ₹99".
            String text = historyBean.getTitle() + "    " + "\u20B9" + historyBean.getAmount();
            viewHolder.tvTitle.setText(text);
            viewHolder.tvDate.setText(historyBean.getUpdatedAt());

            // A null or empty status leaves the status text, its colour and the feedback
            // visibility unchanged for this bind.
            if (!SupportUtil.isEmptyOrNull(historyBean.getPaymentStatus())) {
                // Only "TXN_SUCCESS", in any letter case, counts as success; any other non-empty
                // value shows "Failed!" in red and reveals the feedback area and divider.
                boolean isSuccessful = historyBean.getPaymentStatus().equalsIgnoreCase("TXN_SUCCESS");
                viewHolder.tvStatus.setText("Your order has been " + (isSuccessful ? "Successful." : "Failed!"));
                viewHolder.tvStatus.setTextColor(SupportUtil
                        .getColor(isSuccessful ? R.color.paid_mcq_green_mcq_paid : R.color.wrong_red,
                                viewHolder.itemView.getContext()));
                viewHolder.llFeedback.setVisibility(isSuccessful ? View.GONE : View.VISIBLE);
                viewHolder.vDivider.setVisibility(isSuccessful ? View.GONE : View.VISIBLE);
            }

            viewHolder.tvOrder.setText("Order Id : " + historyBean.getOrderId());
        }
        if (onLoadMore != null) {
            if (position >= children.size()) {
                onLoadMore.onLoadMore();
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.paid_adapter_transaction_history, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle;
        TextView tvDate;
        TextView tvStatus;
        View vDivider;
        View llFeedback;
        TextView tvOrder;
        int position;

        public ViewHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvStatus = (TextView) view.findViewById(R.id.adp_tv_status);
            tvOrder = (TextView) view.findViewById(R.id.tv_order_id);
            llFeedback = view.findViewById(R.id.ll_feedback);
            // The feedback area and the whole row share one listener; onClick tells them apart by
            // view id.
            llFeedback.setOnClickListener(this);
            vDivider = view.findViewById(R.id.v_divider);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // isFeedback is true only when the tapped view is the feedback area. onCustomClick is
            // called without a null check, so the constructor needs a non-null listener.
            onCustomClick.onCustomClick(position, v.getId() == R.id.ll_feedback);
        }
    }

    /**
     * Receives the bound row position and whether the feedback area was the tapped view.
     */
    public interface OnCustomClick {
        void onCustomClick(int position, boolean isFeedback);
    }

    public interface OnLoadMore {
        void onLoadMore();
    }
}

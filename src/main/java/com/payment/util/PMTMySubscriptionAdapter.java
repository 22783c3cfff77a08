/*
 * RecyclerView adapter that renders each user transaction as a card showing the expiry line,
 * transaction id, amount, creation date, a colored status badge and a renew link. The adapter
 * keeps the list it was given rather than a copy, so changes to that list show only after the
 * adapter is notified. Raw status codes pass through PMTUtil.getTransactionStatus before display,
 * so each card shows one of three labels. The activity is needed for color lookups and for
 * starting the premium list screen when renew is tapped.
 */
package com.payment.util;

import static com.payment.util.PMTUtil.getColorFromResource;
import static com.payment.util.PMTUtil.getTransactionStatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.payment.model.PMTUserTransactionsModel;

import java.util.ArrayList;

public class PMTMySubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both as the Context for color resources and as the launcher for the premium list
     * activity.
     */
    private Activity activity;
    private ArrayList<PMTUserTransactionsModel> models;

    public PMTMySubscriptionAdapter(Activity activity, ArrayList<PMTUserTransactionsModel> models) {
        this.models = models;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, because the count is read from it
        // directly.
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder returns only this adapter's ViewHolder, so the check always passes
        // here; it keeps binding from running on any other holder type.
        if (holder instanceof PMTMySubscriptionAdapter.ViewHolder) {
            ((ViewHolder) holder).updateDetails(models.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies the layout params from the card XML.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_pmt_my_subscribe, parent, false);
        return new PMTMySubscriptionAdapter.ViewHolder(view);
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTransactionId, tvTransactionDate, tvTransactionAmount, tvTransactionStatus, tvExpireDate, tvRenew;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvExpireDate = itemView.findViewById(R.id.pmt_tv_my_subscribe_expire_date);
            tvTransactionId = itemView.findViewById(R.id.pmt_tv_my_subscribe_transaction_id);
            tvTransactionAmount = itemView.findViewById(R.id.pmt_tv_my_subscribe_transaction_amount);
            tvTransactionStatus = itemView.findViewById(R.id.pmt_tv_my_subscribe_transaction_status);
            tvTransactionDate = itemView.findViewById(R.id.pmt_tv_my_subscribe_purchase_date);
            tvRenew = itemView.findViewById(R.id.pmt_tv_my_subscribe_renew);

            // The listener is set once per holder, not on every bind, because holders are recycled
            // across positions and the click action does not depend on the row.
            tvRenew.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The source string travels as the "source" intent extra, telling the premium screen
            // it was opened from this renew link.
            PMTUtil.openPremiumListActivity(activity, "renew_button_my_subscription");
        }

        @SuppressLint("SetTextI18n")
        public void updateDetails(PMTUserTransactionsModel model) {
            // TextUtils.isEmpty treats both null and "" as empty, so a transaction without an end
            // date hides the expiry line entirely.
            if (TextUtils.isEmpty(model.getEndDate())) {
                tvExpireDate.setVisibility(View.GONE);
            } else {
                // Visibility is set in both branches because a recycled holder may still carry
                // GONE from a previous row.
                tvExpireDate.setVisibility(View.VISIBLE);

                // Expired memberships use the black title color and active ones use red, so the
                // warning color marks a membership that is still running.
                if (model.isExpired()) {
                    tvExpireDate.setTextColor(getColorFromResource(activity, R.color.pmt_black_title_card));
                    tvExpireDate.setText("Your membership expired on " + model.getEndTimeFormatted());
                } else {
                    tvExpireDate.setTextColor(getColorFromResource(activity, R.color.pmt_red_title));
                    tvExpireDate.setText("Your membership will be expire on " + model.getEndTimeFormatted());
                }
            }

            tvTransactionId.setText("Transaction ID : " + model.getPaymentId());

            tvTransactionAmount.setText("Amount : ₹" + model.getAmount());
            tvTransactionDate.setText(model.getCreationTimeFormatted());

            // Raw codes collapse to three cases: 0, 1 or 2 become pending, 4 stays failure, and
            // everything else, including 3 or an unknown code, becomes success. For example, a raw
            // status of 1 shows "Pending" on the fail color.
            int status = getTransactionStatus(model.getTransactionStatus());


            int color;
            String statusTitle;
            switch (status) {
                case PMTPaymentStatusConstant.TRANSACTION_STATUS_FAILURE:
                    color = getColorFromResource(activity, R.color.pmt_status_fail);
                    statusTitle = "Failed";
                    break;
                case PMTPaymentStatusConstant.TRANSACTION_STATUS_PENDING_GATEWAY:
                    color = getColorFromResource(activity, R.color.pmt_status_fail);
                    statusTitle = "Pending";
                    break;
                // Reached for TRANSACTION_STATUS_SUCCESS, the only other value
                // getTransactionStatus can return.
                default:
                    color = getColorFromResource(activity, R.color.pmt_status_success);
                    statusTitle = "Success";
                    break;
            }

            tvTransactionStatus.setText(statusTitle);
            tvTransactionStatus.setBackgroundColor(color);

            // The renew link shows only while the membership has not expired, and it is set on
            // every bind so recycled rows stay correct.
            tvRenew.setVisibility(model.isExpired() ? View.GONE : View.VISIBLE);
        }
    }
}

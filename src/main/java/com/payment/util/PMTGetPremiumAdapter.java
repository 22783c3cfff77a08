/*
 * Shows subscription plans as cards in a RecyclerView and lets the user pick exactly one. The
 * constructor finds the plan already flagged as selected. Each bind styles a card from its plan's
 * selected flag and fills its texts. A card click clears the previous plan's flag, sets the
 * clicked one and redraws both rows. The selected index and the plans' flags are shared state that
 * must stay in step, and getItemSelectedPosition exposes that index to callers.
 */
package com.payment.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.helper.util.BaseUtil;
import com.payment.model.PMTSubscribePlanDataModel;
import com.payment.model.PMTSubscribePlanModel;

public class PMTGetPremiumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * -1 means no plan is selected; otherwise it is the index of the plan whose selected flag is
     * set.
     */
    private int itemSelectedPosition = -1;
    private PMTSubscribePlanDataModel dataModel;
    private Activity activity;

    public PMTGetPremiumAdapter(Activity activity, PMTSubscribePlanDataModel dataModel) {
        this.dataModel = dataModel;
        this.activity = activity;
        // If several plans are flagged, the last one wins: flags at 0 and 2 leave the index at 2.
        // If none is flagged it stays -1.
        for (int i = 0; i < dataModel.getSubscribePlanModels().size(); i++) {
            if (dataModel.getSubscribePlanModels().get(i).isSelected()) {
                itemSelectedPosition = i;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataModel.getSubscribePlanModels().size();
    }

    public int getItemSelectedPosition() {
        return itemSelectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's own holder type is bound; any other holder is left untouched.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).updateDetails(dataModel.getSubscribePlanModels().get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so layout params resolve.
        View v1 = inflater.inflate(R.layout.layout_card_pmt_plan_price, parent, false);
        return new ViewHolder(v1);

    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardView cvPriceItem;
        private CardView cvPriceItemTag;
        private TextView tvTitleMonth;
        private TextView tvTitlePriceMonthly;
        private TextView tvTitlePriceMonthly2;
        private TextView tvTitlePlanPrice;
        private TextView tvPriceItemTag;
        private ImageView ivPricePlanCheck;

        public ViewHolder(View itemView) {
            super(itemView);

            cvPriceItem = itemView.findViewById(R.id.pmt_cv_price_item);
            cvPriceItemTag = itemView.findViewById(R.id.pmt_cv_price_item_tag);
            tvTitleMonth = itemView.findViewById(R.id.tv_pmt_title_month);
            tvTitlePriceMonthly = itemView.findViewById(R.id.tv_pmt_title_price_monthly);
            tvTitlePriceMonthly2 = itemView.findViewById(R.id.tv_pmt_title_price_2);
            tvTitlePlanPrice = itemView.findViewById(R.id.tv_pmt_title_plan_price);
            tvPriceItemTag = itemView.findViewById(R.id.tv_pmt_price_item_tag);
            ivPricePlanCheck = itemView.findViewById(R.id.iv_pmt_price_plan_check);
            cvPriceItem.setOnClickListener(this);
        }

        private void updateViewData(PMTSubscribePlanModel priceModel) {
            tvTitleMonth.setText(priceModel.getTitle());
            // Concatenating with an empty string turns the monthly price into text, whatever its
            // numeric type.
            tvTitlePriceMonthly.setText(priceModel.getPriceMonthly() + "");

            tvTitlePlanPrice.setText("₹" + priceModel.getPriceTotal() + " INR. One time Payment");
        }

        private void updateViewUI(PMTSubscribePlanModel priceModel) {
            // The colour resource is turned into a string and parsed back to an int. It serves as
            // the background of a selected card and the text colour of an unselected one.
            int grayColor = Color.parseColor(BaseUtil.getColorValue(activity, R.color.pmt_black_title_card));
            int textColor;
            int bgColor;
            int tintColor;
            if (priceModel.isSelected()) {
                // Selected card: dark background with white text
                textColor = Color.WHITE;
                bgColor = grayColor;
                ivPricePlanCheck.setImageResource(R.drawable.ic_pmt_green_tick);
            } else {
                textColor = grayColor;
                bgColor = Color.WHITE;
                tintColor = Color.WHITE;
                // The tick is replaced by a plain white drawable that blends into the white
                // unselected card.
                ivPricePlanCheck.setImageDrawable(new ColorDrawable(tintColor));
            }
            // Colours are set on every bind because holders are reused, so a recycled card must
            // not keep a previous plan's styling.
            cvPriceItem.setCardBackgroundColor(bgColor);
            tvTitleMonth.setTextColor(textColor);
            tvTitlePriceMonthly.setTextColor(textColor);
            tvTitlePriceMonthly2.setTextColor(textColor);
            tvTitlePlanPrice.setTextColor(textColor);
            // The tag badge is hidden when the tag text is null or empty. It is reset on every
            // bind for the same reuse reason.
            if (TextUtils.isEmpty(priceModel.getTag1())) {
                cvPriceItemTag.setVisibility(View.GONE);
            } else {
                cvPriceItemTag.setVisibility(View.VISIBLE);
                tvPriceItemTag.setText(priceModel.getTag1());
            }
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION while layout changes are pending, and may be past the
            // end if the list shrank. In either case the click is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (getAdapterPosition() >= dataModel.getSubscribePlanModels().size()) return;

            // The old selection is cleared first so only one plan stays flagged. Clicking the
            // already selected card clears and then re-selects the same item, so it stays
            // selected.
            if (itemSelectedPosition >= 0) {
                dataModel.getSubscribePlanModels().get(itemSelectedPosition).setSelected(0);
                notifyItemChanged(itemSelectedPosition);
            }

            itemSelectedPosition = getAdapterPosition();
            dataModel.getSubscribePlanModels().get(itemSelectedPosition).setSelected(1);
            // notifyItemChanged makes the RecyclerView rebind both rows, which restyles them from
            // the updated flags.
            notifyItemChanged(itemSelectedPosition);
        }

        public void updateDetails(PMTSubscribePlanModel priceModel) {
            updateViewUI(priceModel);
            updateViewData(priceModel);
        }


    }

}

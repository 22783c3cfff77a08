/*
 * Lists subscription offers as cards showing an optional title, the pass price and length,
 * discount details, and an offer description. Discount details appear only when the discount
 * percentage is above zero, with the regular price struck through. Taps on the buy button or on
 * the card itself go to OnCustomClick with the row position and a flag telling the two apart.
 */
package gk.mokerlib.paid.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.util.BaseUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.SubscriptionOffersBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class ViewOffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; the item count follows this list's size at each call.
     */
    private List<SubscriptionOffersBean> children;
    private OnCustomClick onCustomClick;

    public ViewOffersAdapter(List<SubscriptionOffersBean> children, OnCustomClick onCustomClick) {
        this.children = children;
        this.onCustomClick = onCustomClick;
    }


    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = ((ViewHolder) holder);
            viewHolder.position = position;

            SubscriptionOffersBean offersBean = children.get(position);
            if (offersBean != null) {
                // The title is hidden rather than left blank when it is null or empty.
                if (!SupportUtil.isEmptyOrNull(offersBean.getTitle())) {
                    viewHolder.tvTitle.setText(offersBean.getTitle());
                    viewHolder.tvTitle.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvTitle.setVisibility(View.GONE);
                }

                // For example, a 20 percent discount on a regular price of 499 shows "SAVE 20%", a
                // struck-through "₹499" and "20% off".
                if (offersBean.getDiscountPercentage() > 0) {
                    viewHolder.tvDiscountDesc.setVisibility(View.VISIBLE);
                    viewHolder.tvRegularPrice.setVisibility(View.VISIBLE);
                    viewHolder.tvDiscount.setText("SAVE " + offersBean.getDiscountPercentage() + "%");
                    viewHolder.tvDiscountDesc.setText("\u20B9" + offersBean.getRegularPrice());
                    viewHolder.tvRegularPrice.setText(offersBean.getDiscountPercentage() + "% off");
                } else {
                    // tvDiscount is cleared instead of hidden because its visibility is never
                    // changed; the other two discount views are hidden.
                    viewHolder.tvRegularPrice.setVisibility(View.GONE);
                    viewHolder.tvDiscount.setText("");
                    viewHolder.tvDiscountDesc.setVisibility(View.GONE);
                }

                // For example, scost 399 and sdays 30 give a bold "₹399" followed by " for 30 Days
                // Pass".
                viewHolder.tvDesc.setText(
                        BaseUtil.fromHtml("<b>\u20B9" + offersBean.getScost() + "</b> for " + offersBean.getSdays() + " Days Pass"));
                viewHolder.tvDay.setText(offersBean.getSdays() + " Days Pass");
                viewHolder.tvOfferDesc.setText(offersBean.getOfferDiscription());
            }
        }
    }

    /**
     * Only this holder type is created, so the instanceof check in onBindViewHolder always passes.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_view_offers, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle;
        TextView tvDay;
        TextView tvDiscount;
        TextView tvDesc;
        TextView tvOfferDesc;
        TextView tvDiscountDesc;
        TextView tvRegularPrice;

        int position;

        public ViewHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.adp_tv_title);
            tvDay = (TextView) view.findViewById(R.id.adp_tv_days);
            tvDiscount = (TextView) view.findViewById(R.id.adp_tv_discount);
            tvDesc = (TextView) view.findViewById(R.id.adp_tv_desc);
            tvOfferDesc = (TextView) view.findViewById(R.id.adp_tv_offer_desc);
            tvDiscountDesc = (TextView) view.findViewById(R.id.adp_tv_disc_desc);
            tvRegularPrice = (TextView) view.findViewById(R.id.adp_tv_regular_price);
            // OR-ing the flag keeps the existing paint flags and adds strike-through. It is set
            // once here because the flag stays on the view across rebinds.
            tvDiscountDesc.setPaintFlags(tvDiscountDesc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            view.findViewById(R.id.adp_bt_buy_pass).setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // isSelectOffers is false only for the buy-pass button; a tap anywhere else on the
            // card sends true.
            onCustomClick.onCustomClick(position, v.getId() != R.id.adp_bt_buy_pass);
        }
    }

    /**
     * Receives the bound row position and whether the card, rather than the buy button, was
     * tapped.
     */
    public interface OnCustomClick {
        void onCustomClick(int position, boolean isSelectOffers);
    }
}

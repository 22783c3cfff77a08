/*
 * Shows slider banners in a RecyclerView: each row loads its image through SupportUtil with the
 * shared image path and shows an "n/total" counter. A tap opens a screen chosen by the item's page
 * type. The holder stores its position in onBindViewHolder and onClick reads that position back
 * against the adapter's list.
 */
package gk.mokerlib.paid.model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.PackageActivity;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class PaidSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PaidSlidersBean> children;
    private Context context;
    private String imagePath;

    /**
     * The list is stored by reference, so later changes to it are seen directly by getItemCount
     * and onClick.
     */
    public PaidSliderAdapter(Context context, List<PaidSlidersBean> children, String imagePath) {
        this.context = context;
        this.children = children;
        this.imagePath = imagePath;
    }

    /**
     * Reads children.size() with no null check, so children must be non-null whenever a count is
     * asked for.
     */
    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only builds this ViewHolder type, so the check passes for every
        // holder it made.
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = ((ViewHolder) viewHolder);
            holder.position = position;

            PaidSlidersBean paidSlidersBean = children.get(position);

            // The counter is 1-based: with five items the first shows "1/5" and the last "5/5".
            holder.tvCount.setText((position + 1) + "/" + children.size());

            // A null entry still gets its counter, but no image load is started for it.
            if (paidSlidersBean != null) {
                SupportUtil.loadImage(context, holder.ivProfile, paidSlidersBean.getImage(), imagePath);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, and parent is still
        // passed so the row's layout params resolve.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.paid_adapter_slider, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivProfile;
        TextView tvCount;
        int position;

        public ViewHolder(View view) {
            super(view);
            ivProfile = view.findViewById(R.id.iv_profile);
            tvCount = view.findViewById(R.id.tv_count);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Returns without action when the list is missing, the stored position is past its
            // end, the item is null, or its page type is null; switching on a null Integer would
            // throw NullPointerException while unboxing.
            if (children == null || children.size() <= position || children.get(position) == null
                    || children.get(position).getPageType() == null) {
                return;
            }
            // page type of the slider decides which screen opens
            switch (children.get(position).getPageType()) {
                // Page types outside 1 to 6 match no case, so the tap does nothing.
                case 1:
                    openPackage(children.get(position).getPageId());
                    break;
                case 2:
                    SupportUtil.openSubscriptionPlan(context);
                    break;
                case 3:
                    SupportUtil.openSubscriptionPlanDesc(context, children.get(position).getAndroidAppId(),children.get(position).getPageId());
                    break;
                case 4:
                    SupportUtil.openExamDetail(context, children.get(position).getPageId(), null, true);
                    break;
                case 5:
                    SupportUtil.openAppInPlayStore(context, children.get(position).getAndroidAppId());
                    break;
                case 6:
                    SupportUtil.openLinkInWebView(context, children.get(position).getWebUrl(), children.get(position).getAndroidAppId());
                    break;
            }
        }
    }

    /**
     * Hands the adapter's image path and the given id to PackageActivity as the "image" and
     * "cat_id" extras.
     */
    private void openPackage(int catId) {
        Intent intent = new Intent(context, PackageActivity.class);
        intent.putExtra("image", imagePath);
        intent.putExtra("cat_id", catId);
        context.startActivity(intent);
    }

}

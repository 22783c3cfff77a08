/*
 * Lists categories in a RecyclerView: each row shows the trimmed name, an optional attempts count
 * and either an image or a colored first-letter badge. onCreateViewHolder inflates the configured
 * layout into an ArticleViewHolder, which keeps its bound position and reports clicks to
 * OnCustomClick by position only. In image mode an explicit resource id comes first, then a
 * Picasso URL load, then the bean's own drawable, then a placeholder.
 */
package com.landelio.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.Random;

public class MCQCategoryAdapter extends RecyclerView.Adapter<MCQCategoryAdapter.ViewHolder> {


    private ArrayList<MCQCategoryBean> categoryBeen;
    private MCQCallback.OnCustomClick onCustomClick;
    private boolean isTextual = false;
    /**
     * Palette for the letter badge background, chosen by getRandomNum on each bind.
     */
    private String[] colors = {"#add68a", "#64c195", "#73bd40", "#03a45e", "#569834", "#00864b", "#417729", "#006c3b", "#7dcf51", "#00c26e"};
    private int layoutRes;
    /**
     * Read once from the SDK at construction, so changing the setting later does not affect an
     * existing adapter.
     */
    private final boolean isViewsCountEnabled;
    private final boolean isUseImageResId;
    private final int imageResId;

    public MCQCategoryAdapter(final ArrayList<MCQCategoryBean> categoryBeen, final MCQCallback.OnCustomClick onClick, int layoutRes, boolean isUseImageResId, int imageResId) {
        this.categoryBeen = categoryBeen;
        this.onCustomClick = onClick;
        this.layoutRes = layoutRes;
        this.isUseImageResId = isUseImageResId;
        this.imageResId = imageResId;
        this.isViewsCountEnabled = MCQSdk.getInstance().isViewsCountEnabled();
    }

    /**
     * The name must be non-empty. The result is the first character of the first space-separated
     * word; for example "General Knowledge" gives "G".
     */
    private String getFilterString(String catName) {
        String titleLetter = catName;
        if (titleLetter.contains(" ")) {
            titleLetter = titleLetter.split(" ")[0];
        }
        return titleLetter.charAt(0) + "";
    }


    /**
     * Builds a new Random on each call and returns a value from 0 to 8.
     */
    private int getRandomNum() {
        Random random = new Random();
        return random.nextInt(9);
    }

    @Override
    public int getItemCount() {
        return categoryBeen.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            MCQCategoryBean bean = categoryBeen.get(position);
            viewHolder.position = position;
            viewHolder.category.setText(bean.getCategoryName().trim());
            // The attempts label appears only when the SDK flag is on and the count is above zero;
            // otherwise it is hidden.
            if (isViewsCountEnabled && bean.getViewCount() > 0) {
                viewHolder.tvViewCount.setText(holder.itemView.getContext().getString(R.string.mcq_attempts, bean.getViewCountFormatted()));
                viewHolder.tvViewCount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvViewCount.setVisibility(View.GONE);
            }
            if (isTextual) {
                viewHolder.mainImage.setVisibility(View.GONE);
                viewHolder.tvBack.setVisibility(View.VISIBLE);

                // The color is chosen again on each bind, so a row's badge color can change when
                // it scrolls back into view.
                viewHolder.tvBack.setBackgroundColor(Color.parseColor(colors[getRandomNum()]));
                viewHolder.tvBack.setText(getFilterString(bean.getCategoryName().trim()));
            } else {
                try {
                    // Cancels any pending Picasso load for this recycled ImageView so an image
                    // from an earlier row cannot land here; exceptions are only printed.
                    MCQSdk.getInstance().getPicasso().cancelRequest(viewHolder.mainImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An explicit resource id wins only when it is enabled and nonzero; 0 counts as
                // "no image".
                if (isUseImageResId && imageResId != 0) {
                    viewHolder.mainImage.setImageResource(imageResId);
                } else if (!MCQUtil.isEmptyOrNull(bean.getImageUrl())) {
                    try {
                        MCQSdk.getInstance().getPicasso().load(bean.getImageUrl())
                                .placeholder(R.drawable.ic_mcq_placeholder).
                                into(((ArticleViewHolder) holder).mainImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (bean.getCategoryImage() != 0) {
                    viewHolder.mainImage.setImageResource(bean.getCategoryImage());
                } else {
                    viewHolder.mainImage.setImageResource(R.drawable.ic_mcq_placeholder);
                }
            }

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        itemView = inflater.inflate(layoutRes, parent, false);
        return new ArticleViewHolder(itemView, this.onCustomClick);
    }

    /**
     * Base holder type. onCreateViewHolder always creates ArticleViewHolder, and onBindViewHolder
     * binds only that subtype.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(final View itemView) {
            super(itemView);
        }

    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {

        ImageView mainImage;
        /**
         * Set on each bind so the click reports the row's current position.
         */
        int position;
        TextView category, tvBack, tvViewCount;
        MCQCallback.OnCustomClick onClick;

        ArticleViewHolder(final View itemView, MCQCallback.OnCustomClick onClick) {
            super(itemView);
            this.onClick = onClick;
            category = itemView.findViewById(R.id.item_cat_tv);
            tvBack = itemView.findViewById(R.id.tv_cat_back);
            mainImage = itemView.findViewById(R.id.item_cat_iv);
            tvViewCount = itemView.findViewById(R.id.tv_view_count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the position is passed on; the listener must look up the bean itself.
            this.onClick.onCustomItemClick(position);

        }
    }
}

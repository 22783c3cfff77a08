/*
 * Shows a list of mock tests as cards on top of NativeAdsListAdapter, which gets the same item
 * list, an ad card layout and a load-more hook. onAbstractCreateViewHolder inflates the caller's
 * layout into an ArticleViewHolder, and onAbstractBindViewHolder fills it with the title, view
 * count, category, image, attempt status and download icon. The colours come from MCQTemplate
 * once, in the constructor, and every bind reuses them. Taps reach MCQCallback.OnClick as a
 * position and an action code. The category maps can be replaced later through the setters.
 */
package com.landelio.adapter;

import android.app.Activity;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MCQMockHomeAdapter extends NativeAdsListAdapter {
    /**
     * Sub-category id to image path for MCQUtil.loadUserImage; a null or empty map sends every row
     * to loadDefaultImage.
     */
    private HashMap<Integer, String> categoryImages;
    /**
     * Sub-category id to display name; when null or empty, tvCategory is neither set nor
     * recoloured.
     */
    private HashMap<Integer, String> categoryNames;

    /**
     * The same list handed to the superclass; a bind position indexes straight into it.
     */
    private ArrayList<MCQMockHomeBean> homeBeen;
    private MCQCallback.OnClick onClick;
    private MCQCallback.OnLoadMore onLoadMore;

    private String imageUrl;
    /**
     * imageRes of 0 means no resource image, both in the bind priority chain and in
     * loadDefaultImage.
     */
    private int resourceLayout, imageRes = 0;
    private final boolean isViewsCountEnabled, isGKTheme;
    private final boolean isUseImageResId;

    /**
     * Resolved once from mActivity in the constructor, so later template changes reach only
     * adapters built afterwards.
     */
    private int colorAttempt, colorResume, colorNotAttempt, colorCategory, colorResult;
    private final MCQTemplate mcqTemplate = MCQTemplate.get();

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private ViewHolder(View view) {
            super(view);
        }
    }

    public MCQMockHomeAdapter(Activity ctx, int resourceLayout, ArrayList<MCQMockHomeBean> items, MCQCallback.OnClick onClick, MCQCallback.OnLoadMore onLoadMore,
                              Activity mActivity, HashMap<Integer, String> categoryNames, HashMap<Integer, String> categoryImages,
                              boolean isUseImageResId, int imageResID, String imageUrl) {
        // The load-more lambda calls onLoadMore only when a callback was supplied.
        super(ctx, items, R.layout.ads_native_unified_card, () -> {
            if (onLoadMore != null) onLoadMore.onCustomLoadMore();
        });
        this.resourceLayout = resourceLayout;
        this.imageUrl = imageUrl;
        this.imageRes = imageResID;
        this.homeBeen = items;
        this.onClick = onClick;
        this.isUseImageResId = isUseImageResId;
        this.onLoadMore = onLoadMore;
        this.categoryNames = categoryNames;
        this.categoryImages = categoryImages;
        colorAttempt = mcqTemplate.getColorAttempt(mActivity);
        colorResume = mcqTemplate.getColorResume(mActivity);
        colorNotAttempt = mcqTemplate.getColorNotAttempt(mActivity);
        colorCategory = mcqTemplate.getTestListCategoryColor(mActivity);
        colorResult = mcqTemplate.getColorResult(mActivity);
        this.isViewsCountEnabled = MCQSdk.getInstance().isViewsCountEnabled();
        this.isGKTheme = MCQTemplate.isGKTheme();
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that are not ArticleViewHolder get no data here, but the load-more check below
        // still runs for them.
        if (!(holder instanceof ArticleViewHolder)) {
            // AD / other view holders
        } else if (homeBeen.size() > position) {
            MCQMockHomeBean currentItem = homeBeen.get(position);
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
            articleViewHolder.position = position;
            articleViewHolder.tvTitle.setText(currentItem.getTitle());
            // The count row shows only when the feature is on and the count is positive. The null
            // checks let layouts without those views work.
            if (isViewsCountEnabled && currentItem.getViewCount() > 0) {
                if (articleViewHolder.tvViewCount != null) articleViewHolder.tvViewCount.setText(holder.itemView.getContext().getString(R.string.mcq_attempts, currentItem.getViewCountFormatted()));
                if (articleViewHolder.llViewCount != null) articleViewHolder.llViewCount.setVisibility(View.VISIBLE);
            } else {
                if (articleViewHolder.llViewCount != null) articleViewHolder.llViewCount.setVisibility(View.GONE);
            }
            if (categoryNames != null && categoryNames.size() > 0) {
                String value = categoryNames.get(currentItem.getSubCatId());
                // A missing name clears the text, so a recycled holder never keeps the previous
                // row's category.
                if (!MCQUtil.isEmptyOrNull(value))
                    articleViewHolder.tvCategory.setText(value);
                else
                    articleViewHolder.tvCategory.setText("");
                mcqTemplate.setTextColor(articleViewHolder.tvCategory, colorCategory);
            }

            // Load images based on priority: 1. Use imageResId, 2. Use category image, 3. Use default image
            if (isUseImageResId && imageRes != 0) {
                // Use resource ID if isUseImageResId is true and resource ID is provided
                articleViewHolder.ivImage.setImageResource(imageRes);
            } else if (categoryImages != null && categoryImages.size() > 0) {
                // Use category-based image if isUseImageResId is false or no resource ID provided
                String value = categoryImages.get(currentItem.getSubCatId());
                if (!MCQUtil.isEmptyOrNull(value))
                    MCQUtil.loadUserImage(value, MCQUtil.getMockImageUrl(), articleViewHolder.ivImage, R.drawable.ic_mcq_placeholder);
                else
                    loadDefaultImage(articleViewHolder.ivImage);
            } else
                loadDefaultImage(articleViewHolder.ivImage);

            // isSync is checked before isResume, so an attempted item that is both synced and
            // resumable shows "Result". Only unattempted items show "Not Attempted".
            if (currentItem.isAttempted()) {
                // Show different labels based on the test state
                if (currentItem.isSync()) {
                    updateTestStatus(articleViewHolder, "Result", colorResult);
                } else if (currentItem.isResume()) {
                    updateTestStatus(articleViewHolder, "Resume", colorResume);
                } else {
                    updateTestStatus(articleViewHolder, "Attempt", colorAttempt);
                }
            } else {
                // Not attempted state - simple UI with just "Not Attempted" text
                updateTestStatus(articleViewHolder, "Not Attempted", colorNotAttempt);
            }

            // 0 shows the template's download icon, 1 shows the downloaded icon, and 2 or any
            // other value falls through to the downloaded icon but hides it.
            switch (currentItem.getDownload()) {
                case 0:
                    handleDownloadUI(articleViewHolder, mcqTemplate.getDownloadIcon(), false);
                    break;
                case 1:
                    handleDownloadUI(articleViewHolder, R.drawable.ic_mcq_test_downloaded, false);
                    break;
                default:
                case 2:
                    handleDownloadUI(articleViewHolder, R.drawable.ic_mcq_test_downloaded, true);
                    break;
            }
        }
        // Fires when the last list index is bound, e.g. position 9 of 10 items. For an empty list
        // size minus one is -1, so it never fires.
        if (onLoadMore != null && position == homeBeen.size() - 1)
            onLoadMore.onCustomLoadMore();

    }

    /**
     * One colour tints the label, the tag icon, the llAttempt background (through the template)
     * and the download icon. statusText must match a case in getAttemptImage.
     */
    private void updateTestStatus(ArticleViewHolder holder, String statusText, int color) {
        holder.tvAttempt.setText(statusText);
        holder.tvAttempt.setTextColor(color);

        if (holder.ivAttemptTag != null) {
            holder.ivAttemptTag.setImageResource(getAttemptImage(statusText));
            holder.ivAttemptTag.setColorFilter(color);
        }
        if (holder.llAttempt != null)
            setColorFilter(holder.llAttempt.getBackground(), mcqTemplate.getTestListAttemptColor(color));
        mcqTemplate.setColorFilter(holder.ivDownload, mcqTemplate.getTestListDownloadColor(statusText, color));
    }


    /**
     * The label maps to a code, then the code to a drawable. Any unknown label keeps -1 and gets
     * the not-attempted icon.
     */
    private int getAttemptImage(String attemptText) {
        int code = -1;
        switch (attemptText) {
            case "Not Attempted":
                code = 3;
                break;
            case "Result":
                code = 2;
                break;
            case "Resume":
                code = 1;
                break;
            case "Attempt":
                code = 0;
                break;
        }
        switch (code) {
            case 0:
                return R.drawable.ic_mcq_test_attempted;
            case 1:
                return R.drawable.ic_mcq_test_resume;
            case 2:
                return R.drawable.ic_mcq_test_result;
            default:
                return R.drawable.ic_mcq_test_not_attempted;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(resourceLayout, parent, false);
        return new ArticleViewHolder(view, onClick);
    }

    /**
     * A colour of 0 leaves the drawable as it is. Otherwise the RGB is reapplied with alpha 0x20
     * using SRC_ATOP: BlendModeColorFilter from Android Q on, the PorterDuff overload below it.
     */
    public static void setColorFilter(Drawable drawable, int color) {
        if (color != 0) {
            // Example: 0xFF3366CC becomes "#203366CC", so the tint keeps the same hue at about
            // 12.5% opacity.
            int newColor = Color.parseColor(getColorValue("20", color));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.setColorFilter(new BlendModeColorFilter(newColor, BlendMode.SRC_ATOP));
            } else {
                drawable.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Replaces the colour's own alpha byte with the given alpha text, which must be two hex digits
     * for Color.parseColor to read "#AARRGGBB".
     */
    public static String getColorValue(String alpha, int color) {
        try {
            // Masking drops the alpha byte: 0xFF0000FF gives "ff", padded to "0000ff", returned as
            // "#200000ff" for alpha "20".
            String actualColor = Integer.toHexString(color & 0xffffff);
            // Padding covers lengths 1 to 5, so every color gives six hex digits, including
            // 0x000000 as "0".
            if (actualColor.length() < 6) {
                switch (actualColor.length()) {
                    case 1:
                        actualColor = "00000" + actualColor;
                        break;
                    case 2:
                        actualColor = "0000" + actualColor;
                        break;
                    case 3:
                        actualColor = "000" + actualColor;
                        break;
                    case 4:
                        actualColor = "00" + actualColor;
                        break;
                    case 5:
                        actualColor = "0" + actualColor;
                        break;
                }
            }
            return "#" + alpha + actualColor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if an exception was caught above.
        return "#ffffff";
    }

    /**
     * Holds one card's views; position is rewritten on every bind so clicks report the row
     * currently shown.
     */
    private class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        private final MCQCallback.OnClick onClick;
        private final TextView tvTitle, tvAttempt, tvCategory;
        private final ImageView ivImage, ivAttemptTag;
        private final ImageView ivDownload;
        private int position;
        private final View llViewCount, llAttempt;
        private final TextView tvViewCount;

        ArticleViewHolder(View view, MCQCallback.OnClick onClick) {
            super(view);
            this.onClick = onClick;
            tvTitle = view.findViewById(R.id.item_tv_title);
            ivAttemptTag = view.findViewById(R.id.iv_attempt_tag);
            tvAttempt = view.findViewById(R.id.item_tv_attempt);
            tvCategory = view.findViewById(R.id.item_tv_category);
            ivImage = view.findViewById(R.id.item_iv_main);
            ivDownload = view.findViewById(R.id.item_iv_download);
            llViewCount = view.findViewById(R.id.ll_view_count);
            llAttempt = view.findViewById(R.id.ll_tv_attempt);
            tvViewCount = view.findViewById(R.id.tv_view_count);
            view.setOnClickListener(this);
            // ivDownload has no null check, so every row layout needs item_iv_download.
            ivDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Solution maps to 2, instruction to 1, rank to 3; every other view, including the
            // root and the download icon, reports 0.
            int id = view.getId();
            if (id == R.id.adapter_tv_solution)
                onClick.onCustomItemClick(position, 2);
            else if (id == R.id.adapter_tv_instruction)
                onClick.onCustomItemClick(position, 1);
            else if (id == R.id.adapter_tv_rank)
                onClick.onCustomItemClick(position, 3);
            else
                onClick.onCustomItemClick(position, 0);
        }
    }

    private void handleDownloadUI(ArticleViewHolder holder, int iconResId, boolean hide) {
        // The icon is set even when the view is hidden, so a later visible state needs no separate
        // reload.
        holder.ivDownload.setImageResource(iconResId);
        holder.ivDownload.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    private void loadDefaultImage(ImageView imageView) {
        // imageUrl wins, then imageRes, then the placeholder. isUseImageResId is not consulted, so
        // imageRes still serves as a fallback when that flag is false.
        if (MCQUtil.isEmptyOrNull(imageUrl)) {
            if (imageRes == 0)
                imageView.setImageResource(R.drawable.ic_mcq_placeholder);
            else
                imageView.setImageResource(imageRes);
        } else
            MCQUtil.loadUserImage(imageUrl, MCQUtil.getMockImageUrl(), imageView, R.drawable.ic_mcq_placeholder);
    }

    /**
     * Only the reference is swapped; rows already on screen keep their old text until they are
     * bound again.
     */
    public void setCategoryNames(HashMap<Integer, String> categoryNames) {
        this.categoryNames = categoryNames;
    }

    public void setCategoryImages(HashMap<Integer, String> categoryImages) {
        this.categoryImages = categoryImages;
    }

}

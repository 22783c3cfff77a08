/*
 * Binds mock-test beans into category-header rows on top of NativeAdsListAdapter, with the row
 * layout taken from the current MCQTemplate. For each test, onAbstractBindViewHolder sets the
 * title, an optional attempts count and a category label. It also picks an image from a resource,
 * a per-category URL or the adapter-wide fallback, and sets a coloured status label and a download
 * icon tinted in the status colour. The image fallback, imageRes and isUseImageResId are set
 * through setters after construction. Taps report the row position with
 * MCQMockEnglishVocubAdapter's TYPE_ constants, and binding the last index calls this class's own
 * OnLoadMore.
 */
package com.landelio.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.OnCustomLoadMore;
import com.midanix.adapter.NativeAdsListAdapter;
import com.landelio.R;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MCQMockHeaderHomeAdapter extends NativeAdsListAdapter {

    /**
     * Read once from the MCQSdk singleton in the constructor, so changing the SDK setting later
     * does not affect this adapter.
     */
    private final boolean isViewsCountEnabled;
    private final MCQTemplate mcqTemplate;
    private boolean isUseImageResId;
    private final int colorResume;
    private final int colorResult;
    private final int colorQuiz;
    /**
     * imageRes starts at 0, meaning no fixed image, until setImageRes is called.
     */
    private int imageRes = 0, colorNotAttempt;
    private ArrayList<MCQMockHomeBean> homeBeen;
    private MCQCallback.OnClick onClick;
    private int colorAttempt;
    private String imageUrl;
    /**
     * Uses the nested OnLoadMore interface below, not MCQCallback.OnLoadMore.
     */
    private OnLoadMore onLoadMore;
    private final HashMap<Integer, String> categoryImages;
    private HashMap<Integer, String> categoryNames;

    public MCQMockHeaderHomeAdapter(ArrayList<MCQMockHomeBean> homeBeen, MCQCallback.OnClick listener, OnLoadMore onLoadMore, Activity activity, HashMap<Integer, String> categoryNames, HashMap<Integer, String> categoryImages) {
        // The lambda reads the constructor parameter, because the field is not yet assigned while
        // super() runs.
        super(activity, homeBeen,R.layout.ads_native_unified_card,new OnCustomLoadMore() {
            @Override
            public void onLoadMore() {
                if (onLoadMore != null) {
                    onLoadMore.onCustomLoadMore();
                }
            }
        });
        this.homeBeen = homeBeen;
        this.onClick = listener;
        this.onLoadMore = onLoadMore;
        this.categoryNames = categoryNames;
        this.categoryImages = categoryImages;
        colorQuiz = Color.parseColor("#FF9F21");
        colorResult = Color.parseColor("#217BFF");
        // This value is overwritten on the next line, so Attempt labels use colorPrimary.
        colorAttempt = MCQUtil.getColor(R.color.green_mcq_paid, activity);
        colorAttempt = ContextCompat.getColor(activity, R.color.colorPrimary);
        colorResume = MCQUtil.getColor(R.color.mcq_category_resume_color, activity);
        colorNotAttempt = MCQUtil.getColor(R.color.mcq_category_not_attempt_color, activity);
        isViewsCountEnabled = MCQSdk.getInstance().isViewsCountEnabled();

        // Kept so onAbstractCreateViewHolder can inflate the template's header-category layout.
        mcqTemplate = MCQTemplate.get();
    }


    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holderr, final int position) {

        // Only ArticleViewHolder rows are filled, and only for positions inside homeBeen.
        if (holderr instanceof ArticleViewHolder) {
            final ArticleViewHolder holder = (ArticleViewHolder) holderr;
            if (homeBeen.size() > position) {
                final MCQMockHomeBean testDetailBean = homeBeen.get(position);
                holder.setPosition(position);

                holder.getTitle().setText(testDetailBean.getTitle());

                // The attempts line shows only when the SDK flag is on and the count is positive;
                // for example, a count of 0 hides both views even with the flag on.
                if (isViewsCountEnabled && testDetailBean.getViewCount() > 0) {
                    if (holder.getTvViewCount() != null) {
                        // The count is formatted by the bean and inserted into the mcq_attempts
                        // string resource.
                        holder.getTvViewCount().setText(holderr.itemView.getContext().getString(R.string.mcq_attempts, testDetailBean.getViewCountFormatted()));
                        holder.getTvViewCount().setVisibility(View.VISIBLE);
                    }
                    if (holder.getLlViewCount() != null)
                        holder.getLlViewCount().setVisibility(View.VISIBLE);
                } else {
                    if (holder.getTvViewCount() != null)
                        holder.getTvViewCount().setVisibility(View.GONE);
                    if (holder.getLlViewCount() != null)
                        holder.getLlViewCount().setVisibility(View.GONE);
                }

                // An empty string is used instead of hiding the view. With a null or empty map the
                // category view is not touched at all, so it keeps whatever it already shows.
                if (categoryNames != null && categoryNames.size() > 0) {
                    String catName = categoryNames.get(testDetailBean.getSubCatId());
                    if (!MCQUtil.isEmptyOrNull(catName)) {
                        holder.getCategory().setText(catName);
                    } else {
                        holder.getCategory().setText("");
                    }
                    holder.getCategory().setTextColor(colorNotAttempt);
                }

                // Image priority: the fixed resource first, then the per-category URL, then
                // loadDefaultImage.
                if (isUseImageResId && imageRes != 0) {
                    holder.getMainImage().setImageResource(imageRes);
                } else {
                    if (categoryImages != null && categoryImages.size() > 0) {
                        String imageUrl1 = categoryImages.get(testDetailBean.getSubCatId());
                        if (!MCQUtil.isEmptyOrNull(imageUrl1)) {
                            MCQUtil.loadUserImage(imageUrl1, MCQUtil.getMockImageUrl(), holder.getMainImage(), R.drawable.ic_mcq_placeholder);
                        } else {
                            loadDefaultImage(holder.getMainImage());
                        }
                    } else {
                        loadDefaultImage(holder.getMainImage());
                    }
                }


                // Status label and colour: synced attempts give Result, unsynced ones give Resume
                // or Attempt, and not attempted gives Get Quiz.
                if (testDetailBean.isAttempted()) {
                    if (testDetailBean.isSync()) {
                        updateTestStatus(holder, "Result", colorResult);
                    } else {
                        if (testDetailBean.isResume()) {
                            updateTestStatus(holder, "Resume", colorResume);
                        } else{
                            updateTestStatus(holder, "Attempt", colorAttempt);
                        }
                    }
                } else {
                    updateTestStatus(holder, "Get Quiz", colorQuiz);
                }

                // Runs after updateTestStatus, so the icon chosen here is kept and drawn with the
                // tint set there; state 0 or 1 keeps it visible, and any other value hides it.
                switch (testDetailBean.getDownload()) {
                    case 0:
                        handleDownloadUI(holder, R.drawable.mc_not_download, false);
                        break;
                    case 1:
                        handleDownloadUI(holder, R.drawable.mc_downloded, false);
                        break;
                    default:
                        handleDownloadUI(holder, R.drawable.mc_downloded, true);
                        break;
                }
            }
        }

        // Outside the instanceof check, so reaching the last index triggers a load even for a
        // non-test holder; for example, 20 beans triggers at position 19.
        if (onLoadMore != null && position == homeBeen.size() - 1) {
            onLoadMore.onCustomLoadMore();
        }

    }

    private void handleDownloadUI(ArticleViewHolder holder, int resId, boolean isHide) {
        holder.getDownload().setImageResource(resId);
        holder.getDownload().setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * imageRes is applied as is, including its default 0, when no fallback URL is set.
     */
    private void loadDefaultImage(ImageView mainImage) {
        if (MCQUtil.isEmptyOrNull(imageUrl)) {
            mainImage.setImageResource(imageRes);
        } else {
            MCQUtil.loadUserImage(imageUrl, MCQUtil.getMockImageUrl(), mainImage, R.drawable.ic_mcq_placeholder);
        }
    }

    /**
     * Tints the download icon with the status colour through a colour filter, which stays on the
     * ImageView when its drawable is later replaced.
     */
    private void updateTestStatus(ArticleViewHolder holder, String status, int color) {
        holder.getAttempt().setText(status);
        holder.getAttempt().setTextColor(color);
        holder.getDownload().setColorFilter(color);
    }

    private class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        private TextView title, attempt, category;
        private ImageView download, mainImage;
        private View llViewCount;
        private TextView tvViewCount;
        private int position;
        private MCQCallback.OnClick onClick;

        /**
         * Looks up the row's views once; the attempts views may come back null depending on the
         * template layout.
         */
        ArticleViewHolder(View itemView, MCQCallback.OnClick onClick) {
            super(itemView);

            this.onClick = onClick;
            title = itemView.findViewById(R.id.item_tv_title);
            attempt = itemView.findViewById(R.id.item_tv_attempt);
            category = itemView.findViewById(R.id.item_tv_category);
            mainImage = itemView.findViewById(R.id.item_iv_main);
            download = itemView.findViewById(R.id.item_iv_download);
            // These two views may be absent in some template layouts. Both are
            // null-checked at bind time.
            llViewCount = itemView.findViewById(R.id.ll_view_count);
            tvViewCount = itemView.findViewById(R.id.tv_view_count);

            itemView.setOnClickListener(this);
            download.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The three id checks lead to solution, instruction and rank clicks, and any other id
            // falls through to TYPE_MCQ_OPEN.
            if (id == R.id.adapter_tv_solution) {
                onClick.onCustomItemClick(position, MCQMockEnglishVocubAdapter.TYPE_MCQ_SOLUTION);
            } else if (id == R.id.adapter_tv_instruction) {
                onClick.onCustomItemClick(position, MCQMockEnglishVocubAdapter.TYPE_MCQ_INSTRUCTION);
            } else if (id == R.id.adapter_tv_rank) {
                onClick.onCustomItemClick(position, MCQMockEnglishVocubAdapter.TYPE_MCQ_RANK);
            } else {
                onClick.onCustomItemClick(position, MCQMockEnglishVocubAdapter.TYPE_MCQ_OPEN);
            }
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getAttempt() {
            return attempt;
        }

        public ImageView getMainImage() {
            return mainImage;
        }

        public ImageView getDownload() {
            return download;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public TextView getCategory() {
            return category;
        }

        public View getLlViewCount() {
            return llViewCount;
        }

        public TextView getTvViewCount() {
            return tvViewCount;
        }
    }

    /**
     * Holder to bind data
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View view) {
            super(view);
        }
    }


    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int type) {
        // The layout comes from the template and the view type is ignored, so every row is an
        // ArticleViewHolder.
        View v = LayoutInflater.from(parent.getContext()).inflate(mcqTemplate.getAdapterHeaderCategory(), parent, false);
        return new ArticleViewHolder(v, onClick);
    }

    /**
     * Setter changes apply only to rows bound after the call.
     */
    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Has an effect only together with a non-zero imageRes, as the bind check requires both.
     */
    public void setUseImageResId(boolean useImageResId) {
        isUseImageResId = useImageResId;
    }

    /**
     * Callback the adapter calls when the last row is bound, and which the base class also
     * receives through the constructor.
     */
    public interface OnLoadMore {
        void onCustomLoadMore();
    }
}

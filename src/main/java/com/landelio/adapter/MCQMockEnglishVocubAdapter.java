/*
 * Binds a list of MCQMockHomeBean mock tests into RecyclerView rows on top of
 * NativeAdsListAdapter, which receives the same list and an ad card layout. For each test row,
 * onAbstractBindViewHolder sets the title, an optional sub-category label and an image. The image
 * comes from a resource id, a per-category URL or a fallback. It also sets a download icon and a
 * status label. Clicks go back through MCQCallback.OnClick with the row position and one of the
 * TYPE_ constants, and binding the last index asks onLoadMore for more data. homeBeen is stored by
 * reference, so this adapter reads whatever the caller's list holds at bind time.
 */
package com.landelio.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.OnCustomLoadMore;
import com.midanix.adapter.NativeAdsListAdapter;
import com.landelio.R;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MCQMockEnglishVocubAdapter extends NativeAdsListAdapter {

    /**
     * Click kinds passed as the second argument of onCustomItemClick; MCQMockHeaderHomeAdapter
     * reuses these same constants.
     */
    public static final int TYPE_MCQ_OPEN = 0;
    public static final int TYPE_MCQ_INSTRUCTION = 1;
    public static final int TYPE_MCQ_SOLUTION = 2;
    public static final int TYPE_MCQ_RANK = 3;
    /**
     * When true and imageRes is non-zero, every row shows imageRes and the category image map is
     * ignored.
     */
    private final boolean isUseImageResId;
    private final int colorResume;
    private final int colorAttempt;
    private int colorResult;
    private int colorNotAttempt;
    private String imageUrl;
    private int imageRes;
    private ArrayList<MCQMockHomeBean> homeBeen;
    private MCQCallback.OnClick onClick;
    private MCQCallback.OnLoadMore onLoadMore;
    /**
     * Both maps are keyed by a bean's sub-category id; a null or empty map means no label, or the
     * fallback image, for every row.
     */
    private HashMap<Integer, String> categoryNames, categoryImages;

    public MCQMockEnglishVocubAdapter(Activity mContext, ArrayList<MCQMockHomeBean> homeBeen, MCQCallback.OnClick onClick, MCQCallback.OnLoadMore onLoadMore, Activity activity, HashMap<Integer, String> categoryNames, HashMap<Integer, String> categoryImages, boolean isUseImageResId, int imageRes, String imageUrl) {
        // The base class gets its own load-more hook, which forwards to the same onLoadMore
        // callback as the last-row check in onAbstractBindViewHolder.
        super(mContext, homeBeen, R.layout.ads_native_unified_card, new OnCustomLoadMore() {
            @Override
            public void onLoadMore() {
                // This reads the captured constructor parameter, not the field, because the field
                // is not yet assigned while super() runs.
                if (onLoadMore != null) {
                    onLoadMore.onCustomLoadMore();
                }
            }
        });

        this.imageUrl = imageUrl;
        this.imageRes = imageRes;
        this.homeBeen = homeBeen;
        this.onClick = onClick;
        this.isUseImageResId = isUseImageResId;
        this.onLoadMore = onLoadMore;
        this.categoryNames = categoryNames;
        this.categoryImages = categoryImages;
        // Result and Attempt are parsed from the same hex value, so those two status labels share
        // one colour.
        colorResume = Color.parseColor("#CC841B");
        colorResult = Color.parseColor("#558B44");
        colorAttempt = Color.parseColor("#558B44");
        // The separate activity argument supplies this colour, while mContext is what the base
        // class receives.
        colorNotAttempt = MCQUtil.getColor(R.color.mcq_category_not_attempt_color, activity);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holderr, final int position) {

        // Only ArticleViewHolder rows are filled; any other holder type is left as it is.
        if (holderr instanceof ArticleViewHolder) {
            Log.d("ContactAdapter", "position = " + position);
            final ArticleViewHolder holder = (ArticleViewHolder) holderr;
            // Guards against a position past the end of homeBeen, in which case the row is left as
            // last bound.
            if (homeBeen.size() > position) {

                // Fresh params are set on every bind, so a recycled view that was once row 0 loses
                // its top margin when reused elsewhere; setMargins takes pixels, not dp.
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (position == 0) {
                    params.setMargins(0, 32, 0, 0);
                } else {
                    params.setMargins(0, 0, 0, 0);
                }
                holderr.itemView.setLayoutParams(params);
                final MCQMockHomeBean testDetailBean = homeBeen.get(position);
                // Stored so the holder's click handler can report which row was tapped.
                holder.setPosition(position);

                holder.getTitle().setText(testDetailBean.getTitle());

                // The label shows only when a non-empty name exists for the sub-category; for
                // example, subCatId 5 with no key 5 in the map hides it.
                if (categoryNames != null && categoryNames.size() > 0) {
                    String catName = categoryNames.get(testDetailBean.getSubCatId());
                    if (!MCQUtil.isEmptyOrNull(catName)) {
                        holder.getCategory().setText(catName);
                        holder.getCategory().setVisibility(View.VISIBLE);
                    } else {
                        holder.getCategory().setVisibility(View.GONE);
                    }
                    holder.getCategory().setTextColor(colorNotAttempt);
                } else {
                    holder.getCategory().setVisibility(View.GONE);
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

                // Download state 0 or 1 keeps the icon visible, and any other value hides it. The
                // icon set here is replaced by updateTestStatus below, so only this visibility
                // stays in effect.
                switch (testDetailBean.getDownload()) {
                    case 0:
                        handleDownloadUI(holder, R.drawable.ic_mcq_download, false);
                        break;
                    case 1:
                        handleDownloadUI(holder, R.drawable.ic_mcq_done, false);
                        break;
                    default:
                        handleDownloadUI(holder, R.drawable.ic_mcq_done, true);
                        break;
                }


                // Status picks a label, colour and icon: attempted and synced gives Result,
                // attempted with a resume flag gives Resume, otherwise attempted gives Attempt,
                // and not attempted gives Not Attempted.
                if (testDetailBean.isAttempted()) {
                    if (testDetailBean.isSync()) {
                        updateTestStatus(holder, "Result", colorResult, R.drawable.ic_mcq_done);
                    } else {
                        if (testDetailBean.isResume()) {
                            updateTestStatus(holder, "Resume", colorResume, R.drawable.ic_mcq_resume);
                        }else{
                            updateTestStatus(holder, "Attempt", colorAttempt, R.drawable.ic_mcq_done);
                        }
                    }
                } else {
                    updateTestStatus(holder, "Not Attempted", colorNotAttempt, R.drawable.ic_mcq_download);
                }
            }
        }

        // This sits outside the instanceof check, so it fires for any holder at the last index;
        // with 10 beans, binding position 9 triggers it, and it can fire again each time that row
        // is rebound.
        if (onLoadMore != null && position == homeBeen.size() - 1) {
            onLoadMore.onCustomLoadMore();
        }

    }

    private void handleDownloadUI(ArticleViewHolder holder, int resId, boolean isHide) {
        holder.getDownload().setImageResource(resId);
        holder.getDownload().setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Fallback image chain: the imageUrl is loaded if present, otherwise imageRes if non-zero,
     * otherwise the placeholder drawable.
     */
    private void loadDefaultImage(ImageView mainImage) {
        if (MCQUtil.isEmptyOrNull(imageUrl)) {
            if (imageRes != 0)
                mainImage.setImageResource(imageRes);
            else
                mainImage.setImageResource(R.drawable.ic_mcq_placeholder);
        } else {
            MCQUtil.loadUserImage(imageUrl, MCQUtil.getMockImageUrl(), mainImage, R.drawable.ic_mcq_placeholder);
        }
    }

    /**
     * Overwrites the download icon as well as the status text and colour, which is why it runs
     * after the download switch.
     */
    private void updateTestStatus(ArticleViewHolder holder, String status, int color, int imageRes) {
        holder.getDownload().setImageResource(imageRes);
        holder.getAttempt().setText(status);
        holder.getAttempt().setTextColor(color);
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int type) {
        // The view type is ignored; every row created here uses the same item layout and becomes
        // an ArticleViewHolder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_list_mock_test_english_vocub, parent, false);
        return new ArticleViewHolder(v, onClick);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Only the field is replaced; rows already on screen change when they are next bound.
     */
    public void setCategoryImages(HashMap<Integer, String> categoryImages) {
        this.categoryImages = categoryImages;
    }

    public void setCategoryNames(HashMap<Integer, String> categoryNames) {
        this.categoryNames = categoryNames;
    }

    /**
     * Caches the row's views once at creation and turns taps into onCustomItemClick calls using
     * the position stored at the last bind.
     */
    private class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        private TextView title, attempt, category;
        private ImageView download, mainImage;
        private int position;
        private MCQCallback.OnClick onClick;

        ArticleViewHolder(View itemView, MCQCallback.OnClick onClick) {
            super(itemView);

            this.onClick = onClick;
            title = itemView.findViewById(R.id.item_tv_title);
            attempt = itemView.findViewById(R.id.item_tv_attempt);
            category = itemView.findViewById(R.id.item_tv_category);
            mainImage = itemView.findViewById(R.id.item_iv_main);
            download = itemView.findViewById(R.id.item_iv_download);

            // Only the whole row and the download icon get this listener, so only their ids reach
            // onClick.
            itemView.setOnClickListener(this);
            download.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Maps the tapped view's id to a click type; any id that is not one of the three
            // listed falls through to TYPE_MCQ_OPEN.
            int id = view.getId();
            if (id == R.id.adapter_tv_solution) {
                onClick.onCustomItemClick(position, TYPE_MCQ_SOLUTION);
            } else if (id == R.id.adapter_tv_instruction) {
                onClick.onCustomItemClick(position, TYPE_MCQ_INSTRUCTION);
            } else if (id == R.id.adapter_tv_rank) {
                onClick.onCustomItemClick(position, TYPE_MCQ_RANK);
            } else {
                onClick.onCustomItemClick(position, TYPE_MCQ_OPEN);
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
    }
}

/*
 * Lists MCQCategoryBean categories in rows inflated from the category layout MCQTemplate supplies,
 * showing each name with an image, an optional selection checkbox and an optional play level. The
 * image is the bean's own resource or, when an image URL was given, that one URL loaded for every
 * row through the SDK's Picasso. Checkbox states come from the caller's catSel array, indexed by
 * position, and a tap reports the bound position through OnCustomClick.
 */
package com.landelio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.config.util.ConfigUtil;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQTemplate;

import java.util.ArrayList;

public class MCQSelectCatAdapter extends RecyclerView.Adapter<MCQSelectCatAdapter.ViewHolder> {

    private OnCustomClick onCustomClick;

    private ArrayList<MCQCategoryBean> categoryBeen;
    private String imageUrl;
    private boolean isMultiSelect = false;
    /**
     * Selection flags indexed like categoryBeen; with multi-select on it needs at least as many
     * entries as there are categories, or binding reads past its end.
     */
    private boolean[] catSel;
    private final int resourceLayout;
    private final boolean isPlay;

    public MCQSelectCatAdapter(ArrayList<MCQCategoryBean> categoryBeen, OnCustomClick onCustomClick, boolean[] catSel,
                               String imageUrl, boolean isPlay) {
        this.categoryBeen = categoryBeen;
        this.onCustomClick = onCustomClick;
        this.catSel = catSel;
        this.imageUrl = imageUrl;
        this.isPlay = isPlay;
        resourceLayout = MCQTemplate.get().getAdapterLayoutSelectCategory();
    }


    @Override
    public int getItemCount() {
        return categoryBeen.size();
    }

    /**
     * A holder shows its checkbox only if multi-select was on when that holder was created, so
     * call this before rows are first laid out; binding still sets checked state on holders made
     * earlier.
     */
    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ArticleViewHolder vh;
        if (holder instanceof ArticleViewHolder) {
            vh = (ArticleViewHolder) holder;
            MCQCategoryBean bean = categoryBeen.get(position);
            vh.position = position;
            vh.category.setText(bean.getCategoryName().trim());
            if (ConfigUtil.isEmptyOrNull(imageUrl)) {
                vh.mainImage.setImageResource(bean.getCategoryImage());
            } else {
                try {
                    // The same URL is loaded into every row, and exceptions thrown while starting
                    // the load are printed and skipped.
                    MCQSdk.getInstance().getPicasso().load(imageUrl)
                            .placeholder(R.drawable.ic_mcq_placeholder).into(vh.mainImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isMultiSelect) {
                // Checked state is reapplied on each bind so recycled rows match catSel.
                vh.checkBox.setChecked(catSel[position]);
            }

            if(isPlay){
                vh.playLevel.setVisibility(View.VISIBLE);
                // The level is read per category id from MCQPreferences on every bind; a stored
                // level of 3 reads Current level : 3.
                vh.playLevel.setText("Current level : "+MCQPreferences.getPlayLevel(holder.itemView.getContext(),bean.getCategoryId()));

            }

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(resourceLayout, parent, false);
        return new ArticleViewHolder(v, onCustomClick);
    }

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }
    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        private final TextView category;
        private final ImageView mainImage;
        private final CheckBox checkBox;
        private final TextView playLevel;
        private final OnCustomClick onClick;
        /**
         * Position of the most recent bind, reported on tap.
         */
        private int position;

        @Override
        public void onClick(View view) {
            onClick.onCustomItemClick(position);
        }

        public ArticleViewHolder(View itemView, OnCustomClick click) {
            super(itemView);
            onClick = click;
            category = itemView.findViewById(R.id.item_cat_tv);
            playLevel = itemView.findViewById(R.id.item_cat_play_level);
            mainImage = itemView.findViewById(R.id.item_cat_iv);
            checkBox = itemView.findViewById(R.id.item_cat_cb);
            itemView.setOnClickListener(this);
            if (isMultiSelect) {
                checkBox.setVisibility(View.VISIBLE);
            }

        }

    }
}

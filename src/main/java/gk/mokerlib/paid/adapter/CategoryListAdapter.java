/*
 * Lists categories with an item layout chosen by the caller. Each row shows the category name with
 * either an image or, in textual mode, a colored tile holding the name's first letter. Every
 * holder is an ArticleViewHolder, which sends row clicks to OnCustomClick with the bound position.
 * Images are loaded with Picasso when the category has an image URL; otherwise the category's
 * drawable resource is used.
 */
package gk.mokerlib.paid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.bean.CategoryBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.Random;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {

    /**
     * When true, rows show the letter tile instead of the image; set it with setTextual before
     * rows are bound.
     */
    private boolean isTextual = false;
    private int layoutRes;
    private OnCustomClick onCustomClick;
    private ArrayList<CategoryBean> categoryBeen;
    /**
     * Background colors for the letter tiles, indexed by getRandomNum.
     */
    private String[] colors = new String[]{
            "#add68a", "#64c195", "#73bd40", "#03a45e", "#569834", "#00864b", "#417729", "#006c3b", "#7dcf51", "#00c26e"
    };

    /**
     * The layout given as layout_cat_item must contain the ids item_cat_tv, tv_cat_back and
     * item_cat_iv, which ArticleViewHolder looks up.
     */
    public CategoryListAdapter(ArrayList<CategoryBean> categoryBeen, OnCustomClick onCustomClick, int layout_cat_item) {
        this.categoryBeen = categoryBeen;
        this.onCustomClick = onCustomClick;
        this.layoutRes = layout_cat_item;
    }

    /**
     * Returns the first character of the first space-separated word; for example, General
     * Knowledge gives G. An empty name makes charAt throw StringIndexOutOfBoundsException.
     */
    private String getFilterString(String categoryName) {
        String name = categoryName.contains(" ") ? categoryName.split(" ")[0] : categoryName;
        return "" + name.charAt(0);
    }

    /**
     * Returns an index from 0 to 8 into colors from a new Random each call, so a row's tile color
     * can change every time it is rebound.
     */
    private int getRandomNum() {
        return new Random().nextInt(9);
    }

    @Override
    public int getItemCount() {
        return categoryBeen.size();
    }

    public void setTextual(boolean textual) {
        isTextual = textual;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Holders from onCreateViewHolder are always ArticleViewHolder; the check guards the cast.
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
            final CategoryBean cat = categoryBeen.get(position);
            articleViewHolder.position = position;
            // The name is trimmed before it is shown and before its first letter is taken, so a
            // leading space never becomes the tile letter.
            articleViewHolder.category.setText(cat.getCategoryName().trim());
            if (isTextual) {
                articleViewHolder.mainImage.setVisibility(View.GONE);
                articleViewHolder.tvBack.setVisibility(View.VISIBLE);
                articleViewHolder.tvBack.setBackgroundColor(Color.parseColor(colors[getRandomNum()]));
                articleViewHolder.tvBack.setText(getFilterString(cat.getCategoryName().trim()));
            } else {
                if (!SupportUtil.isEmptyOrNull(cat.getImageUrl())) {
                    View view = articleViewHolder.itemView;
                    if (view != null) {
                        Context context = view.getContext();
                        if (context != null) {
                            // Any exception while loading is printed and swallowed, and the image
                            // view keeps whatever it showed before.
                            try {
                                Picasso picasso = Picasso.get();
                                if (picasso != null) {
                                    picasso.load(cat.getImageUrl())
                                            .placeholder(R.drawable.exam_place_holder)
                                            .into(((ArticleViewHolder) holder).mainImage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // With no image URL, the category's own drawable resource id is shown instead.
                    articleViewHolder.mainImage.setImageResource(cat.getCategoryImage());
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ArticleViewHolder(view, onCustomClick);
    }

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {

        OnCustomClick onClick;
        ImageView mainImage;
        TextView category;
        TextView tvBack;
        int position;

        public ArticleViewHolder(View itemView, OnCustomClick onCustomClick) {
            super(itemView);
            onClick = onCustomClick;
            category = (TextView) itemView.findViewById(R.id.item_cat_tv);
            tvBack = (TextView) itemView.findViewById(R.id.tv_cat_back);
            mainImage = (ImageView) itemView.findViewById(R.id.item_cat_iv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the position stored at bind time to the listener passed in through the
            // constructor.
            onClick.onCustomItemClick(position);
        }
    }
}

/*
 * Binds a list of CategoryBean items to RecyclerView rows. Each row shows the trimmed title, a
 * one-letter avatar on a randomly coloured circle, and an optional "viewed" count. Every row uses
 * the same layout and CategoryItemViewHolder. onBindViewHolder stores the bound position in the
 * holder, and a row tap hands that stored position to the CategoryItemClickListener given at
 * construction. The list is held by reference, so callers that change it must notify the adapter
 * themselves.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Random;

import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.utils.SupportUtil;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryBaseViewHolder> {
    private Activity activity;
    private ArrayList<CategoryBean> categories;
    private final int iconResId;
    private final boolean showViewCount;
    private CategoryItemClickListener itemClickListener;
    /**
     * Hex colours are parsed with Color.parseColor at bind time. An index from getRandomNum picks
     * one per bind, so a row's avatar colour can change whenever it is rebound.
     */
    private String[] colors = {"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b", "#9c4274"};

    public CategoryAdapter2(Activity activity, ArrayList<CategoryBean> categories, CategoryItemClickListener itemClickListener) {
        this.activity = activity;
        this.categories = categories;
        this.itemClickListener = itemClickListener;
        this.iconResId = R.drawable.ic_angle_right;
        // Fixed once here: whether view counts may be shown at all depends on the build flavour
        // check, not on each item.
        this.showViewCount = SupportUtil.isEnableStatsInCurrentFlavour(activity);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter2.CategoryBaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof CategoryItemViewHolder) {
            CategoryAdapter2.CategoryItemViewHolder holder = (CategoryAdapter2.CategoryItemViewHolder) viewHolder;
            CategoryBean category = categories.get(position);

            // Saved so onClick can report which item was tapped. It is overwritten each time the
            // holder is recycled for another item.
            holder.position = position;
            holder.titleView.setText(category.getTitle().trim());
            // The avatar shows the first character of the untrimmed title. An empty title makes
            // substring throw, so titles are expected to be non-empty.
            holder.avatarView.setText(category.getTitle().substring(0, 1));

            // The avatar background in the item layout must be a GradientDrawable, or this cast
            // throws ClassCastException.
            GradientDrawable shape = (GradientDrawable) holder.avatarView.getBackground();
            shape.setColor(Color.parseColor(colors[getRandomNum()]));
            // The count appears only when stats are enabled and the item has at least one view; a
            // count of 0 hides it even with stats on. The GONE branch matters because a recycled
            // holder may still show the count of an earlier item.
            if (showViewCount && category.getViewCount() > 0) {
                holder.viewCountView.setText(activity.getString(R.string.x_viewed, category.getViewCountFormatted()));
                holder.viewCountView.setVisibility(View.VISIBLE);
            } else {
                holder.viewCountView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CategoryAdapter2.CategoryBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_item2, parent, false);
        return new CategoryAdapter2.CategoryItemViewHolder(view, itemClickListener);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Creates a new Random on every call and returns an index into colors.
     */
    private int getRandomNum() {
        // create instance of Random class
        Random rand = new Random();
        return rand.nextInt(7);
    }

    public interface CategoryItemClickListener {
        void onCustomItemClick(int position);
    }

    static class CategoryBaseViewHolder extends RecyclerView.ViewHolder {

        public CategoryBaseViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Inner holder that caches the three text views and forwards taps of the whole row, using the
     * position written during binding.
     */
    class CategoryItemViewHolder extends CategoryAdapter2.CategoryBaseViewHolder implements View.OnClickListener {
        TextView titleView, avatarView, viewCountView;
        int position;
        CategoryAdapter2.CategoryItemClickListener listener;

        CategoryItemViewHolder(View view, CategoryAdapter2.CategoryItemClickListener listener) {
            super(view);
            this.listener = listener;
            titleView = view.findViewById(R.id.titleView);
            avatarView = view.findViewById(R.id.avatarView);
            viewCountView = view.findViewById(R.id.viewCountView);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onCustomItemClick(position);
        }
    }
}

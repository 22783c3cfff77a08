/*
 * Shows CategoryBean items as rows inside NativeAdsListAdapter. That base receives the same list,
 * the activity and a native-ad layout in the constructor, and it calls the onAbstract* hooks for
 * the rows built here. Each row shows the title's first letter on a randomly coloured circle and
 * the full title. When showStatus is set, it also shows a locked or unlocked icon. A row tap
 * reports the position stored during binding to the OnCustomClickListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import java.util.List;
import java.util.Random;

import letest.ncertbooks.OnCustomClickListener;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryBean;

public class CategoryAdsAdapter extends NativeAdsListAdapter {
    private List<CategoryBean> categories;
    private OnCustomClickListener listener;
    private boolean showStatus;
    private String[] colors = {"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b", "#9c4274"};

    public CategoryAdsAdapter(List<CategoryBean> categories, OnCustomClickListener listener, boolean showStatus, Activity activity) {
        // The superclass gets the same list instance kept in categories, so both see the same
        // items. The last argument is passed as null.
        super(activity, categories, R.layout.fragment_native_listview_item, null);
        this.categories = categories;
        this.listener = listener;
        this.showStatus = showStatus;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only rows of this adapter's own holder type are filled; any other holder passed in is
        // left untouched here.
        if (viewHolder instanceof CategoryAdsAdapter.CategoryAdsViewHolder) {
            CategoryAdsAdapter.CategoryAdsViewHolder holder = (CategoryAdsAdapter.CategoryAdsViewHolder) viewHolder;
            holder.position = position;

            // Appending an empty string turns the first char into a String. An empty title throws
            // at charAt(0).
            holder.initialView.setText(categories.get(position).getTitle().charAt(0) + "");
            holder.titleView.setText(categories.get(position).getTitle());
            GradientDrawable shape = (GradientDrawable) holder.initialView.getBackground();
            shape.setColor(Color.parseColor(colors[getRandomNum()]));
            // With showStatus off, the icon is already GONE from the holder constructor, so it is
            // not touched here.
            if (showStatus) {
                int status;
                status = categories.get(position).getStatus();
                // A status of exactly 0 shows the locked icon; every other value, such as 1 or -1,
                // shows unlocked.
                if (status == 0) {
                    holder.statusIcon.setImageResource(R.drawable.ic_locked);
                } else {
                    holder.statusIcon.setImageResource(R.drawable.ic_unlocked);
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_item, parent, false);
        return new CategoryAdsAdapter.CategoryAdsViewHolder(view);
    }

    private int getRandomNum() {
        // create instance of Random class
        Random rand = new Random();
        return rand.nextInt(7);
    }

    public class CategoryAdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView initialView, titleView;
        ImageView statusIcon;
        int position;

        public CategoryAdsViewHolder(View itemView) {
            super(itemView);
            initialView = itemView.findViewById(R.id.initialView);
            titleView = itemView.findViewById(R.id.titleView);

            statusIcon = itemView.findViewById(R.id.statusIcon);
            // Visibility is set once per holder, because showStatus does not change after
            // construction.
            statusIcon.setVisibility(showStatus ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the position saved by the last bind of this holder.
            listener.onCustomClick(position);
        }
    }
}

/*
 * Shows DynamicModel banners as image rows loaded with Picasso, hiding the image when an item has
 * no image URL. An optional fixed row width can be set through setWidth. A row tap passes the
 * tapped DynamicModel to the Response.OnClickListener given at construction.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.squareup.picasso.Picasso;

import java.util.List;

import letest.ncertbooks.R;
import letest.ncertbooks.model.DynamicModel;

public class DynamicBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<DynamicModel> items;
    private final Response.OnClickListener<DynamicModel> itemClickListener;
    /**
     * Row width in pixels. A value of 0 or less leaves the layout's own width in place.
     */
    private int width = 0;

    public DynamicBannerAdapter(List<DynamicModel> items, Response.OnClickListener<DynamicModel> itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return items == null ? 0 : items.size();
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Full display width in pixels, read from the default display's metrics; setWidth uses it.
        return outMetrics.widthPixels;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DynamicBannerViewHolder bannerViewHolder = (DynamicBannerViewHolder) holder;

        if (!TextUtils.isEmpty(items.get(position).getImage())) {
            // The default banner shows while the image loads and again if loading fails.
            Picasso.get().load(items.get(position).getImage()).placeholder(R.drawable.banner_default).error(R.drawable.banner_default).into(bannerViewHolder.imageView);
            bannerViewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            bannerViewHolder.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DynamicBannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dynamic_banner_item, parent, false));
    }

    public void setWidth(Context context, int width) {
        // Stores the screen width minus the given margin, for example 1080 - 120 = 960 pixels. A
        // result of 0 or less is ignored by the holder. Only holders created after this call pick
        // it up, so call it before the list creates its rows.
        this.width = getScreenWidth(context) - width;
    }

    private class DynamicBannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imageView;

        private DynamicBannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            itemView.setOnClickListener(this);
            // Applied once at creation, not on each bind, so a later setWidth does not resize rows
            // that already exist.
            if (width > 0) {
                itemView.getLayoutParams().width = width;
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns a negative value while the holder has no current
            // position, for example during removal. The range check keeps items.get from being
            // called with that value.
            if (getAdapterPosition() >= 0 && getAdapterPosition() < items.size()) {
                itemClickListener.onItemClicked(v, items.get(getAdapterPosition()));
            }
        }
    }
}

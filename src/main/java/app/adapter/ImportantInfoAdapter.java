/*
 * Lists HomeModel entries as cards with an HTML-rendered title, a date, a share button and a
 * favourite toggle. Tapping the card opens ImportantInfoDesActivity with the item's description,
 * title, date and id as extras. The share button hands the plain-text title to SupportUtil.share.
 * The favourite toggle writes the new state through the application database and replaces the list
 * entry with an updated copy. Binding the last row calls the optional LoadMoreListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.db.NcertDatabaseHelper;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.NcertBooksApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.utils.SupportUtil;

public class ImportantInfoAdapter extends RecyclerView.Adapter<ImportantInfoAdapter.ImportantInfoViewHolder> {

    private Context context;
    private ArrayList<HomeModel> items;
    private LoadMoreListener loadMoreListener;
    /**
     * Set from the showViewCount constructor argument.
     */
    private boolean enabled;

    public ImportantInfoAdapter(Context context, ArrayList<HomeModel> items, LoadMoreListener loadMoreListener, boolean showViewCount) {
        this.items = items;
        this.context = context;
        this.loadMoreListener = loadMoreListener;
        this.enabled = showViewCount;
    }

    @Override
    public void onBindViewHolder(ImportantInfoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The title is stored as HTML and rendered with Html.fromHtml; the share action uses the
        // same conversion.
        holder.titleView.setText(Html.fromHtml(items.get(position).getTitle()));
        holder.dateView.setText(items.get(position).getUpdatedAt());

        // Picks the heart icon from isFav: a value of 1 selects ic_is_fav_not_active, and any
        // other value keeps ic_is_fav_active.
        int favHeartIcon = R.drawable.ic_is_fav_active;

        if (items.get(position).isFav() == 1) {
            favHeartIcon = R.drawable.ic_is_fav_not_active;
        }
        holder.favButton.setImageResource(favHeartIcon);
        // The click listeners are created on every bind and capture this bind's position, so each
        // one reads whatever item sits at that index when it is clicked.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ImportantInfoDesActivity.class);
                intent.putExtra("des", items.get(position).getDescription());
                intent.putExtra("title", items.get(position).getTitle());
                intent.putExtra("show_date", items.get(position).getUpdatedAt());
                intent.putExtra("id", items.get(position).getId());
                context.startActivity(intent);

            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SupportUtil.share(Html.fromHtml(items.get(position).getTitle()).toString(), context);
            }
        });
        holder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Flips the state: a current value of 1 becomes 0, and anything else becomes 1.
                int favState = 1;
                if (items.get(position).isFav() == 1) {
                    favState = 0;
                }
                // Copied into a final local so the Callable below can capture it.
                final int finalFavState = favState;
                final NcertDatabaseHelper database = NcertBooksApplication.requireInstance().getDatabase();
                // The database write goes through callDBFunction. The list update below runs as
                // soon as this call returns and does not depend on any result from it.
                database.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        database.setImportantInfoFav(finalFavState, items.get(position).getId());
                        return null;
                    }
                });
                // A new HomeModel is built with the same id, category, description, title and date
                // plus the new favourite state. It goes back in at the same index, so the list
                // size and order stay the same.
                HomeModel homeModel = new HomeModel();
                homeModel.setId(items.get(position).getId());
                homeModel.setCategoryId(items.get(position).getCategoryId());
                homeModel.setFav(finalFavState);
                homeModel.setDescription(items.get(position).getDescription());
                homeModel.setTitle(items.get(position).getTitle());
                homeModel.setUpdatedAt(items.get(position).getUpdatedAt());
                items.remove(position);
                items.add(position, homeModel);
                // Rebinds every row so the icon at this position shows the new state.
                notifyDataSetChanged();
            }
        });
        // Binding the last row asks the listener for more items; with no listener, loading more is
        // off. This fires again each time the last row is rebound.
        if (loadMoreListener != null) {
            if (position == items.size() - 1) {
                loadMoreListener.onCustomLoadMore();
            }
        }
    }

    @Override
    public ImportantInfoViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_important_info_item, parent, false);
        return new ImportantInfoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ImportantInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, dateView;
        private ImageView shareButton, favButton;
        private CardView cardView;

        public ImportantInfoViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.titleView);
            dateView = view.findViewById(R.id.dateView);
            shareButton = view.findViewById(R.id.shareButton);
            favButton = view.findViewById(R.id.favButton);
            cardView = view.findViewById(R.id.cardView);
        }
    }

    public interface LoadMoreListener {
        public void onCustomLoadMore();
    }
}

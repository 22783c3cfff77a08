/*
 * Builds one vertical list where row 0 is a slider row when the slider list is non-empty and every
 * other row shows one Child's title and packages. Both row kinds share one layout and holder, and
 * binding puts a fresh PaidSliderAdapter or PackageAdapter on the holder's horizontal
 * RecyclerView. Clearing the flag through setActive stops all further binding.
 */
package gk.mokerlib.paid.model;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.PackageAdapter;

/**
 * One page of the paid home: the sliders first (when there are any), then one row per child with
 * its title and its packages in a horizontal list.
 */
public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.ViewHolder> {

    /**
     * Only two view types; getItemViewType gives TYPE_SLIDER just for position 0 when sliders
     * exist.
     */
    private static final int TYPE_SLIDER = 0, TYPE_CHILD = 1;

    private final Activity activity;
    private final List<Child> children;
    private final String imagePath;
    private final List<PaidSlidersBean> sliders;
    /**
     * Starts true; once false, onBindViewHolder returns at once and rows keep whatever they last
     * showed.
     */
    private boolean isActive = true;

    public SectionAdapter(Activity activity, List<Child> children, String imagePath, List<PaidSlidersBean> sliders) {
        this.activity = activity;
        this.children = children;
        this.imagePath = imagePath;
        this.sliders = sliders;
    }

    /**
     * An inactive adapter (its page destroyed) binds no more rows.
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    private boolean hasSliders() {
        // Null and empty lists count alike, so an empty slider list adds no row.
        return sliders != null && sliders.size() > 0;
    }

    @Override
    public int getItemViewType(int position) {
        return hasSliders() && position == 0 ? TYPE_SLIDER : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        // Child count plus one slider row when present: 3 children and 2 sliders give 4 rows,
        // while null children and no sliders give 0.
        return (children == null ? 0 : children.size()) + (hasSliders() ? 1 : 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is not needed here because both kinds use paid_adapter_section; the slider
        // row hides its title at bind time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_section, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (!isActive) {
            return;
        }
        if (getItemViewType(position) == TYPE_SLIDER) {
            holder.tvTitle.setVisibility(View.GONE);
            // A new inner adapter is made on each bind, so a rebind rebuilds the slider list from
            // the shared sliders and image path.
            holder.recyclerView.setAdapter(new PaidSliderAdapter(activity, sliders, imagePath));
        } else {
            // Shifts by one when the slider row takes position 0: with sliders, position 1 maps to
            // children index 0, without them position 1 maps to index 1.
            Child child = children.get(position - (hasSliders() ? 1 : 0));
            // Set to VISIBLE explicitly, since the slider branch sets the same view to GONE.
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(child.getTitle());
            holder.recyclerView.setAdapter(new PackageAdapter(activity, child.getPackages(), imagePath, true));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final RecyclerView recyclerView;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            recyclerView = view.findViewById(R.id.recycler_view);
            // Each holder's inner list scrolls horizontally; the layout manager is set once when
            // the holder is made, not on every bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}

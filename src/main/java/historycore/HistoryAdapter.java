/*
 * Keeps two lists for a history RecyclerView: the caller's full list, which only the filter reads,
 * and the shown list that the adapter counts and binds from. The type and query setters only store
 * values. They take effect when getFilter() runs, which filters a copy of the full list off the
 * main thread, swaps the shown list, refreshes the view and passes the new size to the listener.
 */
package historycore;

import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.model.HistoryModelResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base of the history list adapters: shows {@link #items}, a filtered copy of the caller's list
 * (by item type, 0 for all, and by a title search), and reports when the shown list changes size.
 */
public abstract class HistoryAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Filterable {

    /**
     * Receives the number of shown rows after every filter publish, so 0 means the filtered list
     * is empty.
     */
    public interface OnEmptyStateListener {
        void onEmptyStateChanged(int itemCount);
    }

    /**
     * Starts as a copy of the source list and is replaced by each filter result through
     * updateItems.
     */
    public final List<HistoryModelResponse> items = new ArrayList<>();
    /**
     * Held by reference and never changed here, so rows the caller adds appear after the next
     * filter run.
     */
    protected final List<HistoryModelResponse> sourceList;
    private int filterType = 0;
    private String searchQuery = "";
    private OnEmptyStateListener emptyStateListener;

    protected HistoryAdapter(List<HistoryModelResponse> sourceList) {
        this.sourceList = sourceList;
        items.addAll(sourceList);
    }

    /**
     * Only stored; the change shows after the next getFilter().filter call, as with
     * setSearchQuery.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery == null ? "" : searchQuery;
    }

    public void setEmptyStateListener(OnEmptyStateListener emptyStateListener) {
        this.emptyStateListener = emptyStateListener;
    }

    public void updateItems(List<HistoryModelResponse> data) {
        items.clear();
        // A null result leaves the adapter with no rows rather than failing.
        if (data != null) items.addAll(data);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The rows of the given type (0 for every type) whose title holds the query, ignoring case.
     */
    public static List<HistoryModelResponse> filterItems(List<HistoryModelResponse> list, int filterType, String query) {
        List<HistoryModelResponse> result = new ArrayList<>();
        // For example, filterType 3 and query " Maths " give text "maths", which keeps a type-3
        // row titled "Class 10 Maths" and skips every type-6 row.
        String text = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        for (HistoryModelResponse item : list) {
            if (filterType != 0 && item.getItemType() != filterType) continue;
            // A null title is read as "", so such a row passes only when the query is empty.
            String title = item.getTitle() == null ? "" : item.getTitle().toLowerCase(Locale.getDefault());
            if (text.isEmpty() || title.contains(text)) result.add(item);
        }
        return result;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A copy is filtered so the caller's list is not walked while it may change. An
                // empty constraint falls back to the stored searchQuery.
                List<HistoryModelResponse> list = filterItems(new ArrayList<>(sourceList), filterType,
                        constraint == null || constraint.length() == 0 ? searchQuery : constraint.toString());
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                updateItems((List<HistoryModelResponse>) results.values);
                notifyDataSetChanged();
                // Called after the view is notified, with the size of the newly shown list.
                if (emptyStateListener != null) emptyStateListener.onEmptyStateChanged(items.size());
            }
        };
    }
}

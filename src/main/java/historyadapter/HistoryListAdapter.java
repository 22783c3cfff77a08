/*
 * Picks a row holder from each item's type: the PDF type gets the PDF module's holder and layout,
 * and every other type gets the shared item_history layout through the inner ViewHolder. Binding
 * passes the item to the holder's setData, and both holders share one listener. The inner holder
 * labels rows by type, shows an open count, and deletes a row on a background task before telling
 * the listener.
 */
package historyadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.helper.R;
import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.model.base.BaseHistoryViewHolder;
import com.helper.task.TaskRunner;

import com.pelvivik.model.holder.PDFHistoryViewHolder;

import historycore.BaseHistoryManager;
import historycore.HistoryAdapter;
import historycore.HistoryDatabase;

import java.util.List;

/**
 * The app's history list; a book's row is the PDF module's own (PDFHistoryViewHolder). A row
 * click is handed to the listener's onUpdateListItem (the screen opens the item); delete removes
 * the row from the history database, then the listener's onRemovedListItem takes it off the list.
 */
public class HistoryListAdapter extends HistoryAdapter<BaseHistoryViewHolder> {

    private final Response.OnListUpdateListener<HistoryModelResponse> listener;

    public HistoryListAdapter(List<HistoryModelResponse> list, Response.OnListUpdateListener<HistoryModelResponse> listener) {
        super(list);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type number is the view type, which onCreateViewHolder compares with
        // BaseHistoryManager.TYPE_PDF.
        return items.get(position).getItemType();
    }

    @NonNull
    @Override
    public BaseHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == BaseHistoryManager.TYPE_PDF) {
            return new PDFHistoryViewHolder(inflater.inflate(PDFHistoryViewHolder.getLayout(), parent, false), listener);
        }
        // Any non-PDF type, including unknown ones, falls back to this layout.
        return new ViewHolder(inflater.inflate(R.layout.item_history, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHistoryViewHolder holder, int position) {
        holder.setData(items.get(position));
    }

    static class ViewHolder extends BaseHistoryViewHolder {

        ViewHolder(View itemView, Response.OnListUpdateListener<HistoryModelResponse> listener) {
            super(itemView, listener);
        }

        @Override
        public void initViews(View itemView) {
        }

        @Override
        public boolean isEnableViewCount() {
            // True for every row of this holder.
            return true;
        }

        @Override
        public void setData(HistoryModelResponse item) {
            // Type 6 is labelled Video and type 5 Daily Update; any other type gets an empty
            // label.
            String type = item.getItemType() == 6 ? "Video" : item.getItemType() == 5 ? "Daily Update" : "";
            // Singular only for exactly one: a count of 1 gives Opened 1 time, 3 gives Opened 3
            // times, and 0 gives Opened 0 times.
            setData(item, type, "Opened " + item.getRowCount() + (item.getRowCount() == 1 ? " time" : " times"));
        }

        @Override
        public void onItemClicked(View view, int position, HistoryModelResponse item) {
            // The click only reaches the listener, and nothing happens when none is set.
            if (onUpdateUiListener != null) onUpdateUiListener.onUpdateListItem(view, position, item);
        }

        @Override
        public void onDeleteClicked(View view, int position, HistoryModelResponse item) {
            HistoryDatabase database = HistoryDatabase.getInstance(view.getContext());
            // The removal runs off the main thread inside callDBFunction; its callable returns
            // null because no value is needed.
            TaskRunner.getInstance().executeAsync(() -> {
                database.callDBFunction(() -> {
                    database.removeItem(item);
                    return null;
                });
                return true;
            }, result -> {
                if (onUpdateUiListener != null) onUpdateUiListener.onRemovedListItem(view, position, item);
            });
        }

        @Override
        public void onUpdateUi(HistoryModelResponse item) {
            // The status view is hidden on every update of these rows.
            tvStatus.setVisibility(View.GONE);
        }
    }
}

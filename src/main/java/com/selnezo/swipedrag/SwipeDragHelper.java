/*
 * Attached to an ItemTouchHelper, it allows vertical drags only and no swipe. Each move swaps the
 * two entries in the caller's list and tells the adapter, so the list and the screen stay in step.
 * A position in the disabled list can neither be picked up nor used as a drop target. Saving is
 * not automatic: the caller reads and writes the order through getListUtil, which stores it as
 * JSON via SwipeDragStatePreference.
 */
package com.selnezo.swipedrag;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnezo.swipedrag.dragger.SwipeDragStatePreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user drag the rows of a list into a new order, except rows at disabled positions; the
 * order is saved as JSON through its list util.
 */
public class SwipeDragHelper extends ItemTouchHelper.Callback {

    private final List<?> items;
    private final RecyclerView.Adapter<?> adapter;
    private final ListUtil listUtil;
    /**
     * Compared against adapter positions. setDisableDragPositionList replaces it with the caller's
     * list as given.
     */
    private List<Integer> disableDragPositionList = new ArrayList<>();

    public SwipeDragHelper(Context context, List<?> items, RecyclerView.Adapter<?> adapter) {
        this.items = items;
        this.adapter = adapter;
        this.listUtil = new ListUtil(new SwipeDragStatePreference(context));
    }

    public ListUtil getListUtil() {
        return listUtil;
    }

    public void setDisableDragPositionList(List<Integer> disableDragPositionList) {
        this.disableDragPositionList = disableDragPositionList;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Returning 0 flags makes the row unmovable.
        if (disableDragPositionList.contains(viewHolder.getAdapterPosition())) return 0;
        // UP and DOWN are the drag directions, and 0 means no swipe directions.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        // Refusing the move keeps a disabled row in place even when another row is dragged over
        // it.
        if (disableDragPositionList.contains(toPosition)) return false;
        // The list changes before the adapter is notified, so rebinding reads the new order.
        Collections.swap(items, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * The swipe flags are 0, so no swipe reaches this method.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * Reads and writes the saved order.
     */
    public static class ListUtil {
        private final SwipeDragStatePreference preference;

        ListUtil(SwipeDragStatePreference preference) {
            this.preference = preference;
        }

        /**
         * Returns null, not an empty list, when no order has been saved. The TypeToken gives Gson
         * the element type that generics erase.
         */
        public <T> List<T> getRankList(TypeToken<List<T>> typeToken) {
            String json = preference.getSavedListJsonData();
            return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, typeToken.getType());
        }

        public <T> void saveRankList(Context context, ArrayList<T> list, TypeToken<List<T>> typeToken) {
            // The whole order is stored as one JSON string, written through the preference with
            // the given context.
            preference.setSavedListJsonData(context, new Gson().toJson(list, typeToken.getType()));
        }
    }
}

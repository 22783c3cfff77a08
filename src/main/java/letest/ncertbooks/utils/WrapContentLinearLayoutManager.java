/*
 * LinearLayoutManager with predictive item animations turned off that skips a layout pass when it
 * throws IndexOutOfBoundsException. The constructor passes only the context, so orientation and
 * reverseLayout keep LinearLayoutManager's defaults.
 */
package letest.ncertbooks.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false means RecyclerView does not run the predictive pre-layout pass for item
        // animations.
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);

        } catch (IndexOutOfBoundsException e) {
            // ignored: layout with inconsistent adapter data is skipped
        }
    }
}

package com.helper.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Card spacing for a vertical list: side margins on every card, and the vertical margin above the
 * first card and below every card, so cards are evenly spaced.
 */
public class ItemDecorationCardMargin extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public ItemDecorationCardMargin(Context context) {
        // Defaults are 8 dp at the sides and 4 dp vertically.
        this(context, 8, 4);
    }

    public ItemDecorationCardMargin(Context context, int horizontalDp, int verticalDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded to whole pixels: 4 dp at density 2.625 is 10.5, which becomes 11.
        this.horizontal = Math.round(horizontalDp * density);
        this.vertical = Math.round(verticalDp * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = horizontal;
        outRect.right = horizontal;
        // Only position 0 gets a top margin, so neighbours are one bottom margin apart, not two.
        // An item that has no adapter position (NO_POSITION, -1) gets none.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? vertical : 0;
        outRect.bottom = vertical;
    }
}

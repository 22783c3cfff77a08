/*
 * Converts the dp margins to pixels once, in the constructor, and gives every item the same
 * offsets. Neighbouring cards are therefore separated by twice each margin, while the list edges
 * get one margin.
 */
package com.helper.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same margin around every card, on all four sides.
 */
public class RecyclerViewCardMargin extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    /**
     * Rounded to whole pixels: 5 dp at density 1.5 gives Math.round(7.5) = 8 px.
     */
    public RecyclerViewCardMargin(Context context, int horizontalDp, int verticalDp) {
        float density = context.getResources().getDisplayMetrics().density;
        this.horizontal = Math.round(horizontalDp * density);
        this.vertical = Math.round(verticalDp * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}

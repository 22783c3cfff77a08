/*
 * Gives the first and last items of a RecyclerView extra left and right offsets in pixels,
 * converted once from dp in the constructor; EXCLUDE on either side leaves that edge at the
 * default offset.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorationHorizontalCardMargin extends RecyclerView.ItemDecoration {

    private final int marginLeft;
    private final int marginRight;
    public static final int EXCLUDE = -1;

    public ItemDecorationHorizontalCardMargin(Context context, int marginLeft_dp, int marginRight_dp) {
        // The cast truncates: at density 2.75, 5 dp is 13.75 and stores 13 px.
        this.marginLeft = marginLeft_dp == EXCLUDE ? EXCLUDE : (int) convertDpToPx(context, marginLeft_dp);
        this.marginRight = marginRight_dp == EXCLUDE ? EXCLUDE : (int) convertDpToPx(context, marginRight_dp);
    }

    public float convertDpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (marginLeft != EXCLUDE && parent.getChildAdapterPosition(view) == 0) {
            outRect.left = marginLeft;
        }

        // With one item, position 0 is also the last, so that item gets both margins.
        if (marginRight != EXCLUDE && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.right = marginRight;
        }
    }
}

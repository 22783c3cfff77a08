/*
 * Draws a row of page dots over a horizontal RecyclerView. onDrawOver centres the row horizontally
 * near the bottom edge and paints one dot per adapter item in the inactive colour. It then paints
 * the active-colour dot for the first visible item, shifted toward the next dot in proportion to
 * how far that item has been swiped. Sizes are fixed in dp through the system display density, and
 * positions run right to left when built with LAYOUT_DIRECTION_RTL. The parent needs an adapter
 * and a LinearLayoutManager.
 */
package letest.ncertbooks.utils.slider;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Taken from the system resources, so sizes scale with the device's default density, not with
     * any per-context configuration.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Defaults for the one-argument constructor; the three-argument constructor replaces them.
     */
    private int colorActive = 0xFF5A5A5A;
    private int colorInactive = 0xFFC7C7C7;

    /**
     * The dots are vertically centred in a band of this height at the bottom of the parent, 6dp
     * above the bottom edge.
     */
    private final int mIndicatorHeight = (int) (DP * 12);
    /**
     * Each dot is a stroked circle of radius mIndicatorItemLength / 2 = 0.4dp with a 4dp stroke
     * centred on that outline, so it appears as a solid disk of radius about 0.4 + 2 = 2.4dp.
     */
    private final float mIndicatorStrokeWidth = DP * 4;
    private final float mIndicatorItemLength = DP * 0.8f;
    /**
     * Added to the item length to give the centre-to-centre step between dots: 0.8 + 6 = 6.8dp.
     */
    private final float mIndicatorItemPadding = DP * 6;


    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    final private Paint mPaint;
    int layoutDirection;

    public CirclePagerIndicatorDecoration(int layoutDirection) {
        mPaint = new Paint();
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        this.layoutDirection = layoutDirection;
    }

    public CirclePagerIndicatorDecoration(int layoutDirection, int colorActive, int colorInactive) {
        mPaint = new Paint();
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        this.layoutDirection = layoutDirection;
        this.colorActive = colorActive;
        this.colorInactive = colorInactive;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // Forces the parent to the stored layout direction on every draw pass.
        parent.setLayoutDirection(layoutDirection);
        // Requires a non-null adapter.
        final int itemCount = parent.getAdapter().getItemCount();

        // center horizontally, calculate width and subtract half from center
        float totalLength = mIndicatorItemLength * itemCount;
        // Example with 3 items: 0.8 * 3 + 6 * 2 = 14.4dp total. In LTR the first dot sits at
        // (width - 14.4dp) / 2 from the left. In RTL the first dot is at (width + 14.4dp) / 2 and
        // later dots step leftward.
        float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        float indicatorStartX = 0;
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            indicatorStartX = (parent.getWidth() + indicatorTotalWidth) / 2f;
        } else
            indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2f;

        // center vertically in the allotted space
        float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2f;

        drawInactiveIndicators(canvas, indicatorStartX, indicatorPosY, itemCount, layoutDirection);

        // find active page (which should be highlighted)
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The first visible item counts as the active page; with no visible item only the inactive
        // dots are drawn.
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        if(activeChild==null){
            return;
        }
        // left runs from 0 to -width as the page is swiped away, so left * -1 / width gives 0..1.
        // For example, left = -width / 2 gives 0.5, which the accelerate-decelerate curve also
        // maps to 0.5.
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        float progress = mInterpolator.getInterpolation(left * -1 / (float) width);

        // Drawn after the inactive dots so the highlight paints over them.
        drawHighlights(canvas, indicatorStartX, indicatorPosY, activePosition, progress, layoutDirection);
    }

    private void drawInactiveIndicators(Canvas canvas, float indicatorStartX, float indicatorPosY, int itemCount, int layoutDirection) {
        mPaint.setColor(colorInactive);

        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;
        float start = indicatorStartX;
        // With an item count of 0 no dot is drawn.
        for (int i = 0; i < itemCount; i++) {
            // draw a dot for every item
            canvas.drawCircle(start, indicatorPosY, mIndicatorItemLength / 2.0f, mPaint);
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL)
                start -= itemWidth;
            else
                start += itemWidth;
        }
    }

    /**
     * Paints the active dot at its position's slot, moved by progress times one step. For example,
     * progress 0.5 moves it 0.5 * 6.8 = 3.4dp toward the next dot, leftward in RTL.
     */
    private void drawHighlights(Canvas canvas, float indicatorStartX, float indicatorPosY,
                                int highlightPosition, float progress, int layoutDirection) {
        mPaint.setColor(colorActive);

        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;
        float highlightStart = calculateHighlightStart(indicatorStartX, itemWidth, highlightPosition, layoutDirection);

        if (progress == 0f) {
            // no swipe, draw a normal indicator

            canvas.drawCircle(highlightStart, indicatorPosY, mIndicatorItemLength / 2.0f, mPaint);
        } else {
            // calculate partial offset
            float partialLength = mIndicatorItemLength * progress + mIndicatorItemPadding * progress;
            // draw the highlight shifted by the swipe progress
           if (layoutDirection == View.LAYOUT_DIRECTION_RTL)
                canvas.drawCircle(highlightStart - partialLength, indicatorPosY, mIndicatorItemLength / 2.0f, mPaint);
            else
                canvas.drawCircle(highlightStart + partialLength, indicatorPosY, mIndicatorItemLength / 2.0f, mPaint);
        }
    }

    /**
     * The slot centre for position p is the start plus or minus p times the step; e.g. p = 2 in
     * LTR lies 13.6dp right of the first dot.
     */
    private float calculateHighlightStart(float indicatorStartX, float itemWidth, int highlightPosition, int layoutDirection) {
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL)
            return indicatorStartX - (itemWidth * highlightPosition);
        else
            return indicatorStartX + (itemWidth * highlightPosition);
    }
}

/*
 * Animates a view's height open or closed, using extra rows derived from an item count. expandView
 * picks expand or collapse. Expand grows from the measured height by half that height per extra
 * row. Collapse shrinks from initialHeight plus the same extra amount back to initialHeight. Both
 * end at WRAP_CONTENT and forward start and end events to an optional callback.
 */
package letest.ncertbooks.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimationUtils {

    /**
     * Only collapse reads this value, as the base height it shrinks to. Callers must set it before
     * collapsing; it defaults to 0.
     */
    public static int initialHeight;


    /**
     * The first six items need no extra row, and each further started group of three adds one. For
     * example, 10 gives i=1, r=9, a remainder of 1, so 2 rows; 9 gives 1 row; 6 gives 0.
     */
    private static int getRowCount(int tabListCount) {
        int i = (tabListCount - 6) / 3;
        int r = i * 3 + 6;

        int rowAdd = tabListCount - r;
        if (rowAdd > 0)
            i += 1;

        return i;
    }

    private static int getValidExpandedViewHeight(int initialHeight, int tabListCount) {
        int rowNeed = getRowCount(tabListCount);
        // Integer division happens first, so each row adds half the height rounded down. For
        // example, 101 with 2 rows gives 50*2=100.
        return (initialHeight / 2 * rowNeed);
    }

    public static void expand(final View view, final int tabListCount, final AnimationEndCallback callback, boolean isFreetyle) {

        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = view.getMeasuredHeight();

        // Measure the expanded Height
        final int validExpandedViewHeight = getValidExpandedViewHeight(targetHeight, tabListCount);
        // The animated amount plus the start height sets only the duration below.
        int finalTargetHeightToAnimate = targetHeight + validExpandedViewHeight;

        view.getLayoutParams().height = targetHeight;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height rises linearly from the measured height by the extra amount. On the last
                // frame it switches to WRAP_CONTENT so the view settles at its content size.
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : targetHeight + (int) (validExpandedViewHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return false;
            }

        };

        // Duration in milliseconds equals the total height in dp. For example, 300 px at density 2
        // gives 150 ms.
        a.setDuration((int) (finalTargetHeightToAnimate / view.getContext().getResources().getDisplayMetrics().density));

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callback != null) callback.onAnimationStart();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) callback.onAnimationEnded();
            }
        });
        view.startAnimation(a);

    }

    public static void collapse(final View view, final int tabListCount, final AnimationEndCallback callback, boolean isFreetyle) {

        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = view.getMeasuredHeight();

        // Measure the expanded Height
        final int validExpandedViewHeight = getValidExpandedViewHeight(initialHeight, tabListCount);
        int finalTargetHeightToAnimate = targetHeight;

        view.getLayoutParams().height = targetHeight;
        Animation a = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Goes from initialHeight plus the extra amount down to initialHeight, then to
                // WRAP_CONTENT on the final frame.
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : initialHeight + (validExpandedViewHeight - (int) (validExpandedViewHeight * interpolatedTime));
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }

        };

        // Only the measured height sets the collapse duration, not the extra amount.
        a.setDuration((int) (finalTargetHeightToAnimate / view.getContext().getResources().getDisplayMetrics().density));

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callback != null) callback.onAnimationStart();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) callback.onAnimationEnded();
            }
        });
        view.startAnimation(a);
    }

    public static void expandView(final View view, final int tabListCount, boolean expand, AnimationEndCallback callback) {
        expandView(view, tabListCount, expand, false, callback);
    }

    public static void expandView(final View view, final int tabListCount, boolean expand, boolean isFreetyle, AnimationEndCallback callback) {
        if (expand)
            expand(view, tabListCount, callback, isFreetyle);
        else {
            // A view that has not been laid out, or is already zero high, is not collapsed, and
            // the callback gets no events.
            if (view.getHeight() == 0) return;
            collapse(view, tabListCount, callback, isFreetyle);
        }
    }

    /**
     * Both methods are forwarded from the animation listener; a null callback is skipped.
     */
    public interface AnimationEndCallback {
        void onAnimationStart();

        void onAnimationEnded();
    }

}

/*
 * Slides a view horizontally over 300 ms through the base class helper. Closing moves it from 0 to
 * its parent's width, ends at GONE and passes the listener on. Opening moves it back from the
 * parent's width to 0 and ends at VISIBLE.
 */
package gk.mokerlib.paid.util;

import android.view.View;

import com.helper.callback.Response;
import com.helper.util.BaseAnimationUtil;

public class MockerAnimationUtil extends BaseAnimationUtil {
    public static final int ANIMATION_DURATION_QUE_SIDE_BAR = 300;

    public static void closeSideDrawer(View view, Response.AnimatorListener animatorListener) {
        slideHorizontal(view, ANIMATION_DURATION_QUE_SIDE_BAR, 0, getViewParentWidth(view), View.GONE, animatorListener);
    }

    public static void openSideDrawer(View view) {
        slideHorizontal(view, ANIMATION_DURATION_QUE_SIDE_BAR, getViewParentWidth(view), 0, View.VISIBLE, null);
    }

}

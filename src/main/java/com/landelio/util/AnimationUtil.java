/*
 * Slides a side panel horizontally across its parent's width over 300 ms, using the inherited
 * slideHorizontal.
 */
package com.landelio.util;

import android.view.View;

import com.helper.callback.Response;
import com.helper.util.BaseAnimationUtil;

public class AnimationUtil extends BaseAnimationUtil {

    public static final int ANIMATION_DURATION_QUE_SIDE_BAR = 300;

    /**
     * Moves from offset 0 to the parent width with View.GONE as the visibility argument, and hands
     * on the listener so the caller learns when it ends.
     */
    public static void closeSideDrawer(View view, Response.AnimatorListener animatorListener) {
        slideHorizontal(view,
                ANIMATION_DURATION_QUE_SIDE_BAR,
                0,
                getViewParentWidth(view),
                View.GONE,
                animatorListener);
    }

    /**
     * Reverse path, from the parent width to 0, with View.VISIBLE and no listener.
     */
    public static void openSideDrawer(View view) {
        slideHorizontal(view,
                ANIMATION_DURATION_QUE_SIDE_BAR,
                getViewParentWidth(view),
                0,
                View.VISIBLE,
                null);
    }
}

/*
 * Slides a view sideways with a 300 ms TranslateAnimation, showing it on the way in and hiding it
 * on the way out.
 */
package letest.ncertbooks.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Slides a view in from the left or out to the right.
 */
public class AnimationUtil {

    private static final int DURATION = 300;

    public static void slideLeftToRight(View view) {
        // Made visible before the animation starts so it is drawn while it slides.
        view.setVisibility(View.VISIBLE);
        // Starts one full width to the left; a view not yet laid out has width 0 and does not
        // move.
        TranslateAnimation animation = new TranslateAnimation(-view.getWidth(), 0, 0, 0);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    public static void slideRightToLeft(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, view.getWidth(), 0, 0);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }
}

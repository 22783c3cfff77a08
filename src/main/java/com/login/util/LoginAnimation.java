/*
 * Both entry points run one ValueAnimator over the height in pixels, writing each frame's value
 * into the view's layout params; they differ only in how the view ends. An expand shows the view
 * first and ends at WRAP_CONTENT, so later content can still resize it. A collapse ends at the
 * target height and only then applies the visibility, so the view stays visible while it shrinks.
 * The listener, if any, is called after that final layout change.
 */
package com.login.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Height animations for the login screen's expandable panels.
 */
public class LoginAnimation {

    public interface AnimationListener {
        void onAnimationEnd(Animator animation);
    }

    /**
     * Shows the view with the given visibility, then grows its height from "from" to "to".
     */
    public static void viewExpandAnimation(View view, int visibility, int duration, int from, int to, AnimationListener listener) {
        view.setVisibility(visibility);
        animateHeight(view, duration, from, to, listener, false, visibility);
    }

    /**
     * Shrinks the view's height from "from" to "to", then gives it the given visibility.
     */
    public static void viewCollapseAnimation(View view, int visibility, int duration, int from, int to, AnimationListener listener) {
        animateHeight(view, duration, from, to, listener, true, visibility);
    }

    private static void animateHeight(View view, int duration, int from, int to, AnimationListener listener,
                                      boolean isCollapse, int endVisibility) {
        // For a collapse from 300 to 0 with GONE, the height falls from 300 toward 0 over the
        // duration, then the view is set to 0 and hidden.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = isCollapse ? to : ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);
                if (isCollapse) {
                    view.setVisibility(endVisibility);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }
}

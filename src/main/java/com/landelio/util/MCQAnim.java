/*
 * Animates a view's layout width and height between given sizes, either growing it into view or
 * shrinking it away. Each method builds two integer ValueAnimators whose update listeners write
 * into the view's LayoutParams on every frame, and runs them together in one AnimatorSet lasting
 * 3000 ms. The show path makes the view VISIBLE before starting; the hide path sets it to GONE
 * when the width animator ends. The view must already have layout params, since each frame reads
 * and writes them.
 */
package com.landelio.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class MCQAnim {
    /**
     * Width and height are animated together over 3000 ms.
     */
    public static void showViewAction(final View expandedView, int initialWidth, int finalWidth, int initialHeight, int finalHeight) {
        // A null view is ignored, so nothing is built or started.
        if (expandedView == null) return;

        ValueAnimator vaHeight = ValueAnimator.ofInt(initialHeight, finalHeight);
        vaHeight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces boxed Integer values, hence the cast.
                int height = (Integer) animation.getAnimatedValue();

                // Reading the current params each frame keeps the width set by the other animator;
                // setLayoutParams then requests a new layout.
                ViewGroup.LayoutParams layoutParams = expandedView.getLayoutParams();
                layoutParams.height = height;

                expandedView.setLayoutParams(layoutParams);
            }
        });

        ValueAnimator vaWidth = ValueAnimator.ofInt(initialWidth, finalWidth);
        vaWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (Integer) animation.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = expandedView.getLayoutParams();
                layoutParams.width = width;

                expandedView.setLayoutParams(layoutParams);
            }
        });


        AnimatorSet animatorSet = new AnimatorSet();
        // A duration set on the AnimatorSet applies to both children, so height and width change
        // in step.
        animatorSet.setDuration(3000);
        animatorSet.playTogether(vaHeight, vaWidth);

        // The listener sits only on the width animator; since both children share start and
        // duration, it stands for the whole run.
        vaWidth.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                expandedView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                expandedView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Visible before start so the first frames are drawn.
        expandedView.setVisibility(View.VISIBLE);
        animatorSet.start();

    }

    /**
     * Like the show method, width and height are animated together, and the view is hidden at the
     * end.
     */
    public static void hideViewAction(final View expandedView, int initialWidth, int finalWidth, int initialHeight, int finalHeight) {
        // A null view is ignored, so nothing is built or started.
        if (expandedView == null) return;

        ValueAnimator vaHeight = ValueAnimator.ofInt(initialHeight, finalHeight);
        vaHeight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = expandedView.getLayoutParams();
                layoutParams.height = height;

                expandedView.setLayoutParams(layoutParams);
            }
        });

        ValueAnimator vaWidth = ValueAnimator.ofInt(initialWidth, finalWidth);
        vaWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (Integer) animation.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = expandedView.getLayoutParams();
                layoutParams.width = width;

                expandedView.setLayoutParams(layoutParams);
            }
        });


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(3000);
        // Both sizes shrink in parallel with the shared 3000 ms duration.
        animatorSet.playTogether(vaHeight, vaWidth);

        vaWidth.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE rather than INVISIBLE, so the view also gives up its layout space.
                expandedView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });


        // No visibility change before start: the view shrinks from whatever state it is in.
        animatorSet.start();

    }
}

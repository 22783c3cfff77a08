/*
 * Animates a view's width and height together from start to target sizes over one second,
 * rewriting its layout params on every frame. The short overload passes no listener. The long one
 * builds two int ValueAnimators, plays them as one AnimatorSet and relays start and end to an
 * optional Listener. A null view is ignored.
 */
package com.alrelor.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class AnimUtil {


    /**
     * Callback for the start and end of a resize; callers may pass null.
     */
    public interface Listener{
        void onAnimationStart();
        void onAnimationEnd();
    }

    public static void resizeView(View view, int startWidth, int startHeight, int viewNewWidth, int viewNewHeight) {
        resizeView(view, startWidth, startHeight, viewNewWidth, viewNewHeight, null);
    }

    public static void resizeView(View view, int startWidth, int startHeight, int viewNewWidth, int viewNewHeight, Listener listener) {
        if (view != null) {
            ValueAnimator heightAnimation = ValueAnimator.ofInt(startHeight, viewNewHeight);
            heightAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame sets only the height and keeps the width from the other animator;
                    // this relies on the view already having layout params.
                    int value = (int) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = value;
                    view.setLayoutParams(layoutParams);
                }
            });
            ValueAnimator widthAnimation = ValueAnimator.ofInt(startWidth, viewNewWidth);
            widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = value;
                    view.setLayoutParams(layoutParams);
                }
            });
            AnimatorSet animatorSet = new AnimatorSet();
            // The set's duration overrides both children, so width and height move in step over
            // 1000 ms.
            animatorSet.setDuration(1000);
            animatorSet.playTogether(heightAnimation, widthAnimation);
            // Only the width animator is observed; because both start together with equal
            // duration, its start and end stand for the whole resize.
            widthAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if(listener != null){
                        listener.onAnimationStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if(listener != null){
                        listener.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animatorSet.start();
        }
    }


}

package com.helper.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.helper.callback.Response;

/**
 * View animations shared by the libraries: fade in/out and horizontal slides.
 */
public class BaseAnimationUtil {

    /**
     * Fades the view in (VISIBLE) or out (any other visibility, set once the fade ends).
     */
    public static void alphaAnimation(final View view, final int visibility, int duration) {
        if (view == null) return;
        // Cancels a running fade so two fades never run on the view at once.
        view.animate().cancel();
        if (visibility == View.VISIBLE) {
            // A view already showing keeps its current alpha, so showing it again does not flash
            // to transparent.
            if (view.getVisibility() != View.VISIBLE) view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            // Clears the listener left by an earlier fade-out, which would otherwise hide the view
            // again when this fade ends.
            view.animate().alpha(1f).setDuration(duration).setListener(null);
        } else {
            view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(visibility);
                    // Alpha goes back to 1 so a later plain setVisibility(VISIBLE) shows the view
                    // fully.
                    view.setAlpha(1f);
                }
            });
        }
    }

    /**
     * Moves the view along x from fromX to toX, then sets the end visibility and tells the
     * listener.
     */
    public static void slideHorizontal(final View view, int duration, float fromX, float toX, final int endVisibility,
                                       final Response.AnimatorListener listener) {
        if (view == null) return;
        // Made visible first so the slide is seen even when endVisibility hides it afterwards.
        view.setVisibility(View.VISIBLE);
        view.setTranslationX(fromX);
        view.animate().translationX(toX).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(endVisibility);
                if (listener != null) listener.onAnimationEnd(animation);
            }
        });
    }

    public static int getViewParentWidth(View view) {
        if (view != null && view.getParent() instanceof View) return ((View) view.getParent()).getWidth();
        // Without a parent view, the view's own width is used; it is 0 before layout.
        return view == null ? 0 : view.getWidth();
    }

    /**
     * The height the view takes when laid out at its parent's width.
     */
    public static int getViewHeight(View view) {
        int width = getViewParentWidth(view);
        // A width of 0 (not yet laid out) measures with no width limit instead of at 0 pixels.
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The view must be non-null here, unlike the other helpers; the unspecified height lets it
        // report its full content height.
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}

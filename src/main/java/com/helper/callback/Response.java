/*
 * Groups the callback contracts as nested interfaces, so callers name them as Response.Callback,
 * Response.Progress and so on. The default methods are empty, so an implementer overrides only the
 * retry or progress events it uses.
 */
package com.helper.callback;

import android.animation.Animator;
import android.view.View;

/**
 * Callback contracts shared by the app and its libraries.
 */
public interface Response {

    interface Callback<T> {
        void onSuccess(T response);

        void onFailure(Exception e);

        /**
         * The Retry handed in resends the failed request when its retry() is called.
         */
        default void onRetry(NetworkListener.Retry retry) {
        }

        default void onProgressUpdate(Boolean isShow) {
        }
    }

    interface Status<T> {
        void onSuccess(T status);

        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    interface Success<T> {
        void onSuccess(T response);
    }

    interface OnClickListener<T> {
        void onItemClicked(View view, T item);
    }

    interface OnListUpdateListener<T> {
        void onRemovedListItem(View view, int position, T item);

        void onUpdateListItem(View view, int position, T item);
    }

    /**
     * BaseHistoryViewHolder calls onItemClicked for a row tap and onDeleteClicked for its delete
     * icon, with the adapter position.
     */
    interface OnListClickListener<T> {
        void onItemClicked(View view, T item);

        void onDeleteClicked(View view, int position, T item);

        void onUpdateListItem(View view, int position, T item);
    }

    /**
     * BaseUtil.showNoDataRetry calls onStartProgressBar on a retry tap instead of showing its own
     * progress.
     */
    interface Progress {
        void onStartProgressBar();

        void onStopProgressBar();
    }

    /**
     * BaseAnimationUtil.slideHorizontal calls onAnimationEnd only after it has set the view's end
     * visibility.
     */
    interface AnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);
    }

    interface StatsListener {
        void onStatsUpdated();
    }
}

/*
 * Bundles callback contracts for the MCQ screens: a generic single-value callback, item clicks
 * with retake and solution actions, download completion and errors, load-more, and statistics
 * updates. Several download contracts give onRetry an empty default body, so implementers override
 * it only when they act on the retry handle.
 */
package com.landelio.listeners;

import android.view.View;

import com.config.statistics.model.StatsLevelsModel;
import com.helper.callback.NetworkListener;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.stats.MCQStatsModel;

import java.util.List;

public interface MCQCallback<T> {
     void onCallback(T t);


    interface OnItemClickListener<T> {
         void onItemClicked(View view, T data);

         void onRetakeClicked(View view, T data);

         void onSolutionClicked(View view, T data);
    }


    interface DownloadListener<T> {
         void onDownloadComplete(T t);

         void onError(Exception e);

         default void onRetry(NetworkListener.Retry retry) {

        }

    }

    interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    interface OnDownload {
         /**
          * Delivers the loaded questions together with the stored result data in a single call.
          */
         void onDownload(List<MCQBaseMockTestBean> list, MCQResultDataBean mcqResultDataBean);

         void onError(Exception e);

         void openMCQ(boolean isOpen, String host);

         default void onRetry(NetworkListener.Retry retry) {

        }

    }

    interface OnMcqDownload {
         /**
          * Reports success, the host used and an attempt count in one call.
          */
         void onResult(boolean isSuccess, String host, int attemptCount);


        default void onRetry(NetworkListener.Retry retry) {

    }

    }

    interface OnLoadMore {
         void onCustomLoadMore();
    }

    interface Statistics {
         void onStatsUpdate(StatsLevelsModel<MCQStatsModel> levelsModel, String type);
    }

    interface StatsListener {
         void onStatsUpdated();
    }

    interface OnClick {
         /**
          * Unlike OnCustomClick, this also passes a result id with the clicked position.
          */
         void onCustomItemClick(int position, int resultId);
    }

}

/*
 * Pairs the instruction screen's view with a presenter that learns whether a test download
 * succeeded or failed; onRetry defaults to doing nothing.
 */
package com.landelio.listeners;

import com.helper.callback.NetworkListener;

public interface MCQInstruction {

    interface Presenter {

         void onTestDownloaded(boolean isDownloadSuccess);

         void onTestDownloadError(Exception e);

        default void onRetry(NetworkListener.Retry retry) {

    }
    }

    interface View extends BaseListener.View {

    }

}

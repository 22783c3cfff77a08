/*
 * Keeps the context, item and callback until execute, which removes the item on a TaskRunner
 * worker and reports on the result callback.
 */
package com.pelvivik.task;

import android.content.Context;

import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;

import historycore.HistoryDatabase;

/**
 * Removes one history row off the main thread; the callback hears of it only when it succeeded.
 */
public class TaskDeleteHistory {

    private final Context context;
    private final HistoryModelResponse item;
    private final Response.Status<Boolean> callback;

    public TaskDeleteHistory(Context context, HistoryModelResponse item, Response.Status<Boolean> callback) {
        this.context = context;
        this.item = item;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(() -> {
            HistoryDatabase.getInstance(context).removeItem(item);
            return true;
        }, result -> {
            // Only a true result reaches onSuccess; in any other case nothing is reported.
            if (result != null && result) callback.onSuccess(true);
        });
    }
}

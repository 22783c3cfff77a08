/*
 * Deletes one history entry in the background through a test handler and then reports completion.
 * The handler is built from the context at construction, and the entry's auto id and id plus the
 * unique-ids flag are forwarded to deleteHistory.
 */
package com.landelio.tasks;

import android.content.Context;

import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.landelio.MCQTestHandler;
import com.landelio.listeners.MCQCallback;

import java.util.concurrent.Callable;

public class TaskDeleteHistory {

    private final MCQTestHandler testHandler;
    private final HistoryModelResponse mItem;
    private final boolean isUniqueMcqIdsInList;
    private final MCQCallback<Boolean> callback;

    public TaskDeleteHistory(Context context, HistoryModelResponse item, boolean isUniqueMcqIdsInList, MCQCallback<Boolean> callback) {
        this.testHandler = new MCQTestHandler(context);
        this.mItem = item;
        this.isUniqueMcqIdsInList = isUniqueMcqIdsInList;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                testHandler.deleteHistory(mItem.getAutoId(), mItem.getId(), isUniqueMcqIdsInList);
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // Passes true whenever the background step completes; what deleteHistory did is
                // not inspected.
                callback.onCallback(true);
            }
        });
    }
}

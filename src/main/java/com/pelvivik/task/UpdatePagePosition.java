/*
 * Keeps the model and callback; execute writes the model's current openPagePosition to its row,
 * matched by id and title.
 */
package com.pelvivik.task;

import android.content.Context;

import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFDbHelper;

/**
 * Saves the page a book was left at, off the main thread.
 */
public class UpdatePagePosition {

    private final PDFModel model;
    private final Response.Status<Boolean> callback;

    public UpdatePagePosition(PDFModel model, Response.Status<Boolean> callback) {
        this.model = model;
        this.callback = callback;
    }

    public void execute(Context context) {
        TaskRunner.getInstance().executeAsync(() -> {
            PDFDbHelper.getInstance(context).updatePagePosition(model);
            return true;
        }, result -> callback.onSuccess(result != null && result));
    }
}

/*
 * Asks the database whether one question is bookmarked for a given mock test and category, and
 * reports the answer to a callback. The query runs through callDBFunction inside the task runner's
 * background call, and its result reaches onComplete through the isQueBookmark field.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.database.MCQDbHelper;

import java.util.concurrent.Callable;

public class TaskBookmarkCheck {
    private MCQDbHelper dbHelper;
    private final MCQBaseMockTestBean paidQuestion;
    private final int mockId;
    private final int catId;

    private MCQCallback<Boolean> callback;
    /**
     * Starts as false, which the callback receives if the check never assigns it.
     */
    private Boolean isQueBookmark = false;

    public TaskBookmarkCheck(MCQDbHelper dbHelper, MCQBaseMockTestBean paidQuestion, int mockId, int catId, MCQCallback<Boolean> callback) {
        this.dbHelper = dbHelper;
        this.paidQuestion = paidQuestion;
        this.mockId = mockId;
        this.catId = catId;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {

                        // The question is identified by its bean id together with mockId and
                        // catId.
                        isQueBookmark = dbHelper.checkBookmark(paidQuestion.getId(), mockId, catId);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                callback.onCallback(isQueBookmark);
            }
        });
    }
}

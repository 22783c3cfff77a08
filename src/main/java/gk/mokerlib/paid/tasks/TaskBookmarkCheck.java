/*
 * Checks on a background task whether one question is bookmarked for a given mock and section, and
 * passes the answer to the callback. The database read runs inside dbHelper.callDBFunction on the
 * worker. The result reaches the completion handler through the isQueBookmark field, not through
 * the task's return value, which is always null.
 */
package gk.mokerlib.paid.tasks;

import com.helper.task.TaskRunner;

import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.DbHelper;

import java.util.concurrent.Callable;

public class TaskBookmarkCheck {

    private DbHelper dbHelper;
    private PaidResponse.Callback<Boolean> callback;
    private final PaidQuestion paidQuestion;
    private final int mockId;
    private final int secId;
    /**
     * Written by the worker and read in onComplete; it stays false unless the query sets it.
     */
    private Boolean isQueBookmark = false;

    public TaskBookmarkCheck(DbHelper dbHelper, PaidQuestion paidQuestion,
                             int mockId, int secId, PaidResponse.Callback<Boolean> callback) {
        this.dbHelper = dbHelper;
        this.paidQuestion = paidQuestion;
        this.mockId = mockId;
        this.secId = secId;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // The question, mock id and section id together identify the bookmark
                        // being checked.
                        isQueBookmark = dbHelper.isMockQueBookmark(paidQuestion, mockId, secId);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                callback.onSuccess(isQueBookmark);
            }
        });
    }
}

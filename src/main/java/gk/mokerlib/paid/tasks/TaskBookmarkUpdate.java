/*
 * Runs dbHelper.updateMockQueBookmark for one question, mock, section id and section name on a
 * background task, inside dbHelper.callDBFunction. When the task completes, it calls the
 * callback's onSuccess. The callback carries the isQueBookmark field, not a value read back from
 * the database.
 */
package gk.mokerlib.paid.tasks;

import com.helper.task.TaskRunner;

import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.DbHelper;

import java.util.concurrent.Callable;

public class TaskBookmarkUpdate {

    private DbHelper dbHelper;
    private PaidResponse.Callback<Boolean> callback;
    private final PaidQuestion paidQuestion;
    private final int mockId;
    private final int secId;
    private final String secName;

    /**
     * Nothing in this class assigns it after initialisation, so onComplete passes false whatever
     * the update did.
     */
    private Boolean isQueBookmark = false;

    public TaskBookmarkUpdate(DbHelper dbHelper, PaidQuestion paidQuestion,
                              int mockId, int secId, String secName, PaidResponse.Callback<Boolean> callback) {
        this.dbHelper = dbHelper;
        this.paidQuestion = paidQuestion;
        this.mockId = mockId;
        this.secId = secId;
        this.secName = secName;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // The section name is passed along with the ids, unlike in the bookmark
                        // check.
                        dbHelper.updateMockQueBookmark(paidQuestion, mockId, secId, secName);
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

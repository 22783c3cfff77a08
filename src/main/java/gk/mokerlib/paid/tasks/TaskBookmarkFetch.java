/*
 * Loads all bookmarked questions on a background task, running the query inside
 * dbHelper.callDBFunction. The list is handed from the worker to the completion handler through
 * the bookmarkList field. The callback gets onSuccess only when at least one bookmark exists.
 */
package gk.mokerlib.paid.tasks;

import com.helper.task.TaskRunner;

import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.DbHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class TaskBookmarkFetch {

    private PaidResponse.Callback<ArrayList<PaidQuestion>> callback;
    private DbHelper dbHelper;
    /**
     * Stays null until the worker assigns it; it is read only in onComplete.
     */
    private ArrayList<PaidQuestion> bookmarkList;

    public TaskBookmarkFetch(DbHelper dbHelper, PaidResponse.Callback<ArrayList<PaidQuestion>> callback) {
        this.dbHelper = dbHelper;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        bookmarkList = dbHelper.fetchBookmark();
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // A null list and an empty list both go to onError with "No data", so callers
                // treat having no bookmarks as an error, not as an empty result.
                if (bookmarkList != null && bookmarkList.size() > 0) {
                    callback.onSuccess(bookmarkList);
                } else {
                    callback.onError(new Exception("No data"));
                }
            }
        });
    }

}

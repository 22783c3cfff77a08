/*
 * Updates a question's bookmark in the database, subject to a cap on how many bookmarked questions
 * may exist. The runner's background call counts bookmarks through callDBFunction and updates only
 * when the count is below the cap; onComplete passes the outcome with a fixed limit message to the
 * response callback.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQResponseCallback;
import com.landelio.util.database.MCQDbHelper;

import java.util.concurrent.Callable;

public class TaskBookmarkUpdate {
    private MCQDbHelper dbHelper;
    private final MCQBaseMockTestBean paidQuestion;
    private final int mockId;
    private final int catId, subCatId;
    private MCQResponseCallback<Boolean> callback;
    private Boolean isQueBookmark = false;
    /**
     * Holds the bookmark count read inside the database callable.
     */
    int queCount = 0;


    public TaskBookmarkUpdate(MCQDbHelper dbHelper, MCQBaseMockTestBean paidQuestion, int mockId, int catId, int subCatId, MCQResponseCallback<Boolean> callback) {
        this.dbHelper = dbHelper;
        this.paidQuestion = paidQuestion;
        this.mockId = mockId;
        this.catId = catId;
        this.subCatId = subCatId;
        this.callback = callback;
    }


    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        queCount = dbHelper.bookmarkQueCount();
                        //restriction on bookmark only 100 que .
                        if (queCount < 100) {
                            isQueBookmark = dbHelper.updateBookmark(paidQuestion, mockId, catId, subCatId);
                        }
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // The same limit message accompanies every result, whether or not the cap was
                // reached.
                callback.onResponseCallback(isQueBookmark, "You can Bookmark Maximum 100 Que." +
                        "For Bookmark New Que after 100, you have to delete some of your old Que");
            }
        });
    }
}

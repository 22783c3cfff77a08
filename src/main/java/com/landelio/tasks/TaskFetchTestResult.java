/*
 * Reads stored test results into a list supplied by the caller through the database helper, then
 * returns that same list to a callback once the TaskRunner task completes.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQResultBean;
import com.landelio.util.database.MCQDbHelper;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class TaskFetchTestResult {


    private final MCQDbHelper dbHelper;
    private final MCQDbUtil.ResultCallback callback;
    /**
     * Owned by the caller and filled in place by getResultList rather than replaced.
     */
    private ArrayList<MCQResultBean> resultBeen;
    private String query;

    public TaskFetchTestResult(MCQDbHelper dbHelper,
                               ArrayList<MCQResultBean> resultBeen,
                               String query, MCQDbUtil.ResultCallback callback) {
        this.dbHelper = dbHelper;
        this.resultBeen = resultBeen;
        this.query = query;
        this.callback = callback;
    }

    public void execute() {

        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // The query is passed unchanged, so the caller decides which results are
                        // selected.
                        dbHelper.getResultList(resultBeen, query);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // The callback receives the caller's own list object, with the fetched rows added.
                if (callback != null)
                    callback.onResultLoaded(resultBeen);
            }
        });
    }
}

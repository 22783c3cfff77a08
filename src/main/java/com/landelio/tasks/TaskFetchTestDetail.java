/*
 * Loads the questions of one mock test, recovers a saved unfinished attempt if there is one, and
 * then either passes the data to a presenter or closes the screen with an error. execute() shows a
 * progress dialog and runs the database reads inside a TaskRunner callable. onComplete hides the
 * dialog and picks its path from the fields that callable filled in. The activity is held weakly,
 * so the dialog and error calls may receive null if it was released.
 */
package com.landelio.tasks;

import android.app.Activity;

import com.google.gson.Gson;
import com.helper.task.TaskRunner;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQTest;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class TaskFetchTestDetail {

    private final boolean isPlay;
    private final boolean isResultMaintain;
    private final String query;
    private final String random;
    /**
     * Attempt state handed to the presenter; a value passed to the constructor wins over one
     * restored from the database.
     */
    private MCQResultDataBean preResultDataBean;
    private final int mockTestId;
    private final MCQTestProperty testProperty;
    private final MCQTest.Presenter listener;
    private final MCQDbHelper dbHelper;
    private final int catId;
    private boolean isSolution;
    private WeakReference<Activity> weakContext;
    private ArrayList<MCQBaseMockTestBean> data;
    /**
     * Written inside the database callable and read in onComplete, hence volatile; true skips the
     * second result delete.
     */
    private volatile boolean isFetchFailed;


    public TaskFetchTestDetail(MCQDbHelper dbHelper,
                               Activity context,
                               int mockTestId,
                               int catId,
                               boolean isSolution,
                               boolean isPlay,
                               boolean isResultMaintain,
                               String query,
                               String random,
                               MCQResultDataBean preResultDataBean,
                               MCQTestProperty testProperty,
                               MCQTest.Presenter listener) {
        this.weakContext = new WeakReference<>(context);
        this.isSolution = isSolution;
        this.mockTestId = mockTestId;
        this.catId = catId;
        this.listener = listener;
        this.dbHelper = dbHelper;
        this.isPlay = isPlay;
        this.isResultMaintain = isResultMaintain;
        this.query = query;
        this.random = random;
        this.preResultDataBean = preResultDataBean;
        this.testProperty = testProperty;
    }

    public void execute() {
        if (weakContext != null)
            MCQUtil.showDialog(weakContext.get(), "Progressing...");
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        try {
                            // Resuming applies only to a plain attempt: not a solution view, not
                            // play mode, and with results being kept.
                            if (!isSolution && !isPlay && isResultMaintain) {
                                MCQResultBean resultBean = dbHelper.fetchTestResume(query);
                                // Stored JSON is restored only for an attempt that is not
                                // completed; a finished attempt is ignored.
                                if (resultBean.getData() != null && !resultBean.isCompleted()) {
                                    Gson gson = new Gson();
                                    MCQResultDataBean resultDataBean = gson.fromJson(resultBean.getData(), MCQResultDataBean.class);
                                    // Example: a caller that passed its own attempt state keeps
                                    // it, and the restored one is discarded.
                                    if (preResultDataBean == null)
                                        preResultDataBean = resultDataBean;
                                }
                            }
                            // Questions are fetched whether or not an attempt was restored; query,
                            // random and testProperty shape the selection.
                            data = dbHelper.fetchMockTestByTestId(query, random, testProperty);
                            // With no questions the saved result for this test and category is
                            // removed, so no resume entry points to an empty test.
                            if (data == null || data.size() == 0)
                                dbHelper.deleteResult(query, mockTestId, catId);
                        } catch (Exception ex) {
                            // Any exception above, including one from the resume step, marks the
                            // fetch failed and leaves data unchanged.
                            isFetchFailed = true;
                            Logger.d(Logger.getClassPath(TaskFetchTestDetail.this.getClass(), "fetchTestResume"), ex.toString());
                        }
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                try {
                    // Hiding is guarded so that a failure here cannot stop the result from being
                    // delivered.
                    MCQUtil.hideDialog();
                } catch (Exception ex) {
                    Logger.d(Logger.getClassPath(TaskFetchTestDetail.this.getClass(), "MCQUtil.hideDialog()"), ex.toString());
                }
                // Non-empty data goes to the presenter together with the attempt state, which may
                // be null.
                if (data != null && data.size() > 0) {
                    if (listener != null)
                        listener.onDownloadDataFromDb(data, preResultDataBean);
                } else {
                    // The stored result is deleted again here, on the empty-data path, unless loading
                    // failed, before the activity is closed with an error toast.
                    if (!isFetchFailed)
                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            dbHelper.deleteResult(query, mockTestId, catId);
                            return null;
                        }
                    });
                    // The weak reference is always set in the constructor, but the activity it
                    // holds may be gone.
                    if (weakContext != null)
                        MCQUtil.showErrorToastAndFinish(weakContext.get(),
                                Logger.getClassPath(getClass(), "onPostExecute"),
                                Logger.leak("data == null or data.size() == 0"));
                }
            }
        });
    }
}

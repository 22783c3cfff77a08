/*
 * Deletes a stored paid mock test, a paid result, or both, then finishes the given Activity.
 * execute hands the deletions to TaskRunner.executeAsync, runs them inside
 * dbHelper.callDBFunction, and finishes the Activity in the completion callback.
 */
package gk.mokerlib.paid.util;

import android.app.Activity;

import com.helper.task.TaskRunner;

import gk.mokerlib.paid.MockerPaidSdk;

import java.util.concurrent.Callable;

public class TaskTestOrResultDeleteWithFinish {
    private Activity activity;
    /**
     * Fetched once at construction from the MockerPaidSdk singleton and reused inside the task.
     */
    private DbHelper dbHelper;
    private int resultId;
    private int testId;

    public TaskTestOrResultDeleteWithFinish(Activity activity, int testId, int resultId) {
        this.activity = activity;
        this.testId = testId;
        this.resultId = resultId;
        this.dbHelper = MockerPaidSdk.getInstance().getDbHelper();
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            public Void call() throws Exception {
                // Both deletions go inside one callDBFunction call, so they share whatever
                // handling that wrapper gives a database call.
                TaskTestOrResultDeleteWithFinish.this.dbHelper.callDBFunction(new Callable<Void>() {
                    public Void call() throws Exception {
                        // Ids of zero or below mean "nothing to delete". Passing testId 5 with
                        // resultId 0 removes only the mock test.
                        if(TaskTestOrResultDeleteWithFinish.this.testId > 0){
                            TaskTestOrResultDeleteWithFinish.this.dbHelper.deletePaidMock(TaskTestOrResultDeleteWithFinish.this.testId);
                        }

                        if(TaskTestOrResultDeleteWithFinish.this.resultId > 0){
                            TaskTestOrResultDeleteWithFinish.this.dbHelper.deletePaidResult(TaskTestOrResultDeleteWithFinish.this.resultId);
                        }
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            // Runs once the runner reports completion, so the Activity closes only after the
            // deletions were attempted; a null Activity just skips the finish.
            public void onComplete(Void arg) {
                if(TaskTestOrResultDeleteWithFinish.this.activity != null){
                    TaskTestOrResultDeleteWithFinish.this.activity.finish();
                }

            }
        });
    }

}

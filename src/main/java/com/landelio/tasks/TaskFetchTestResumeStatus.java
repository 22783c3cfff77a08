/*
 * Checks whether a resumable attempt is stored for one mock test id and reports the yes or no
 * answer to a result presenter. The check runs inside nested database callables within a
 * TaskRunner task. Its answer is kept in a field that onComplete reads and forwards.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.listeners.MCQResult;
import com.landelio.util.Logger;
import com.landelio.util.database.MCQDbHelper;

import java.util.concurrent.Callable;

public class TaskFetchTestResumeStatus {

    private final MCQDbHelper dbHelper;
    private final MCQResult.Presenter resultCallback;
    private final int mockTestId;
    /**
     * Starts false, so a check that fails on a first run reports that no resume is available.
     */
    private boolean isResumeAvailable = false;

    public TaskFetchTestResumeStatus(final MCQDbHelper dbHelper,
                                     final int mockTestId,
                                     MCQResult.Presenter resultCallback) {
        this.dbHelper = dbHelper;
        this.mockTestId = mockTestId;
        this.resultCallback = resultCallback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        dbHelper.callDBFunction(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                try {
                                    // Example: mock test id 42 gives "mock_test_id = 42".
                                    final String query = "mock_test_id = " + mockTestId;
                                    isResumeAvailable = dbHelper.isTestResume(query);
                                } catch (Exception e) {
                                    // The exception is only logged, and the field keeps the value
                                    // it had before.
                                    Logger.d(Logger.getClassPath(TaskFetchTestResumeStatus.this.getClass(), "isTestResume"), e.toString());
                                }
                                return null;
                            }
                        });
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // Called even when the check failed, passing whatever value the field holds.
                if (resultCallback != null)
                    resultCallback.isResumeAvailable(isResumeAvailable);
            }
        });
    }
}

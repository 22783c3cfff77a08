/*
 * Fetches one paid mock test by id on a background task. The fetch starts from the constructor, so
 * creating the object is enough to run it. The result goes straight to the caller's TaskRunner
 * callback.
 */
package gk.mokerlib.paid.tasks;

import com.helper.task.TaskRunner;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.util.DbHelper;

import java.util.concurrent.Callable;

public class TaskFetchMockTest {

    private final DbHelper dbHelper;
    private final int mockTestId;
    private final TaskRunner.Callback<PaidMockTest> callback;

    public TaskFetchMockTest(int mockTestId,
                             TaskRunner.Callback<PaidMockTest> callback) {
        // Read when the object is built, so the SDK instance must already exist at that point.
        dbHelper = MockerPaidSdk.getInstance().getDbHelper();
        this.mockTestId = mockTestId;
        this.callback = callback;
        // Starting here means each instance runs the fetch exactly once.
        execute();
    }

    private void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<PaidMockTest>() {
            @Override
            public PaidMockTest call() throws Exception {
                // Whatever fetchPaidMock returns, including null, reaches the callback unchanged.
                return dbHelper.fetchPaidMock(mockTestId);
            }
        }, callback);
    }
}

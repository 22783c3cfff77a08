/*
 * Records a finished mock test into the statistics list unless the database reports it as
 * resumable. The resume check runs inside callDBFunction during the task runner's background work
 * and stores its answer in isResumeAvailable; the completion callback reads that field to decide
 * whether to call MCQStatsCreator.saveStatsData.
 */
package com.landelio.stats;

import android.content.Context;

import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;

import java.util.concurrent.Callable;

public class TaskSaveStatistics {

    private final Context activity;
    private final int mockTestId;
    private final int catId;
    private final int subCatId;

    /**
     * Written by the background lookup and read in onComplete.
     */
    private boolean isResumeAvailable;

    public TaskSaveStatistics(Context mContext, int mockTestId, int catId, int subCatId) {
        this.activity = mContext;
        this.mockTestId = mockTestId;
        this.catId = catId;
        this.subCatId = subCatId;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                MCQSdk.getInstance().getDBObject(activity).callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        // Built from the integer id, so id 42 gives "mock_test_id = 42".
                        String whereCondition = "mock_test_id = " + mockTestId;
                        isResumeAvailable = MCQSdk.getInstance().getDBObject(activity).isTestResume(whereCondition);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                if (!isResumeAvailable) {
                    MCQStatsCreator.saveStatsData(activity, mockTestId, catId, subCatId);
                }
            }
        });
    }
}

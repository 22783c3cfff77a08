/*
 * Writes a finished test's question counts, time and question data into an existing result record
 * off the caller's thread, then reports the total time and its text form to a presenter. execute()
 * passes an outer Callable to TaskRunner, and that Callable routes the write through
 * dbHelper.callDBFunction. The inner Callable stores totalTimeLong and timeTaken in fields that
 * onComplete later reads, so those two fields are the only channel between the database work and
 * the callback. A failed update is logged and swallowed, so the callback still fires with whatever
 * the fields then hold.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.listeners.MCQResult;
import com.landelio.util.Logger;
import com.landelio.util.database.MCQDbHelper;

import java.util.concurrent.Callable;

public class TaskUpdateTestResult {
    /**
     * Set by the background update and read by onComplete; a failed update leaves them unchanged
     * (0 and null before any run).
     */
    private String timeTaken;
    private long totalTimeLong;

    private final MCQDbHelper dbHelper;
    private long resultId;
    private int numberQue;
    private int remainingAns;
    private int correctAns;
    private int wrongAns;
    private long time;
    private String queData;

    private final MCQResult.Presenter resultCallback;

    public TaskUpdateTestResult(MCQDbHelper dbHelper, long resultId, int numberQue,
                                int remainingAns, int correctAns, int wrongAns, long time,
                                String queData, final MCQResult.Presenter resultCallback) {
        this.dbHelper = dbHelper;

        this.resultId = resultId;
        this.numberQue = numberQue;
        this.remainingAns = remainingAns;
        this.correctAns = correctAns;
        this.wrongAns = wrongAns;
        this.time = time;
        this.queData = queData;
        this.resultCallback = resultCallback;
    }


    public void execute() {

        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        try {
                            // updateResult returns the total time as a long, which becomes the
                            // first value handed to the presenter.
                            totalTimeLong = dbHelper.updateResult(resultId,
                                    numberQue, remainingAns,
                                    correctAns, wrongAns,
                                    time,
                                    queData);


                            // Formatting depends on the total returned just above, so this must
                            // stay after updateResult.
                            timeTaken = dbHelper.timeTaken(totalTimeLong);

                        } catch (Exception e) {
                            // Catching here keeps both Callables returning normally, so the
                            // completion callback is still reached after a failure.
                            Logger.d(Logger.getClassPath(TaskUpdateTestResult.this.getClass(), "updateResult"), e.toString());
                        }

                        return null;
                    }
                });

                return null;
            }

        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // A null presenter is allowed: the update still runs and only the report is
                // skipped.
                if (resultCallback != null) {
                    resultCallback.onUpdateResult(totalTimeLong, timeTaken);
                }

            }
        });

    }

}

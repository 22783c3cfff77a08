/*
 * Wraps DbHelper writes and reads in callables, runs each through callDBFunction on TaskRunner's
 * background executor, and reports to a PaidResponse callback. insertResult and updateResult
 * answer with the status passed in, not a value from the database. fetchPaidResultWaitForSubmit
 * fills a list that the callback receives once the query has run.
 */
package gk.mokerlib.paid.util.database;

import android.content.Context;

import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.util.DbHelper;

/**
 * Runs the result queries of DbHelper off the main thread and answers on it.
 */
public class DbUtil {

    private final DbHelper dbHelper;

    public DbUtil(Context context) {
        this.dbHelper = DbHelper.getInstance(context);
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Stores the result under the given status and hands that status back.
     */
    public void insertResult(final int status, final PaidResult result, final PaidResponse.Callback<Integer> callback) {
        // The status comes back unchanged on success: calling with 2 leads to onSuccess(2) once
        // the insert has run.
        run(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.insertPaidResult(result);
                return null;
            }
        }, status, callback);
    }

    public void updateResult(final int status, final PaidResult result, final PaidResponse.Callback<Integer> callback) {
        run(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.updatePaidResult(result);
                return null;
            }
        }, status, callback);
    }

    public void fetchPaidResultWaitForSubmit(final PaidResponse.Callback<List<PaidResult>> callback) {
        // Created before the task and filled inside it, so the callback gets this same instance
        // after the query; it stays empty if nothing matched.
        final List<PaidResult> results = new ArrayList<>();
        run(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.fetchPaidResultWaitForSubmit(results);
                return null;
            }
        }, results, callback);
    }

    /**
     * Generic so one runner can answer with either an Integer status or a result list.
     */
    private <T> void run(final Callable<Void> operation, final T answer, final PaidResponse.Callback<T> callback) {
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The callable returns true once callDBFunction returns, so onError is reached
                // only when TaskRunner delivers null instead.
                dbHelper.callDBFunction(operation);
                return true;
            }
        }, new TaskRunner.Callback<Boolean>() {
            @Override
            public void onComplete(Boolean done) {
                // A null callback is allowed; the database work still runs.
                if (callback == null) {
                    return;
                }
                if (done != null) {
                    callback.onSuccess(answer);
                } else {
                    callback.onError(new Exception("Database error"));
                }
            }
        });
    }
}

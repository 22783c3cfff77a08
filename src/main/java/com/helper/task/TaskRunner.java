package com.helper.task;

import android.os.Handler;
import android.os.Looper;

import com.helper.util.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a background thread and hands each result back on the main
 * thread. A task that throws is logged and its callback receives null.
 */
public class TaskRunner {

    private static TaskRunner instance;
    /**
     * One thread: tasks run in submission order, and a long task delays every task queued behind
     * it.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);
    }

    public static TaskRunner getInstance() {
        if (instance == null) {
            synchronized (TaskRunner.class) {
                if (instance == null) instance = new TaskRunner();
            }
        }
        return instance;
    }

    public <R> void executeAsync(Callable<R> callable) {
        executeAsync(callable, null);
    }

    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        executor.execute(() -> {
            // Stays null when the task throws, so every callback must accept null.
            R result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                Logger.e("TaskRunner", String.valueOf(e));
            }
            final R finalResult = result;
            // Without a callback the result is dropped and nothing is posted to the main thread.
            if (callback != null) {
                handler.post(() -> callback.onComplete(finalResult));
            }
        });
    }
}

/*
 * Checks TaskRunner.executeAsync. The callable runs on a thread other than the main looper's, and
 * its result reaches the callback on the main thread. A callable that throws hands null to its
 * callback instead of letting the exception escape.
 */
package com.helper.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void taskRunsInBackgroundAndResultArrivesOnMainThread() throws Exception {
        AtomicReference<Thread> worker = new AtomicReference<>();
        List<Object> results = new ArrayList<>();
        List<Thread> callbackThreads = new ArrayList<>();
        // Records which thread ran the work and which thread ran the callback, so the two can be
        // compared afterwards.
        TaskRunner.getInstance().executeAsync(() -> {
            worker.set(Thread.currentThread());
            return "done";
        }, result -> {
            results.add(result);
            callbackThreads.add(Thread.currentThread());
        });
        TaskRunner.getInstance().executeAsync(() -> {
            throw new IllegalStateException("fails");
        }, results::add);

        // Callbacks are posted to the main looper, which runs them only when idled here. The loop
        // polls up to 100 rounds of 20 ms until both results arrive.
        for (int i = 0; i < 100 && results.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("done", results.get(0));
        // The throwing task still called back, with null.
        assertNull(results.get(1));
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
        assertSame(Looper.getMainLooper().getThread(), callbackThreads.get(0));
    }
}

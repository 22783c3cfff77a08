/*
 * Registers ActivityLifecycleObserver on the application and checks three things. The most
 * recently set-up activity is reported as current. Destroying an older activity in the background
 * leaves it current. Destroying that last activity leaves no current activity (null).
 */
package com.helper.application;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleObserverTest {

    @Test
    public void tracksTheActivityInFrontUntilItIsDestroyed() {
        ActivityLifecycleObserver.getInstance().register(RuntimeEnvironment.getApplication());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), ActivityLifecycleObserver.getInstance().getCurrentActivity());
        first.pause();
        // The background activity goes away, and it must not clear the front one.
        first.destroy();
        assertSame(second.get(), ActivityLifecycleObserver.getInstance().getCurrentActivity());
        // Full teardown of the only remaining activity must leave the observer with nothing
        // current.
        second.pause().stop().destroy();
        assertNull(ActivityLifecycleObserver.getInstance().getCurrentActivity());
    }
}

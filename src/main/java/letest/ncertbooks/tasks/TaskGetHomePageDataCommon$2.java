package letest.ncertbooks.tasks;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.config.util.ConfigHelper;

/**
 * Ties ConfigHelper to the lifecycle of the given activity; activity must be set before onStart
 * runs.
 */
class TaskGetHomePageDataCommon$2 implements DefaultLifecycleObserver {

    Activity activity;


    @Override
    public void onStart(LifecycleOwner owner) {
        try {
            DefaultLifecycleObserver.super.onStart(owner);
            ConfigHelper.onStart(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        try {
            DefaultLifecycleObserver.super.onStop(owner);
            ConfigHelper.onDestroy(activity);
            // Removes this observer from the lifecycle so it gets no further events.
            owner.getLifecycle().d(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

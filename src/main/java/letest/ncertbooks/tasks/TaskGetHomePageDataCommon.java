/*
 * Starts the fetch of the common home JSON and ties ConfigHelper to the activity's start and stop
 * while it runs. execute first registers a lifecycle observer when the activity supports one, then
 * hands the callback to NetworkUtil.getHomeData. That callback gets the fetch result; this class
 * adds nothing to it.
 */
package letest.ncertbooks.tasks;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.config.util.ConfigHelper;
import com.helper.callback.Response;

import letest.ncertbooks.utils.NetworkUtil;

/**
 * Fetches the app's common home JSON from the server into the cache, with ConfigHelper tied to
 * the activity's lifecycle while it runs.
 */
public class TaskGetHomePageDataCommon {

    private final Activity activity;
    private final Response.Callback<Boolean> callback;

    public TaskGetHomePageDataCommon(Activity activity, Response.Callback<Boolean> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void execute() {
        // Only a LifecycleOwner activity gets the observer; any other activity still runs the
        // fetch below.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {

                @Override
                public void onStart(LifecycleOwner owner) {
                    try {
                        // A lifecycle that is already started sends onStart to a new observer at
                        // once, so ConfigHelper starts even when execute runs late.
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
                        // Removing itself on the first stop means each execute call binds
                        // ConfigHelper for one start/stop cycle only; exceptions are printed and
                        // not passed on.
                        owner.getLifecycle().removeObserver(this);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
        // The fetch starts right after registration and does not wait for onStart.
        new NetworkUtil(activity).getHomeData(callback);
    }
}

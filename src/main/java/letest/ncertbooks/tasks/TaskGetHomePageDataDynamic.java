/*
 * Fetches the home JSON of one screen, named by homeApiTitle, with the same lifecycle handling as
 * the common task. execute registers an observer that starts ConfigHelper and then stops it once,
 * removing itself on the first stop. It then passes the key and the callback to
 * NetworkUtil.getHomeData.
 */
package letest.ncertbooks.tasks;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.config.util.ConfigHelper;
import com.helper.callback.Response;

import letest.ncertbooks.utils.NetworkUtil;

/**
 * Fetches the home JSON stored under homeApiTitle (a screen's own home page) into the cache, with
 * the same lifecycle binding as the Common task.
 */
public class TaskGetHomePageDataDynamic {

    private final Activity activity;
    /**
     * The cache and server key of the page, such as "_5" from SolutionFragment; it is passed
     * through unchanged.
     */
    private final String homeApiTitle;
    private final Response.Callback<Boolean> callback;

    public TaskGetHomePageDataDynamic(Activity activity, String homeApiTitle, Response.Callback<Boolean> callback) {
        this.activity = activity;
        this.homeApiTitle = homeApiTitle;
        this.callback = callback;
    }

    public void execute() {
        // Only a LifecycleOwner activity gets ConfigHelper bound; the fetch below runs either way.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {

                @Override
                public void onStart(LifecycleOwner owner) {
                    try{
                        DefaultLifecycleObserver.super.onStart(owner);
                        ConfigHelper.onStart(activity);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStop(LifecycleOwner owner) {
                    try{
                        DefaultLifecycleObserver.super.onStop(owner);
                        ConfigHelper.onDestroy(activity);
                        // The observer leaves after the first stop, so repeated execute calls do
                        // not pile up observers past that point.
                        owner.getLifecycle().removeObserver(this);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
        // This overload takes the page key; success tells the caller the cache now holds that
        // page.
        new NetworkUtil(activity).getHomeData(homeApiTitle, callback);
    }
}

package letest.ncertbooks.tasks;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.config.util.ConfigHelper;

/**
 * Same lifecycle binding as the Common task; activity must be set before onStart runs.
 */
class TaskGetHomePageDataDynamic$2 implements DefaultLifecycleObserver {

    Activity activity;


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
            owner.getLifecycle().d(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Drives rating and version-update features from remotely fetched config. init starts a
 * RemoteConfig fetch; on success it stores the raw JSON and parsed RemoteModel, marks remote sync
 * done, sets up rating, then the version flow, and finally calls each registered RemoteCallback.
 * Rating setup through RateUs happens only while the user has not submitted a rating. The version
 * result goes to InAppUpdateManagerKTX and to every VersionCallback. Only callbacks registered
 * before the fetch completes get that completion call.
 */
package com.norlevan;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.norlevan.feature.RateUs;
import com.norlevan.feature.VersionUpdate;
import com.norlevan.interfaces.RemoteCallback;
import com.norlevan.interfaces.VersionCallback;
import com.norlevan.ui.InAppUpdateManagerKTX;
import com.norlevan.utility.Rating;
import com.norlevan.utility.RemoteConfig;
import com.norlevan.utility.RemoteModel;
import com.norlevan.utility.UserPreference;
import com.norlevan.utility.Utility;
import com.norlevan.utility.Version;
import com.helper.application.ActivityLifecycleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide singleton; later getInstance calls return that instance, now tied to the Activity
 * they pass in.
 */
public class AppsFeature
{
    private static AppsFeature _instance;
    private Activity activity;
    private String mRemoteConfigStatus;
    private RemoteModel mRemoteData;
    private UserPreference userPref;
    private int appVersionCode;
    private boolean isRemoteSync = false;
    private List<VersionCallback> versionCallback = new ArrayList<>();
    /**
     * Keyed by the registering object's hashCode, so one object holds at most one callback and
     * adding again replaces it.
     */
    private HashMap<Integer, RemoteCallback> remoteCallbackList = new HashMap<>();
    private boolean isShowInLayoutRatingCard=true;
    private boolean isShowRatingDialog=true;


    private AppsFeature(Activity activity, int versionCode)
    {
        this.activity=activity;
        userPref=new UserPreference(activity,activity.getApplicationContext().getPackageName());
        this.appVersionCode=versionCode;

    }
    /**
     * Returns null until getInstance has run once.
     */
    public static AppsFeature get()
    {
        return _instance;
    }

    /**
     * Only the first call's appVersionCode and its UserPreference are kept; later calls change
     * just the Activity.
     */
    public static AppsFeature getInstance(Activity activity, int appVersionCode)
    {
        if (_instance == null) {

            _instance = new AppsFeature(activity,appVersionCode);
        } else {
            _instance.activity = activity;
        }
        return _instance;
    }

    private void refreshRemoteCallback() {

        try {
            if (remoteCallbackList != null && remoteCallbackList.size()>0) {
                // Each callback gets onComplete with "true" and null data, not the fetched model;
                // an exception from any callback ends the loop, skipping the remaining keys.
                for (Integer key:remoteCallbackList.keySet()){

                    if (remoteCallbackList.get(key)!=null){

                        remoteCallbackList.get(key).onComplete("true",null);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Remove id only if already exist
     * @param hashCode - Object hashCode()
     */
    public void removeRemoteCallback(int hashCode) {
        try {
            if (remoteCallbackList != null && remoteCallbackList.size()>0) {
               // Uses get rather than containsKey, so a key mapped to null is left in the map.
               if (remoteCallbackList.get(hashCode)!=null){
                   remoteCallbackList.remove(hashCode);
               }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * get object hashCode and register callback
     * @param hashCode - Object hashCode()
     */
    public  AppsFeature addRemoteCallback(int hashCode,RemoteCallback remoteCallback){
        try {
            remoteCallbackList.put(hashCode,remoteCallback);
        }catch (Exception e){
            e.printStackTrace();
        }
      return this;
    }
    private boolean validateVisibility() {
        // A submitted rating recorded in UserPreference stops initRatingProcess from building
        // RateUs.
        if (userPref.isRatingSubmitted())
            return false;
        return true;
    }
    public AppsFeature addVersionCallback(VersionCallback versionCallback){
        this.versionCallback.add(versionCallback);
        return this;
    }
    public Activity getActivity(){
        return activity;
    }
    public  AppsFeature init(){
        Log.d("appUpdateManager ", " AppsFeature init()");
        // The fetch is keyed by this object's hashCode. isRemoteSync is set only inside
        // onComplete; on error nothing is stored and no registered callback is called.
        RemoteConfig.newInstance(activity).fetchData(hashCode(), new RemoteCallback() {
            @Override
            public void onComplete(String rawJsonData,RemoteModel data) {
                Log.d("appUpdateManager ", " AppsFeature complete");

                Utility.log(rawJsonData);
                // Stored before the rating and version steps because both read mRemoteData.
                isRemoteSync = true;
                mRemoteConfigStatus = rawJsonData;
                mRemoteData = data;
                initRatingProcess();

                // The list starts empty and never null, so the version flow runs even with no
                // listeners added.
                if (versionCallback!=null){
                    initVersionProcess();
                }
                refreshRemoteCallback();

            }

            @Override
            public void onError(String error) {
                Log.e("appUpdateManager ", "onError : "+error);
                Utility.log(error);
            }
        });

        // A null current activity is taken as a missing lifecycle registration; the check runs on
        // every init, right after the fetch starts.
        if (ActivityLifecycleObserver.getInstance().getCurrentActivity()==null && activity!=null) {
            Utility.toast(activity, "AppFeature integration error : call ActivityLifecycleObserver.getInstance().register(this); in your Application class");
            Utility.logIntegration("AppFeature","AppFeature integration error : call ActivityLifecycleObserver.getInstance().register(this); in your Application class");
        }

        return this;
    }

    public void initRatingProcess(){
        // Without remote data a toast with code 103 is shown and rating setup is skipped;
        // initVersionProcess uses 102 for the same case.
        if (mRemoteData == null) {
            Utility.toast(activity,"Error :103 (Invalid Request)");
            return;
        }


        // Read without a null check, so the RemoteModel must carry rating data; the version data
        // below is read the same way.
        Rating r = mRemoteData.getRating();

        if (validateVisibility()) {

            RateUs.newInstance(activity).
                    setSessionFirstInstallTime(r.getSessionFirstInstallTime()).
                    setSessionRepeatTime(r.getSessionRepeatTime()).
                    setSessionDifferenceTime(r.getSessionDifferenceTime()).
                    setRatingShowOnlyOnce(r.isRatingShowOnlyOnce()).
                    setRatingApi(r.isRatingApi()).
                    setNegativeButtonPressedAndNotShowRating(r.isNegativeButtonPressedAndNotShowRating()).
                    setUiData(r.getUiModel()).
                    init();
        }
    }



    public void initVersionProcess(){
        Log.d("appUpdateManager ", " initVersionProcess");
        if (mRemoteData == null) {
            Utility.toast(activity,"Error :102 (Invalid Request)");
            return;
        }

        Version version = mRemoteData.getVersion();
        VersionUpdate.newInstance(appVersionCode, version)
                .setNotificationType(version.getNotificationType())
                .setListener((isAvailable,versionModel)->{
                    Log.d("appUpdateManager ", " initVersionProcess listen");
                    new InAppUpdateManagerKTX(!isAvailable,activity);
                    if (versionCallback!=null) {
                        for (VersionCallback versionCallback:versionCallback){
                             versionCallback.showVersionDialog(isAvailable,versionModel);
                         }
                    }
                }).init();

    }

    public void showRating(RelativeLayout mRatingLayout) {
        // Both flags default to true; turning one off blocks only this entry point, not the RateUs
        // setup in initRatingProcess.
        if (isShowInLayoutRatingCard ){
            if (RateUs.getInstance() != null&&mRatingLayout!=null) {
                RateUs.getInstance().showUI(mRatingLayout);
            }
        }
    }
    public void showRatingDialog(){
        if (isShowRatingDialog ){
            // Same showUI call as showRating, but with a null layout instead of the caller's
            // RelativeLayout.
            if (RateUs.getInstance() != null) {
                RateUs.getInstance().showUI(null);
            }
        }
    }

    public boolean isRemoteSync() {
        return isRemoteSync;
    }

    public boolean isShowInLayoutRatingCard() {
        return isShowInLayoutRatingCard;
    }

    public AppsFeature setShowInLayoutRatingCard(boolean showInLayoutRatingCard) {
        this.isShowInLayoutRatingCard = showInLayoutRatingCard;
        return this;
    }

    public boolean isShowRatingDialog() {
        return isShowRatingDialog;
    }

    public AppsFeature setShowRatingDialog(boolean showRatingDialog) {
        this.isShowRatingDialog = showRatingDialog;
        return this;
    }
}

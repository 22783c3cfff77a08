/*
 * Checks Google Play for an app update as soon as it is constructed with a non-null activity, and
 * starts either a flexible or an immediate update flow. The Play Core AppUpdateManager answers
 * asynchronously, so the success callback in checkUpdate picks the path: start the flow, resume an
 * immediate update in progress, or offer to install a downloaded flexible update. For flexible
 * updates a registered listener waits for the download to finish, and the completion prompt is a
 * snackbar with a bottom sheet dialog as fallback, both calling completeUpdate. Each UI step
 * resolves the activity again through getActivity, so callbacks that arrive later use the activity
 * current at that time.
 */
package com.norlevan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norlevan.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.helper.application.ActivityLifecycleObserver;

public class InAppUpdateManager {

    private boolean updateTypeFlexible;
    private int updateType; // 0 = Flexible Update (background update) | 1 = Immediate Update (stop App usage process)
    /**
     * Request code passed to startUpdateFlowForResult for both update types; Play delivers the
     * flow's result to the activity's onActivityResult with this code.
     */
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 124;

    private Activity activity;
    private AppUpdateManager appUpdateManager;

    public InAppUpdateManager(boolean updateTypeFlexible, Activity activity) {
        this.updateTypeFlexible = updateTypeFlexible;
        this.activity = activity;
        // Maps the boolean to the Play Core constant that isUpdateTypeAllowed and
        // startUpdateFlowForResult expect.
        this.updateType = updateTypeFlexible ? AppUpdateType.FLEXIBLE : AppUpdateType.IMMEDIATE;
        if (activity != null) {
            this.appUpdateManager = AppUpdateManagerFactory.create(activity);
            // The check starts right away, so the update type can only be chosen through this
            // constructor; with a null activity no manager is created and no check runs.
            checkUpdate();
        } else {
            Log.e("appUpdateManager ", " activity == null ");
        }
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * constructor calls checkUpdate. It reacts only to the DOWNLOADED state; downloading,
     * installing and other states are ignored.
     */
    InstallStateUpdatedListener listener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            //update is already downloaded (install Status: DOWNLOADED), now do actions (popup snackbar for completing update)
            popupSnackbarForCompleteUpdate();
        }
    };

    private void checkUpdate() {
        Log.e("appUpdateManager ", " checkUpdate");
        // The answer arrives asynchronously; only a success result is handled here.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // An update must be available and the chosen type allowed by Play; otherwise the
            // in-progress and already-downloaded cases are checked in turn.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                Log.e("appUpdateManager ", " UPDATE_AVAILABLE");

                /*For Both Types*/
                startUpdateFlow(appUpdateInfo);

                /*For flexible update only*/
                if (updateTypeFlexible) {
                    // Registered after the flow starts so the DOWNLOADED state triggers the
                    // install prompt; immediate updates need no listener.
                    addListener();
                }

            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                //An update started earlier is still in progress: complete it (flexible) or resume it (immediate)
                Log.e("appUpdateManager ", " DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS");
                if (updateTypeFlexible) {
                    popupSnackbarForCompleteUpdate();
                } else {
                    startUpdateFlow(appUpdateInfo);
                }
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                //For flexible update: the update has been downloaded, popup the snack bar to complete update.
                Log.e("appUpdateManager ", " DOWNLOADED");
                // Reached when no new update is offered but a flexible download has already
                // finished; immediate mode does nothing in this case.
                if (updateTypeFlexible) {
                    popupSnackbarForCompleteUpdate();
                }
            }
        });
    }

    private void addListener() {
        appUpdateManager.registerListener(listener);
    }

    private Activity getActivity() {
        // Prefers the activity currently tracked by ActivityLifecycleObserver and stores it,
        // falling back to the last stored activity.
        if (ActivityLifecycleObserver.getInstance() != null && ActivityLifecycleObserver.getInstance().getCurrentActivity() != null) {
            activity = ActivityLifecycleObserver.getInstance().getCurrentActivity();
        }
        return activity;
    }

    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                // A SendIntentException from launching the Play flow is caught and logged, leaving
                // the app running without the update screen.
                this.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, activity,
                        IMMEDIATE_APP_UPDATE_REQ_CODE);
            } else {
                Log.e("appUpdateManager ", " activity == null ");
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }

    }

    private void popupSnackbarForCompleteUpdate() {
        Log.e("appUpdateManager ", " popupSnackbarForCompleteUpdate");
        try {
            Activity activity = getActivity();
            if (activity != null) {
                // android.R.id.content is the activity's content root, used as the snackbar
                // anchor.
                View view = activity.findViewById(android.R.id.content);
                if (view != null) {
                    try {
                        Log.e("appUpdateManager ", " show snackbar");
                        Snackbar snackbar = Snackbar.make(view, "Update Pending", Snackbar.LENGTH_LONG);
                        // Install calls completeUpdate, which has Play install the downloaded
                        // update and restart the app.
                        snackbar.setAction("Install", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("appUpdateManager ", " Update started");
                                appUpdateManager.completeUpdate();
                            }
                        });
                        snackbar.setActionTextColor(ContextCompat.getColor(activity,R.color.af_whiteColor));
                        snackbar.setBackgroundTint(ContextCompat.getColor(activity,R.color.af_colorAccent));
                        snackbar.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showDialog(activity, "Update Pending");
                    }
                } else {
                    showDialog(activity, "Update Pending");
                }


            } else {
                Log.e("appUpdateManager ", " activity == null ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(final Context context, String strMessage) {
        try {
            // Every step sits inside the try, so a failure to build or show the sheet is only
            // logged; view lookups are null-checked so a missing view leaves the default text or
            // no button action.
            final BottomSheetDialog dialog = new BottomSheetDialog(context);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_snack_bar);
            TextView txtMessage = dialog.findViewById(R.id.tv_dialog_title);
            View btnYes = dialog.findViewById(R.id.btn_dialog);

            if (txtMessage != null) {
                txtMessage.setText(strMessage);
            }

            if (btnYes != null) {
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("appUpdateManager ", " Update started");
                        // Same completeUpdate as the snackbar action, then the sheet is closed.
                        appUpdateManager.completeUpdate();
                        dialog.cancel();
                    }
                });
            }

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Requests a set of runtime permissions and reports the outcome to a listener. The caller sets the
 * permissions, optional denial messages and a listener, then calls check(). check() registers a
 * RequestMultiplePermissions launcher on the activity and then either reports success at once,
 * when every permission is already held, or launches the system request and reports from its
 * callback. The activity is kept only when it is an AppCompatActivity.
 */
package com.pelvivik.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppPermission {

  /**
   * Built up by setDeniedMessage and passed unchanged to onPermissionDenied.
   */
  private final List<String> deniedMessage = new ArrayList<>();
  private AppCompatActivity activity;
  private String[] permissions;
  private PermissionListener permissionlistener;

  public AppPermission(Activity activity) {
    if (activity instanceof AppCompatActivity) {
      this.activity = (AppCompatActivity) activity;
    }
  }

  /**
   * Stops at the first permission that is not granted. An empty array counts as fully granted.
   */
  private boolean checkSelfPermission() {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, permission)
        != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  public static AppPermission with(Activity activity) {
    return new AppPermission(activity);
  }

  /**
   * A new launcher is registered on each call, before the grant check runs.
   */
  public void check() {

    ActivityResultCallback<Map<String, Boolean>> request =
      new ActivityResultCallback<Map<String, Boolean>>() {
        @Override
        public void onActivityResult(Map<String, Boolean> geoLocationGranted) {

          // Starts true and can only be set to false, so one denial decides the result. For
          // example, CAMERA true and STORAGE false leads to onPermissionDenied. An empty result
          // map counts as granted.
          boolean fineLocationDidSucceed = true;

          Set<Map.Entry<String, Boolean>> entries = geoLocationGranted.entrySet();

          for (Map.Entry<String, Boolean> entry : entries) {
            if (!entry.getValue()) {
              fineLocationDidSucceed = entry.getValue();
            }
          }
          // Without a listener the result is dropped.
          if (permissionlistener != null) {
            if (fineLocationDidSucceed) {
              permissionlistener.onPermissionGranted();
            } else {
              permissionlistener.onPermissionDenied(deniedMessage);
            }
          }
        }
      };

    ActivityResultLauncher<String[]> locationPermissionRequest =
      activity.registerForActivityResult(
        new ActivityResultContracts.RequestMultiplePermissions(),
        request);

    // When everything is already held, the listener is called right away and no system dialog is
    // shown.
    if (this.checkSelfPermission()) {
      if (permissionlistener != null) {
        permissionlistener.onPermissionGranted();
      }
    } else {
      locationPermissionRequest.launch(permissions);
    }
  }

  /**
   * Each call appends another message rather than replacing the last one.
   */
  public AppPermission setDeniedMessage(String deniedMessage) {
    this.deniedMessage.add(deniedMessage);
    return this;
  }

  public AppPermission setPermissionListener(PermissionListener permissionlistener) {
    this.permissionlistener = permissionlistener;
    return this;
  }

  public AppPermission setPermissions(String... permissions) {
    this.permissions = permissions;
    return this;
  }

  /**
   * Callbacks used by check(): granted when every permission is held, denied with the collected
   * messages otherwise.
   */
  public interface PermissionListener {
    void onPermissionDenied(List<String> deniedPermissions);

    void onPermissionGranted();
  }
}

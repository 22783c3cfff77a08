// Stand-in for OneSignal v5's PermissionsActivity (com.onesignal:OneSignal, not served): the SDK's own
// screen that asks the system for the notification permission when the app requests it, then closes.
package com.onesignal.core.activities;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

public final class PermissionsActivity extends Activity {
    private static final int REQUEST_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
    }
}

// Stand-in for OneSignal v5's notifications manager (not served). Where the real SDK gets a push from
// its server, here a notification is handed in: notificationReceived runs the app's service extension
// (manifest meta-data "com.onesignal.NotificationServiceExtension"), then the foreground listeners, then
// displays it unless one of them prevented that; notificationOpened tells the click listeners. From API 33
// requestPermission asks for the notification permission through the SDK's PermissionsActivity.
package com.onesignal.notifications;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.onesignal.core.activities.PermissionsActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotificationsManager implements INotificationsManager {
    private static final String EXTENSION_META_DATA = "com.onesignal.NotificationServiceExtension";

    private final List<INotificationClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final List<INotificationLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean requestPermission(boolean fallbackToSettings) {
        // fallbackToSettings is ignored, so no settings screen is opened after an earlier denial.
        // The result is false while the permission screen is still open, rather than the user's
        // answer.
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            context.startActivity(new Intent(context, PermissionsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return false;
        }
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Override
    public void addClickListener(INotificationClickListener listener) {
        clickListeners.add(listener);
    }

    @Override
    public void addForegroundLifecycleListener(INotificationLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    public void notificationReceived(IDisplayableNotification notification) {
        boolean[] prevented = {false};
        INotificationServiceExtension extension = serviceExtension();
        if (extension != null) {
            extension.onNotificationReceived(new INotificationReceivedEvent() {
                @Override
                public IDisplayableNotification getNotification() {
                    return notification;
                }

                @Override
                public void preventDefault() {
                    prevented[0] = true;
                }
            });
        }
        // The listeners run whether or not the app is in the foreground. The real SDK calls them
        // only for a notification that arrives while the app is in the foreground.
        for (INotificationLifecycleListener listener : lifecycleListeners) {
            if (prevented[0]) break;
            listener.onWillDisplay(new INotificationWillDisplayEvent() {
                @Override
                public IDisplayableNotification getNotification() {
                    return notification;
                }

                @Override
                public void preventDefault() {
                    prevented[0] = true;
                }
            });
        }
        if (!prevented[0]) notification.display();
    }

    public void notificationOpened(INotification notification) {
        for (INotificationClickListener listener : clickListeners) {
            listener.onClick(() -> notification);
        }
    }

    private INotificationServiceExtension serviceExtension() {
        if (context == null) return null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String className = metaData == null ? null : metaData.getString(EXTENSION_META_DATA);
            if (className == null) return null;
            return (INotificationServiceExtension) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            return null;
        }
    }
}

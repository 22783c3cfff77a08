// Stand-in for the OneSignal SDK v5 (com.onesignal:OneSignal, not served). No OneSignal server (the app id
// is not used): notifications reach the app's listeners when handed to Notifications
// (NotificationsManager.notificationReceived / notificationOpened).
package com.onesignal;

import android.content.Context;

import com.onesignal.notifications.INotificationsManager;
import com.onesignal.notifications.NotificationsManager;

public final class OneSignal {
    public static final INotificationsManager Notifications = new NotificationsManager();

    private OneSignal() {
    }

    public static void initWithContext(Context context, String appId) {
        ((NotificationsManager) Notifications).init(context.getApplicationContext());
    }

    public static INotificationsManager getNotifications() {
        return Notifications;
    }
}

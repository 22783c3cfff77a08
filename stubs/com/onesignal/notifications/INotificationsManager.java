// Stand-in for OneSignal v5's notifications manager interface (not served).
package com.onesignal.notifications;

public interface INotificationsManager {
    boolean requestPermission(boolean fallbackToSettings);

    void addClickListener(INotificationClickListener listener);

    void addForegroundLifecycleListener(INotificationLifecycleListener listener);
}

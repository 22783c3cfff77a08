// Stand-in for OneSignal v5's INotificationLifecycleListener (not served).
package com.onesignal.notifications;

public interface INotificationLifecycleListener {
    void onWillDisplay(INotificationWillDisplayEvent event);
}

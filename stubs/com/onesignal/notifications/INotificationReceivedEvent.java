// Stand-in for OneSignal v5's INotificationReceivedEvent (not served), given to the service extension.
package com.onesignal.notifications;

public interface INotificationReceivedEvent {
    IDisplayableNotification getNotification();

    void preventDefault();
}

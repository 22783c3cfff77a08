// Stand-in for OneSignal v5's INotificationWillDisplayEvent (not served), given to foreground listeners.
package com.onesignal.notifications;

public interface INotificationWillDisplayEvent {
    IDisplayableNotification getNotification();

    void preventDefault();
}

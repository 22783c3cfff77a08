// Stand-in for OneSignal v5's INotificationClickEvent (not served).
package com.onesignal.notifications;

public interface INotificationClickEvent {
    INotification getNotification();
}

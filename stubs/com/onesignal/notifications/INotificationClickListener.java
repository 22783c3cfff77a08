// Stand-in for OneSignal v5's INotificationClickListener (not served).
package com.onesignal.notifications;

public interface INotificationClickListener {
    void onClick(INotificationClickEvent event);
}

// Stand-in for OneSignal v5's INotificationServiceExtension (not served). The app names its class in the
// manifest meta-data "com.onesignal.NotificationServiceExtension".
package com.onesignal.notifications;

public interface INotificationServiceExtension {
    void onNotificationReceived(INotificationReceivedEvent event);
}

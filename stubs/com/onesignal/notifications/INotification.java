// Stand-in for OneSignal v5's INotification (not served): a received notification.
package com.onesignal.notifications;

import org.json.JSONObject;

public interface INotification {
    String getNotificationId();

    int getAndroidNotificationId();

    String getTitle();

    String getBody();

    String getBigPicture();

    JSONObject getAdditionalData();
}

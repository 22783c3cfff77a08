// Stand-in for OneSignal v5's notification object (not served): one received notification; display()
// posts it as a plain Android notification.
package com.onesignal.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

public class Notification implements IDisplayableNotification {
    private static final String CHANNEL_ID = "onesignal_default";

    private final Context context;
    private final String notificationId;
    private final String title;
    private final String body;
    private final String bigPicture;
    private final JSONObject additionalData;

    public Notification(Context context, String notificationId, String title, String body, String bigPicture, JSONObject additionalData) {
        this.context = context;
        this.notificationId = notificationId;
        this.title = title;
        this.body = body;
        this.bigPicture = bigPicture;
        this.additionalData = additionalData;
    }

    @Override
    public String getNotificationId() {
        return notificationId;
    }

    @Override
    public int getAndroidNotificationId() {
        return notificationId == null ? 0 : notificationId.hashCode();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getBigPicture() {
        return bigPicture;
    }

    @Override
    public JSONObject getAdditionalData() {
        return additionalData;
    }

    @Override
    public void display() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Only the title and body are shown, always with the platform's info icon. The big
        // picture, the additional data and any tap action are not used, whereas the real SDK uses
        // them.
        manager.notify(getAndroidNotificationId(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .build());
    }
}

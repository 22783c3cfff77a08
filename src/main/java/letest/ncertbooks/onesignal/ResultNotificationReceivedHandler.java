/*
 * Intercepts each OneSignal push as it arrives and logs its extra data. It rebuilds the push
 * through the application's own notification manager, then stops OneSignal from displaying the
 * original.
 */
package letest.ncertbooks.onesignal;

import com.helper.util.Logger;
import com.onesignal.notifications.INotification;
import com.onesignal.notifications.INotificationReceivedEvent;
import com.onesignal.notifications.INotificationServiceExtension;

import letest.ncertbooks.NcertBooksApplication;

import org.json.JSONObject;

public class ResultNotificationReceivedHandler implements INotificationServiceExtension {
    //Should the notification be displayed
    private boolean notificationEnabled = true;

    private void preventNotification(INotificationReceivedEvent notificationReceivedEvent) {
        //Mark to NOT display the notification
        notificationReceivedEvent.preventDefault();
    }

    @Override
    public void onNotificationReceived(INotificationReceivedEvent notificationReceivedEvent) {
        INotification notification = notificationReceivedEvent.getNotification();
        JSONObject data = notification.getAdditionalData();
        // String concatenation logs "null" when the push carries no additional data.
        Logger.e("OneSignalExample", "data: " + (data + ""));

        NcertBooksApplication.getInstance().getNotificationManager()
                .sendNotificationOneSignal(
                                                notification.getTitle(),
                                                notification.getBody(),
                                                notification.getBigPicture(),
                                                notification.getNotificationId(),
                                                (data != null ? data : new JSONObject()).toString());

        // Runs after the app's own notification is sent, so OneSignal's default display is
        // suppressed and the push does not appear twice.
        preventNotification(notificationReceivedEvent);
    }
}

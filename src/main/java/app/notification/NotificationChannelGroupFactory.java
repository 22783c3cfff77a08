/*
 * Wraps creation of a notification channel group, so callers pass only an id and a display name.
 */
package app.notification;

import android.app.NotificationChannelGroup;

public final class NotificationChannelGroupFactory {

    public static NotificationChannelGroup createNotificationChannelGroup(String groupId, CharSequence groupName) {
        return new NotificationChannelGroup(groupId, groupName);
    }
}

// Stand-in for OneSignal v5's IDisplayableNotification (not served): a notification that may be shown.
package com.onesignal.notifications;

public interface IDisplayableNotification extends INotification {
    void display();
}

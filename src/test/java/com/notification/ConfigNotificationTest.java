/*
 * Checks that push data sent through ConfigNotificationManager reaches both the tray and a local
 * list. The same notification id sent twice shows one tray item and stores one unread entry. A
 * second id adds a second tray item whose intent carries its own data. Opening the first item
 * through ConfigNotificationClickActivity forwards to the class set with setNotificationClickClass
 * and marks that entry read, which a second list read confirms.
 */
package com.notification;

import static com.config.ConfigTestSupport.await;
import static com.config.ConfigTestSupport.freshApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.config.util.ConfigNetworkCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigNotificationTest {

    /**
     * Collects every result of getNotificationList in call order: index 0 is the first read, index
     * 1 the second.
     */
    private final List<List<NotificationDataEntity>> lists = new ArrayList<>();

    /**
     * Records the size first and waits until the callback has added one result, so each call's
     * list is in place before it is read.
     */
    private void list(ConfigNotificationUtil util) throws Exception {
        int before = lists.size();
        util.getNotificationList(new ConfigNetworkCallback<List<NotificationDataEntity>>() {
            @Override
            public void onSuccess(List<NotificationDataEntity> result) {
                lists.add(result);
            }
        });
        await(() -> lists.size() > before);
    }

    @Test
    public void pushIsStoredOnceShownInTrayEachOpeningItsOwnData() throws Exception {
        Application app = freshApp();
        ConfigNotificationManager manager = ConfigNotificationManager.getInstance(app);
        manager.setNotificationClickClass(Activity.class);
        NotificationManager tray = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, String> push = new HashMap<>();
        push.put("title", "Results out");
        push.put("body", "Class 10 results are out");
        push.put("notificaion_id", "101");

        manager.sendNotification(push);
        await(() -> shadowOf(tray).getAllNotifications().size() == 1);
        // Sending the same map again tests the duplicate rule; the checks below expect still one
        // tray item and one stored entry.
        manager.sendNotification(push);
        list(manager.getConfigNotificationUtil());

        assertEquals(1, shadowOf(tray).getAllNotifications().size());
        assertEquals(1, lists.get(0).size());
        assertEquals("101", lists.get(0).get(0).getNotification_id());
        // An entry stays unread (0) until its notification is opened.
        assertEquals(0, lists.get(0).get(0).is_read());

        // a second push in the tray opens its own data
        Map<String, String> second = new HashMap<>(push);
        second.put("title", "Admit cards out");
        second.put("notificaion_id", "102");
        manager.sendNotification(second);
        await(() -> shadowOf(tray).getAllNotifications().size() == 2);
        assertTrue(trayIntent(tray, "Admit cards out").getStringExtra("notification_data").contains("Admit cards out"));

        // Builds the click activity from the exact intent saved in the "Results out" notification,
        // as a tap on the tray would.
        Activity trampoline = Robolectric.buildActivity(ConfigNotificationClickActivity.class, trayIntent(tray, "Results out")).setup().get();
        Intent opened = shadowOf(trampoline).getNextStartedActivity();
        list(manager.getConfigNotificationUtil());

        assertEquals(Activity.class.getName(), opened.getComponent().getClassName());
        // After opening, entry 101 reads 1 in the second list.
        assertEquals(1, lists.get(1).stream().filter(n -> n.getNotification_id().equals("101")).findFirst().get().is_read());
    }

    /**
     * Matches by EXTRA_TITLE; String.valueOf turns a missing title into "null" rather than
     * throwing, and get() throws when no title matches. getSavedIntent returns the intent wrapped
     * in the PendingIntent.
     */
    private static Intent trayIntent(NotificationManager tray, String title) {
        Notification shown = shadowOf(tray).getAllNotifications().stream()
                .filter(n -> title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))).findFirst().get();
        return shadowOf(shown.contentIntent).getSavedIntent();
    }
}

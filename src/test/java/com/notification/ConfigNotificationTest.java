package com.notification;

import static com.config.ConfigTestSupport.await;
import static com.config.ConfigTestSupport.freshApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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

    private final List<List<NotificationDataEntity>> lists = new ArrayList<>();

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
    public void pushIsStoredOnceShownInTrayAndOpenedFromIt() throws Exception {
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
        manager.sendNotification(push);
        list(manager.getConfigNotificationUtil());

        assertEquals(1, shadowOf(tray).getAllNotifications().size());
        assertEquals(1, lists.get(0).size());
        assertEquals("101", lists.get(0).get(0).getNotification_id());
        assertEquals(0, lists.get(0).get(0).is_read());

        Intent click = shadowOf(shadowOf(tray).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Activity trampoline = Robolectric.buildActivity(ConfigNotificationClickActivity.class, click).setup().get();
        Intent opened = shadowOf(trampoline).getNextStartedActivity();
        list(manager.getConfigNotificationUtil());

        assertEquals(Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, lists.get(1).get(0).is_read());
    }
}

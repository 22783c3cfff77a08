package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.config.util.ConfigNetworkCallback;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.notification.ConfigFirebaseMessagingService;
import com.notification.ConfigNotificationClickActivity;
import com.notification.NotificationDataEntity;
import com.onesignal.OneSignal;
import com.onesignal.notifications.NotificationsManager;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import letest.ncertbooks.activity.NotificationListActivity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import letest.ncertbooks.result.AllBoardsActivity;
import letest.ncertbooks.result.ContentActivity;
import stubserver.LocalServer;

/**
 * The app's jobs A8-A14, each from the manifest's Application set up as the splash sets it up,
 * through the screens and clicks the code uses, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobs2Test {

    private McqApplication app;

    @Before
    public void setUp() {
        app = McqApplication.getInstance2();
        // an installed app is signed: its certificate hash is the config's security code
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082010a0282010100c0ffee")};
        LocalServer.pointAppAt(app);
        app.init();
    }

    @Test
    public void boardsFromTheServerOpenTheResultPageOfTheTappedBoard() {
        AllBoardsActivity boards = Robolectric.buildActivity(AllBoardsActivity.class,
                new Intent(app, AllBoardsActivity.class).putExtra("intentParentId", 400)).setup().get();
        RecyclerView list = boards.findViewById(R.id.rv_activity_boards_boards_container);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        item(list, 1).performClick();

        Intent page = nextStarted();
        assertEquals(402, page.getIntExtra("board_category_id", 0));
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, page).setup().get();
        waitFor(() -> hasText(content.findViewById(R.id.tv_title), "CBSE Class 12 Result")
                && hasText(content.findViewById(R.id.tv_button1), "Check result by roll number"));
    }


    @Test
    public void fcmPushIsListedAndTappingItOpensItsBoardAndMarksItRead() {
        Intent push = new Intent(app, ConfigFirebaseMessagingService.class).setAction(FirebaseMessagingService.ACTION_RECEIVE)
                .putExtra("from", "fcm").putExtra("title", "CBSE results").putExtra("body", "Class 10 results are out")
                .putExtra("notificaion_id", "501").putExtra("mobile_extra_paramas", "{\"board_category_id\":\"401\"}");
        Robolectric.buildService(ConfigFirebaseMessagingService.class, push).create().startCommand(0, 1);
        waitFor(() -> trayCount() == 1);

        NotificationListActivity list = open(NotificationListActivity.class, new Intent(app, NotificationListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View row = item(rows, 0);
        assertTrue(hasText(row, "CBSE results"));
        row.findViewById(R.id.rowLayout).performClick();

        assertEquals(401, nextStarted().getIntExtra("board_category_id", 0));
        waitFor(() -> stored().get(0).is_read() == 1);
    }

    @Test
    public void oneSignalPushIsKeptByTheAppAndDeletedFromTheList() {
        ((NotificationsManager) OneSignal.getNotifications()).notificationReceived(new com.onesignal.notifications.Notification(
                app, "6f1c2a8e-0b7d-4c1e-9a51-3d2f7c4b8e10", "New chapter", "Chapter 5 added", null, new JSONObject()));
        waitFor(() -> trayCount() == 1 && stored().size() == 1);

        NotificationListActivity list = open(NotificationListActivity.class, new Intent(app, NotificationListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        item(rows, 0).findViewById(R.id.deleteView).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, rows.getAdapter().getItemCount());
        waitFor(() -> stored().isEmpty());
    }

    @Test
    public void inHousePushTappedInTheTrayOpensItsLinkInTheInAppBrowser() {
        String page = LocalServer.start() + "result/401/roll";
        Map<String, String> push = new HashMap<>();
        push.put("title", "Check your result");
        push.put("notificaion_id", "502");
        push.put("mobile_extra_paramas", "{\"web_url\":\"" + page + "\"}");
        app.getNotificationManager().sendNotification(push);
        waitFor(() -> trayCount() == 1);

        Intent tap = shadowOf(shadowOf(tray()).getAllNotifications().get(0).contentIntent).getSavedIntent();
        open(ConfigNotificationClickActivity.class, tap);
        SplashActivity splash = open(SplashActivity.class, nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent home = nextStarted();
        assertEquals(HomeDashboard.class.getName(), home.getComponent().getClassName());
        open(HomeDashboard.class, home);

        Intent browse = nextStarted();
        assertEquals(BrowserActivity.class.getName(), browse.getComponent().getClassName());
        BrowserActivity browser = open(BrowserActivity.class, browse);
        assertEquals(page, shadowOf((WebView) browser.findViewById(R.id.viewHindi)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ support

    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    NotificationManager tray() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    int trayCount() {
        return shadowOf(tray()).getAllNotifications().size();
    }

    /** The notifications the app stored, through the list call its screen makes. */
    List<NotificationDataEntity> stored() {
        List<List<NotificationDataEntity>> result = new ArrayList<>();
        app.getNotificationManager().getConfigNotificationUtil().getNotificationList(new ConfigNetworkCallback<List<NotificationDataEntity>>() {
            @Override
            public void onSuccess(List<NotificationDataEntity> list) {
                result.add(list);
            }
        });
        waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    Intent nextStarted() {
        Intent[] intent = new Intent[1];
        waitFor(() -> intent[0] != null || (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

/*
 * Runs the app's user journeys end to end under Robolectric: board results, and pushes from
 * Firebase Cloud Messaging, OneSignal and the app's own notification manager. It also covers the
 * notification permission, reading history, section screens, sharing an update, class preferences
 * and account deletion. setUp points the app at LocalServer and runs init() before every test.
 * Each test opens a starting screen or delivers a push, follows the intents each screen starts
 * through nextStarted, and opens the next screen itself with open. Off-thread work is awaited with
 * waitFor, and posted or delayed main-thread work is run by idling the main Looper.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.config.ConfigTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.alrelor.adapter.YTVideoModel;
import com.config.util.ConfigNetworkCallback;
import com.login.LoginSdk;
import com.login.LoginTestSupport;
import com.login.activity.LibLoginUserDeleteActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.notification.ConfigFirebaseMessagingService;
import com.notification.ConfigNotificationClickActivity;
import com.notification.NotificationDataEntity;
import com.onesignal.OneSignal;
import com.onesignal.core.activities.PermissionsActivity;
import com.onesignal.notifications.NotificationsManager;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import letest.ncertbooks.activity.NotificationListActivity;
import letest.ncertbooks.activity.SettingActivity;
import letest.ncertbooks.fragments.SolutionFragment;
import letest.ncertbooks.history.HistoryActivity;
import letest.ncertbooks.history.HistoryManager;
import letest.ncertbooks.model.DailyUpdatesModel;
import android.content.Intent;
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


import letest.ncertbooks.result.AllBoardsActivity;
import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.utils.UserPreferenceManager;
import stubserver.LocalServer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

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
        LocalServer.pointAppAt(app);
        // the Firebase project's remote config: the key the config host's requests are signed with
        app.getSharedPreferences(FirebaseRemoteConfig.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("auth_key", "local-auth-key").commit();
        // init() comes last, after LocalServer is pointed at and the key is stored. commit()
        // writes the preference synchronously, so the key is saved before init() starts.
        app.init();
    }

    @Test
    public void boardsFromTheServerOpenTheResultPageOfTheTappedBoard() {
        AllBoardsActivity boards = Robolectric.buildActivity(AllBoardsActivity.class,
                new Intent(app, AllBoardsActivity.class).putExtra("intentParentId", 400)).setup().get();
        RecyclerView list = boards.findViewById(R.id.rv_activity_boards_boards_container);
        // Parent 400 yields 3 boards, and the second row (position 1) must carry board id 402 into
        // the result page.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        item(list, 1).performClick();

        Intent page = nextStarted();
        assertEquals(402, page.getIntExtra("board_category_id", 0));
        // The started intent is opened as ContentActivity, whose title and button text are awaited
        // together.
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, page).setup().get();
        waitFor(() -> hasText(content.findViewById(R.id.tv_title), "CBSE Class 12 Result")
                && hasText(content.findViewById(R.id.tv_button1), "Check result by roll number"));
    }


    @Test
    public void fcmPushIsListedAndTappingItOpensItsBoardAndMarksItRead() {
        // The intent is built like a message delivery: ACTION_RECEIVE with the data fields as
        // extras, and the board id inside the JSON string under "mobile_extra_paramas".
        Intent push = new Intent(app, ConfigFirebaseMessagingService.class).setAction(FirebaseMessagingService.ACTION_RECEIVE)
                .putExtra("from", "fcm").putExtra("title", "CBSE results").putExtra("body", "Class 10 results are out")
                .putExtra("notificaion_id", "501").putExtra("mobile_extra_paramas", "{\"board_category_id\":\"401\"}");
        // create() then startCommand() hand the intent to the service, and the tray count is
        // polled rather than asserted at once.
        Robolectric.buildService(ConfigFirebaseMessagingService.class, push).create().startCommand(0, 1);
        waitFor(() -> trayCount() == 1);

        NotificationListActivity list = fromDrawer(R.id.layout_nav_notifications, NotificationListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View row = item(rows, 0);
        assertTrue(hasText(row, "CBSE results"));
        // Tapping the row must open the board from its extra (401) and set the stored entry's read
        // flag to 1, read back through the app's own list call.
        row.findViewById(R.id.rowLayout).performClick();

        assertEquals(401, nextStarted().getIntExtra("board_category_id", 0));
        waitFor(() -> stored().get(0).is_read() == 1);
    }

    @Test
    public void oneSignalPushIsKeptByTheAppAndDeletedFromTheList() {
        ((NotificationsManager) OneSignal.getNotifications()).notificationReceived(new com.onesignal.notifications.Notification(
                app, "6f1c2a8e-0b7d-4c1e-9a51-3d2f7c4b8e10", "New chapter", "Chapter 5 added", null, new JSONObject()));
        // The received OneSignal notification must both appear in the tray and be stored by the
        // app.
        waitFor(() -> trayCount() == 1 && stored().size() == 1);

        NotificationListActivity list = fromDrawer(R.id.layout_nav_notifications, NotificationListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The delete icon asks for confirmation, and the positive button of the latest alert
        // dialog confirms it. Idling the main Looper then runs what the click posted.
        item(rows, 0).findViewById(R.id.deleteView).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The adapter is empty as soon as the Looper has idled, while the stored copy is polled
        // until it is gone.
        assertEquals(0, rows.getAdapter().getItemCount());
        waitFor(() -> stored().isEmpty());
    }

    @Test
    public void oneSignalPushWithoutAdditionalDataIsStillKeptByTheApp() {
        ((NotificationsManager) OneSignal.getNotifications()).notificationReceived(new com.onesignal.notifications.Notification(
                app, "9a3e5c71-2b4d-4f60-8c1e-7d2f0a6b5e94", "Sample papers", "Class 9 sample papers added", null, null));
        // Additional data passed as null must not stop the app from storing the notification.
        waitFor(() -> trayCount() == 1 && stored().size() == 1);
    }

    @Test
    public void oneSignalNotificationTappedOpensItsUpdateThroughSplashAndHome() throws Exception {
        ((NotificationsManager) OneSignal.getNotifications()).notificationOpened(new com.onesignal.notifications.Notification(
                app, "0b6c3e52-8d1a-4f0e-b7a4-5e2c9d1f4a33", "Daily update", "Read it", null,
                new JSONObject("{\"type\":2,\"id\":708,\"cat_id\":201}")));
        // Opening the notification starts the splash. Idling the main Looper for a second runs its
        // delayed work, after which it starts the home, and the home starts the update named by
        // the data's id.
        open(SplashActivity.class, nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        open(HomeDashboard.class, nextStarted());

        Intent update = nextStarted();
        assertEquals(DailyUpdateFullDesActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(708, update.getIntExtra("id", 0));
    }

    @Test
    public void inHousePushTappedInTheTrayOpensItsLinkInTheInAppBrowser() {
        // LocalServer.start() gives the base the path is appended to, and the push carries that
        // page as "web_url" inside its JSON extra.
        String page = LocalServer.start() + "result/401/roll";
        Map<String, String> push = new HashMap<>();
        push.put("title", "Check your result");
        push.put("notificaion_id", "502");
        push.put("mobile_extra_paramas", "{\"web_url\":\"" + page + "\"}");
        app.getNotificationManager().sendNotification(push);
        waitFor(() -> trayCount() == 1);

        // The tray notification's content PendingIntent is unwrapped to the Intent it was made
        // from, and that intent is opened as a tap would open it.
        Intent tap = shadowOf(shadowOf(tray()).getAllNotifications().get(0).contentIntent).getSavedIntent();
        open(ConfigNotificationClickActivity.class, tap);
        // The click screen starts the splash. After the Looper idles for a second the splash
        // starts the home, and the home then starts BrowserActivity with the page.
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

    @Test
    public void homeAsksForTheNotificationPermissionAndAllowReachesTheSystemRequest() {
        // Opening the home puts up the permission dialog. Its lib_btn_click button leads to
        // OneSignal's PermissionsActivity, whose last request must be for POST_NOTIFICATIONS only.
        home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lib_btn_click).performClick();

        PermissionsActivity prompt = next(PermissionsActivity.class);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(prompt).getLastRequestedPermission().requestedPermissions);
    }


    @Test
    public void anOpenedUpdateIsInTheProfilesHistoryAndOpensAgainFromIt() throws Exception {
        // The user signs in before update 706 is opened, and that update must then appear in the
        // profile's history.
        signIn("9876543210");
        DailyUpdateFullDesActivity update = open(DailyUpdateFullDesActivity.class,
                new Intent(app, DailyUpdateFullDesActivity.class).putExtra("id", 706).putExtra("cat_id", 201));
        waitFor(() -> hasText(update.findViewById(R.id.tv_title), "Daily update 1"));

        HomeDashboard home = home();
        // tv_button4 switches the home to the profile tab, which holds layout_history. Idling lets
        // the switch finish before the row is clicked.
        home.findViewById(R.id.tv_button4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.layout_history).performClick();
        HistoryActivity history = open(HistoryActivity.class, nextStarted());
        RecyclerView rows = history.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(hasText(item(rows, 0), "Daily update 1"));
        item(rows, 0).performClick();

        Intent again = nextStarted();
        assertEquals(DailyUpdateFullDesActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(706, again.getIntExtra("id", 0));
    }

    @Test
    public void historyRowDeletedUnderTheVideoFilterLeavesTheOtherRowUnderAll() {
        DailyUpdatesModel update = new DailyUpdatesModel();
        update.setId(7301);
        update.setTitle("Exam dates announced");
        YTVideoModel video = new YTVideoModel();
        video.setVideoId("v7302");
        video.setTitle("Light and shadows");
        boolean[] saved = new boolean[1];
        // The daily update is added without a callback and the video with one. Waiting for the
        // video's callback, and then for 2 rows, covers both writes.
        HistoryManager.getInstance(app).addDailyUpdate(update, 201);
        HistoryManager.getInstance(app).addVideo(video, done -> saved[0] = true);
        waitFor(() -> saved[0]);

        HistoryActivity history = open(HistoryActivity.class, new Intent(app, HistoryActivity.class));
        RecyclerView rows = history.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // The video filter narrows the list to 1 row. Deleting that row leaves 0, and switching
        // back to all must leave only the daily update.
        shadowOf(history).clickMenuItem(R.id.filter_video);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        item(rows, 0).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);

        shadowOf(history).clickMenuItem(R.id.filter_all);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(hasText(item(rows, 0), "Exam dates announced"));
    }

    @Test
    public void dppScreenShowsItsPublishersAndOpensTheTappedSection() {
        ChemstryDPPActivity dpp = open(ChemstryDPPActivity.class, new Intent(app, ChemstryDPPActivity.class)
                .putExtra("langids", 4549).putExtra("title", "Chemistry").putExtra("tag_download", "Home->Note"));
        assertTrue(hasText(dpp.findViewById(R.id.pub2), "Organic Chemistry"));
        // The second card opens ClassesActivity with its own langids and with the tag extended by
        // its publisher name: "Home->Note" + "->" + "Organic Chemistry".
        dpp.findViewById(R.id.card2).performClick();

        Intent section = nextStarted();
        assertEquals(ClassesActivity.class.getName(), section.getComponent().getClassName());
        assertEquals(6097, section.getIntExtra("langids", 0));
        assertEquals("Home->Note->Organic Chemistry", section.getStringExtra("tag_download"));
        assertFalse(open(ClassesActivity.class, section).isFinishing());
    }

    @Test
    public void chapterWiseTabShowsTheCategorysOwnPageAndOpensAChapter() {
        // the home's NCERT Solutions tile: its class-wise and Chapter Wise (type 50) tabs
        tile(home(), "NCERT Solutions").performClick();
        ClassesDynamicActivity classes = next(ClassesDynamicActivity.class);
        ViewPager pager = classes.findViewById(R.id.viewpager);
        // The pager's adapter may be null at first, hence the null check before counting its 2
        // tabs.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        // Idling after switching to tab 1 lets the pager create its fragment, which is then found
        // by type among the activity's fragments.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView chapters = classes.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof SolutionFragment).findFirst().get().getView().findViewById(R.id.recyclerView);
        waitFor(() -> chapters.getAdapter().getItemCount() == 2);
        assertTrue(hasText(item(chapters, 1), "Motion in a Straight Line"));
        item(chapters, 1).performClick();

        Intent chapter = nextStarted();
        assertEquals(ClassesDynamicActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals(470712, chapter.getIntExtra("cat_id", 0));
    }

    @Test
    public void quotesHomeShowsTheServersQuotesAndItsTileOpensTheBooks() {
        tile(home(), "Quotes").performClick();
        MainActivity home = next(MainActivity.class);
        ViewPager pager = home.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter().getCount() == 3);
        home.findViewById(R.id.ll_ncert_books).performClick();

        Intent books = nextStarted();
        assertEquals(ClassesActivity.class.getName(), books.getComponent().getClassName());
        assertEquals("NCERT Books", books.getStringExtra("tag_download"));
    }

    @Test
    public void sharedUpdateLinkOpensTheUpdateWhenTheAppStartsFromIt() {
        DailyUpdateFullDesActivity update = open(DailyUpdateFullDesActivity.class,
                new Intent(app, DailyUpdateFullDesActivity.class).putExtra("id", 707).putExtra("cat_id", 201));
        waitFor(() -> hasText(update.findViewById(R.id.tv_title), "Daily update 2"));
        // Share starts a chooser intent. The text to share is inside its wrapped EXTRA_INTENT, and
        // the link in that text is found by the pattern.
        shadowOf(update).clickMenuItem(R.id.action_share);
        Intent chooser = nextStarted();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        Matcher link = Pattern.compile("https://ncertbooks\\.example/\\S+").matcher(text);
        assertTrue(text, link.find());

        // The link is relaunched as an ACTION_VIEW intent aimed at SplashActivity, as when the app
        // starts from a tapped link. The splash, a second of idling and then the home lead to
        // update 707.
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(link.group())).setClass(app, SplashActivity.class);
        open(SplashActivity.class, launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        open(HomeDashboard.class, nextStarted());
        Intent opened = nextStarted();
        assertEquals(DailyUpdateFullDesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(707, opened.getIntExtra("id", 0));
    }


    @Test
    public void classChosenInTheProfilesPreferencesIsSavedOnTheServer() throws Exception {
        signIn("9876543211");
        HomeDashboard home = home();
        RecyclerView classes = openPreferences(home);
        assertTrue(hasText(item(classes, 1), "Class 10"));
        item(classes, 1).performClick();
        home.findViewById(R.id.btn).performClick();

        // Choosing row 1 ("Class 10") and pressing btn must sync to the server and leave 102 as
        // the only selected category id.
        waitFor(() -> UserPreferenceManager.isUserPreferenceSyncToServer(app));
        assertEquals(List.of(102), UserPreferenceManager.getSelectionCategoryIds(app));
    }

    @Test
    public void preferencesLeftWhileTheSaveRunsAreStillSavedWithoutTouchingTheHome() throws Exception {
        signIn("9876543213");
        HomeDashboard home = home();
        RecyclerView classes = openPreferences(home);
        item(classes, 1).performClick();
        home.findViewById(R.id.btn).performClick();
        // Back is pressed right after saving, while the save runs. Once the sync completes and the
        // Looper has run what it posted, the home must not be finishing.
        home.getOnBackPressedDispatcher().onBackPressed();

        waitFor(() -> UserPreferenceManager.isUserPreferenceSyncToServer(app));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
    }

    /** The profile tab's preferences card, opened from the home, with its two classes listed. */
    private static RecyclerView openPreferences(HomeDashboard home) {
        // Switches to the profile tab and idles so its views exist before txtCardEdit is looked
        // up.
        home.findViewById(R.id.tv_button4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.txtCardEdit).performClick();
        // The card's list is not present straight after the click, so it is awaited and then
        // looked up again.
        waitFor(() -> home.findViewById(R.id.re_c_v) != null);
        RecyclerView classes = home.findViewById(R.id.re_c_v);
        waitFor(() -> classes.getAdapter().getItemCount() == 2);
        return classes;
    }

    @Test
    public void settingsFirstRowDeletesTheSignedInUserOnTheServer() throws Exception {
        signIn("9876543212");
        // The user's id is read before deletion so the server can be asked for that user
        // afterwards, and null means the server no longer has it.
        String uid = LoginSdk.getInstance().getUserFirebaseId();
        SettingActivity settings = fromDrawer(R.id.layout_nav_settings, SettingActivity.class);
        // The first settings row opens the account-deletion screen. Its popup's positive button
        // confirms, and the test waits until the screen is finishing.
        item(settings.findViewById(R.id.recycler_category_list), 0).performClick();

        LibLoginUserDeleteActivity delete = open(LibLoginUserDeleteActivity.class, nextStarted());
        delete.findViewById(R.id.btnShowPopup).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(delete::isFinishing);
        assertNull(LocalServer.api().user(uid));
    }

    // ------------------------------------------------------------------ support

    static View item(View view, int position) {
        // Measuring and laying out at a fixed 1080 × 4000 pixels makes the list bind holders for
        // the rows that fit. A position outside that area has no holder, and .itemView then throws
        // NullPointerException. The cast requires the view to be a RecyclerView.
        RecyclerView list = (RecyclerView) view;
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
        // The list comes back through a callback, so it is collected into this holder and awaited.
        // Only onSuccess is overridden, and the first list delivered is returned.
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

    void signIn(String mobile) throws Exception {
        // Signing in may start activities. The empty loop that follows takes every queued start
        // intent off the shadow, so a later nextStarted returns only an intent started by the
        // test's own steps.
        LoginTestSupport.signIn(app, mobile);
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    HomeDashboard home() {
        return open(HomeDashboard.class, new Intent(app, HomeDashboard.class));
    }

    /** The screen a row of the home's side menu opens. */
    <T extends Activity> T fromDrawer(int row, Class<T> screen) {
        // A fresh home is opened for each drawer row, and the next started intent must name the
        // expected screen.
        home().findViewById(row).performClick();
        return next(screen);
    }

    <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** The home tile showing the title. */
    static View tile(HomeDashboard home, String title) {
        RecyclerView sections = home.findViewById(R.id.rvListV);
        // Searches each laid-out section's nested tile list in order and returns the first tile
        // containing the title as a substring. Sections without a nested list are skipped, and no
        // match fails the test. More than one section is awaited first.
        waitFor(() -> sections.getAdapter().getItemCount() > 1);
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            View section = item(sections, i);
            RecyclerView tiles = section.findViewById(R.id.recycler_view);
            for (int j = 0; tiles != null && j < tiles.getAdapter().getItemCount(); j++) {
                if (hasText(item(tiles, j), title)) return item(tiles, j);
            }
        }
        throw new AssertionError("no home tile " + title);
    }

    Intent nextStarted() {
        Intent[] intent = new Intent[1];
        // The array carries the found intent across polls. Checking intent[0] first keeps a later
        // poll from taking a second intent off the queue once one has been found.
        waitFor(() -> intent[0] != null || (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static boolean hasText(View view, String text) {
        // Searches the tree depth-first for the text as a substring of any TextView, which
        // includes subclasses such as Button.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

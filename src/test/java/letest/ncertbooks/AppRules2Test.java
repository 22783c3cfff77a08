/*
 * Robolectric tests drive the app's own entry points (the notification JSON handler, the push
 * sender, the PDF share listener, board and result screens and the home dashboard) and check which
 * screen each one starts. They read the outcome from Robolectric's queue of started intents. The
 * shared helper assertOpened takes the next intent from that queue, so each check consumes exactly
 * one start, and a following assertNull proves nothing else was started. Every test reaches its
 * data through the local server, which setUp points the app at.
 */
package letest.ncertbooks;

import static letest.ncertbooks.AppJobs2Test.hasText;
import static letest.ncertbooks.AppJobs2Test.item;
import static letest.ncertbooks.AppJobs2Test.open;
import static com.config.ConfigTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.pelvivik.PDFViewer;
import com.pelvivik.activity.PDFFileDownloadActivity;
import com.pelvivik.model.PDFModel;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import letest.ncertbooks.activity.NotificationListActivity;
import letest.ncertbooks.result.AllBoardsActivity;
import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;
import stubserver.LocalServer;

/**
 * Rules the notification, result and profile jobs rest on: how a notification payload picks its
 * screen, how a result link picks its browser, and what the profile keeps for signed-in users.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRules2Test {

    /**
     * The application under test, set again for each test by setUp.
     */
    private McqApplication app;

    @Before
    public void setUp() {
        app = McqApplication.getInstance2();
        // The app is pointed at the local server before init runs, so whatever init reads of the
        // server address is already set.
        LocalServer.pointAppAt(app);
        app.init();
    }

    @Test
    public void notificationPayloadPicksItsScreenByTypeThenByLink() throws Exception {
        // The list screen serves only as the context the handler starts screens from.
        NotificationListActivity screen = open(NotificationListActivity.class, new Intent(app, NotificationListActivity.class));

        // Type 2 opens the daily update and passes the payload's id (706) as the int extra "id".
        route(screen, "{\"type\":2,\"id\":706,\"cat_id\":201}");
        assertOpened(DailyUpdateFullDesActivity.class, "id", 706);

        // type 6 only for a user who chose the update's preference
        route(screen, "{\"type\":6,\"id\":707,\"cat_id\":201,\"pref_id\":102}");
        // With no preference saved yet, the type 6 payload starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Once a saved preference has category_id 102, equal to the payload's pref_id, the same
        // payload opens the update.
        UserPreferenceManager.saveUserPreference(app, "[{\"category_id\":102,\"parent_id\":387,\"host\":\"translater_host\"}]");
        route(screen, "{\"type\":6,\"id\":707,\"cat_id\":201,\"pref_id\":102}");
        assertOpened(DailyUpdateFullDesActivity.class, "id", 707);

        route(screen, "{\"type\":9,\"id\":705,\"cat_id\":4952,\"title\":\"How to read a chapter\"}");
        assertOpened(ImportantInfoDesActivity.class, "id", 705);

        // the board link wins over the other links; a board id that is no number opens nothing
        route(screen, "{\"board_category_id\":\"402\",\"web_url\":\"" + LocalServer.start() + "x\"}");
        assertOpened(ContentActivity.class, "board_category_id", 402);
        // The ContentActivity start has been consumed, so a null here shows that web_url started
        // no second screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        // A board id that does not parse as an integer starts nothing.
        route(screen, "{\"board_category_id\":\"CBSE\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushWhileAScreenIsInFrontAsksInAPopupAndOkOpensIt() {
        open(NotificationListActivity.class, new Intent(app, NotificationListActivity.class));
        Map<String, String> push = new HashMap<>();
        push.put("title", "CBSE results");
        push.put("body", "Class 12 results are out");
        push.put("notificaion_id", "503");
        push.put("mobile_extra_paramas", "{\"board_category_id\":\"402\"}");
        // The list screen opened above is in front, so the push is expected to arrive as a dialog.
        app.getNotificationManager().sendNotification(push);
        // The dialog shows asynchronously, so the test polls for it instead of asserting at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // No system notification was posted: the popup took its place.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());

        // The positive button runs the payload's board link, and idling the main looper lets the
        // start it posts reach the queue.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(ContentActivity.class, "board_category_id", 402);
    }

    @Test
    public void sharedPdfLinkOpensTheBookAtTheSharedPage() {
        PDFModel book = new PDFModel();
        book.setId(801);
        book.setTitle("Science (Class 10)");
        book.setFileName("science10.pdf");
        book.setDownloadUrl(LocalServer.start() + "download-pdf/801/science10.pdf");
        NotificationListActivity screen = open(NotificationListActivity.class, new Intent(app, NotificationListActivity.class));
        // Page 4 is shared, and the test reads it back below as the open page position.
        PDFViewer.getInstance().getDynamicShareListener().onSharePDF(screen, book, 4, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The share goes out as a chooser, whose wrapped intent carries the text that holds the
        // link.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The first non-whitespace run after the host is taken as the link, and the message is
        // shown if nothing matches.
        Matcher link = Pattern.compile("https://ncertbooks\\.example/\\S+").matcher(text);
        assertTrue(text, link.find());

        // The link comes back the way a device would deliver it: as an ACTION_VIEW intent to the
        // splash screen.
        open(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link.group())).setClass(app, SplashActivity.class));
        // Advancing the looper by a second runs the splash screen's posted work, including the
        // start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The screen the splash screen started is opened as the dashboard, which in turn starts
        // the download screen.
        open(HomeDashboard.class, shadowOf(app).getNextStartedActivity());
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(PDFFileDownloadActivity.class.getName(), download.getComponent().getClassName());
        PDFModel opened = (PDFModel) download.getSerializableExtra(PDFViewer.EXTRA_MODEL);
        assertEquals(801, opened.getId());
        assertEquals(4, opened.getOpenPagePosition());
    }

    @Test
    public void boardListPlacesAnAdAfterEightBoardsAndATapStillOpensTheTappedBoard() {
        AllBoardsActivity boards = open(AllBoardsActivity.class, new Intent(app, AllBoardsActivity.class).putExtra("intentParentId", 410));
        RecyclerView list = boards.findViewById(R.id.rv_activity_boards_boards_container);
        // Ten rows means eight boards, the ad row at position 8, and a ninth board at position 9.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertFalse(hasText(item(list, 8), "Result"));
        assertTrue(hasText(item(list, 9), "Goa SSC Result"));

        // The tap on the ninth board must still open board 419, even though the ad row sits before
        // it.
        item(list, 9).performClick();
        assertOpened(ContentActivity.class, "board_category_id", 419);
    }

    @Test
    public void resultLinkOpensInTheBrowserItsTypeNamesOrWaitsForTheResult() {
        ContentActivity content = open(ContentActivity.class, new Intent(app, ContentActivity.class).putExtra("board_category_id", 403));
        // The third button's label appears only once the result links have loaded.
        waitFor(() -> hasText(content.findViewById(R.id.tv_button3), "Merit list"));

        // The first link is opened inside the app, in BrowserActivity with the address in the
        // "url" extra.
        content.findViewById(R.id.cv_button1).performClick();
        Intent inApp = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals(LocalServer.start() + "result/403/roll", inApp.getStringExtra("url"));

        // The second link goes to an outside app as a plain ACTION_VIEW on the PDF address.
        content.findViewById(R.id.cv_button2).performClick();
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(LocalServer.start() + "result/403/notice.pdf", outside.getDataString());

        // The third link is not yet active, so it starts nothing and only shows a toast.
        content.findViewById(R.id.cv_button3).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("This Link will be active when Result Declare.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileRowsOfTheSignedInUserAskGuestsToLogIn() {
        HomeDashboard home = open(HomeDashboard.class, new Intent(app, HomeDashboard.class));
        home.findViewById(R.id.tv_button4).performClick();
        // The loop below drains every start the profile tap queued, so the null check after the
        // history tap sees only that tap's effect.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;

        // No user is signed in here, so the history row asks for a login instead of opening a
        // screen.
        home.findViewById(R.id.layout_history).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Please login first.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Payloads are parsed as JSON first, and malformed text throws JSONException, which is why
     * callers declare Exception.
     */
    private static void route(NotificationListActivity screen, String payload) throws Exception {
        SupportUtil.handleNotificationJson(screen, new JSONObject(payload));
    }

    /**
     * The value is compared with getIntExtra's default of 0, so a missing extra fails unless 0 is
     * the expected value. If nothing was started, the null intent fails the check on getComponent.
     */
    private void assertOpened(Class<?> screen, String key, int value) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getIntExtra(key, 0));
    }
}

package letest.ncertbooks;

import static com.config.ConfigTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrelor.activity.playlist.YTPlaylistVideoActivity;
import com.config.ConfigTestSupport;
import com.landelio.activity.MCQInstructionActivity;
import com.landelio.activity.MCQMockCategoryActivity;
import com.onesignal.OneSignal;
import com.onesignal.notifications.Notification;
import com.onesignal.notifications.NotificationsManager;
import com.pelvivik.activity.PDFFileDownloadActivity;
import com.pelvivik.activity.PDFViewerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import letest.ncertbooks.history.HistoryActivity;
import letest.ncertbooks.news.NcertNewsUpdatesActivity;
import letest.ncertbooks.stats.AppStatsManager;
import letest.ncertbooks.utils.SupportUtil;
import stubserver.LocalServer;

/**
 * The app's jobs A3-A7, each from the start: the manifest's Application, the splash handing over
 * to the home screen, then the taps a user makes, against the servers' stand-in. The screen is a
 * tall phone's, so that the home's sections all show without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AppJobsTest {

    private McqApplication app;

    @Before
    public void start() {
        app = McqApplication.getInstance2();
        // The app is only pointed at the server here; home() runs init before each use.
        LocalServer.pointAppAt(app);
    }

    /** A3: classes, subjects, books; a book's PDF is downloaded and opened (C2 its statistics, C7 its history). */
    @Test
    public void classSubjectBookPdfIsDownloadedAndOpened() {
        Activity classes = tap(home(), "NCERT Books", ClassesDynamicActivity.class);
        Activity subjects = tap(classes, "Class 9", NewSubjectsActivity.class);
        Activity books = tap(subjects, "Science (Class 9)", BooksActivity.class);
        itemShowing(books, "Science 9 - Chapter 1").findViewById(R.id.btnDef).performClick();
        PDFFileDownloadActivity download = open(PDFFileDownloadActivity.class);
        // The download screen finishes itself once the file is saved; the viewer is started after
        // it.
        waitFor(download::isFinishing);
        assertTrue(download.isFinishing());
        PDFViewerActivity viewer = open(PDFViewerActivity.class);
        // The test PDF is expected to have three pages.
        assertEquals("Page 1 of 3", ((TextView) viewer.findViewById(com.pelvivik.R.id.tv_page)).getText().toString());

        // C2: the book is in the statistics with the screens that led to it
        String stats = AppStatsManager.getInstance(app).getStatsJsonDataPDF();
        // The null check sits inside the assertion so a failure prints the statistics text.
        assertTrue(stats, stats != null && stats.contains("Science 9 - Chapter 1") && stats.contains("NCERT Books"));
        // C7: and in the profile's history, from which it opens again
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The history screen is built without an intent, as the profile entry opens it.
        rowShowing(history, "Science 9 - Chapter 1").performClick();
        open(PDFViewerActivity.class);
    }

    /** A4: the MCQ subjects, a subject's tests, a test's instructions; M1 a subject's sub-categories. */
    @Test
    public void mcqSubjectListsItsTestsAndOpensOne() {
        Activity subjects = tap(home(), "MCQ Tests", ClassesDynamicActivity.class);
        Activity tests = tap(subjects, "Science MCQ", MCQMockCategoryActivity.class);
        tap(tests, "Science practice set 2", MCQInstructionActivity.class);
        // M1: a subject with sub-categories lists them in its Category tab
        ((RecyclerView) subjects.findViewById(R.id.rv_category)).scrollToPosition(2);
        // The scroll above brings the third category into layout, since the search only sees
        // laid-out views.
        MCQMockCategoryActivity arithmetic = tap(subjects, "Arithmetic MCQ", MCQMockCategoryActivity.class);
        ((ViewPager) arithmetic.findViewById(com.landelio.R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the pager is the Category tab, where sub-categories are listed.
        itemShowing(arithmetic, "Multiplication");
    }

    /** A5: an important-info category's articles, one read in full. */
    @Test
    public void importantInfoArticleIsListedAndRead() {
        Activity material = tap(home(), "Study Material", ClassesDynamicActivity.class);
        Activity articles = tap(material, "Important Info", NcertMcqActivity.class);
        rowShowing(articles, "How to read a chapter").findViewById(R.id.cardView).performClick();
        ImportantInfoDesActivity article = open(ImportantInfoDesActivity.class);
        assertEquals("How to read a chapter", article.getSupportActionBar().getTitle().toString());
        WebView content = article.findViewById(R.id.wv_content);
        // The article body is loaded with a base URL, not by address, so that call's data is
        // checked.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("Read the summary first"));
    }

    /** A6: the home's daily updates, one read (C2 kept for statistics), bookmarked (then on the bookmarks list) and shared. */
    @Test
    public void dailyUpdateIsReadBookmarkedAndShared() {
        HomeDashboard home = home();
        // tv_button3 switches the home screen to its daily updates list.
        home.findViewById(R.id.tv_button3).performClick();
        rowShowing(home, "Daily update 4").findViewById(R.id.card_view).performClick();
        DailyUpdateFullDesActivity update = open(DailyUpdateFullDesActivity.class);
        waitFor(() -> "Daily update 4".equals(((TextView) update.findViewById(R.id.tv_title)).getText().toString()));
        String read = AppStatsManager.getInstance(app).getStatsJsonDataArticle();
        assertTrue(read, read != null && read.contains("\"level_type\":\"content\""));

        shadowOf(update).clickMenuItem(R.id.action_bookmark);
        // the profile's saved-articles entry
        SupportUtil.openUpdatesActivity(update, SupportUtil.getDailyUpdateIds(), "Article Bookmarks", 1);
        Activity bookmarks = open(NcertNewsUpdatesActivity.class);
        rowShowing(bookmarks, "Daily update 4");
        // Only the bookmarked update may be listed; Daily update 3 must be absent.
        assertEquals(null, find(bookmarks.getWindow().getDecorView(), "Daily update 3", false));

        shadowOf(update).clickMenuItem(R.id.action_share);
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Daily update 4"));
    }

    /** A7: a video course's subjects, a subject's playlists, a playlist opened in the player's list; C6 single videos. */
    @Test
    public void videoCourseOpensAPlaylist() {
        Activity course = tap(home(), "Video Courses", VideoListActivity.class);
        Activity subjects = tap(course, "Videos", SubCategoryTreeActivity.class);
        YTPlaylistVideoActivity playlists = tap(subjects, "Science Class 9", YTPlaylistVideoActivity.class);
        RecyclerView list = playlists.findViewById(com.alrelor.R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // C6: a subject of single videos (video_ids) lists them
        YTPlaylistVideoActivity videos = tap(subjects, "Science Single Videos", YTPlaylistVideoActivity.class);
        RecyclerView items = videos.findViewById(com.alrelor.R.id.recycler_view);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
    }

    // ---- rules the jobs rest on

    /**
     * Notifications kept before database version 16 are carried into notification_list on the
     * upgrade, keyed as the routing reads them (cat_id); tapping the push of one marks it read.
     */
    @Test
    public void legacyNotificationIsCarriedOverOnTheUpgradeAndATapMarksItRead() throws Exception {
        // The old table is written at version 16 before init, so the app's open finds it and runs
        // the upgrade.
        SQLiteDatabase legacy = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ncertdb.sqlite"), null);
        legacy.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY NOT NULL, cat_id INTEGER, title VARCHAR,"
                + " is_read INTEGER DEFAULT (0), updated_at VARCHAR, status INTEGER, sub_cat_id INTEGER)");
        legacy.execSQL("INSERT INTO notification VALUES (709, 999, 'Daily update 4', 0, '14-06-2024', 0, 0)");
        legacy.setVersion(16);
        legacy.close();
        app.init();

        // The payload names the carried-over row: id 709, cat_id 999.
        JSONObject payload = new JSONObject().put("type", 2).put("id", 709).put("cat_id", 999);
        ((NotificationsManager) OneSignal.getNotifications()).notificationOpened(new Notification(app, "os-709", "Daily update 4", "", null, payload));
        String[] kept = new String[1];
        // The row is marked read asynchronously after the tap, so the query is repeated until it
        // returns.
        waitFor(() -> (kept[0] = readNotificationPayload(709)) != null);
        assertEquals(999, new JSONObject(kept[0]).getInt("cat_id"));
    }

    /** The payload kept with an item's notification, once that notification is read. */
    private String readNotificationPayload(int itemId) {
        // Only rows for this item that are already read are returned; otherwise the result is
        // null.
        try (Cursor row = app.getDatabase().getReadableDatabase().rawQuery(
                "SELECT json_data FROM notification_list WHERE item_id = ? AND is_read = 1", new String[]{"" + itemId})) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    /** The home screen as the splash opens it once sign-in is done or skipped (A1). */
    private HomeDashboard home() {
        // init runs on every call, so each screen starts from a freshly set-up app.
        app.init();
        return Robolectric.buildActivity(HomeDashboard.class, new Intent(app, HomeDashboard.class)).setup().get();
    }

    /** Taps the item showing the text and opens the screen it starts. */
    private <T extends Activity> T tap(Activity on, String text, Class<T> next) {
        itemShowing(on, text).performClick();
        return open(next);
    }

    private <T extends Activity> T open(Class<T> screen) {
        Intent[] intent = new Intent[1];
        // Once an intent is found, the first clause stops later polls from taking another off the
        // queue.
        waitFor(() -> intent[0] != null || (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent[0]).setup().get();
    }

    /** The tappable item (row, tile) that shows the text, once it is shown. */
    private static View itemShowing(Activity on, String text) {
        View[] found = new View[1];
        // true asks find for the tappable view that shows the text.
        waitFor(() -> (found[0] = find(on.getWindow().getDecorView(), text, true)) != null);
        return found[0];
    }

    /** The list row (the child of a RecyclerView) that shows the text, once it is shown. */
    private static View rowShowing(Activity on, String text) {
        View[] found = new View[1];
        // false asks find for the text view itself, from which the loop below climbs.
        waitFor(() -> (found[0] = find(on.getWindow().getDecorView(), text, false)) != null);
        // The text must sit inside a RecyclerView. Otherwise the climb leaves the view tree and
        // the cast fails.
        View row = found[0];
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    private static void waitFor(BooleanSupplier condition) {
        ConfigTestSupport.waitFor(condition, Duration.ofMillis(20));
    }
}

/*
 * Drives the MCQ SDK's jobs under Robolectric, each from the call the app makes, against the local
 * test server. Screens never start on their own. A test makes the SDK call or tap, takes the
 * started intent with nextStarted, builds that activity itself, and then waits with waitFor for
 * the view or server state that shows the job finished. Many tests put a test in the database with
 * storeTest, open it with openStoredTest, and finish it with submit, which returns the result
 * screen's intent.
 */
package com.landelio;

import static com.landelio.McqTestSupport.TEST_ID;
import static com.landelio.McqTestSupport.category;
import static com.landelio.McqTestSupport.hasText;
import static com.landelio.McqTestSupport.mockBean;
import static com.landelio.McqTestSupport.nextStarted;
import static com.landelio.McqTestSupport.startSdk;
import static com.landelio.McqTestSupport.openStoredTest;
import static com.landelio.McqTestSupport.storeTest;
import static com.landelio.McqTestSupport.submit;
import static com.landelio.McqTestSupport.syncedResultOfSignedInUser;
import static com.landelio.McqTestSupport.tap;
import static com.config.ConfigTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.activity.MCQBookmarkListActivity;
import com.landelio.activity.MCQBugReportActivity;
import com.landelio.activity.MCQInstructionActivity;
import com.landelio.activity.MCQLeaderBoardActivity;
import com.landelio.activity.MCQMockCategoryActivity;
import com.landelio.activity.MCQPerformanceActivity;
import com.landelio.activity.MCQResultActivity;
import com.landelio.activity.MCQTestActivity;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.PlayData;
import com.login.LoginSdk;

import letest.ncertbooks.ClassesDynamicActivity;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.McqApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.LocalServer;

/**
 * The MCQ SDK's jobs, each from the call the app makes, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MCQJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // A fresh SDK and app for every test, so stored tests, bookmarks and started intents don't
        // carry over.
        app = startSdk();
    }

    @Test
    public void categoryScreenListsTheCategorysTestsFromTheServer() {
        // openMockCategory only starts an intent. The test checks its target and builds the
        // category screen from it.
        MCQSdk.getInstance().openMockCategory(app, category());
        Intent intent = nextStarted(app);
        assertEquals(MCQMockCategoryActivity.class.getName(), intent.getComponent().getClassName());
        MCQMockCategoryActivity activity = Robolectric.buildActivity(MCQMockCategoryActivity.class, intent).setup().get();
        // The category's tests come from the server, so the title appears only after that request
        // is answered. waitFor fails if it never does.
        waitFor(() -> hasText(activity.getWindow().getDecorView(), "Science practice set 2"));
    }

    @Test
    public void instructionsStartDownloadsTheTestAndOpensIt() {
        MCQClassUtil.openInstructionActivity(app, new MCQTestProperty().setMockBean(mockBean(0)).setCategoryProperty(category()));
        MCQInstructionActivity activity = Robolectric.buildActivity(MCQInstructionActivity.class, nextStarted(app)).setup().get();
        // Tapping start must put the test's questions in the database before the test screen is
        // started. The assert below expects 3 rows stored for TEST_ID.
        activity.findViewById(R.id.tv_start).performClick();
        Intent test = nextStarted(app);
        assertEquals(MCQTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(3, MCQSdk.getInstance().getDBObject(app).fetchMockTestByTestId("mock_test_id=" + TEST_ID, null, null).size());

        // the explanation is not shown above the options while the test runs, and the solution shows it
        MCQTestActivity running = Robolectric.buildActivity(MCQTestActivity.class, test).setup().get();
        // An adapter on the question-count bar is the sign that the questions are loaded and the
        // first one is on screen.
        waitFor(() -> ((RecyclerView) running.findViewById(R.id.rv_que_count)).getAdapter() != null);
        assertEquals(View.GONE, running.findViewById(R.id.ll_direction).getVisibility());
        // Submits the running test, builds the result screen and taps Solution, which starts the
        // test screen again in solution mode.
        Robolectric.buildActivity(MCQResultActivity.class, submit(app, running)).setup().get().findViewById(R.id.btnSolution).performClick();
        MCQTestActivity solution = Robolectric.buildActivity(MCQTestActivity.class, nextStarted(app)).setup().get();
        waitFor(() -> solution.findViewById(R.id.ll_explanation).getVisibility() == View.VISIBLE);
        // The solution's WebView must have been given the stored explanation text.
        assertTrue(shadowOf((WebView) solution.findViewById(R.id.wv_solution)).getLastLoadDataWithBaseURL().data.contains("Velocity is distance per time."));
    }

    @Test
    public void takingATestAndSubmittingItOpensTheResultWithTheScore() {
        // A two-question test is stored directly, so this test needs no download.
        storeTest(app, 2);
        MCQTestActivity test = openStoredTest(app, mockBean(1));
        // Option A on question one and C on question two give one correct and one wrong answer, as
        // the asserts on the result property expect.
        test.findViewById(R.id.ll_option_a).performClick();
        test.findViewById(R.id.ll_next).performClick();
        test.findViewById(R.id.ll_option_c).performClick();

        Intent result = submit(app, test);
        assertEquals(MCQResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives the scored MCQTestProperty as its result_property extra.
        MCQTestProperty property = (MCQTestProperty) result.getSerializableExtra("result_property");
        assertEquals(1, property.getCorrectAns());
        assertEquals(1, property.getWrongAns());
        assertEquals(2, property.getNumberOfQue());
    }

    @Test
    public void resultScreenShowsTheCountsOpensTheSolutionsAndIsShared() {
        storeTest(app, 2);
        MCQTestActivity test = openStoredTest(app, mockBean(1));
        // Only the first question is answered, so the correct count shown is 1.
        test.findViewById(R.id.ll_option_a).performClick();
        MCQResultActivity result = Robolectric.buildActivity(MCQResultActivity.class, submit(app, test)).setup().get();
        waitFor(() -> hasText(result.findViewById(R.id.tv_correct), "1"));

        result.findViewById(R.id.btnSolution).performClick();
        Intent solution = nextStarted(app);
        assertEquals(MCQTestActivity.class.getName(), solution.getComponent().getClassName());
        // Solution opens the test screen with the property marked as a solution.
        assertTrue(((MCQTestProperty) solution.getSerializableExtra("test_property")).isSolution());

        // shared: the result's three captures are kept in the device's gallery for the PDF (an
        // off-screen WebView renders it, which Robolectric's WebView never finishes loading)
        result.findViewById(R.id.iv_update_share).performClick();
        // The gallery is queried until exactly three images are in it.
        waitFor(() -> {
            try (Cursor gallery = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
                return gallery.getCount() == 3;
            }
        });
    }

    @Test
    public void bookmarkedQuestionIsListedOnTheBookmarkScreen() {
        storeTest(app, 2);
        MCQTestActivity test = openStoredTest(app, mockBean(1));
        test.findViewById(R.id.iv_bookmark).performClick();
        // The bookmark is written to the database in the background, so the count is polled rather
        // than read at once.
        waitFor(() -> MCQSdk.getInstance().getDBObject(app).bookmarkQueCount() == 1);

        MCQSdk.getInstance().openBookmarkActivity(app);
        MCQBookmarkListActivity list = Robolectric.buildActivity(MCQBookmarkListActivity.class, nextStarted(app)).setup().get();
        RecyclerView items = list.findViewById(R.id.itemsRecyclerView);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 1);
    }

    @Test
    public void twoBookmarksDeletedOneAfterTheOtherLeaveTheListEmpty() {
        storeTest(app, 2);
        MCQTestActivity test = openStoredTest(app, mockBean(1));
        test.findViewById(R.id.iv_bookmark).performClick();
        waitFor(() -> MCQSdk.getInstance().getDBObject(app).bookmarkQueCount() == 1);
        // Moves to question two so the second bookmark lands on a different question.
        test.findViewById(R.id.ll_next).performClick();
        test.findViewById(R.id.iv_bookmark).performClick();
        waitFor(() -> MCQSdk.getInstance().getDBObject(app).bookmarkQueCount() == 2);

        MCQSdk.getInstance().openBookmarkActivity(app);
        MCQBookmarkListActivity list = Robolectric.buildActivity(MCQBookmarkListActivity.class, nextStarted(app)).setup().get();
        RecyclerView items = list.findViewById(R.id.itemsRecyclerView);
        // Both rows need view holders before tapping, so the two deletes can go one right after
        // the other.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2
                && items.findViewHolderForAdapterPosition(1) != null);
        // both deletes are tapped before either database update reports back
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_delete).performClick();
        items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_delete).performClick();
        // Both deletes must take effect, so the list ends empty instead of keeping a row whose
        // removal was lost.
        waitFor(() -> items.getAdapter().getItemCount() == 0);
    }

    /** M5: the MCQ tile's practice category (type 1006) shows the play options; Play opens 20 questions. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void playFromTheAppsPlayOptionsOpensTwentyRandomQuestionsOfTheCategory() {
        // The app's home data is set up before the home screen is built, as the app does at start.
        McqApplication.getInstance2().init();
        HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class, new Intent(app, HomeDashboard.class)).setup().get();
        // tap finds the "MCQ Tests" text on the home screen, taps it, and gives back the
        // ClassesDynamicActivity it started.
        Activity screen = tap(app, home, "MCQ Tests", ClassesDynamicActivity.class);
        waitFor(() -> screen.findViewById(R.id.ll_play) != null);
        screen.findViewById(R.id.ll_play).performClick();

        Intent test = nextStarted(app);
        assertEquals(MCQTestActivity.class.getName(), test.getComponent().getClassName());
        assertTrue(((MCQTestProperty) test.getSerializableExtra("test_property")).isPlay());
        // PlayData holds the questions Play picked: twenty for this category.
        assertEquals(20, PlayData.getList().size());
    }

    @Test
    public void bugReportFromTheTestIsSentForTheQuestionOnScreen() {
        storeTest(app, 2);
        MCQTestActivity test = openStoredTest(app, mockBean(1));
        // The bug report screen must get the id of the question on screen. The assert expects
        // TEST_ID * 10 + 1 for the first question.
        test.findViewById(R.id.iv_bug_report).performClick();
        Intent intent = nextStarted(app);
        assertEquals(String.valueOf(TEST_ID * 10 + 1), intent.getStringExtra("question_id"));

        MCQBugReportActivity report = Robolectric.buildActivity(MCQBugReportActivity.class, intent).setup().get();
        ((EditText) report.findViewById(R.id.et_bug_report)).setText("Option B is right too");
        ((EditText) report.findViewById(R.id.et_email)).setText("student@example.com");
        // Sending the report is confirmed only by the success toast, which is polled for.
        report.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> "Your Report is submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leaderboardFromTheResultRanksTheSignedInUsersScore() throws Exception {
        // A result screen for a test synced under a signed-in user, each test using its own
        // number.
        MCQResultActivity result = syncedResultOfSignedInUser(app, "9876500011");
        // Sets a name on the user's server record so the leaderboard row can be found by that
        // text.
        LocalServer.api().user(LoginSdk.getInstance().getUserFirebaseId()).addProperty("name", "Asha Leaderboard");

        result.findViewById(R.id.bt_leader_board).performClick();
        Intent intent = nextStarted(app);
        assertEquals(MCQLeaderBoardActivity.class.getName(), intent.getComponent().getClassName());
        MCQLeaderBoardActivity board = Robolectric.buildActivity(MCQLeaderBoardActivity.class, intent).setup().get();
        waitFor(() -> hasText(board.getWindow().getDecorView(), "Asha Leaderboard"));
    }

    @Test
    public void performanceListsTheSignedInUsersSyncedTest() throws Exception {
        MCQResultActivity result = syncedResultOfSignedInUser(app, "9876500012");

        // The performance screen is opened for the signed-in user's id.
        MCQClassUtil.openPerformanceActivity(result, LoginSdk.getInstance().getUserId());
        Intent intent = nextStarted(app);
        assertEquals(MCQPerformanceActivity.class.getName(), intent.getComponent().getClassName());
        MCQPerformanceActivity performance = Robolectric.buildActivity(MCQPerformanceActivity.class, intent).setup().get();
        RecyclerView list = performance.findViewById(R.id.recycler_view_test);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Scrolls to the last row so its view is bound and shown, since hasText finds only shown
        // views.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // "1/2 (50%)" is one correct answer out of two questions.
        waitFor(() -> hasText(list, "1/2 (50%)"));
    }

    /**
     * M13: a test taken from the home's MCQ tile keeps the screens' trail (statistics on, as the
     * app sets them) with its questions; taken again from its result, it joins the app's
     * statistics, which reach the stats host once the connection comes back.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void testTakenAgainFromItsResultSendsItsTrailToTheStatsHost() {
        McqApplication.getInstance2().init();
        HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class, new Intent(app, HomeDashboard.class)).setup().get();
        // Walks from the home tile through the subject and category screens. The screens' trail is
        // then the one the app builds from real taps.
        Activity subjects = tap(app, home, "MCQ Tests", ClassesDynamicActivity.class);
        Activity tests = tap(app, subjects, "Science MCQ", MCQMockCategoryActivity.class);
        tap(app, tests, "Science practice set 2", MCQInstructionActivity.class).findViewById(R.id.tv_start).performClick();
        MCQTestActivity test = Robolectric.buildActivity(MCQTestActivity.class, nextStarted(app)).setup().get();
        RecyclerView sideBar = test.findViewById(R.id.rv_que_count);
        waitFor(() -> sideBar.getAdapter() != null);
        // Option B on the first question is the answer the result screen counts as correct below.
        test.findViewById(R.id.ll_option_b).performClick();
        MCQResultActivity result = Robolectric.buildActivity(MCQResultActivity.class, submit(app, test)).setup().get();
        waitFor(() -> hasText(result.findViewById(R.id.tv_correct), "1"));
        // Re-attempt must start the test screen again.
        result.findViewById(R.id.btnReAttempt).performClick();
        assertEquals(MCQTestActivity.class.getName(), nextStarted(app).getComponent().getClassName());

        // Sending CONNECTIVITY_ACTION by hand plays the connection coming back.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> !LocalServer.api().statistics().isEmpty());
        // The first upload must carry the bulk key, the tile and test names and the test's id.
        String sent = LocalServer.api().statistics().get(0);
        assertTrue(sent, sent.contains("\"mcq_stats_bulk\"") && sent.contains("\"name\":\"MCQ Tests\"")
                && sent.contains("\"name\":\"Science practice set 2\"") && sent.contains("\"mock_test_id\":905"));
    }
}

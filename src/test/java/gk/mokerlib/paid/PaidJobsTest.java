package gk.mokerlib.paid;

import static gk.mokerlib.paid.PaidTestSupport.clickText;
import static gk.mokerlib.paid.PaidTestSupport.findText;
import static gk.mokerlib.paid.PaidTestSupport.nextStarted;
import static gk.mokerlib.paid.PaidTestSupport.openFreeMockTest;
import static gk.mokerlib.paid.PaidTestSupport.openPackage;
import static gk.mokerlib.paid.PaidTestSupport.openPaidHome;
import static gk.mokerlib.paid.PaidTestSupport.question;
import static gk.mokerlib.paid.PaidTestSupport.showTab;
import static gk.mokerlib.paid.PaidTestSupport.shows;
import static gk.mokerlib.paid.PaidTestSupport.start;
import static gk.mokerlib.paid.PaidTestSupport.startApp;
import static gk.mokerlib.paid.PaidTestSupport.startSignedIn;
import static gk.mokerlib.paid.PaidTestSupport.tapQuestion;
import static gk.mokerlib.paid.PaidTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.login.LoginSdk;
import com.login.LoginTestSupport;
import com.login.activity.LoginMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gk.mokerlib.paid.activity.BookmarkListActivity;
import gk.mokerlib.paid.activity.BookmarkViewActivity;
import gk.mokerlib.paid.activity.BugReportActivity;
import gk.mokerlib.paid.activity.ExamSelectionActivity;
import gk.mokerlib.paid.activity.HelpQuestionActivity;
import gk.mokerlib.paid.activity.HelpSupportActivity;
import gk.mokerlib.paid.activity.MockLeaderBoardActivity;
import gk.mokerlib.paid.activity.MockTestInstructionActivity;
import gk.mokerlib.paid.activity.OfferDescriptionActivity;
import gk.mokerlib.paid.activity.PackageActivity;
import gk.mokerlib.paid.activity.PaidHomeActivity;
import gk.mokerlib.paid.activity.PaidMCQActivity;
import gk.mokerlib.paid.activity.PaidResultActivity;
import gk.mokerlib.paid.activity.PaidSectionResultActivity;
import gk.mokerlib.paid.activity.PaidUserProfileActivity;
import gk.mokerlib.paid.activity.QuestionSolutionActivity;
import gk.mokerlib.paid.activity.SubscriptionActivity;
import gk.mokerlib.paid.activity.TransactionHistoryActivity;
import gk.mokerlib.paid.fragment.GlobalResultFragment;
import gk.mokerlib.paid.fragment.PaidLeaderBoardFragment;
import gk.mokerlib.paid.fragment.PaidResultSectionFragment;
import gk.mokerlib.paid.fragment.PaidUserProfileFragment;
import gk.mokerlib.paid.fragment.UserProfileFragment;
import gk.mokerlib.paid.setting.LanguageSettingActivity;
import gk.mokerlib.paid.util.SupportUtil;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.McqApplication;
import stubserver.LocalServer;

/**
 * The paid mock tests' jobs, from the app's home screen and the app's own calls into the SDK,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidJobsTest {

    /** K2: the home screen's "Mock Tests" item, the exam chosen once, a package and its tests. */
    @Test
    public void homeItemOpensThePaidHomeAndAPackageListsItsMockTests() throws Exception {
        startSignedIn("9876543301");
        HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
        RecyclerView sections = home.findViewById(letest.ncertbooks.R.id.rvListV);
        // The home list holds three sections, with Mock Tests third; it is scrolled into view
        // because clickText skips views not shown.
        waitFor(() -> sections.getAdapter().getItemCount() == 3);
        sections.scrollToPosition(2);
        clickText(home, "Mock Tests");

        // start passes over any other screen started in between, such as a full-screen ad.
        ExamSelectionActivity selection = start(ExamSelectionActivity.class);
        clickText(selection, "Olympiad");
        selection.findViewById(R.id.btn_submit).performClick();
        PaidHomeActivity paidHome = start(PaidHomeActivity.class);
        clickText(paidHome, "Olympiad practice");

        PackageActivity pack = start(PackageActivity.class);
        waitFor(() -> shows(pack, "Olympiad Practice 1"));
    }

    /** K3: the package's free mock test, taken (one right, one wrong), submitted, scored by the server. */
    @Test
    public void freeMockTestIsTakenSubmittedAndScored() throws Exception {
        PaidResultActivity result = takeFreeMockTest("9876543302");
        // The score comes from the server's marking of the one right and one wrong answer given in
        // takeFreeMockTest.
        waitFor(() -> shows(result, "3.0/8.0"));
    }

    /** K3: a problem reported on the test's question is kept by the server, as the screen then says. */
    @Test
    public void problemReportedOnAQuestionIsSent() throws Exception {
        PaidMCQActivity test = openFreeMockTest(startSignedIn("9876543314"));
        test.findViewById(R.id.ll_bug).performClick();
        BugReportActivity report = start(BugReportActivity.class);
        ((TextView) report.findViewById(R.id.et_message)).setText("Option B is right too");
        ((TextView) report.findViewById(R.id.et_email)).setText("student@example.com");
        report.findViewById(R.id.btn_submit).performClick();
        // A toast is the only success sign the report screen gives, so the test polls for its
        // text.
        waitFor(() -> "Your Report is submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** K4: a section of the result opens with its questions marked right and wrong, and a question its solution. */
    @Test
    public void sectionResultOpensFromTheResult() throws Exception {
        PaidResultActivity result = takeFreeMockTest("9876543303");
        // the section's card in the result's subject-wise tabs
        GlobalResultFragment global = fragment(result, GlobalResultFragment.class);
        // the header's state rank reads "rank/total"
        waitFor(() -> global.getView() != null && global.getView().findViewById(R.id.tv_opt_4) != null
                && ((TextView) global.getView().findViewById(R.id.tv_opt_4)).getText().toString().matches("[1-9]\\d*/[1-9]\\d*"));
        // Section cards are child fragments of the global tab and get their views only after the
        // result loads, hence the wait before clicking the first.
        waitFor(() -> global.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaidResultSectionFragment && f.getView() != null));
        global.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof PaidResultSectionFragment).findFirst().get().getView().performClick();

        PaidSectionResultActivity section = start(PaidSectionResultActivity.class);
        // These counts follow takeFreeMockTest: two questions answered, one right and one wrong,
        // none skipped.
        waitFor(() -> shows(section, "Correct (1)") && shows(section, "Incorrect (1)") && shows(section, "Unattempted (0)"));
        tapQuestion(section);
        QuestionSolutionActivity solution = start(QuestionSolutionActivity.class);
        waitFor(() -> question(solution).contains(" 3 = ?"));
    }

    /** K5: the result's leaderboard ranks this attempt; the monthly leaderboard opens. */
    @Test
    public void leaderboardRanksTheAttempt() throws Exception {
        PaidResultActivity result = takeFreeMockTest("9876543304");
        ((TabLayout) result.findViewById(R.id.tabs)).getTabAt(2).select();
        // fragment() fails when no PaidLeaderBoardFragment is attached, so the tab is selected
        // first.
        View board = fragment(result, PaidLeaderBoardFragment.class).getView();
        waitFor(() -> findText(board, "3.0/8.0") != null);

        // the side menu's home row opens the monthly leaderboard so
        SupportUtil.openMockLeaderBoard(result);
        MockLeaderBoardActivity monthly = start(MockLeaderBoardActivity.class);
        waitFor(() -> shows(monthly, "Total User Ranking"));
    }

    /** K6: a question bookmarked during the test is on the saved-questions list and opens from it. */
    @Test
    public void bookmarkedQuestionIsListed() throws Exception {
        McqApplication app = startSignedIn("9876543305");
        PaidMCQActivity test = openFreeMockTest(app);
        ImageView icon = test.findViewById(R.id.iv_bookmark);
        icon.performClick();
        // The icon's drawable resource is the only visible bookmark state; the filled icon means
        // the question was saved.
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_paid_bookmark_fill_dark);

        // the profile's "saved questions" row starts the list so
        BookmarkListActivity list = Robolectric.buildActivity(BookmarkListActivity.class, new Intent(app, BookmarkListActivity.class)).setup().get();
        RecyclerView saved = list.findViewById(R.id.itemsRecyclerView);
        // One saved question, listed under its section's name.
        waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 1 && shows(list, "Section 1"));
        tapQuestion(list);
        BookmarkViewActivity view = start(BookmarkViewActivity.class);
        waitFor(() -> question(view).contains(" 3 = ?"));
    }

    /** K8: the language chosen on the language screen is the one the test shows. */
    @Test
    public void languageScreenChoiceReachesTheTest() throws Exception {
        McqApplication app = startSignedIn("9876543306");
        // Option 2 is the language whose question shows the digit ३; option 1 shows the plain
        // digit 3.
        chooseLanguage(app, R.id.llLanguageOption2);
        PaidMCQActivity test = openFreeMockTest(app);
        waitFor(() -> question(test).contains("३ = ?"));

        chooseLanguage(app, R.id.llLanguageOption1);
        // Rebuilt from the same intent, so the language setting is the only thing that differs
        // from the first run.
        PaidMCQActivity again = Robolectric.buildActivity(PaidMCQActivity.class, test.getIntent()).setup().get();
        waitFor(() -> question(again).contains(" 3 = ?"));
    }

    /** A paid test stays locked for an unpaid user: nothing is stored or opened; once paid it opens. */
    @Test
    public void lockedTestOpensOnlyOncePaid() throws Exception {
        McqApplication app = startSignedIn("9876543307");
        PackageActivity pack = openPackage(app, "Olympiad", "Olympiad practice");
        RecyclerView tests = pack.findViewById(R.id.itemsRecyclerView);
        waitFor(() -> tests.getAdapter() != null && tests.getAdapter().getItemCount() == 3);
        // The list holds three tests; the second is scrolled into view before it is clicked.
        tests.scrollToPosition(1);
        clickText(pack, "Olympiad Practice 2");
        // the stand-in answers a paid test's download with status false for an unpaid user
        waitFor(() -> "Error , Please try later...".equals(ShadowToast.getTextOfLatestToast()));
        // No screen started and nothing stored: the refusal comes before anything is downloaded.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(MockerPaidSdk.getInstance().getDBObject().isPaidMockDownloaded(632));

        // Marking the user paid on the server is enough for the same click to open the
        // instructions.
        LocalServer.api().setPaid(LoginSdk.getInstance().getUserId(), true);
        clickText(pack, "Olympiad Practice 2");
        assertNotNull(start(MockTestInstructionActivity.class));
    }

    /** K1: nobody signed in: the paid home asks for the login, then the exam once, then opens. */
    @Test
    public void firstVisitAsksLoginThenExamThenOpensThePaidHome() throws Exception {
        McqApplication app = startApp("9876543308");
        app.openMockHome();
        // With nobody signed in, openMockHome starts the login screen first.
        assertEquals(LoginMobileActivity.class.getName(), nextStarted().getComponent().getClassName());
        LoginTestSupport.signIn(app, "9876543308");

        ExamSelectionActivity selection = start(ExamSelectionActivity.class);
        clickText(selection, "Olympiad");
        selection.findViewById(R.id.btn_submit).performClick();
        PaidHomeActivity paidHome = start(PaidHomeActivity.class);
        waitFor(() -> shows(paidHome, "Olympiad practice"));
        // the next visit goes straight to the paid home
        app.openMockHome();
        assertEquals(PaidHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** K7: the package's Buy lists the plans; buying starts no payment and the user stays unsubscribed. */
    @Test
    public void buyListsThePlansAndTheUserStaysUnsubscribed() throws Exception {
        McqApplication app = startSignedIn("9876543309");
        PaidHomeActivity paidHome = openPaidHome(app, false, "Olympiad");
        clickText(paidHome, "Olympiad practice");
        PackageActivity pack = start(PackageActivity.class);
        clickText(pack, "Buy");
        SubscriptionActivity plans = start(SubscriptionActivity.class);
        clickText(plans, "All tests, 6 months");
        assertNotNull(start(OfferDescriptionActivity.class));
        plans.findViewById(R.id.adp_bt_buy_pass).performClick();
        // Tapping buy starts no activity, so no payment flow is launched.
        assertNull(shadowOf(app).getNextStartedActivity());

        // no order, and a paid test is still refused
        showTab(paidHome, new UserProfileFragment()).getView().findViewById(R.id.ll_payment_history).performClick();
        TransactionHistoryActivity orders = start(TransactionHistoryActivity.class);
        waitFor(() -> shows(orders, "No data found"));
        ((RecyclerView) pack.findViewById(R.id.itemsRecyclerView)).scrollToPosition(1);
        // The paid test is still refused after the purchase attempt.
        clickText(pack, "Olympiad Practice 2");
        waitFor(() -> "Error , Please try later...".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** K9: the profile's FAQ row lists the help categories, and a category its questions. */
    @Test
    public void helpListsTheQuestionsOfACategory() throws Exception {
        PaidHomeActivity paidHome = openPaidHome(startSignedIn("9876543310"), false, "Olympiad");
        showTab(paidHome, new UserProfileFragment()).getView().findViewById(R.id.ll_faq).performClick();
        HelpSupportActivity help = start(HelpSupportActivity.class);
        clickText(help, "Payments");
        HelpQuestionActivity questions = start(HelpQuestionActivity.class);
        waitFor(() -> shows(questions, "How do I get a refund?"));
    }

    /** K10: the profile tab opens the user's profile, whose edit saves the name (no e-mail for a number's sign-in) on the server. */
    @Test
    public void profileIsShownAndEdited() throws Exception {
        PaidHomeActivity paidHome = openPaidHome(startSignedIn("9876543311"), false, "Olympiad");
        showTab(paidHome, new PaidUserProfileFragment()).getView().findViewById(R.id.ll_view_profile).performClick();
        PaidUserProfileActivity profile = start(PaidUserProfileActivity.class);
        waitFor(() -> shows(profile, "9876543311"));
        clickText(profile, "Edit");

        PaidUserProfileActivity edit = start(PaidUserProfileActivity.class);
        ((TextView) edit.findViewById(R.id.tv_profile_name)).setText("Asha Paid");
        edit.findViewById(R.id.btn_profile_save).performClick();
        waitFor(edit::isFinishing);
        // The saved name is read back from the server's record keyed by the Firebase id, not by
        // the user id passed to setPaid.
        assertEquals("Asha Paid", LocalServer.api().user(LoginSdk.getInstance().getUserFirebaseId()).get("name").getAsString());
    }

    /**
     * Answers B on the first question and A on the second, which gives one right and one wrong.
     */
    private static PaidResultActivity takeFreeMockTest(String mobile) throws Exception {
        PaidMCQActivity test = openFreeMockTest(startSignedIn(mobile));
        test.findViewById(R.id.ll_option_b).performClick();
        test.findViewById(R.id.tv_next).performClick();
        test.findViewById(R.id.ll_option_a).performClick();
        test.findViewById(R.id.ib_submit).performClick();
        // Submitting asks for confirmation in a dialog; without pressing its button the test is
        // never submitted.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_bt_submit).performClick();
        return start(PaidResultActivity.class);
    }

    /**
     * The screen is built directly instead of through the profile row; its choice must reach the
     * next test screen built.
     */
    private static void chooseLanguage(McqApplication app, int option) {
        // the profile's "change language" row starts the screen so
        LanguageSettingActivity screen = Robolectric.buildActivity(LanguageSettingActivity.class, new Intent(app, LanguageSettingActivity.class)).setup().get();
        screen.findViewById(option).performClick();
        screen.findViewById(R.id.btnContinue).performClick();
    }

    /**
     * Returns the first attached fragment of the type, or fails the test with the type's name.
     */
    private static <T extends Fragment> T fragment(PaidResultActivity result, Class<T> type) {
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getName());
    }
}

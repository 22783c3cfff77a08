/*
 * Checks three gates of the paid-package screens under Robolectric, plus the progress popup. The
 * gates are: no free mock when the first test is not free, no entry to a test before its release
 * date, and a sign-in prompt for a signed-out user. Each test starts the app through
 * PaidTestSupport, opens a package screen, waits for its rows and clicks. It then checks what the
 * user is shown, a toast or a dialog, and what did not happen: no activity started and the mock
 * not recorded as downloaded.
 */
package gk.mokerlib.paid;

import static gk.mokerlib.paid.PaidTestSupport.clickText;
import static gk.mokerlib.paid.PaidTestSupport.nextStarted;
import static gk.mokerlib.paid.PaidTestSupport.openPackage;
import static gk.mokerlib.paid.PaidTestSupport.shows;
import static gk.mokerlib.paid.PaidTestSupport.startApp;
import static gk.mokerlib.paid.PaidTestSupport.startSignedIn;
import static gk.mokerlib.paid.PaidTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gk.mokerlib.paid.activity.PackageActivity;
import gk.mokerlib.paid.util.SupportUtil;
import letest.ncertbooks.McqApplication;

/**
 * The gates the paid jobs rest on: a package's free mock is its first test only if that is free,
 * a test before its release date stays locked, and nothing is taken without signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidRulesTest {

    @Test
    public void getFreeMockNeedsTheFirstTestToBeFree() throws Exception {
        McqApplication app = startSignedIn("9876543311");
        PackageActivity pack = openPackage(app, true, "JEE Main", "JEE Main mock pack");
        // The first test's row is awaited before the click, so the button acts on a loaded
        // package.
        waitFor(() -> shows(pack, "JEE Main Mock 1"));
        pack.findViewById(R.id.tv_get_free_mock).performClick();

        // The toast is the only visible result. The asserts after it check that no activity was
        // started and that the paid mock was not stored as downloaded.
        waitFor(() -> "Sorry, No free test.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(MockerPaidSdk.getInstance().getDBObject().isPaidMockDownloaded(611));
    }

    @Test
    public void testBeforeItsReleaseDateStaysLocked() throws Exception {
        McqApplication app = startSignedIn("9876543312");
        PackageActivity pack = openPackage(app, "Olympiad", "Olympiad practice");
        RecyclerView tests = pack.findViewById(R.id.itemsRecyclerView);
        waitFor(() -> tests.getAdapter() != null && tests.getAdapter().getItemCount() == 3);
        // Scrolling to position 2 brings the third row into view, and its "Live on - " label is
        // awaited before that test is clicked.
        tests.scrollToPosition(2);
        waitFor(() -> shows(pack, "Live on - "));
        clickText(pack, "Olympiad Practice 3");

        // String.valueOf turns a missing toast (null) into "null", so startsWith can be polled
        // before any toast appears.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Test will be Active on "));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(MockerPaidSdk.getInstance().getDBObject().isPaidMockDownloaded(633));
    }

    @Test
    public void progressPopupClosedByBackIsShownAgainByTheNextLoad() throws Exception {
        McqApplication app = startSignedIn("9876543315");
        PackageActivity pack = openPackage(app, "Olympiad", "Olympiad practice");
        waitFor(() -> shows(pack, "Olympiad Practice 1"));
        // Hidden first so the latest dialog is the one shown here. cancel() is what back does to a
        // dialog, and the next showDialog must still show one.
        SupportUtil.hideDialog();
        SupportUtil.showDialog("Loading", pack);
        ShadowDialog.getLatestDialog().cancel();
        SupportUtil.showDialog("Loading", pack);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signedOutUserIsSentToSignInAndTakesNoTest() throws Exception {
        McqApplication app = startApp("9876543313");
        // Signed out, the mock home sends the user to a screen from the login package instead.
        app.openMockHome();
        assertTrue(nextStarted().getComponent().getClassName().startsWith("com.login."));

        // asked once: the paid home opens next time, but a test still needs signing in
        PackageActivity pack = openPackage(app, "Olympiad", "Olympiad practice");
        waitFor(() -> shows(pack, "Olympiad Practice 1"));
        pack.findViewById(R.id.tv_get_free_mock).performClick();
        // The free-mock click only shows a dialog with the login message. Nothing is started and
        // nothing is recorded as downloaded.
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.mcq_login_message),
                ((android.widget.TextView) login.findViewById(R.id.tv_title)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(MockerPaidSdk.getInstance().getDBObject().isPaidMockDownloaded(631));
    }
}

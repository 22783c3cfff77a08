package gk.mokerlib.paid;

import static gk.mokerlib.paid.PaidTestSupport.clickText;
import static gk.mokerlib.paid.PaidTestSupport.shows;
import static gk.mokerlib.paid.PaidTestSupport.start;
import static gk.mokerlib.paid.PaidTestSupport.startSignedIn;
import static gk.mokerlib.paid.PaidTestSupport.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gk.mokerlib.paid.activity.ExamSelectionActivity;
import gk.mokerlib.paid.activity.PackageActivity;
import gk.mokerlib.paid.activity.PaidHomeActivity;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.McqApplication;

/**
 * The paid mock tests' jobs, from the app's home screen and the app's own calls into the SDK,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidJobsTest {

    /** K2: the home screen's "Mock Tests" item, the exam chosen once, a package and its tests. */
    @Test
    public void homeItemOpensThePaidHomeAndAPackageListsItsMockTests() throws Exception {
        McqApplication app = startSignedIn("9876543301");
        HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
        RecyclerView sections = home.findViewById(letest.ncertbooks.R.id.rvListV);
        waitFor(() -> sections.getAdapter().getItemCount() == 3);
        sections.scrollToPosition(2);
        clickText(home, "Mock Tests");

        ExamSelectionActivity selection = start(ExamSelectionActivity.class);
        clickText(selection, "Olympiad");
        selection.findViewById(AppResources.id.btn_submit).performClick();
        PaidHomeActivity paidHome = start(PaidHomeActivity.class);
        clickText(paidHome, "Olympiad practice");

        PackageActivity pack = start(PackageActivity.class);
        waitFor(() -> shows(pack, "Olympiad Practice 1"));
    }
}

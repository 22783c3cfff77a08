package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvivik.activity.PDFFileDownloadActivity;
import com.pelvivik.activity.PDFViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.LocalServer;

/**
 * The app's jobs A3-A7, each from the start: the manifest's Application, the splash handing over
 * to the home screen, then the taps a user makes, against the servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    private McqApplication app;

    @Before
    public void start() {
        app = McqApplication.getInstance2();
        // an installed app is signed: the security code the config calls send is its certificate's hash
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a1b2c3d".getBytes())};
        LocalServer.pointAppAt(app);
    }

    /** A3: classes, subjects, books; a book's PDF is downloaded and opened. */
    @Test
    public void classSubjectBookPdfIsDownloadedAndOpened() {
        Activity classes = tap(home(), "NCERT Books", ClassesDynamicActivity.class);
        Activity subjects = tap(classes, "Class 9", NewSubjectsActivity.class);
        Activity books = tap(subjects, "Science (Class 9)", BooksActivity.class);
        itemShowing(books, "Science 9 - Chapter 1").findViewById(R.id.btnDef).performClick();
        PDFFileDownloadActivity download = open(PDFFileDownloadActivity.class);
        waitFor(download::isFinishing);
        assertTrue(download.isFinishing());
        PDFViewerActivity viewer = open(PDFViewerActivity.class);
        assertEquals("Page 1 of 1", ((TextView) viewer.findViewById(com.pelvivik.R.id.tv_page)).getText().toString());
    }

    /** The home screen as the splash opens it once sign-in is done or skipped (A1). */
    private HomeDashboard home() {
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
        waitFor(() -> intent[0] != null || (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(screen.getName() + " not started", intent[0] != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent[0]).setup().get();
    }

    /** The tappable item (row, tile) that shows the text, once it is shown. */
    private static View itemShowing(Activity on, String text) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(on.getWindow().getDecorView(), text)) != null);
        if (found[0] == null) dump(on.getWindow().getDecorView(), "");
        assertTrue(text, found[0] != null);
        return found[0];
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            for (View item = view; item != null; item = item.getParent() instanceof View ? (View) item.getParent() : null) {
                if (item.hasOnClickListeners()) return item;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " " + (v.isShown() ? "" : "(hidden) ") + (v instanceof TextView ? ((TextView) v).getText() : "") + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

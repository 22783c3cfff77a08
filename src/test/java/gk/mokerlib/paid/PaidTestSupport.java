package gk.mokerlib.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.config.ConfigTestSupport;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.login.LoginTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import gk.mokerlib.paid.activity.ExamSelectionActivity;
import gk.mokerlib.paid.activity.MockTestInstructionActivity;
import gk.mokerlib.paid.activity.PaidMCQActivity;
import gk.mokerlib.paid.activity.PackageActivity;
import gk.mokerlib.paid.activity.PaidHomeActivity;
import gk.mokerlib.paid.fragment.BaseFragment;
import letest.ncertbooks.McqApplication;
import stubserver.LocalServer;

/**
 * The app as the manifest starts it, pointed at the stand-in server and initialised as the splash
 * does; the user signed in through the app's login screen; the paid home reached by the app's own
 * call and clicked through.
 */
final class PaidTestSupport {

    private PaidTestSupport() {
    }

    static McqApplication startSignedIn(String mobile) throws Exception {
        McqApplication app = startApp(mobile);
        LoginTestSupport.signIn(app, mobile);
        // Drains every started activity so later nextStarted calls see only what the test itself
        // triggers.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the profile-completion screen the sign-in offers is not part of these jobs
        }
        // Fails here, rather than deep in a test, if the sign-in never reached the SDK's login
        // check.
        assertTrue(MockerPaidSdk.isValidLoginDetails());
        return app;
    }

    /** The app started as the splash starts it, nobody signed in. */
    static McqApplication startApp(String mobile) throws Exception {
        McqApplication app = (McqApplication) RuntimeEnvironment.getApplication();
        LocalServer.pointAppAt(app);
        // A distinct Android ID for each mobile number.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + mobile);
        // the key remote config hands a device, which the app's config calls need
        app.getSharedPreferences(FirebaseRemoteConfig.PREFS_NAME, 0).edit().putString("auth_key", "device-key").commit();
        app.init();
        return app;
    }

    /** The paid home the app opens, past the exam choice of its first visit. */
    static PaidHomeActivity openPaidHome(McqApplication app, boolean withParent, String exam) {
        if (withParent) app.openMockHomeWithParent();
        else app.openMockHome();
        Intent next = nextStarted();
        // Only a first visit shows the exam choice; later visits go straight to the paid home.
        if (next.getComponent().getClassName().equals(ExamSelectionActivity.class.getName())) {
            ExamSelectionActivity selection = Robolectric.buildActivity(ExamSelectionActivity.class, next).setup().get();
            clickText(selection, exam);
            selection.findViewById(R.id.btn_submit).performClick();
            next = nextStarted();
        }
        assertEquals(PaidHomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PaidHomeActivity.class, next).setup().get();
    }

    /** A profile page shown in the paid home as a tab of its home menu would (the app turns that menu off). */
    static <T extends BaseFragment> T showTab(PaidHomeActivity home, T page) {
        // commitNow attaches the page synchronously, so onRefreshFragment runs with its view in
        // place.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, page).commitNow();
        page.onRefreshFragment();
        return page;
    }

    static PackageActivity openPackage(McqApplication app, String exam, String packageTitle) {
        return openPackage(app, false, exam, packageTitle);
    }

    static PackageActivity openPackage(McqApplication app, boolean withParent, String exam, String packageTitle) {
        clickText(openPaidHome(app, withParent, exam), packageTitle);
        PackageActivity pack = start(PackageActivity.class);
        // The free-mock button gets its listener only after the package loads; an earlier click
        // would do nothing.
        waitFor(() -> pack.findViewById(R.id.tv_get_free_mock).hasOnClickListeners());
        return pack;
    }

    /** The package's "Get free mock", its instructions, and the language asked at the start. */
    static PaidMCQActivity openFreeMockTest(McqApplication app) {
        PackageActivity pack = openPackage(app, "Olympiad", "Olympiad practice");
        waitFor(() -> shows(pack, "Olympiad Practice 1"));
        pack.findViewById(R.id.tv_get_free_mock).performClick();
        MockTestInstructionActivity instructions = start(MockTestInstructionActivity.class);
        instructions.findViewById(R.id.tv_start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        return start(PaidMCQActivity.class);
    }

    /** The question a test or solution screen shows (its WebView's page). */
    static String question(Activity test) {
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) test.findViewById(R.id.wv_que)).getLastLoadDataWithBaseURL();
        // Empty before any page loads, so contains() checks keep waiting instead of failing on
        // null.
        return page == null ? "" : page.data;
    }

    /** A finger lifted off the first listed question, which is how the saved and section lists open it. */
    static void tapQuestion(Activity list) {
        // Only ACTION_UP is sent, because the lists open the question when the finger is lifted.
        list.findViewById(R.id.wv_que).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static void waitFor(BooleanSupplier condition) {
        // the screens post delayed work (a package loads a second after it opens)
        ConfigTestSupport.waitFor(condition, Duration.ofMillis(20));
    }

    static Intent nextStarted() {
        // The one-element array lets the lambda keep the first intent found, so later polls do not
        // consume another started activity.
        Intent[] intent = new Intent[1];
        waitFor(() -> intent[0] != null || (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Builds the next started screen of this class, passing over others (a full-screen ad, a number picker). */
    static <T extends Activity> T start(Class<T> screen) {
        Intent next = nextStarted();
        // Intents without a component are passed over too.
        while (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName())) {
            next = nextStarted();
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Waits for a shown text that a view takes clicks for, and clicks that view. */
    static void clickText(Activity activity, String text) {
        View[] found = new View[1];
        // The whole window is searched on each poll, since the target may appear only after
        // loading.
        waitFor(() -> (found[0] = findClickable(activity.getWindow().getDecorView(), text)) != null);
        found[0].performClick();
    }

    private static View findClickable(View view, String text) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            // Walks up from the text to the first ancestor with a click listener, because a row
            // often takes clicks on its container, not its text view.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findClickable(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        // Pending main-looper work runs first, so the check sees the latest views.
        shadowOf(Looper.getMainLooper()).idle();
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /**
     * Returns the first shown TextView containing the text, depth first, or null.
     */
    static View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

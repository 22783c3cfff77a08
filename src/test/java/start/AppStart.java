package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.login.LoginSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.UUID;

import stubserver.LocalServer;

/**
 * The start: the manifest's Application (McqApplication, made by Robolectric from the manifest),
 * then the manifest's launcher activity, with the servers' stand-in running and pref api_url
 * pointing at it. It follows the screens the app starts (each shown with its window focused), taps
 * the login's Skip as a user would, prints the path, the resumed activity and its visible texts and writes target/start-screen.png.
 * Its test is job A1: splash, the login skipped, home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** The screens the start went through, and "Skip" where it was tapped. */
    public static final List<String> path = new ArrayList<>();
    /** Every host the app connected to (HTTP clients ask the default ProxySelector per connection). */
    public static final Set<String> hosts = new ConcurrentSkipListSet<>();

    @Test
    public void startsAtHomeScreen() throws Exception {
        Activity activity = start();
        System.out.println("Path: " + path);
        System.out.println("Resumed activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        // An exact 1080×1920 layout keeps the printed texts and the screenshot independent of the
        // emulated screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        System.out.println("Hosts called: " + hosts);

        assertEquals(Arrays.asList("SplashActivity", "LoginMobileActivity", "Skip", "HomeDashboard"), path);
        assertFalse(LoginSdk.getInstance().isUserLoginComplete());
        assertEquals(Set.of("127.0.0.1"), hosts);
    }

    /** Launches the app as the device does and follows it until no further screen is started. */
    public static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.pointAppAt(app);
        // the Firebase project's remote config: the key the config host's requests are signed with
        app.getSharedPreferences(FirebaseRemoteConfig.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("auth_key", UUID.randomUUID().toString()).commit();
        path.clear();
        hosts.clear();
        // Wraps the default selector and delegates every call to it, so connections behave as
        // before while each host is recorded.
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                hosts.add(uri.getHost());
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                system.connectFailed(uri, address, e);
            }
        });
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity is taken from the manifest, not named here, so a change of
        // launcher is followed.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().windowFocusChanged(true).get();
        path.add(activity.getClass().getSimpleName());
        // Stops after 15 quiet rounds of 100 ms (1.5 s without a new screen or a Skip tap), or
        // after 300 rounds (about 30 s) in all.
        for (int quiet = 0, step = 0; quiet < 15 && step < 300; quiet++, step++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent without a component goes outside the app and is only printed.
            if (next != null && next.getComponent() == null) {
                System.out.println("Not followed (outside the app): " + next);
            } else if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().windowFocusChanged(true).get();
                path.add(activity.getClass().getSimpleName());
                quiet = 0;
            }
            // The Skip button's id comes from the com.config library's resources, not from the
            // app's.
            View skip = activity.findViewById(com.config.R.id.btn_skip);
            // isShown and !isFinishing keep a hidden Skip button, or one on a screen already
            // closing, from being tapped again.
            if (skip != null && skip.isShown() && !activity.isFinishing()) {
                skip.performClick();
                path.add("Skip");
                quiet = 0;
            }
        }
        return activity;
    }

    private static void printTexts(View view) {
        // Skips GONE and INVISIBLE views together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}

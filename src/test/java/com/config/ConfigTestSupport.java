package com.config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.LocalServer;

/**
 * Fresh process state for each test (the singletons outlive a Robolectric test), the app pointed
 * at the stand-in server, the waits that run the main looper, and the shown text a test looks for.
 */
public final class ConfigTestSupport {

    /**
     * Both singletons are cleared before the application is fetched, so no manager or preferences
     * object from an earlier test carries into this one.
     */
    public static Application freshApp() throws Exception {
        reset(ConfigManager.class, "configManager");
        reset(ConfigPreferences.class, "sharedPreferences");
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.pointAppAt(app);
        return app;
    }

    /** The manager as the app builds it (NcertBooksApplication.getConfigManager). */
    public static ConfigManager appConfigManager(Application app) {
        return ConfigManager.getInstance(app, "security-code", "device-token", false)
                .setSecurityCodeEnc(true)
                .setEnableStatistics(true);
    }

    /**
     * The field must be declared on owner under exactly this name, or NoSuchFieldException is
     * thrown. It must also be static, since null is passed as the instance.
     */
    public static void reset(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Polls up to 2000 rounds of 10 ms, about 20 s, and runs the main looper's queued work each
     * round. Unlike waitFor it never fails when done stays false, so callers must assert
     * afterwards.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Drains work that was posted after done became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, at most 15 s, and fails if it never does. */
    public static void waitFor(BooleanSupplier done) {
        waitFor(done, Duration.ZERO);
    }

    /** The same, moving the looper's clock on by clockStep each round (screens that post delayed work). */
    public static void waitFor(BooleanSupplier done, Duration clockStep) {
        // Checked once before the loop, so a condition that already holds costs no sleep. The
        // limit is 750 rounds of 20 ms, 15 s in all, and Duration.ZERO moves the clock on by
        // nothing.
        boolean held = done.getAsBoolean();
        for (int i = 0; i < 750 && !held; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            held = done.getAsBoolean();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // a condition may take what it waits for (the next started screen), so a held one is not asked again
        assertTrue(held || done.getAsBoolean());
    }

    /** The shown TextView with the text, or with tappable, the nearest tappable view holding it. */
    public static View find(View view, String text, boolean tappable) {
        // Only a shown TextView whose whole text equals text matches. A partial match or a hidden
        // view is passed over.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            // Walks up through View parents. With tappable false the TextView itself is returned
            // at once; if no ancestor has a click listener, the search goes on below.
            for (View item = view; item != null; item = item.getParent() instanceof View ? (View) item.getParent() : null) {
                if (!tappable || item.hasOnClickListeners()) return item;
            }
        }
        // Depth-first in child order, so the first match in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, tappable);
                if (found != null) return found;
            }
        }
        return null;
    }
}

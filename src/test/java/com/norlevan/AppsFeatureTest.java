/*
 * Tests the update and rating features, driven by JSON stored in FirebaseRemoteConfig's
 * preferences. setUp gives each test a fresh app, a cleared AppsFeature instance and a new
 * activity. installedHoursAgo backdates the stored install and last-usage dates. The first test
 * expects version 5 to be reported as available, and a rating card that opens the store and
 * records the rating. The second backdates 80 hours with no feature JSON seeded and expects no
 * card and a reset install date. The third runs AppStart and expects a forced update dialog and an
 * in-app review request.
 */
package com.norlevan;

import static com.config.ConfigTestSupport.freshApp;
import static com.config.ConfigTestSupport.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norlevan.feature.RateUs;
import com.norlevan.utility.DateUtil;
import com.norlevan.utility.UserPreference;
import com.norlevan.utility.Version;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import start.AppStart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppsFeatureTest {

    /**
     * The first test backdates 50 hours, just past session_first_install_time 48, so the card is
     * due.
     */
    private static final String FEATURES = "{\"rating\":{\"session_first_install_time\":48,\"session_repeat_time\":72,"
            + "\"session_difference_time\":24,\"ui\":{\"title\":\"Enjoying it?\",\"body\":\"Rate the app\","
            + "\"positive_button\":\"Rate\",\"negative_button\":\"Later\"}},"
            + "\"app_update\":{\"version_code\":5,\"notification_type\":1}}";

    private Application app;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        app = freshApp();
        // AppsFeature keeps its own static instance, cleared here so getInstance in each test
        // binds to this test's activity.
        reset(AppsFeature.class, "_instance");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private void installedHoursAgo(long hours) {
        // Uses the code's DATE_FORMAT with Locale.US. For example, 50 hours means now minus
        // 180,000,000 ms.
        String date = new SimpleDateFormat(DateUtil.DATE_FORMAT, Locale.US).format(new Date(System.currentTimeMillis() - hours * 3600_000L));
        // Writes to the preferences file named package name + "_apps_feature", setting the same
        // date for both keys so last usage equals install.
        app.getSharedPreferences(app.getPackageName() + "_apps_feature", 0).edit()
                .putString("installation_date", date).putString("last_usage_date", date).commit();
    }

    @Test
    public void remoteFeaturesOfferTheUpdateAndTheRatingCard() {
        app.getSharedPreferences(FirebaseRemoteConfig.PREFS_NAME, 0).edit()
                .putString("letest_ncertbooks_appsfeature", FEATURES).commit();
        installedHoursAgo(50);
        List<Object[]> versions = new ArrayList<>();

        // The callback records each (isAvailable, version) pair for the assertions below.
        AppsFeature.getInstance(activity, 3)
                .addVersionCallback((isAvailable, version) -> versions.add(new Object[]{isAvailable, version}))
                .init();
        // Runs work posted to the main looper so init's results exist before showRating and the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout card = new RelativeLayout(activity);
        AppsFeature.get().showRating(card);

        assertEquals(true, versions.get(0)[0]);
        assertEquals(5, ((Version) versions.get(0)[1]).getVersionCode());
        assertEquals("Rate the app", ((TextView) card.findViewById(R.id.tv_message)).getText().toString());
        card.findViewById(R.id.btn_positive).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertTrue(store.getData().toString().endsWith("id=letest.ncertbooks"));
        assertTrue(new UserPreference(app, app.getPackageName()).isRatingSubmitted());
    }

    @Test
    public void ratingPastTheRepeatWindowIsNotShownAndTheWindowStartsAgain() {
        // 80 hours back with no remote JSON, to land past the rating window.
        installedHoursAgo(80);
        UserPreference preference = new UserPreference(app, app.getPackageName());
        String installed = preference.getInstallationDate();

        RateUs rateUs = RateUs.newInstance(activity);
        rateUs.init();
        RelativeLayout card = new RelativeLayout(activity);
        rateUs.showUI(card);

        assertEquals(0, card.getChildCount());
        // A changed install date shows the window was restarted from now.
        assertNotEquals(installed, preference.getInstallationDate());
    }

    /** C4 and C5 from the start: the home shows the forced update and asks for the rating. */
    @Test
    public void homeShowsTheForcedUpdateAndAsksForTheRating() throws Exception {
        // Swaps the app_update block for version 9999, notification_type 2 and a UI body. The
        // search text must match FEATURES exactly, or replace changes nothing and the dialog check
        // fails.
        app.getSharedPreferences(FirebaseRemoteConfig.PREFS_NAME, 0).edit().putString("letest_ncertbooks_appsfeature",
                FEATURES.replace("\"version_code\":5,\"notification_type\":1}", "\"version_code\":9999,\"notification_type\":2,\"ui\":{\"body\":\"Update now\"}}")).commit();
        installedHoursAgo(50);
        AppStart.start();

        // Picks the update dialog among all shown dialogs by its version message view; get()
        // throws if none was shown.
        Dialog update = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.tv_version_message) != null).findFirst().get();
        assertEquals("Update now", ((TextView) update.findViewById(R.id.tv_version_message)).getText().toString());
        // With notification_type 2 the dialog offers no negative button, so the update cannot be
        // put off.
        assertEquals(View.GONE, update.findViewById(R.id.btn_negative).getVisibility());
        // the rating goes to Play's in-app review, which this device lacks
        assertTrue(ShadowLog.getLogsForTag("AppsFeature").stream().anyMatch(log -> log.msg.startsWith("In-app review requestReviewFlow")));
    }
}

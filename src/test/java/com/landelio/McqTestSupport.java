package com.landelio;

import static com.config.ConfigTestSupport.find;
import static com.config.ConfigTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.landelio.activity.MCQResultActivity;
import com.landelio.activity.MCQTestActivity;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.util.database.MCQDbHelper;
import com.landelio.util.database.MCQDbUtil;
import com.login.LoginTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support: the SDK set up the way the app sets it up, pointed at the stand-in server, with the
 * SDK's process-wide singletons made anew for each test's application; waiting on background work.
 */
final class McqTestSupport {

    static final int CAT_ID = 301;
    static final int TEST_ID = 901;

    private McqTestSupport() {
    }

    static Application startSdk() throws Exception {
        Application app = LoginTestSupport.freshApp();
        // Both singletons are cleared before the SDK is built so this test's Application gets new
        // ones rather than those bound to an earlier test's app.
        reset(MCQDbHelper.class, "instance");
        reset(MCQDbUtil.class, "_instance");
        new MCQSdk().setMaxCountHistoryOldRecords(250)
                .setConfigManager(ConfigManager.getInstance(app, "", false))
                .setEnableTestReformEffect(true)
                .setBookmarkViewVisible(true);
        return app;
    }

    /**
     * The fields are static, hence the null receiver. A renamed field fails loudly here rather
     * than leaving an old singleton in place.
     */
    private static void reset(Class<?> cls, String field) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Intent nextStarted(Application app) {
        Intent[] intent = new Intent[1];
        // The held intent is checked first: getNextStartedActivity takes the intent off the queue,
        // so a retry after success must not read again.
        waitFor(() -> intent[0] != null || (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    static MCQCategoryProperty category() {
        return new MCQCategoryProperty().setCatId(CAT_ID).setHost("translater_host").setTitle("Science MCQ").setType(7);
    }

    static MCQMockHomeBean mockBean(int download) {
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setId(TEST_ID);
        bean.setTitle("Motion - Test 1");
        bean.setTestTime(10);
        bean.setDownload(download);
        bean.setSeeAnswer(false);
        bean.setQuestMarks(1);
        return bean;
    }

    /**
     * Stores a test of count questions (answers A, B, C, ... in turn) as a download would.
     */
    static void storeTest(Application app, int count) {
        List<MCQBaseMockTestBean> questions = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            MCQBaseMockTestBean q = new MCQBaseMockTestBean();
            // Ids run 9011, 9012, ... and stay distinct for any count. The answer cycles A to D,
            // e.g. question 5 is A again.
            q.setId(TEST_ID * 10 + i);
            q.setOptionQuestion("Question " + i);
            q.setOptionA("a");
            q.setOptionB("b");
            q.setOptionC("c");
            q.setOptionD("d");
            q.setOptionAns(String.valueOf((char) ('A' + (i - 1) % 4)));
            questions.add(q);
        }
        MCQDbHelper db = MCQSdk.getInstance().getDBObject(app);
        // The insert runs through callDBFunction as the SDK's own writes do.
        db.callDBFunction(() -> {
            db.insertMockTest(questions, TEST_ID, CAT_ID, 0);
            return null;
        });
    }

    /**
     * Opens the stored test as the category screen does, once its questions are shown.
     */
    static MCQTestActivity openStoredTest(Application app, MCQMockHomeBean bean) {
        // The query selects only this category's and this test's rows.
        MCQSdk.getInstance().openMockTest(app, bean, category().setQuery("cat_id=" + CAT_ID + " AND mock_test_id=" + TEST_ID), true);
        MCQTestActivity test = Robolectric.buildActivity(MCQTestActivity.class, nextStarted(app)).setup().get();
        RecyclerView sideBar = test.findViewById(R.id.rv_que_count);
        // The side bar's adapter is set once the questions are loaded; clicks before that would
        // hit no question.
        waitFor(() -> sideBar.getAdapter() != null);
        return test;
    }

    /**
     * Submits the test and confirms; returns the intent of the result screen it opens.
     */
    static Intent submit(Application app, MCQTestActivity test) {
        test.findViewById(R.id.bt_submit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return nextStarted(app);
    }

    /**
     * Signs in through the login screen (leaving the profile screen it opens next), answers one of
     * the two questions right and submits; the result screen has synced the result once it shows
     * the rank.
     */
    static MCQResultActivity syncedResultOfSignedInUser(Application app, String mobile) throws Exception {
        LoginTestSupport.signIn(app, mobile);
        // Signing in starts the profile screen; clearing the queue makes nextStarted return the
        // test screen instead.
        shadowOf(app).clearNextStartedActivities();
        storeTest(app, 2);
        MCQTestActivity test = openStoredTest(app, mockBean(1));
        test.findViewById(R.id.ll_option_a).performClick();
        MCQResultActivity result = Robolectric.buildActivity(MCQResultActivity.class, submit(app, test)).setup().get();
        // "Out of" in the rank total is taken as the sign that the result was synced.
        waitFor(() -> hasText(result.findViewById(R.id.tv_rank_total), "Out of"));
        return result;
    }

    /**
     * Taps the item (row, tile) showing the text, once it shows, and opens the screen it starts.
     */
    static <T extends Activity> T tap(Application app, Activity on, String text, Class<T> next) {
        View[] item = new View[1];
        waitFor(() -> (item[0] = find(on.getWindow().getDecorView(), text, true)) != null);
        item[0].performClick();
        Intent intent = nextStarted(app);
        // The screen type is checked before building, so a wrong screen fails here with its name.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /**
     * Matches by substring, anywhere in the view's tree.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

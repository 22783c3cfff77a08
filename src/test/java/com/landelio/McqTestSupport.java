package com.landelio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.config.config.ConfigManager;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.util.database.MCQDbHelper;
import com.landelio.util.database.MCQDbUtil;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.LocalServer;

/**
 * Test support: the SDK set up the way the app sets it up, pointed at the stand-in server, with the
 * SDK's process-wide singletons made anew for each test's application; waiting on background work.
 */
final class McqTestSupport {

    static final int CAT_ID = 301;
    static final int TEST_ID = 901;

    private McqTestSupport() {
    }

    static Application startSdk() {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.pointAppAt(app);
        Robolectric.setupContentProvider(PicassoProvider.class);
        reset(MCQDbHelper.class, "instance");
        reset(MCQDbUtil.class, "_instance");
        new MCQSdk().setMaxCountHistoryOldRecords(250)
                .setConfigManager(ConfigManager.getInstance(app, "", false))
                .setEnableTestReformEffect(true)
                .setBookmarkViewVisible(true);
        return app;
    }

    private static void reset(Class<?> cls, String field) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static Intent nextStarted(Application app) {
        Intent[] intent = new Intent[1];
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
     * Stores a test of two questions (answers A and B) as a download would.
     */
    static void storeTest(Application app) {
        List<MCQBaseMockTestBean> questions = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            MCQBaseMockTestBean q = new MCQBaseMockTestBean();
            q.setId(TEST_ID * 10 + i);
            q.setOptionQuestion("Question " + i);
            q.setOptionA("a");
            q.setOptionB("b");
            q.setOptionC("c");
            q.setOptionD("d");
            q.setOptionAns(i == 1 ? "A" : "B");
            questions.add(q);
        }
        MCQDbHelper db = MCQSdk.getInstance().getDBObject(app);
        db.callDBFunction(() -> {
            db.insertMockTest(questions, TEST_ID, CAT_ID, 0);
            return null;
        });
    }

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

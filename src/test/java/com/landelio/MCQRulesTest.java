/*
 * Checks MCQ rules by driving the real screens under Robolectric: scoring, nested database calls,
 * a saved result read back from the category list, the progress popup after a back press, bookmark
 * toggling, and the screen an attempted test opens. setUp starts the SDK before each test. Data is
 * seeded through McqTestSupport, views are clicked, and each screen's next intent is taken with
 * nextStarted. Work that finishes later is awaited with waitFor.
 */
package com.landelio;

import static com.landelio.McqTestSupport.CAT_ID;
import static com.landelio.McqTestSupport.TEST_ID;
import static com.landelio.McqTestSupport.category;
import static com.landelio.McqTestSupport.hasText;
import static com.landelio.McqTestSupport.mockBean;
import static com.landelio.McqTestSupport.nextStarted;
import static com.landelio.McqTestSupport.openStoredTest;
import static com.landelio.McqTestSupport.startSdk;
import static com.landelio.McqTestSupport.storeTest;
import static com.landelio.McqTestSupport.submit;
import static com.landelio.McqTestSupport.syncedResultOfSignedInUser;
import static com.config.ConfigTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.landelio.activity.MCQMockCategoryActivity;
import com.landelio.activity.MCQResultActivity;
import com.landelio.activity.MCQTestActivity;
import com.landelio.adapter.MCQViewPagerAdapter;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the MCQ jobs rest on: how a result is scored, that it is kept and read back, that a
 * bookmark toggles, and what a test the user attempted opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MCQRulesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = startSdk();
    }

    @Test
    public void scoreGivesMarksForRightAnswersTakesNegativeMarksForWrongOnesAndNothingForSkipped() {
        storeTest(app, 3);
        // The mock is worth 2 marks a question, with 0.5 taken off a wrong answer, over 3 stored
        // questions. Answering two and skipping one expects 2 − 0.5 = 1.50 out of 3 × 2 = 6.00,
        // with 1 unattended. That holds only when one of the two option-a answers is right and the
        // other is wrong.
        MCQMockHomeBean bean = mockBean(1);
        bean.setQuestMarks(2);
        bean.setNegativeMarking(0.5);
        MCQTestActivity test = openStoredTest(app, bean);
        test.findViewById(R.id.ll_option_a).performClick();
        // Moves to the second question, so the next option-a click answers it instead of
        // re-answering the first.
        test.findViewById(R.id.ll_next).performClick();
        test.findViewById(R.id.ll_option_a).performClick();

        // submit returns the intent the test screen starts on submission, and building
        // MCQResultActivity from it shows the score.
        MCQResultActivity result = Robolectric.buildActivity(MCQResultActivity.class, submit(app, test)).setup().get();
        waitFor(() -> hasText(result.findViewById(R.id.tv_score_rank), "1.50"));
        assertTrue(hasText(result.findViewById(R.id.tv_score_rank_count), "Out of 6.00"));
        assertTrue(hasText(result.findViewById(R.id.tv_unattended), "1"));
    }

    @Test
    public void aDatabaseCallInsideAnotherRunsInItsTransaction() {
        MCQDbHelper db = MCQDbHelper.getInstance(app);
        // The inner call runs while the outer one is still in progress. The table it creates must
        // be usable by the outer call's insert, and the row count of 1 read afterwards shows the
        // outer work took effect.
        db.callDBFunction(() -> {
            db.callDBFunction(() -> {
                db.getWritableDatabase().execSQL("CREATE TABLE nested_call (id INTEGER)");
                return null;
            });
            db.getWritableDatabase().execSQL("INSERT INTO nested_call VALUES (1)");
            return null;
        });
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "nested_call"));
    }

    @Test
    public void submittedResultIsListedOnTheResultTabAndReopensWithItsCounts() {
        storeTest(app, 2);
        MCQTestActivity test = openStoredTest(app, mockBean(1));
        test.findViewById(R.id.ll_option_a).performClick();
        Robolectric.buildActivity(MCQResultActivity.class, submit(app, test)).setup();

        MCQSdk.getInstance().openMockCategory(app, category());
        MCQMockCategoryActivity screen = Robolectric.buildActivity(MCQMockCategoryActivity.class, nextStarted(app)).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        View tab = ((MCQViewPagerAdapter) pager.getAdapter()).getItem(last).getView();
        RecyclerView rows = tab.findViewById(R.id.itemsRecyclerView);
        // "1/2" is the row's right answers over questions for the single option-a answer on a
        // 2-question test.
        waitFor(() -> hasText(rows, "1/2"));

        rows.getChildAt(0).performClick();
        // Tapping the row starts a screen with the saved MCQTestProperty under "result_property".
        // A stored result is expected to carry a result id above 0.
        MCQTestProperty reopened = (MCQTestProperty) nextStarted(app).getSerializableExtra("result_property");
        assertEquals(1, reopened.getCorrectAns());
        assertEquals(2, reopened.getNumberOfQue());
        assertEquals(CAT_ID, reopened.getCategoryProperty().getCatId());
        assertTrue(reopened.getResultId() > 0);
    }

    @Test
    public void progressPopupClosedByBackIsShownAgainByTheNextLoad() {
        storeTest(app, 1);
        MCQTestActivity test = openStoredTest(app, mockBean(1));
        // Clears any dialog left from opening the test, so the latest dialog below is the one
        // shown here. cancel() is what back does to a dialog, and the second showDialog must still
        // put up a showing one.
        MCQUtil.hideDialog();
        MCQUtil.showDialog(test, "Loading");
        ShadowDialog.getLatestDialog().cancel();
        MCQUtil.showDialog(test, "Loading");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bookmarkingAQuestionAgainRemovesItsBookmark() {
        storeTest(app, 2);
        MCQTestActivity test = openStoredTest(app, mockBean(1));
        MCQDbHelper db = MCQSdk.getInstance().getDBObject(app);
        test.findViewById(R.id.iv_bookmark).performClick();
        // The count is read from the database, and each click's write is awaited. A second click
        // on the same question must take the count back to 0.
        waitFor(() -> db.bookmarkQueCount() == 1);
        test.findViewById(R.id.iv_bookmark).performClick();
        waitFor(() -> db.bookmarkQueCount() == 0);
    }

    @Test
    public void aTestTheUserAttemptedOpensItsResultNotItsInstructionsFromTheList() throws Exception {
        syncedResultOfSignedInUser(app, "9876500021");

        MCQSdk.getInstance().openMockCategory(app, category());
        MCQMockCategoryActivity screen = Robolectric.buildActivity(MCQMockCategoryActivity.class, nextStarted(app)).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        RecyclerView rows = ((MCQViewPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.itemsRecyclerView);
        // A one-slot array lets the lambda passed to waitFor keep the row it found, since a lambda
        // cannot assign a local variable.
        View[] attempted = new View[1];
        waitFor(() -> (attempted[0] = rowWith(rows, "Motion - Test 1", "Result")) != null);

        attempted[0].performClick();
        Intent opened = nextStarted(app);
        assertEquals(MCQResultActivity.class.getName(), opened.getComponent().getClassName());
        MCQTestProperty property = (MCQTestProperty) opened.getSerializableExtra("result_property");
        assertTrue(property.isGlobalResult());
        assertEquals(TEST_ID, property.getTestId());
    }

    /**
     * Returns the first attached row whose view tree contains every given text as a substring, or
     * null, which makes waitFor poll again. It scrolls to the last adapter position first, and
     * only children attached at that moment are searched.
     */
    private static View rowWith(RecyclerView rows, String... texts) {
        if (rows.getAdapter() == null) return null;
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        for (int i = 0; i < rows.getChildCount(); i++) {
            boolean all = true;
            for (String text : texts) all &= hasText(rows.getChildAt(i), text);
            if (all) return rows.getChildAt(i);
        }
        return null;
    }
}

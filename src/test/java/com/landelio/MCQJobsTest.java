package com.landelio;

import static com.landelio.McqTestSupport.CAT_ID;
import static com.landelio.McqTestSupport.TEST_ID;
import static com.landelio.McqTestSupport.category;
import static com.landelio.McqTestSupport.hasText;
import static com.landelio.McqTestSupport.mockBean;
import static com.landelio.McqTestSupport.nextStarted;
import static com.landelio.McqTestSupport.startSdk;
import static com.landelio.McqTestSupport.storeTest;
import static com.landelio.McqTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.activity.MCQBookmarkListActivity;
import com.landelio.activity.MCQInstructionActivity;
import com.landelio.activity.MCQMockCategoryActivity;
import com.landelio.activity.MCQResultActivity;
import com.landelio.activity.MCQTestActivity;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.MCQClassUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The MCQ SDK's jobs, each from the call the app makes, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MCQJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = startSdk();
    }

    @Test
    public void categoryScreenListsTheCategorysTestsFromTheServer() {
        MCQSdk.getInstance().openMockCategory(app, category());
        Intent intent = nextStarted(app);
        assertEquals(MCQMockCategoryActivity.class.getName(), intent.getComponent().getClassName());
        MCQMockCategoryActivity activity = Robolectric.buildActivity(MCQMockCategoryActivity.class, intent).setup().get();
        waitFor(() -> hasText(activity.getWindow().getDecorView(), "Science practice set 2"));
    }

    @Test
    public void instructionsStartDownloadsTheTestAndOpensIt() {
        MCQClassUtil.openInstructionActivity(app, new MCQTestProperty().setMockBean(mockBean(0)).setCategoryProperty(category()));
        MCQInstructionActivity activity = Robolectric.buildActivity(MCQInstructionActivity.class, nextStarted(app)).setup().get();
        activity.findViewById(AppResources.id.tv_start).performClick();
        Intent test = nextStarted(app);
        assertEquals(MCQTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(3, MCQSdk.getInstance().getDBObject(app).fetchMockTestByTestId("mock_test_id=" + TEST_ID, null, null).size());
    }

    @Test
    public void takingATestAndSubmittingItOpensTheResultWithTheScore() {
        MCQTestActivity test = openStoredTest();
        test.findViewById(AppResources.id.ll_option_a).performClick();
        test.findViewById(AppResources.id.ll_next).performClick();
        test.findViewById(AppResources.id.ll_option_c).performClick();
        test.findViewById(AppResources.id.bt_submit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent result = nextStarted(app);
        assertEquals(MCQResultActivity.class.getName(), result.getComponent().getClassName());
        MCQTestProperty property = (MCQTestProperty) result.getSerializableExtra("result_property");
        assertEquals(1, property.getCorrectAns());
        assertEquals(1, property.getWrongAns());
        assertEquals(2, property.getNumberOfQue());
    }

    @Test
    public void resultScreenShowsTheCountsAndOpensTheSolutions() {
        MCQTestActivity test = openStoredTest();
        test.findViewById(AppResources.id.ll_option_a).performClick();
        test.findViewById(AppResources.id.bt_submit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MCQResultActivity result = Robolectric.buildActivity(MCQResultActivity.class, nextStarted(app)).setup().get();
        waitFor(() -> hasText(result.findViewById(AppResources.id.tv_correct), "1"));

        result.findViewById(AppResources.id.btnSolution).performClick();
        Intent solution = nextStarted(app);
        assertEquals(MCQTestActivity.class.getName(), solution.getComponent().getClassName());
        assertTrue(((MCQTestProperty) solution.getSerializableExtra("test_property")).isSolution());
    }

    @Test
    public void bookmarkedQuestionIsListedOnTheBookmarkScreen() {
        MCQTestActivity test = openStoredTest();
        test.findViewById(AppResources.id.iv_bookmark).performClick();
        waitFor(() -> MCQSdk.getInstance().getDBObject(app).bookmarkQueCount() == 1);

        MCQSdk.getInstance().openBookmarkActivity(app);
        MCQBookmarkListActivity list = Robolectric.buildActivity(MCQBookmarkListActivity.class, nextStarted(app)).setup().get();
        RecyclerView items = list.findViewById(AppResources.id.itemsRecyclerView);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 1);
    }

    private MCQTestActivity openStoredTest() {
        storeTest(app);
        MCQSdk.getInstance().openMockTest(app, mockBean(1), category().setQuery("cat_id=" + CAT_ID + " AND mock_test_id=" + TEST_ID), true);
        MCQTestActivity test = Robolectric.buildActivity(MCQTestActivity.class, nextStarted(app)).setup().get();
        RecyclerView sideBar = test.findViewById(AppResources.id.rv_que_count);
        waitFor(() -> sideBar.getAdapter() != null);
        return test;
    }
}

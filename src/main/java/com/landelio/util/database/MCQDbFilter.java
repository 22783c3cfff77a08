/*
 * Reads mock tests and their results from the shared static db into beans.
 * getMockTestListWithCategoryNames joins each test in mcq_test_list to its category_list row by
 * sub_cat_id and returns them keyed by test id. getTestWisePerformanceList first groups result
 * rows by mock test, then for each group queries its finished attempts, turns each into an entity
 * through PerformanceHelper and stores an average percentage on the parent. Both methods close
 * each non-null cursor they open and return an empty collection when nothing matches.
 */
package com.landelio.util.database;

import android.content.Context;
import android.database.Cursor;

import com.landelio.bean.MCQTestBean;
import com.landelio.bean.MCQTestEntity;
import com.landelio.util.PerformanceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.landelio.util.database.MCQDbConstants.*;

/**
 * Database Handler class for Mock Test Lists.
 */
public class MCQDbFilter extends BaseDbHelper {

    public MCQDbFilter(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * LEFT JOIN keeps tests with no matching category row, whose sub-category name then reads as
     * null; rows sharing an id replace one another in the map, and the map does not keep the ORDER
     * BY order.
     */
    public HashMap<Integer, MCQTestBean> getMockTestListWithCategoryNames() {
        String qry = "SELECT " + COLUMN_ID + ", " + COLUMN_TITLE
                + ", a." + COLUMN_CAT_ID
                + ", a." + COLUMN_SUB_CAT_ID
                + ", a." + COLUMN_DOWNLOADED
                + ", b." + COLUMN_SUB_CAT_NAME
                + " FROM " + TABLE_MCQ_LIST + " a"
                + " LEFT JOIN " + TABLE_SUB_CAT + " b"
                + " ON a." + COLUMN_SUB_CAT_ID + "=b." + COLUMN_SUB_CAT_ID
                + " order By " + COLUMN_ID;

        Cursor cursor = db.rawQuery(qry, null);

        HashMap<Integer, MCQTestBean> testList = new HashMap<>();
        MCQTestBean testBean;
        // getCount and moveToFirst both guard the empty case, which skips the loop and returns an
        // empty map.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                testBean = new MCQTestBean();
                testBean.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                testBean.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                testBean.setCatId(cursor.getInt(cursor.getColumnIndex(COLUMN_CAT_ID)));
                testBean.setSubCatId(cursor.getInt(cursor.getColumnIndex(COLUMN_SUB_CAT_ID)));
                testBean.setSubCatName(cursor.getString(cursor.getColumnIndex(COLUMN_SUB_CAT_NAME)));
                testBean.setIsDownloaded(cursor.getInt(cursor.getColumnIndex(COLUMN_DOWNLOADED)));
                testList.put(testBean.getId(), testBean);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();

        return testList;
    }

    /**
     * Passes 0, which the overload treats as all tests.
     */
    public List<MCQTestEntity> getTestWisePerformanceList() {
        return getTestWisePerformanceList(0);
    }

    /**
     * @param testId Test Id for which result will be found, if 0 then list of all tests will be shown
     * @return test wise performance list
     */

    public List<MCQTestEntity> getTestWisePerformanceList(int testId) {
        String query;
        // Only mock tests with at least two result rows pass the HAVING clause, so a test with a
        // single result row is left out; SELECT * beside count(*) takes title, cat_id and
        // sub_cat_id from one row of the group picked by SQLite.
        if (testId > 0) {
            query = "SELECT *, count(*) FROM " + TABLE_RESULT + " WHERE " + COLUMN_MOCK_TEST_ID + " = " + testId + " GROUP BY " + COLUMN_MOCK_TEST_ID + " HAVING count(*) > 1 ORDER BY "
                    + COLUMN_ID + " DESC";
        } else {
            query = "SELECT *, count(*) FROM " + TABLE_RESULT + " GROUP BY " + COLUMN_MOCK_TEST_ID + " HAVING count(*) > 1 ORDER BY "
                    + COLUMN_ID + " DESC";
        }
        Cursor cursor = db.rawQuery(query, null);
        List<MCQTestEntity> list = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {

                MCQTestEntity perfTest = new MCQTestEntity();
                perfTest.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_MOCK_TEST_ID)));
                perfTest.setTestName(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                perfTest.setCategoryId(cursor.getInt(cursor.getColumnIndex(COLUMN_CAT_ID)));
                perfTest.setSubCatId(cursor.getInt(cursor.getColumnIndex(COLUMN_SUB_CAT_ID)));
                perfTest.setItemType(2);


                perfTest.setList(new ArrayList<MCQTestEntity>());
                int correctAnsTotalTest = 0, correctQuestTotalTest = 0;

                // Filters on the group's cat_id, so result rows of the same mock test under
                // another cat_id are not read; newest attempts come first by id.
                String selection = COLUMN_MOCK_TEST_ID + "=" + perfTest.getId() + " AND " + COLUMN_CAT_ID + "=" + perfTest.getCategoryId();
                Cursor cursorTestResult = db.query(TABLE_RESULT, null, selection, null, null, null, COLUMN_ID + " DESC");

                if (cursorTestResult != null && cursorTestResult.getCount() > 0 && cursorTestResult.moveToFirst()) {
                    do {
                        String timeFinish = cursorTestResult.getString(cursorTestResult.getColumnIndex(COLUMN_TIME_FINISH));
                        // unfinished attempts keep the default finish time of 0
                        if (timeFinish.equals("0")) continue;

                        MCQTestEntity entity = new MCQTestEntity();
                        entity.setTestName(cursorTestResult.getString(cursorTestResult.getColumnIndex(COLUMN_TITLE)));
                        entity.setTotalQuestCount(cursorTestResult.getInt(cursorTestResult.getColumnIndex(COLUMN_TOTAL_QUE)));
                        entity.setCorrectQuestCount(cursorTestResult.getInt(cursorTestResult.getColumnIndex(COLUMN_CORRECT_ANS)));
                        String timeInit = cursorTestResult.getString(cursorTestResult.getColumnIndex(COLUMN_TIME_INIT));
                        // Difference of the two stored times in their own unit, narrowed to int;
                        // for example start 1000 and finish 61000 give 60000.
                        int timeTakenTouple = (int) ((Long.parseLong(timeFinish)) - Long.parseLong(timeInit));
                        entity.setTimeTaken(timeTakenTouple);
                        entity.setCreatedAt(getDate(Long.parseLong(timeInit)));

                        // These sums feed the average: attempts of 8 of 10 and 6 of 10 add up to
                        // 14 correct and 20 total, which go to calculatePercentage.
                        correctAnsTotalTest += entity.getCorrectQuestCount();
                        correctQuestTotalTest += entity.getTotalQuestCount();
                        PerformanceHelper.processTestEntity(entity);

                        perfTest.getList().add(entity);

                    } while (cursorTestResult.moveToNext());

                }

                if (cursorTestResult != null)
                    cursorTestResult.close();
                // When every attempt is unfinished both sums stay 0, and the test is still added
                // with an empty attempt list.
                perfTest.setPercentageAverage(PerformanceHelper.calculatePercentage(correctAnsTotalTest, correctQuestTotalTest));
                list.add(perfTest);

            } while (cursor.moveToNext());
        }

        if (cursor != null)
            cursor.close();

        return list;
    }
}

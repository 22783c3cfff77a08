/*
 * Stores and reads the quiz module's local SQLite data: sub-category rows, the mock test list,
 * question rows, bookmarks, results, per-test statistics and test history. Callers get one shared
 * helper from getInstance, and nearly every method works through the inherited db field. Most
 * writes query first and then update or insert, using where clauses built as strings.
 * callDBFunction can wrap a batch of these calls in one transaction. A result row counts as
 * unfinished while its time_finish is "0". Downloads run in two stages: insertMockTestList fills
 * the test list, then insertMockTest stores questions and statistics and sets is_downloaded.
 */
package com.landelio.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

import com.midanix.util.AdsPreferences;
import com.config.ConfigProvider;
import com.helper.model.HistoryModelResponse;
import com.helper.util.BaseDatabaseHelper;
import com.helper.util.Logger;
import com.landelio.R;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCalendarData;
import com.landelio.bean.MCQCatBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQMockBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.bean.MCQTestPropertyResponse;
import com.landelio.model.MCQCalenderDay;
import com.landelio.stats.MCQStatsModel;
import com.landelio.util.DateTimeUtil;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static com.landelio.util.database.MCQDbConstants.ID;

/**
 * Extends MCQDbFilter and adds query, upsert and delete methods for every table above, all sharing
 * the inherited db handle and the context field.
 */
@SuppressWarnings("TryFinallyCanBeTryWithResources")
public class MCQDbHelper extends MCQDbFilter {

    /**
     * Upper bound on rows fetchBookmarkList returns; the newest bookmarks by auto_id are kept and
     * older ones are not returned.
     */
    public static final int MCQ_BOOKMARK_QUE_COUNT = 100;

    /**
     * Shared helper created lazily by getInstance; getDB and openDataBase replace it when
     * getWritableDatabase returns null.
     */
    private static MCQDbHelper instance = null;
    /**
     * Sort order used by mockFetchCategoryData: lowest ranking first, and within one ranking the
     * higher sub_cat_id first.
     */
    String orderByCat = RANKING + " ASC," + " " + "sub_cat_id DESC";

    /**
     * Stores the context so getDB and openDataBase can build a replacement helper from it.
     */
    public MCQDbHelper(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Removes local sub-category rows of catId whose sub_cat_id is not in newIdList. For example,
     * with new ids [3, 5] and local ids [3, 4, 5, 6], ids 4 and 6 are deleted. Any exception is
     * printed and swallowed, so a failed sync leaves the table as it was.
     */
    private void deleteExtraCategoryLocal(ArrayList<Integer> newIdList, int catId) {

        try {
            Logger.e("deleteExtraCategory", "Called");
            // A null or empty id list returns before anything is read, so an empty server list
            // never deletes all local rows.
            if (newIdList == null || newIdList.size() < 1) {
                return;
            }

            Logger.e("deleteExtraCategory", "newIds : " + newIdList.toString());

            String table = TABLE_SUB_CAT;
            // The category column is compared with catId, and the sub_cat_id values of the
            // matching rows are collected.
            ArrayList<Integer> localIdList = getCategoryLocalIds(catId, table, COLUMN_CAT_ID, "sub_cat_id");

            Logger.e("deleteExtraCategory", "localIds : " + localIdList.toString());

            ArrayList<Integer> deletedItemArrList = new ArrayList<>();
            // Each local id is looked up with List.contains, giving a scan of the new list for
            // every local id.
            for (Integer id : localIdList) {
                if (!newIdList.contains(id)) {
                    deletedItemArrList.add(id);
                }
            }

            Logger.e("deleteExtraCategory", "deleteIds : " + deletedItemArrList.toString());

            if (deletedItemArrList.size() > 0) {
                // ArrayList.toString gives "[4, 6]", and swapping the brackets gives the SQL list
                // "(4, 6)".
                String deleteCols = "sub_cat_id IN " + deletedItemArrList.toString().replace("[", "(").replace("]", ")");
                deleteLocalExtraData(table, deleteCols);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reopens the database if the shared handle was closed, then deletes the rows matched by a raw
     * where string. The deleted count is only logged, and errors are printed, not thrown.
     */
    private void deleteLocalExtraData(String tableName, String where) {
        if (!db.isOpen()) {
            db = openDataBase();
        }
        try {
            int deleted = db.delete(tableName, where, null);
            Logger.e("deleteLocalExtraData", "Deleted Rows : " + deleted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pulls the integer list out of a where string such as "id IN (7, 3, 9)". Splitting on "IN"
     * leaves " (7, 3, 9)". Removing the parentheses and splitting on commas gives " 7", " 3" and "
     * 9", which are trimmed and parsed into {7, 3, 9}. The method returns null when there is no
     * "IN" or no "(" after it. A piece that is not numeric throws NumberFormatException to the
     * caller.
     */
    private int[] getArrayFromInQuery(String queryVal) {
        if (queryVal.contains("IN")) {
            String[] newQuery = queryVal.split("IN");
            if (newQuery != null && newQuery.length > 1 && newQuery[1].contains("(")) {
                String[] val = newQuery[1].replace("(", "").replace(")", "").split(",");
                if (val != null) {
                    int[] intArr = new int[val.length];
                    int i = 0;
                    for (String s : val) {
                        intArr[i] = Integer.parseInt(s.trim());
                        i++;
                    }
                    return intArr;
                }
            }
        }
        return null;
    }

    // Open the database, so we can insert new record

    private SQLiteDatabase getDB() {
        // Returns whatever getWritableDatabase gives, null included; when it is null the shared
        // instance is rebuilt, and callers such as callDBFunction test the result for null.
        SQLiteDatabase db = this.getWritableDatabase(); // Open the database for writing
        if (db == null) // checking if db is null
        { // then recreating the helper instance
            instance = new MCQDbHelper(context);
        }
        return db;
    }

    /**
     * Creates the helper on the first call only; later calls ignore their context argument and
     * return the same object.
     */
    public static MCQDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MCQDbHelper(context);
        }

        return instance;
    }


    /**
     * Reorders rows loaded for an "IN (...)" where clause so they follow the order of the ids in
     * the list, because the query returns them sorted by its own order clause. For "id IN (9, 2,
     * 5)" with rows loaded as 2, 5, 9, the result is 9, 2, 5. The rows are reordered only when the
     * parsed id count equals the row count, so one missing id keeps the query order. Where strings
     * without "IN" pass through unchanged.
     */
    private ArrayList<MCQBaseMockTestBean> getMCQMockTestBeanByOrder(String where, ArrayList<MCQBaseMockTestBean> arrList) {
        if (where.contains("IN")) {
            ArrayList<MCQBaseMockTestBean> arrListSorted = new ArrayList<>(arrList.size());

            int[] val = getArrayFromInQuery(where);
            if (val != null && val.length == arrList.size()) {
                for (int id : val) {
                    for (MCQBaseMockTestBean mockTestBean : arrList) {
                        if (mockTestBean.getId() == id) {
                            arrListSorted.add(mockTestBean);
                        }
                    }
                }

                return arrListSorted;
            }
        }

        return arrList;
    }

    /**
     * Mock test list rows matching where, highest id first; the caller must close the cursor.
     */
    private Cursor getMockTestListCursor(String where) {
        String order = BaseDatabaseHelper.COLUMN_ID + " DESC";
        Cursor cursor = db.query(TABLE_MCQ_LIST, null, where, null, null, null, order);
        return cursor;
    }

    /**
     * Inserts or updates one sub-category row, keyed by the parent catId together with the bean's
     * id as sub_cat_id. Update and insert errors are logged and not rethrown, so one bad bean does
     * not stop insertCat's loop.
     */
    private void insertCatData(int catId, MCQCatBean bean, final SparseArray<String> catSparseArr) {

        // Define 'where' part of query.
        String selection = COLUMN_CAT_ID + "=" + catId + " AND " + "sub_cat_id" + "=" + bean.getId();

        // query db
        Cursor cursor = db.query(TABLE_SUB_CAT, null, selection, null, null, null, null);
        ContentValues values = new ContentValues();
        values.put(COLUMN_CAT_ID, catId);
        values.put("sub_cat_id", bean.getId());
        values.put(VIEW_COUNT, bean.getViewCount());
        values.put(RANKING, bean.getRanking());

        // A non-empty name from catSparseArr, looked up by bean id, takes priority; a null array
        // or a missing or empty entry falls back to the bean's own title.
        String title = catSparseArr != null ? catSparseArr.get(bean.getId()) : null;
        if (TextUtils.isEmpty(title)) {
            title = bean.getTitle();
        }

        values.put("sub_cat_name", title);
        values.put("image", bean.getImage());

        // Any row for this key makes this an update; otherwise the row is inserted.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

            // row exist, update it

            try {
                db.update(TABLE_SUB_CAT, values, selection, null);
            } catch (Exception es) {
                com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "insertCatData"), es.toString());
            }

        } else {

            // row does not exist, insert it
            try {
                db.insertOrThrow(TABLE_SUB_CAT, null, values);
            } catch (Exception es) {
                com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "insertCatData"), es.toString());
            }

        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * True when at least one bookmark row matches selection; the cursor is closed before
     * returning.
     */
    private boolean isBookmark(String selection) {
        // query db
        Cursor cursor = db.query(TABLE_MCQ_BOOKMARK_DATA, null, selection, null, null, null, null);
        boolean exist = (cursor != null && cursor.getCount() > 0);
        if (cursor != null) {
            cursor.close();
        }
        return exist;
    }


    /**
     * True only for list index 2, and only while the SDK reports ads as enabled.
     */
    private boolean isNativeAd(int position) {
        return (position == 2) && MCQSdk.getInstance().isAdsEnabled();
    }

    /**
     * True when at least one question row matches selection; insertMockTest uses it to choose
     * between update and insert.
     */
    private boolean isQuestion(String selection) {
        // query db
        Cursor cursor = db.query(TABLE_MCQ_DATA, null, selection, null, null, null, null);
        boolean exist = (cursor != null && cursor.getCount() > 0);
        if (cursor != null) {
            cursor.close();
        }
        return exist;
    }

    /**
     * Counts bookmark rows by loading all of them and reading the cursor count; returns 0 when the
     * table is empty or the query fails.
     */
    public int bookmarkQueCount() {
        int bookmarkQueCount = 0;
        try {
            Cursor cursor = db.query(TABLE_MCQ_BOOKMARK_DATA, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                bookmarkQueCount = cursor.getCount();
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookmarkQueCount;
    }

    /**
     * Runs the action inside a single transaction on the writable database. If the action throws,
     * the catch ends the transaction without marking it successful, so its writes are rolled back.
     * The finally block ends any transaction that is still open.
     */
    public void callDBFunction(Callable<Void> action) {
        // A call made inside another one runs in the outer call's transaction, which only the
        // outer call ends.
        SQLiteDatabase current = getDB();
        if (current != null && current.inTransaction()) {
            try {
                // An exception from a nested action is printed and not rethrown, so the outer
                // transaction still commits whatever the action wrote before it failed.
                action.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        try {

            // The shared db field is pointed at the writable handle so the action, which writes
            // through db, runs inside the transaction opened next.
            db = getDB();

            if (db != null) {
                db.beginTransaction();
                action.call();

                // Reached only when the action returns normally; marking the transaction
                // successful before ending it is what commits the writes.
                db.setTransactionSuccessful();
                db.endTransaction();

            }

        } catch (Exception e) {
            // try to close the transaction that the failed action left open
            try {

                db = getDB();
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } finally {
            try {
                // After the catch has ended the transaction, inTransaction is false and nothing
                // runs here; this ends a transaction left open only when an earlier endTransaction
                // call itself threw.
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }


    /**
     * Puts catId in the id column, subCatId in mock_test_id and mockTestId in the category column.
     * A row written by updateBookmark(bean, m, s, x) is therefore found by
     * checkBookmark(bean.getId(), m, s). sub_cat_id is not part of the match.
     */
    public boolean checkBookmark(int catId, int subCatId, int mockTestId) {
        String selection = BaseDatabaseHelper.COLUMN_ID + "='" + catId + "' AND " + "mock_test_id" + "='" +
                subCatId + "' AND " + COLUMN_CAT_ID + "='" + mockTestId + "'";
        return isBookmark(selection);
    }

    /**
     * Deletes every history row whose auto_id is below autoId. getMinRowCountWithLimit(n) returns
     * the smallest auto_id among the n newest rows, so passing its result here keeps only rows
     * with an auto_id at or above that value.
     */
    public void clearAllRecordsLessThanAutoId(int autoId) {
        String table = TABLE_TEST_HISTORY;
        String selection;

        selection = "DELETE FROM " + table + " WHERE auto_id < " + autoId;
        db.execSQL(selection);

    }

    /**
     * Empties the whole test history table.
     */
    public void clearMCQHistory() {
        db.execSQL("DELETE FROM " + TABLE_TEST_HISTORY);
    }


    /**
     * Collects the ids of the beans from the server and passes them on; an empty list leads to no
     * deletion at all.
     */
    public void deleteExtraCategory(List<MCQCatBean> catArrList, int catId) {
        ArrayList<Integer> arrList = new ArrayList<>(catArrList.size());
        for (MCQCatBean bean : catArrList)
            arrList.add(bean.getId());

        deleteExtraCategoryLocal(arrList, catId);
    }

    /**
     * Deletes every history entry of one mock test.
     */
    public void deleteHistory(int mockTestId) {
        String where = "mock_test_id=" + mockTestId;
        deleteHistory(where);
    }

    /**
     * Deletes one history entry, matched by its auto_id and mock test id together.
     */
    public void deleteHistory(int autoId, int id) {
        String where = "auto_id=" + autoId + " AND " + "mock_test_id" + "=" + id;
        deleteHistory(where);
    }

    /**
     * Deletes the history rows matched by a raw where string; a null where deletes all of them.
     */
    public void deleteHistory(String where) {
        db.delete(TABLE_TEST_HISTORY, where, null);
    }


    /**
     * Deletes the matching result rows, then clears the downloaded, attempted and synced flags on
     * the test list row whose id is mockTestId and whose category is catID. After this the list
     * shows the test as fresh.
     */
    public void deleteResult(String where, int mockTestId, int catID) {
        db.delete(TABLE_RESULT, where, null);

        ContentValues cv = new ContentValues();
        cv.put("is_downloaded", 0);
        cv.put("is_attempted", 0);
        cv.put("is_sync", 0);

        String upDate = BaseDatabaseHelper.COLUMN_ID + "=" + mockTestId + " AND " + COLUMN_CAT_ID + "=" + catID;
        db.update(TABLE_MCQ_LIST, cv, upDate, null);
    }


    /**
     * Returns up to MCQ_BOOKMARK_QUE_COUNT bookmarked questions, newest first, or an empty list.
     * Answer and option strings pass through removePadding, and the stored date is turned into a
     * relative text by getTimeSpanString.
     */
    public ArrayList<MCQBaseMockTestBean> fetchBookmarkList() {
        ArrayList<MCQBaseMockTestBean> arrList = new ArrayList<>();
        // This query overload has no limit argument, so the LIMIT is appended to the order-by
        // string.
        Cursor cursor = db.query(TABLE_MCQ_BOOKMARK_DATA, null, null, null, null, null, "auto_id " +
                "DESC LIMIT " + MCQ_BOOKMARK_QUE_COUNT);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

            do {

                MCQBaseMockTestBean base = new MCQBaseMockTestBean();

                base.setDirection((cursor.getString(cursor.getColumnIndex("direction"))));
                base.setDescription((cursor.getString(cursor.getColumnIndex("description"))));
                base.setOptionQuestion((cursor.getString(cursor.getColumnIndex("que"))));
                base.setOptionAns(removePadding(cursor.getString(cursor.getColumnIndex("ans"))));
                base.setOptionA(removePadding(cursor.getString(cursor.getColumnIndex("opt_a"))));
                base.setOptionB(removePadding(cursor.getString(cursor.getColumnIndex("opt_b"))));
                base.setOptionC(removePadding(cursor.getString(cursor.getColumnIndex("opt_c"))));
                base.setOptionD(removePadding(cursor.getString(cursor.getColumnIndex("opt_d"))));
                base.setOptionE(removePadding(cursor.getString(cursor.getColumnIndex(COLUMN_OPT_E))));

                base.setId(cursor.getInt(cursor.getColumnIndex(BaseDatabaseHelper.COLUMN_ID)));
                base.setMockTestId(cursor.getInt(cursor.getColumnIndex("mock_test_id")));
                base.setCatId(cursor.getInt(cursor.getColumnIndex(COLUMN_CAT_ID)));
                base.setSubCatId(cursor.getInt(cursor.getColumnIndex("sub_cat_id")));

                base.setDate(getTimeSpanString(cursor.getString(cursor.getColumnIndex("date"))));

                arrList.add(base);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return arrList;
    }


    /**
     * A null where reads every sub-category row into the id-to-name map.
     */
    public HashMap<Integer, String> fetchCategoryHashData() {
        return fetchCategoryHashData(null);
    }

    /**
     * Loads the question rows for where, in the given order and then in IN-list order when
     * possible. If property has a category property whose sub-category id is still below 1, the
     * first row with a positive sub_cat_id fills it. Later rows do not overwrite it, because the
     * value is then at least 1. The database path is only logged.
     */
    public ArrayList<MCQBaseMockTestBean> fetchMockTestByTestId(String where, String order, MCQTestProperty property) {
        ArrayList<MCQBaseMockTestBean> arrList = new ArrayList<>();
        String path = db.getPath();
        db.getAttachedDbs();
        com.landelio.util.Logger.e("Path - ", path);
        Cursor cursor = db.query(TABLE_MCQ_DATA, null, where, null, null, null, order);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

            do {

                MCQBaseMockTestBean base = new MCQBaseMockTestBean();
                base.setDirection((cursor.getString(cursor.getColumnIndex("direction"))));
                base.setDescription((cursor.getString(cursor.getColumnIndex("description"))));
                base.setOptionQuestion((cursor.getString(cursor.getColumnIndex("que"))));
                base.setOptionAns(removePadding(cursor.getString(cursor.getColumnIndex("ans"))));
                base.setOptionA(removePadding(cursor.getString(cursor.getColumnIndex("opt_a"))));
                base.setOptionB(removePadding(cursor.getString(cursor.getColumnIndex("opt_b"))));
                base.setOptionC(removePadding(cursor.getString(cursor.getColumnIndex("opt_c"))));
                base.setOptionD(removePadding(cursor.getString(cursor.getColumnIndex("opt_d"))));
                base.setOptionE(removePadding(cursor.getString(cursor.getColumnIndex(COLUMN_OPT_E))));
                base.setId(cursor.getInt(cursor.getColumnIndex(BaseDatabaseHelper.COLUMN_ID)));

                if (property != null && property.getCategoryProperty() != null && property.getCategoryProperty().getSubCatId() < 1 &&
                        cursor.getInt(cursor.getColumnIndex("sub_cat_id")) > 0) {
                    property.getCategoryProperty().setSubCatId(cursor.getInt(cursor.getColumnIndex("sub_cat_id")));
                }
                arrList.add(base);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        arrList = getMCQMockTestBeanByOrder(where, arrList);
        return arrList;
    }


    /**
     * Distinct sub_cat_id values of the test list rows in catId, since the first argument to query
     * asks for distinct rows. The array is sized to the row count and is empty when nothing
     * matches.
     */
    public int[] fetchSubCatForMockTest(int catId) {
        Cursor cursor;
        int subCategoryId[] = new int[0];

        cursor = db.query(true, TABLE_MCQ_LIST, new String[]{"sub_cat_id"}, "cat_id=" + catId,
                null, null, null, null, null);

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

            subCategoryId = new int[cursor.getCount()];
            int i = 0;
            do {
                subCategoryId[i] = cursor.getInt(cursor.getColumnIndex("sub_cat_id"));
                i++;
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return subCategoryId;
    }

    /**
     * Reads the newest result row of one mock test; see fetchTestResume(String).
     */
    public MCQResultBean fetchTestResume(int mockTestId) {
        String where = "mock_test_id=" + mockTestId;
        return fetchTestResume(where);
    }


    /**
     * Mock test ids in category catId that have an unfinished result.
     */
    public Set<Integer> fetchTestResumeList(int catId) {
        String where = "cat_id=" + catId;
        return fetchTestResumeList(where);
    }

    /**
     * Turns the matching test list rows into calendar days, reading each id as an eight-digit
     * year, month and day value. Every day gets the grey circle background, and ids of rows with
     * is_sync set are collected separately as strings. Returns null, not empty data, when no rows
     * match.
     */
    public MCQCalendarData getCalendarTestList(String where) {
        String order = BaseDatabaseHelper.COLUMN_ID + " DESC";
        MCQCalendarData data = null;
        Cursor cursor = db.query(TABLE_MCQ_LIST, null, where, null, null, null, order);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            data = new MCQCalendarData();
            List<MCQCalenderDay> days = new ArrayList<>(cursor.getCount());
            List<String> syncList = new ArrayList<>();
            do {
                MCQCalenderDay day;
                // the id holds the test date as yyyyMMdd
                String date = cursor.getInt(cursor.getColumnIndex(BaseDatabaseHelper.COLUMN_ID)) + "";
                int sync = cursor.getInt(cursor.getColumnIndex("is_sync"));

                if (sync != 0) {
                    syncList.add(date);
                }
                // The first four digits are the year, the next two the month and the next two the
                // day, so each id needs at least eight digits for these substrings.
                int year = Integer.parseInt(date.substring(0, 4));
                int month = Integer.parseInt(date.substring(4, 6));
                int day1 = Integer.parseInt(date.substring(6, 8));
                day = MCQCalenderDay.from(year, month, day1);
                day.setBackgroundResource(R.drawable.mcq_bg_circle_calender_grey);
                days.add(day);
            } while (cursor.moveToNext());

            data.setDays(days);
            data.setStringList(syncList);
        }

        if (cursor != null) {
            cursor.close();
        }

        return data;
    }


    /**
     * Same as fetchCategoryHashData(): all sub-categories keyed by sub_cat_id.
     */
    public HashMap<Integer, String> getCategoryHashData() {
        return fetchCategoryHashData(null);
    }

    /**
     * Here where is a column name compared with catId, and selectionId names the column whose
     * integer values are returned. The list is empty when nothing matches.
     */
    @Override
    public ArrayList<Integer> getCategoryLocalIds(int catId, String table, String where, String selectionId) {
        ArrayList<Integer> arrList;
        Cursor cursor = db.query(table, null, where + " = " + catId, null, null, null, null);
        arrList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex(selectionId));
                arrList.add(id);
            } while (cursor.moveToNext());

        }
        if (cursor != null) {
            cursor.close();
        }
        return arrList;
    }

    /**
     * COUNT(*) always returns one row, so moveToFirst succeeds even on an empty table and the
     * result is 0.
     */
    public int getMCQHistoryRowCount() {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_TEST_HISTORY, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Returns the smallest auto_id among the range most recent history rows by created_at; the
     * value is an id, not a row count. clearAllRecordsLessThanAutoId takes this value to trim
     * older rows.
     */
    public int getMinRowCountWithLimit(int range) {
        Cursor cursor = db.rawQuery("SELECT MIN(auto_id) FROM " +
                "(Select auto_id from " + TABLE_TEST_HISTORY + " order by datetime(created_at) DESC limit '" + range + "')", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }


    /**
     * True only when where matches at least 20 question rows; errors are logged and give false.
     */
    public boolean getMockTestCatId(String where) {
        boolean status = false;
        try {
            Cursor cursor = db.query(TABLE_MCQ_DATA, null, where, null, null, null, null);
            if (cursor != null && cursor.getCount() >= 20 && cursor.moveToFirst()) {
                status = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "getMockTestCatId"), e.toString());
        }

        return status;
    }

    /**
     * True when the match count reaches both 20 and size, so the effective minimum is the larger
     * of the two. Size 10 with 15 rows gives false, and size 30 with 25 rows also gives false.
     */
    boolean getMockTestCatIdWithLength(String where, int size) {
        boolean status = false;
        try {
            Cursor cursor = db.query(TABLE_MCQ_DATA, null, where, null, null, null, null);
            if (cursor != null && cursor.getCount() >= 20 && cursor.moveToFirst()) {
                if (cursor.getCount() >= size) {
                    status = true;
                }

            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "getMockTestCatIdWithLength"), e.toString());
        }

        return status;
    }

    /**
     * Fills arrData with the test list rows for where, highest id first. The rows are marked as
     * resumable when their id is in resumeSet. arrData is cleared even when no rows match, so the
     * caller's list ends up empty in that case. The caller's list object is kept; only its
     * contents change.
     */
    public void getMockTestList(Set<Integer> resumeSet, ArrayList<MCQMockHomeBean> arrData, String where) {
        MCQMockHomeBean bean;
        int position = 0;
        Cursor cursor = getMockTestListCursor(where);
        ArrayList<MCQMockHomeBean> arrList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {


            Context context = ConfigProvider.context;

            if (context != null) {
                AdsPreferences.isAdsEnabled(context);
            }

            do {

                isNativeAd(position);
                // position counts the rows read so far and is passed to isNativeAd.
                position++;

                bean = new MCQMockHomeBean();

                bean.setTitle((cursor.getString(cursor.getColumnIndex("title"))));
                bean.setSubCatId(cursor.getInt(cursor.getColumnIndex("sub_cat_id")));
                bean.setId(cursor.getInt(cursor.getColumnIndex(BaseDatabaseHelper.COLUMN_ID)));
                bean.setTestCategory(cursor.getInt(cursor.getColumnIndex("is_test_category")));
                bean.setViewCount(cursor.getInt(cursor.getColumnIndex(VIEW_COUNT)));
                // A formatted view count is set only for positive counts; zero leaves that field
                // unset.
                if (bean.getViewCount() > 0)
                    bean.setViewCountFormatted(getFormattedViews(bean.getViewCount()));

                boolean isResume = (resumeSet != null && resumeSet.contains(bean.getId()));
                bean.setResume(isResume);

                bean.setAttempted(cursor.getInt(cursor.getColumnIndex("is_attempted")) != 0);
                bean.setSync(cursor.getInt(cursor.getColumnIndex("is_sync")) != 0);
                // A synced test always shows as attempted, even when its is_attempted column is 0.
                if (bean.isSync()) {
                    bean.setAttempted(bean.isSync());
                }
                bean.setDownload(cursor.getInt(cursor.getColumnIndex("is_downloaded")));

                String instruction = cursor.getString(cursor.getColumnIndex("instruction"));
                // Rows stored without instructions get the same default text that insertMockTest
                // writes for an empty instruction.
                if (MCQUtil.isEmptyOrNull(instruction)) {
                    instruction = "1. Unlimited Test Time. Test Timer starts from 0<br><br>2. Each question is of 1 marks.<br><br>3. No Negative Marking<br><br>4. You can view your Score & Rank after submitting the test.<br><br>5. Rank is calculated on the basis of Marks Scored & Time";
                }
                bean.setInstruction(instruction);

                String testTime = cursor.getString(cursor.getColumnIndex("test_time"));
                // The stored numbers are text columns and are parsed with MCQUtil helpers.
                bean.setTestTime(MCQUtil.stringToInt(testTime));

                String testMarks = cursor.getString(cursor.getColumnIndex("test_marks"));
                bean.setTestMarks(MCQUtil.stringToDouble(testMarks));

                String negativeMarking = cursor.getString(cursor.getColumnIndex("negative_marking"));
                bean.setNegativeMarking(MCQUtil.stringToDouble(negativeMarking));

                String questionMarks = cursor.getString(cursor.getColumnIndex("quest_marks"));
                bean.setQuestMarks(MCQUtil.stringToDouble(questionMarks));

                arrList.add(bean);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        // The list is cleared and refilled in place rather than replaced, so references the caller
        // already holds see the new rows.
        arrData.clear();
        if (arrList.size() > 0)
            arrData.addAll(arrList);

    }

    /**
     * True when any question row matches where; errors are logged and give false.
     */
    public boolean getMockTestTitle(String where) {
        boolean status = false;
        try {
            Cursor cursor = db.query(TABLE_MCQ_DATA, null, where, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                status = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "getMockTestTitle"), e.toString());
        }

        return status;

    }

    /**
     * Loads result rows for where, highest id first, into arrResult. The list is cleared only when
     * at least one row matches, so with no matches the old contents stay. Time taken is
     * time_finish minus time_init. For an unfinished row time_finish is "0", so that difference is
     * negative and the row is marked not completed.
     */
    public void getResultList(ArrayList<MCQResultBean> arrResult, String where) {
        MCQResultBean bean;
        String order = BaseDatabaseHelper.COLUMN_ID + " DESC";
        Cursor cursor = db.query(TABLE_RESULT, null, where, null, null, null, order);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            arrResult.clear();
            do {
                bean = new MCQResultBean();
                bean.setTitle((cursor.getString(cursor.getColumnIndex("title"))));
                bean.setData((cursor.getString(cursor.getColumnIndex("data"))));
                bean.setCatID(cursor.getInt(cursor.getColumnIndex(COLUMN_CAT_ID)));
                bean.setId(cursor.getInt(cursor.getColumnIndex(BaseDatabaseHelper.COLUMN_ID)));
                bean.setMockTestId(cursor.getInt(cursor.getColumnIndex("mock_test_id")));
                bean.setNumberQue(cursor.getInt(cursor.getColumnIndex("total_que")));
                bean.setSkipQue(cursor.getInt(cursor.getColumnIndex("skip_que")));
                bean.setCorrectAns(cursor.getInt(cursor.getColumnIndex("correct_ans")));
                bean.setWrongAns(cursor.getInt(cursor.getColumnIndex("wrong_ans")));
                String startTime = cursor.getString(cursor.getColumnIndex("time_init"));
                String endTime = cursor.getString(cursor.getColumnIndex("time_finish"));
                long diff = Long.parseLong(endTime) - Long.parseLong(startTime);
                bean.setTimeTaken(timeTaken(diff));
                bean.setDate(getDate(Long.parseLong(startTime)));
                // A test counts as completed as soon as time_finish holds anything other than "0".
                bean.setCompleted(!(endTime.equals("0")));
                arrResult.add(bean);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Returns the statistics row of one mock test, or null when none exists or the query fails.
     */
    public MCQStatsModel getStatistics(int mockTestId) {

        MCQStatsModel statsModel = null;
        try {
            Cursor cursor;
            // The id is quoted as text; SQLite compares it with the column under its usual type
            // affinity rules.
            String selection = "mock_test_id" + "='"
                    + mockTestId + "'";
            cursor = db.query(TABLE_STATS_DATA, null, selection, null, null, null, "mock_test_id" +
                    " DESC LIMIT 1");

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

                statsModel = new MCQStatsModel();
                statsModel.setMockTestId(cursor.getInt(cursor.getColumnIndex("mock_test_id")));
                statsModel.setCatId(cursor.getInt(cursor.getColumnIndex(COLUMN_CAT_ID)));
                statsModel.setSubCatId(cursor.getInt(cursor.getColumnIndex("sub_cat_id")));

                String statsJson = cursor.getString(cursor.getColumnIndex("stats_json"));
                statsModel.setStatsJson(statsJson);
            }

            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return statsModel;
    }

    /**
     * Name of the first sub-category row with this sub_cat_id, or null when none matches or the
     * query fails.
     */
    public String getSubCategoryName(int subCatId) {
        String catName = null;

        try {
            Cursor cursor;
            String selectQuery = "SELECT * FROM " + TABLE_SUB_CAT + " where " + "sub_cat_id" + " = " + subCatId + " Limit 1";
            cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                catName = cursor.getString(cursor.getColumnIndex("sub_cat_name"));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "mockFetchCategoryData"), e.toString());
        }
        return catName;
    }

    /**
     * Grouped history, one entry per mock test, with subtitles from all sub-category names.
     */
    public List<HistoryModelResponse> getTestHistory() {
        return getTestHistory(true, true, getCategoryHashData());
    }

    /**
     * Newest history entry of one mock test, chosen by highest auto_id. Its view count is
     * formatted only when positive. Returns null when there is none or on error.
     */
    public MCQTestPropertyResponse getTestProperty(int mockTestId) {
        Cursor cursor;
        MCQTestPropertyResponse response = null;

        try {

            String where = "mock_test_id" + "='"
                    + mockTestId + "'";
            String order = "auto_id" + " DESC LIMIT 1";

            cursor = db.query(TABLE_TEST_HISTORY, null,
                    where, null, null, null, order);

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                response = new MCQTestPropertyResponse();
                response.setAutoId(cursor.getInt(cursor.getColumnIndex("auto_id")));
                response.setId(cursor.getInt(cursor.getColumnIndex("mock_test_id")));
                response.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                response.setCatId(cursor.getInt(cursor.getColumnIndex(COLUMN_CAT_ID)));
                response.setSubCatId(cursor.getInt(cursor.getColumnIndex("sub_cat_id")));
                response.setJsonData(cursor.getString(cursor.getColumnIndex("json_data")));
                response.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));

                response.setViewCount(cursor.getInt(cursor.getColumnIndex("view_count")));
                if (response.getViewCount() > 0)
                    response.setViewCountFormatted(getFormattedViews(response.getViewCount()));

            }

            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }


    /**
     * A catId of -1 takes the parent id from the first bean. Because catId is then reassigned,
     * every later bean is stored under that same parent. With catId -1 and beans whose parents are
     * 7 and 8, both rows go under 7.
     */
    public void insertCat(int catId, List<MCQCatBean> arrList, final SparseArray<String> catSparseArr) {
        for (MCQCatBean bean : arrList) {
            if (catId == -1) {
                catId = bean.getParent_id();
            }
            insertCatData(catId, bean, catSparseArr);
        }
    }


    /**
     * A sub-category id of 0 makes each question use its own category id as sub_cat_id.
     */
    public void insertMockTest(List<MCQBaseMockTestBean> arrList, int id, int parentid) {

        insertMockTest(arrList, id, parentid, 0);
    }

    /**
     * Stores list entries as regular tests, not test categories.
     */
    public void insertMockTestList(List<MCQMockBean> list, int catId) {
        insertMockTestList(list, catId, false);
    }

    /**
     * Starts or resumes a result row for where and returns its id. With no existing row, or a
     * newest row that is finished (time_finish not "0"), a new row is inserted with the given
     * start time. An unfinished newest row is reused and its id returned unchanged. On
     * SQLException the method returns 0 or the id read so far.
     */
    public long insertResult(final String title, final String where, final int catId, final int parentId, final long formatDate, final int mockTestId) {
        long id = 0;
        try {
            Cursor cursor = db.query(TABLE_RESULT, null, where, null, null, null, BaseDatabaseHelper.COLUMN_ID + " DESC");
            // These values are used only on the insert paths; a reused row keeps its stored title
            // and start time.
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put(COLUMN_CAT_ID, catId);
            values.put("sub_cat_id", parentId);
            values.put("mock_test_id", mockTestId);
            values.put("time_init", "" + formatDate);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                id = cursor.getInt(cursor.getColumnIndex(ID));
                String result_time = cursor.getString(cursor.getColumnIndex("time_finish"));
                // a finished result gets a new row, an unfinished one is reused
                if (!result_time.equals("0")) {
                    id = db.insertOrThrow(TABLE_RESULT, null, values);
                }
            } else {
                id = db.insertOrThrow(TABLE_RESULT, null, values);
            }
            if (cursor != null)
                cursor.close();
        } catch (SQLException es) {
            es.printStackTrace();
        }
        return id;
    }

    /**
     * Inserts or replaces the statistics row for mockTestId. A null or empty JSON skips the write
     * entirely, so the earlier statistics are kept.
     */
    public void insertStatistics(int mockTestId, int catId, int subCatId, String statsJson) {
        if (!TextUtils.isEmpty(statsJson)) {

            ContentValues values = new ContentValues();
            values.put("mock_test_id", mockTestId);
            values.put(COLUMN_CAT_ID, catId);
            values.put("sub_cat_id", subCatId);
            values.put("stats_json", statsJson);

            try {

                // The lookup uses mock_test_id alone, so one statistics row exists per mock test
                // whatever the category values.
                String where = "mock_test_id" + "='" + mockTestId + "'";
                Cursor cursor = db.query(TABLE_STATS_DATA, null, where, null, null, null, null);

                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    db.update(TABLE_STATS_DATA, values, where, null);
                } else {
                    db.insertOrThrow(TABLE_STATS_DATA, null, values);
                }

                if (cursor != null)
                    cursor.close();

            } catch (SQLException es) {
                com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "insertMockTest"), es.toString());
            }

        }
    }


    /**
     * Adds a new history row on every call rather than updating one, stamped with the current
     * database time. getTestHistory's grouped mode later folds these rows per mock test. A null or
     * empty dataJson skips the insert.
     */
    public void insertTestProperty(int mockTestId, String title, int catId, int subCatId, String
            stateTestId, boolean isSolution, int viewCount, String dataJson) {
        if (!TextUtils.isEmpty(dataJson)) {

            // Create segment values' object
            ContentValues values = new ContentValues();

            values.put("mock_test_id", mockTestId);
            values.put("title", title);
            values.put(COLUMN_CAT_ID, catId);
            values.put("sub_cat_id", subCatId);
            values.put("item_state", stateTestId);
            values.put("is_solution", isSolution);
            values.put("view_count", viewCount);
            values.put("json_data", dataJson);
            values.put("created_at", DateTimeUtil.getDatabaseDateTime());

            try {
                db.insertOrThrow(TABLE_TEST_HISTORY, null, values);
            } catch (SQLException es) {
                com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "insertTestProperty"), es.toString());
            }
        }
    }

    /**
     * True when where matches at least minQueCount question rows. With minQueCount 0 and no rows,
     * moveToFirst fails and the result is still false.
     */
    public boolean isMockTestDataValid(String where, int minQueCount) {

        boolean isValid = false;

        try {
            Cursor cursor = db.query(TABLE_MCQ_DATA, null, where, null, null, null, null);
            if (cursor != null && cursor.getCount() >= minQueCount && cursor.moveToFirst()) {
                isValid = true;
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "isMockTestDataValid"), e.toString());
        }

        return isValid;
    }


    /**
     * Looks only at the newest matching result row by id; true when that row is unfinished. Older
     * unfinished rows do not count.
     */
    public Boolean isTestResume(String where) {
        String order = BaseDatabaseHelper.COLUMN_ID + " DESC";
        Cursor cursor = db.query(TABLE_RESULT, null, where, null, null, null, order);
        boolean status = false;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

            String result_time = cursor.getString(cursor.getColumnIndex("time_finish"));
            if (result_time.equals("0")) {
                status = true;
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return status;
    }


    /**
     * Reads sub-category rows in orderByCat order. Each bean gets its stored image URL if there is
     * one. Otherwise it takes the next unused entry of int_get_img, and when none are left it gets
     * defaultImage. For rows A with a URL, and B and C without, and one entry in int_get_img: A
     * keeps its URL, B gets int_get_img[0] and C gets the default.
     */
    public ArrayList<MCQCategoryBean> mockFetchCategoryData(String where, int[] int_get_img, int defaultImage) {
        ArrayList<MCQCategoryBean> arrData = null;
        try {
            arrData = new ArrayList<>();
            MCQCategoryBean bean;
            Cursor cursor = db.query(TABLE_SUB_CAT, null, where, null, null, null, orderByCat);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                arrData.clear();
                int i = 0;
                do {

                    bean = new MCQCategoryBean();
                    bean.setCategoryName((cursor.getString(cursor.getColumnIndex("sub_cat_name"))));
                    bean.setCategoryId(cursor.getInt(cursor.getColumnIndex("sub_cat_id")));

                    bean.setViewCount(cursor.getInt(cursor.getColumnIndex(VIEW_COUNT)));
                    if (bean.getViewCount() > 0)
                        bean.setViewCountFormatted(getFormattedViews(bean.getViewCount()));

                    String image = cursor.getString(cursor.getColumnIndex("image"));

                    if (!MCQUtil.isEmptyOrNull(image)) {
                        bean.setImageUrl(image);
                    } else if (int_get_img != null && int_get_img.length > i) {
                        bean.setCategoryImage(int_get_img[i]);
                        // The index advances only when an entry is used, so rows with URLs do not
                        // use up fallback images.
                        i++;
                    } else {
                        bean.setCategoryImage(defaultImage);
                    }
                    arrData.add(bean);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "mockFetchCategoryData"), e.toString());
        }
        return arrData;
    }


    /**
     * Like getDB but called on reopen. It rebuilds the shared instance when no writable database
     * is available, then asks for the writable database again.
     */
    protected SQLiteDatabase openDataBase() {
        if (this.getWritableDatabase() == null) { // checking if db is null
            instance = new MCQDbHelper(context);  // recreate the helper instance
        }
        return this.getWritableDatabase();
    }

    /**
     * Sets the integer column named upData to 1 on one test list row. The second argument is
     * matched with the id column and the third with the category column. insertMockTest passes the
     * mock test id and its parent category id in that order.
     */
    public void upDateMockDb(String upData, int catId, int mockId) {
        // Update the INTEGER data with a specific value

        ContentValues cv = new ContentValues();
        cv.put(upData, 1);
        try {
            db.update(TABLE_MCQ_LIST, cv, BaseDatabaseHelper.COLUMN_ID + "=" + catId + " AND " + COLUMN_CAT_ID + "=" + mockId, null);
        } catch (Exception e) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "upDateMockDb"), e.toString());
        }
    }

    /**
     * Same as upDateMockDb, but the third argument is matched with sub_cat_id instead of the
     * category column.
     */
    public void upDateMockDbForSubCatId(String upData, int catId, int subCatId) {
        // Update the INTEGER data with a specific value

        ContentValues cv = new ContentValues();
        cv.put(upData, 1);
        try {
            db.update(TABLE_MCQ_LIST, cv, BaseDatabaseHelper.COLUMN_ID + "=" + catId + " AND " + "sub_cat_id" + "=" + subCatId, null);
        } catch (Exception e) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "upDateMockDb"), e.toString());
        }
    }

    /**
     * Toggles a bookmark. An existing matching row is deleted; otherwise the question is inserted
     * with the current date. The column mapping is: id from the bean, mock_test_id from
     * mockTestId, the category column from subCatId and sub_cat_id from id. Returns true after
     * either action and false when the delete or insert throws.
     */
    public boolean updateBookmark(MCQBaseMockTestBean bean, int mockTestId, int subCatId, int id) {


        ContentValues values = new ContentValues();
        values.put(BaseDatabaseHelper.COLUMN_ID, bean.getId());
        values.put(COLUMN_CAT_ID, subCatId);
        values.put("mock_test_id", mockTestId);
        values.put("que", bean.getOptionQuestion());
        values.put("description", bean.getDescription());
        values.put("direction", bean.getDirection());
        values.put("opt_a", bean.getOptionA());
        values.put("opt_b", bean.getOptionB());
        values.put("opt_c", bean.getOptionC());
        values.put("opt_d", bean.getOptionD());
        values.put(COLUMN_OPT_E, bean.getOptionE());
        values.put("ans", bean.getOptionAns());
        values.put("date", DateTimeUtil.getDateTime());
        values.put("sub_cat_id", id);
        String selection;
        try {
            // The toggle matches on all four key columns, so the same question under a different
            // sub_cat_id is treated as a separate bookmark.
            selection = BaseDatabaseHelper.COLUMN_ID + "='" + bean.getId() + "' AND " + "mock_test_id" + "='" +
                    mockTestId + "' AND " + COLUMN_CAT_ID + "='" + subCatId + "' AND " + "sub_cat_id" + "='" + id + "'";
            boolean status = isBookmark(selection);
            if (status)
                db.delete(TABLE_MCQ_BOOKMARK_DATA, selection, null);
            else
                db.insertOrThrow(TABLE_MCQ_BOOKMARK_DATA, null, values);
            return true;
        } catch (SQLException esq) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "insertMockTest"), esq.toString());
        } catch (Exception es) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "insertMockTest"), es.toString());
        }
        return false;
    }

    /**
     * Marks the listed test ids as synced. Arrays.toString turns {4, 9} into "[4, 9]", and the
     * bracket swap makes the SQL list "(4, 9)".
     */
    public void updateMockAttempt(final int[] arr) {

        ContentValues cv = new ContentValues();
        cv.put("is_sync", 1);
        String strArr = Arrays.toString(arr).replace("[", "(").replace("]", ")");
        try {
            db.update(TABLE_MCQ_LIST, cv, BaseDatabaseHelper.COLUMN_ID + " IN " + strArr, null);
        } catch (Exception e) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "upDateMockDb"), e.toString());
        }
    }

    /**
     * A null where clears the synced flag on every test list row.
     */
    public void updateMockAttemptIsSyncFalse() {

        ContentValues cv = new ContentValues();
        cv.put("is_sync", 0);
        try {
            db.update(TABLE_MCQ_LIST, cv, null, null);
        } catch (Exception e) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "upDateMockDb"), e.toString());
        }
    }


    /**
     * Replaces only the data column of one result row; counts and times are not touched.
     */
    public void updateResult(long id, String data) {

        try {
            ContentValues values = new ContentValues();

            values.put("data", data);

            // Update the row
            db.update(TABLE_RESULT, values, BaseDatabaseHelper.COLUMN_ID + "=" + id, null);

        } catch (Exception es) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "updateResult"), es.toString());
        }
    }


    /**
     * Only the sub-categories whose category column equals catId.
     */
    public HashMap<Integer, String> fetchCategoryHashData(int catId) {
        String where = COLUMN_CAT_ID + "=" + catId;
        return fetchCategoryHashData(where);
    }

    /**
     * No statistics JSON, so insertStatistics writes nothing.
     */
    public void insertMockTest(List<MCQBaseMockTestBean> arrList, int id, int parentid, int subCatId) {
        insertMockTest(arrList, id, parentid, subCatId, null);
    }

    /**
     * Reads the test ids already stored for catId once, then upserts each bean against that list.
     * Each bean's test-category flag is set on the caller's object before it is stored. Rows
     * already in the table but missing from list are kept.
     */
    public void insertMockTestList(List<MCQMockBean> list, int catId, boolean isTestCategory) {
        String where = COLUMN_CAT_ID + "=" + catId;
        List<Integer> existingIdList = getListOfIdsFromTable(TABLE_MCQ_LIST, BaseDatabaseHelper.COLUMN_ID, where);
        for (MCQMockBean bean : list) {
            bean.setTestCategory(isTestCategory);
            insertMockTest(bean, catId, existingIdList);
        }
    }

    /**
     * Always returns a bean, which stays empty when nothing matches or reading fails. Only the
     * newest matching row by id is read.
     */
    public MCQResultBean fetchTestResume(String where) {
        MCQResultBean bean = new MCQResultBean();
        Cursor cursor;
        try {
            String order = BaseDatabaseHelper.COLUMN_ID + " DESC";
            cursor = db.query(TABLE_RESULT, null, where, null, null, null, order);
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    bean.setTitle((cursor.getString(cursor.getColumnIndex("title"))));
                    bean.setData((cursor.getString(cursor.getColumnIndex("data"))));
                    // Reads the third column by position, so this value depends on the table's
                    // column order rather than on a column name.
                    bean.setResultData((cursor.getString(2)));
                    bean.setCatID(cursor.getInt(cursor.getColumnIndex(COLUMN_CAT_ID)));
                    bean.setId(cursor.getInt(cursor.getColumnIndex(BaseDatabaseHelper.COLUMN_ID)));
                    bean.setMockTestId(cursor.getInt(cursor.getColumnIndex("mock_test_id")));
                    bean.setNumberQue(cursor.getInt(cursor.getColumnIndex("total_que")));
                    bean.setSkipQue(cursor.getInt(cursor.getColumnIndex("skip_que")));
                    bean.setCorrectAns(cursor.getInt(cursor.getColumnIndex("correct_ans")));
                    bean.setWrongAns(cursor.getInt(cursor.getColumnIndex("wrong_ans")));
                    String startTime = cursor.getString(cursor.getColumnIndex("time_init"));
                    String endTime = cursor.getString(cursor.getColumnIndex("time_finish"));
                    long diff = Long.parseLong(endTime) - Long.parseLong(startTime);
                    bean.setTimeTaken(timeTaken(diff));
                    bean.setDate(getDate(Long.parseLong(startTime)));
                    bean.setCompleted(!(endTime.equals("0")));
                }
                cursor.close();
            }
        } catch (Exception es) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "fetchTestResume"), es.toString());
        }
        return bean;
    }

    /**
     * Ids of mock tests that have an unfinished result. The filter is appended to the caller's
     * clause, so "cat_id=4" becomes "cat_id=4  AND time_finish = '0'". The set removes duplicate
     * ids from tests with several unfinished rows.
     */
    public Set<Integer> fetchTestResumeList(String where) {
        String order = BaseDatabaseHelper.COLUMN_ID + " DESC";
        where += "  AND " + "time_finish" + " = '0'";
        Cursor cursor = db.query(TABLE_RESULT, null, where, null, null, null, order);
        List<Integer> list = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {

                int id = cursor.getInt(cursor.getColumnIndex("mock_test_id"));
                list.add(id);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return new HashSet<>(list);
    }

    /**
     * Builds history entries in one of three modes. The grouped mode gives one row per mock test,
     * with row_count set to its number of history rows. The join mode adds the sub-category name
     * column. The plain mode returns every row. In the last two modes row_count is 0, and all
     * modes sort by created_at, newest first. Errors are printed, and the entries built so far are
     * returned.
     */
    public List<HistoryModelResponse> getTestHistory(boolean isGroupBy, boolean isLoadSubTitle, HashMap<Integer, String> categoryHashData) {
        List<HistoryModelResponse> list = new ArrayList<>();
        try {
            Cursor cursor;
            String selectQuery;


            if (isGroupBy) {
                selectQuery = "SELECT *, COUNT(*) AS row_count FROM (SELECT * FROM " + TABLE_TEST_HISTORY + " ORDER BY created_at DESC) AS x GROUP BY " + "mock_test_id" + " ORDER BY created_at DESC";
            } else if (isLoadSubTitle)
                selectQuery = "SELECT a.*, 0 AS row_count, b." + "sub_cat_name" + " FROM mcq_test_history a" +
                        " LEFT JOIN category_list b ON a.sub_cat_id=b.sub_cat_id" +
                        " order By " + "created_at" + " DESC";
            else
                selectQuery = "SELECT *, 0 AS row_count FROM " + TABLE_TEST_HISTORY + "  ORDER BY created_at DESC";


            cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    int subCatId;
                    HistoryModelResponse response = new MCQTestPropertyResponse();
                    response.setAutoId(cursor.getInt(cursor.getColumnIndex("auto_id")));
                    response.setId(cursor.getInt(cursor.getColumnIndex("mock_test_id")));
                    response.setCatId(cursor.getInt(cursor.getColumnIndex(COLUMN_CAT_ID)));
                    response.setSubCatId(subCatId = cursor.getInt(cursor.getColumnIndex("sub_cat_id")));
                    response.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    // The subtitle comes from categoryHashData in every mode; an id missing from
                    // the map gives a null subtitle.
                    response.setSubTitle(categoryHashData.get(subCatId));
                    response.setJsonData(cursor.getString(cursor.getColumnIndex("json_data")));
                    response.setItemState(cursor.getString(cursor.getColumnIndex("item_state")));
                    response.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                    response.setFormattedDate(getTimeSpanString(response.getCreatedAt()));
                    response.setViewCount(cursor.getInt(cursor.getColumnIndex("view_count")));
                    response.setRowCount(cursor.getInt(cursor.getColumnIndex("row_count")));

                    if (response.getViewCount() > 0)
                        response.setViewCountFormatted(getFormattedViews(response.getViewCount()));

                    // Solution entries get item type 4 and all other entries type 3.
                    boolean isSolution = cursor.getInt(cursor.getColumnIndex("is_solution")) == 1;
                    if (isSolution)
                        response.setItemType(4);
                    else
                        response.setItemType(3);
                    list.add(response);
                } while (cursor.moveToNext());

            }

            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Inserts or updates each question, then writes the statistics, then sets is_downloaded on the
     * test list row. The bean's short description goes to the description column and its
     * description to the direction column; the fetch methods read them back into setDescription
     * and setDirection. A question that fails is logged and skipped, and the downloaded flag is
     * still set.
     */
    public void insertMockTest(List<MCQBaseMockTestBean> arrList, int id, int parentid, int subCatId, String
            statsJson) {
        for (MCQBaseMockTestBean bean : arrList) {


            // Create segment values' object
            ContentValues values = new ContentValues();

            values.put(BaseDatabaseHelper.COLUMN_ID, bean.getId());
            values.put(COLUMN_CAT_ID, parentid);
            values.put("mock_test_id", id);
            values.put("que", bean.getOptionQuestion());
            values.put("description", bean.getSmall_description());
            values.put("direction", bean.getDescription());
            values.put("opt_a", bean.getOptionA());
            values.put("opt_b", bean.getOptionB());
            values.put("opt_c", bean.getOptionC());
            values.put("opt_d", bean.getOptionD());
            values.put(COLUMN_OPT_E, bean.getOptionE());
            values.put("ans", bean.getOptionAns());

            // A subCatId of 0 means each question's own category id is used. With subCatId 0 and a
            // bean category of 12, the row stores 12 and the lookup matches sub_cat_id '12'.
            if (subCatId != 0) {
                values.put("sub_cat_id", subCatId);
            } else {
                values.put("sub_cat_id", bean.getCategoryId());
            }

            try {
                // The lookup key uses the same sub_cat_id that is stored for the row.
                String where = BaseDatabaseHelper.COLUMN_ID + "='" + bean.getId() + "' AND " + "sub_cat_id" + "='" + (subCatId != 0 ? subCatId : bean.getCategoryId()) + "'";
                boolean status = isQuestion(where);
                if (status) {
                    db.update(TABLE_MCQ_DATA, values, where, null);
                } else {
                    db.insertOrThrow(TABLE_MCQ_DATA, null, values);
                }
            } catch (SQLException es) {
                com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "insertMockTest"), es.toString());
            }

        }

        // Statistics are stored under the subCatId argument as passed, which may be 0, and only
        // when statsJson is non-empty.
        insertStatistics(id, parentid, subCatId, statsJson);

        upDateMockDb("is_downloaded", id, parentid);
    }

    /**
     * Maps sub_cat_id to sub_cat_name for the rows matched by where; a null where reads all rows.
     * When the same sub_cat_id appears under several categories, the last row read wins. The map
     * is empty when nothing matches or the query fails.
     */
    public HashMap<Integer, String> fetchCategoryHashData(String where) {

        HashMap<Integer, String> categoryHashData = new HashMap<>();

        try {
            Cursor cursor = db.query(TABLE_SUB_CAT, null, where, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    int categoryId = cursor.getInt(cursor.getColumnIndex("sub_cat_id"));
                    String categoryName = cursor.getString(cursor.getColumnIndex("sub_cat_name"));

                    categoryHashData.put(categoryId, categoryName);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "mockFetchCategoryData"), e.toString());
        }

        return categoryHashData;
    }

    /**
     * Writes the final counts, answer data and finish time to one result row, then reads its
     * time_init back to return the elapsed time. With time_init "1000" and timeFinish 61000 the
     * result is 60000. Returns 0 when the row is missing or an error occurs. A non-zero timeFinish
     * marks the result as finished for isTestResume and insertResult.
     */
    @SuppressWarnings("UnusedReturnValue")
    public long updateResult(long id, int questNum, int skipQue, int correctAns, int wrongAns, long
            timeFinish, final String stringArr) {
        long timeTaken = 0;
        try {

            ContentValues values = new ContentValues();

            values.put("total_que", questNum);
            values.put("skip_que", skipQue);
            values.put("correct_ans", correctAns);
            values.put("wrong_ans", wrongAns);
            values.put("time_finish", "" + timeFinish);

            values.put("data", stringArr);

            // Update the row
            db.update(TABLE_RESULT, values, BaseDatabaseHelper.COLUMN_ID + "=" + id, null);

            String where = BaseDatabaseHelper.COLUMN_ID + "=" + id;
            Cursor cursor = db.query(TABLE_RESULT, null, where, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                String timeInit = cursor.getString(cursor.getColumnIndex("time_init"));
                timeTaken = timeFinish - Long.parseLong(timeInit);
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception es) {
            com.landelio.util.Logger.e(com.landelio.util.Logger.getClassPath(MCQDbHelper.class, "updateResult"), es.toString());
        }

        return timeTaken;
    }


    /**
     * Checks only this one id before the upsert, unlike insertMockTestList, which reads the ids of
     * the whole category.
     */
    void insertMockTest(MCQMockBean bean, int id) {
        String where = COLUMN_CAT_ID + "=" + id + " AND " + BaseDatabaseHelper.COLUMN_ID + "=" + bean.getId();
        List<Integer> existingIdList = getListOfIdsFromTable(TABLE_MCQ_LIST, BaseDatabaseHelper.COLUMN_ID, where);
        insertMockTest(bean, id, existingIdList);
    }

    /**
     * Inserts or updates one test list row for category id. Whether to update depends on
     * existingIdList, not on a fresh query. The list is not updated after an insert, so when an id
     * appears twice in one batch both take the insert path, and the second insertOrThrow error is
     * printed.
     */
    void insertMockTest(MCQMockBean bean, int id, List<Integer> existingIdList) {

        ContentValues values;


        String WHERE = COLUMN_CAT_ID + "=" + id + " AND " + BaseDatabaseHelper.COLUMN_ID + "=" + bean.getId();

        // Create segment values' object
        values = new ContentValues();

        values.put(BaseDatabaseHelper.COLUMN_ID, bean.getId());
        values.put(VIEW_COUNT, bean.getViewCount());

        values.put("sub_cat_id", bean.getCategoryId());
        values.put("title", bean.getTitle());
        values.put(COLUMN_CAT_ID, id);

        // An empty or null instruction is replaced by the default instruction text that
        // getMockTestList also falls back to.
        String con = MCQUtil.isEmptyOrNull(bean.getInstruction())
                ? "1. Unlimited Test Time. Test Timer starts from 0<br><br>2. Each question is of 1 marks.<br><br>3. No Negative Marking<br><br>4. You can view your Score & Rank after submitting the test.<br><br>5. Rank is calculated on the basis of Marks Scored & Time"
                : bean.getInstruction();
        values.put("instruction", con);

        // Empty time, marks and negative-marking values are stored as "0", and empty question
        // marks as "1".
        values.put("test_time", MCQUtil.isEmptyOrNull(bean.getTestTime()) ? "0" : bean.getTestTime());
        values.put("test_marks", MCQUtil.isEmptyOrNull(bean.getTestMarkes()) ? "0" : bean.getTestMarkes());
        values.put("negative_marking", MCQUtil.isEmptyOrNull(bean.getNegativeMarking()) ? "0" : bean.getNegativeMarking());
        values.put("quest_marks", MCQUtil.isEmptyOrNull(bean.getQuestMarks()) ? "1" : bean.getQuestMarks());

        // The boolean is stored as an integer column that getMockTestList reads back with getInt.
        values.put("is_test_category", bean.isTestCategory());

        if (existingIdList.contains(bean.getId())) {
            try {
                db.update(TABLE_MCQ_LIST, values, WHERE, null);
                com.landelio.util.Logger.d("insertMockTest", "db.update : " + bean.getId());
            } catch (Exception es) {
                es.printStackTrace();
            }

        } else {
            try {
                db.insertOrThrow(TABLE_MCQ_LIST, null, values);
                com.landelio.util.Logger.d("insertMockTest", "db.insert : " + bean.getId());
            } catch (SQLException es) {
                es.printStackTrace();
            }

        }

    }

}

/*
 * Stores and reads back the mock-test library's offline data in one SQLite database: downloaded
 * paid mock tests, the answers recorded for each attempt, question bookmarks, notifications, and
 * older article, category and MCQ tables. A single DbHelper comes from getInstance, and the static
 * db handle it queries is set only when callDBFunction runs, so callers wrap work in
 * callDBFunction before using the query methods. A downloaded mock is written as one
 * paid_mock_test row, one paid_mock_cat row per section and one paid_mock_que row per question.
 * fetchPaidMock rebuilds that into a PaidMockTest with up to ten section slots. An attempt is one
 * paid_mock_result header plus paid_mock_result_data rows linked by result_id, read back grouped
 * by section.
 */
package gk.mokerlib.paid.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import com.landelio.util.DateTimeUtil;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.model.LanguageData;
import gk.mokerlib.paid.model.MockInfo;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.PaidTestCat;
import gk.mokerlib.paid.setting.SettingPreference;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Holds the schema as CREATE strings and column names as fields, and keeps one shared instance.
 * Most query methods build WHERE clauses by joining strings and numbers, and share the static db
 * connection rather than opening their own.
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * getArticleTableName picks between these two article tables by category id; the govt table
     * has extra read_details and apply_online columns.
     */
    public String TABLE_GOVT_ARTICLE = "govt_article_list";
    public String TABLE_ARTICLE = "article_list";
    /**
     * TABLE_MCQ_DATA names the mcq_list question table, which handleVersionColumn inspects.
     * TABLE_MCQ_LIST names mcq_test_list, the table upDateMockDb flags.
     */
    public String TABLE_MCQ_DATA = "mcq_list";
    public String TABLE_MCQ_LIST = "mcq_test_list";
    private String TABLE_SUB_CAT = "category_list";
    private String TABLE_RESULT = "result";
    /**
     * These three tables hold a downloaded mock: the test row keyed by id, section rows linked by
     * mock_id, and question rows linked by mock_id plus sec_id.
     */
    public String TABLE_PAID_MOCK_TEST = "paid_mock_test";
    public String TABLE_PAID_MOCK_CAT = "paid_mock_cat";
    public String TABLE_PAID_MOCK_QUE = "paid_mock_que";
    public String TABLE_PAID_MOCK_QUE_BOOKMARK = "paid_mock_que_bookmark";
    public String TABLE_PAID_CONTENT = "paid_content";
    /**
     * A saved attempt is split across these two tables: the header row in paid_mock_result, and
     * the per-question rows in paid_mock_result_data, whose result_id holds the header's id.
     */
    public String TABLE_PAID_MOCK_RESULT = "paid_mock_result";
    public String TABLE_PAID_MOCK_RESULT_DATA = "paid_mock_result_data";
    public String TABLE_NOTIFICATION_LIST = "notification_list";
    /**
     * Public static column names that other classes can use when they pass column names into
     * methods such as upDateMockDb or updateArticle.
     */
    public static final String COLUMN_DOWNLOADED = "is_downloaded";
    public static final String COLUMN_ANS = "ans";
    public static final String COLUMN_ATTEMPTED = "is_attempted";
    public static final String COLUMN_OPT_A = "opt_a";
    public static final String COLUMN_OPT_B = "opt_b";
    public static final String COLUMN_OPT_C = "opt_c";
    public static final String COLUMN_OPT_D = "opt_d";
    public static final String COLUMN_OPT_E = "opt_e";
    public static final String COLUMN_QUE = "que";
    public static final String COLUMN_DIRECTION = "direction";
    /**
     * The 0/1 values match the integer flag columns in the schema, such as is_read, is_fav,
     * is_downloaded and is_sync, which default to 0.
     */
    public static final int INT_FALSE = 0;
    public static final int INT_TRUE = 1;
    /**
     * COLUMN_ID and the private ID field below both hold "id", so either builds the same WHERE
     * clause.
     */
    public static String COLUMN_ID = "id";
    public static String AUTO_ID = "auto_id";
    public static String COLUMN_SUB_CAT_ID = "sub_cat_id", COLUMN_CAT_ID = "cat_id", COLUMN_TITLE = "title", COLUMN_READ = "is_read", COLUMN_FAV = "is_fav",
            COLUMN_MOCK_TEST_ID = "mock_test_id";

    /**
     * COLUMN_DESC and COLUMN_DATE are shared by several tables; the rest belong to the result
     * table used by insertResult and updateResult.
     */
    private String COLUMN_DESC = "description", COLUMN_DATE = "date", COLUMN_APPLY_ONLINE = "apply_online", COLUMN_READ_DETAILS = "read_details",
            COLUMN_TOTAL_QUE = "total_que", COLUMN_SKIP_QUE = "skip_que",
            COLUMN_CORRECT_ANS = "correct_ans", COLUMN_WRONG_ANS = "wrong_ans", COLUMN_TIME_INIT = "time_init", COLUMN_TIME_FINISH = "time_finish",
            COLUMN_SUB_CAT_NAME = "sub_cat_name";

    /**
     * These match the mcq_test_list columns, where test time and marks are stored as VARCHAR.
     */
    public String COLUMN_INSTRUCTION = "instruction", COLUMN_TEST_TIME = "test_time", COLUMN_TEST_MARKS = "test_marks",
            COLUMN_QUEST_MARKS = "quest_marks", COLUMN_NEGATIVE_MARKING = "negative_marking";

    /**
     * TITTLE holds "title" and is the name used for the title column of paid_mock_result.
     * ISDOWNLOAD keeps the spelling of the books table column so lookups match.
     */
    private String TABLE_SUBJECTS = "subjects", ID = "id", CLASSID = "class_id", TITTLE = "title", TABLE_BOOKS = "books", PDF = "pdf",
            UPDATEAT = "updated_at", ISDOWNLOAD = "is_dwonload", SUBJECTID = "subject_id";

    public static int QUE_NUM = 20;
    /**
     * The file named by DB_NAME_OLD is deleted on every construction, so data from the earlier
     * file name is not carried over into DB_NAME.
     */
    private static final String DB_NAME_OLD = "advance_mcq_.sqlite";
    private static final String DB_NAME = "advance_mcq_1.sqlite";

    /**
     * Kept so getDB can build a new helper and getImpCount can read settings.
     */
    Context context;
    /**
     * getUrl puts this viewer prefix in front of cleaned links that end in "pdf".
     */
    private String preUrl = "http://drive.google.com/viewerng/viewer?embedded=true&url=";
    /**
     * Created on first use in getDate and then reused for all later formatting.
     */
    private  SimpleDateFormat simpleDateFormat=null;

    /**
     * Private so that instances come only through getInstance, or through getDB's rebuild. Each
     * construction also deletes the old database file.
     */
    private DbHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
        deletePreviousDB(context);
    }

    /**
     * Context.deleteDatabase returns false, without throwing, when no file by that name exists, so
     * repeating this on every construction is harmless.
     */
    private void deletePreviousDB(Context context) {
        if (context != null)
            context.deleteDatabase(DB_NAME_OLD);
    }

    /**
     * Static connection shared by every query method. Within this class it is assigned only inside
     * callDBFunction, so methods such as fetchPaidMock or insertPaidMock see null until
     * callDBFunction has run at least once.
     */
    static SQLiteDatabase db;

    /**
     * Runs operation inside one transaction on the writable database, so its inserts and deletes
     * are committed together. Any exception from operation is caught and not rethrown, and the
     * transaction ends without being marked successful, so its writes roll back and the caller
     * gets no signal.
     */
    public void callDBFunction(Callable<Void> operation) {
        try {
            // This refreshes the static db that operation's calls read, which is why operation
            // must only touch db from inside this call.
            db = getDB();
            if (db != null) {
                db.beginTransaction();
                operation.call();
                // setTransactionSuccessful must come before endTransaction; if operation throws
                // first, this line is skipped and endTransaction in the catch rolls back.
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception e) {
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
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the writable database, which runs onCreate or onUpgrade on first open. When the open
     * returns null it replaces the shared instance with a new helper, but it still returns the
     * null handle, so callDBFunction skips the operation on that call.
     */
    private SQLiteDatabase getDB() {
        SQLiteDatabase newDb = getWritableDatabase();
        if (newDb == null) {
            instance = new DbHelper(context);
        }
        return newDb;
    }

    /**
     * Returns the shared static instance, which is null until getInstance or getDB has created
     * one.
     */
    public SQLiteOpenHelper getDBHelper() {
        return instance;
    }

    /**
     * Version 4 is the target of onUpgrade, whose switch has a step for each older version from 1
     * to 3.
     */
    private static final int DATABASE_VERSION = 4;

    /**
     * Returns a cursor over the article table for catId, newest id first, or null if SQLite
     * throws. The caller owns the cursor and must close it.
     */
    private Cursor  getHomeArticleCursor(String condition, int catId) {
        try {
            // Compares title with the four-letter text NULL, not with SQL NULL, so rows whose
            // title is NULL are also left out by this comparison.
            String selection = COLUMN_TITLE + "!='" + "NULL" + "'";
            // A non-empty condition is joined with AND, so "cat_id=5" gives "title!='NULL' AND
            // cat_id=5".
            selection += !SupportUtil.isEmptyOrNull(condition) ? " AND " + condition : condition;
            Cursor cursor = db.query(getArticleTableName(catId), null, selection, null, null, null, COLUMN_ID + " DESC");
            return cursor;
        } catch (SQLException e) {
        }
        return null;
    }


    /**
     * Fills two lookups from category_list: the returned map from sub_cat_id to its name, and the
     * caller's SparseIntArray from sub_cat_id to cat_id. A repeated sub_cat_id keeps the last
     * row's values. If no rows match, the map is empty; if the query throws, null is returned.
     */
    public  HashMap<Integer, String> fetchCategoryData(SparseIntArray arrayList, String condition) {
        HashMap<Integer, String> hashMap = null;
        try {
            // A null condition reaches SQLite as no WHERE clause, so all category rows are read.
            Cursor cursor = db.query(TABLE_SUB_CAT, null, condition, null, null, null, null);
            hashMap = new HashMap<>();
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    int sbCatId = cursor.getInt(cursor.getColumnIndex(COLUMN_SUB_CAT_ID));
                    int catID = cursor.getInt(cursor.getColumnIndex(COLUMN_CAT_ID));
                    String subCatName = cursor.getString(cursor.getColumnIndex(COLUMN_SUB_CAT_NAME));
                    hashMap.put(sbCatId, subCatName);
                    arrayList.put(sbCatId, catID);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Joins host and endpoint with one slash: "h" and "e" give "h/e". A trailing slash on host is
     * not removed.
     */
    private String getBaseUrl(String host, String apiEndPoint) {
        return host + "/" + apiEndPoint;
    }

    /**
     * The result is only the second argument; url is not read.
     */
    public String getFullUrl(String url, String url1) {
        return url1;
    }

    /**
     * Loads the questions of one section of one mock from paid_mock_que, matched on mock_id and
     * sec_id, and stores them on testCat. When no rows match, testCat's question list is left
     * unchanged rather than set to empty.
     */
    private void fetchQuestion(PaidMockTest mockTest, PaidTestCat testCat) {
        String whereClause = MOCK_ID + "=" + mockTest.getId() + " AND " + SEC_ID + "=" + testCat.getId();
        Cursor cursor = db.query(TABLE_PAID_MOCK_QUE, null, whereClause, null, null, null, null);
        List<PaidQuestion> paidQuestions = null;
        // moveToFirst is checked together with the count so the do-while body only runs when the
        // cursor points at a real row.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            paidQuestions = new ArrayList<>(cursor.getCount());
            do {
                PaidQuestion paidQuestion = new PaidQuestion();
                paidQuestion.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                paidQuestion.setQuestType(cursor.getInt(cursor.getColumnIndex(QUEST_TYPE)));
                paidQuestion.setQuestMarks(cursor.getDouble(cursor.getColumnIndex(QUEST_MARKS)));
                paidQuestion.setQuestNegitive(cursor.getDouble(cursor.getColumnIndex(QUEST_NEGITIVE)));
                paidQuestion.setMultiMcqAnswer(cursor.getString(cursor.getColumnIndex(MULTI_MCQ_ANSWER)));
                paidQuestion.setRanking(cursor.getInt(cursor.getColumnIndex(COLUMN_RANKING)));
                // Language-specific columns are built by joining a prefix and a suffix, so TITLE +
                // ENG is "title_eng" and OPTION_1 + HIN is "option1_hin", matching the CREATE
                // statement.
                paidQuestion.setTitleEng(cursor.getString(cursor.getColumnIndex(TITLE + ENG)));
                paidQuestion.setDescriptionEng(cursor.getString(cursor.getColumnIndex(DESCRIPTION + ENG)));
                paidQuestion.setOptionQuestionEng(cursor.getString(cursor.getColumnIndex(OPT_QUE + ENG)));
                paidQuestion.setOptionAnswerEng(cursor.getInt(cursor.getColumnIndex(OPT_ANS + ENG)));
                paidQuestion.setAnswerDescriptionEng(cursor.getString(cursor.getColumnIndex(ANS_DESC + ENG)));

                paidQuestion.setOption1Eng(cursor.getString(cursor.getColumnIndex(OPTION_1 + ENG)));
                paidQuestion.setOption2Eng(cursor.getString(cursor.getColumnIndex(OPTION_2 + ENG)));
                paidQuestion.setOption3Eng(cursor.getString(cursor.getColumnIndex(OPTION_3 + ENG)));
                paidQuestion.setOption4Eng(cursor.getString(cursor.getColumnIndex(OPTION_4 + ENG)));
                paidQuestion.setOption5Eng(cursor.getString(cursor.getColumnIndex(OPTION_5 + ENG)));
                paidQuestion.setSubjectiveAnswerEng(cursor.getString(cursor.getColumnIndex(SUBJECTIVE_ANSWER_ENG)));

                paidQuestion.setTitleHin(cursor.getString(cursor.getColumnIndex(TITLE + HIN)));
                paidQuestion.setDescriptionHin(cursor.getString(cursor.getColumnIndex(DESCRIPTION + HIN)));
                paidQuestion.setOptionQuestionHin(cursor.getString(cursor.getColumnIndex(OPT_QUE + HIN)));
                paidQuestion.setOptionAnswerHin(cursor.getInt(cursor.getColumnIndex(OPT_ANS + HIN)));
                paidQuestion.setAnswerDescriptionHin(cursor.getString(cursor.getColumnIndex(ANS_DESC + HIN)));
                paidQuestion.setOption1Hin(cursor.getString(cursor.getColumnIndex(OPTION_1 + HIN)));
                paidQuestion.setOption2Hin(cursor.getString(cursor.getColumnIndex(OPTION_2 + HIN)));
                paidQuestion.setOption3Hin(cursor.getString(cursor.getColumnIndex(OPTION_3 + HIN)));
                paidQuestion.setOption4Hin(cursor.getString(cursor.getColumnIndex(OPTION_4 + HIN)));
                paidQuestion.setOption5Hin(cursor.getString(cursor.getColumnIndex(OPTION_5 + HIN)));
                paidQuestion.setSubjectiveAnswerHin(cursor.getString(cursor.getColumnIndex(SUBJECTIVE_ANSWER_HIN)));

                paidQuestions.add(paidQuestion);
            } while (cursor.moveToNext());
            // Sorting happens before the list is attached, so fetchPaidMock, getPaidTestCat and
            // insertQueListForResult all return questions in ranking order when any ranking is
            // set.
            sortQuestions(paidQuestions);
            testCat.setPaidQuestions(paidQuestions);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Reorders in place by ranking, highest first. Collections.sort is stable, so equal rankings
     * keep their query order; ranks [0, 3, 1] become [3, 1, 0].
     */
    private void sortQuestions(List<PaidQuestion> paidQuestions) {
        if (isSortingEnabledInQuestions(paidQuestions)) {
            Collections.sort(paidQuestions, new Comparator<PaidQuestion>() {
                @Override
                public int compare(PaidQuestion quest1, PaidQuestion quest2) {
                    // quest2 is compared before quest1 to get descending order; swapping them
                    // would give ascending order.
                    return Double.compare(quest2.getRanking(), quest1.getRanking());
                }
            });
        }
    }

    /**
     * True as soon as one question has a positive ranking. When all rankings are 0, the column
     * default, the list keeps the order SQLite returned.
     */
    private boolean isSortingEnabledInQuestions(List<PaidQuestion> paidQuestions) {
        for (PaidQuestion paidQuestion : paidQuestions) {
            if (paidQuestion.getRanking() > 0)
                return true;
        }
        return false;
    }

    /**
     * Reads every section row for the mock and places each into the next free slot, cat1 to cat10.
     * There is no ORDER BY, so slot order follows the order SQLite returns. An eleventh or later
     * row is still parsed, with its questions, but setMockTestCat has no slot for it.
     */
    private void fillMockTestCat(PaidMockTest paidMockTest) {
        Cursor cursor = db.query(TABLE_PAID_MOCK_CAT, null, MOCK_ID + "=" + paidMockTest.getId(), null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            int catIndex = 0;
            do {
                PaidTestCat paidTestCat = parsePaidTestCat(cursor, paidMockTest);
                // catIndex counts rows, not section ids, so the first row returned always goes to
                // cat1 whatever its id.
                setMockTestCat(paidMockTest, paidTestCat, catIndex);
                catIndex++;
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Builds one section from the cursor's current row and then loads its questions with a second
     * query while this cursor stays open. It does not move the cursor, so callers iterating rows
     * stay in step.
     */
    private PaidTestCat parsePaidTestCat(Cursor cursor, PaidMockTest paidMockTest) {
        PaidTestCat paidTestCat = new PaidTestCat();
        paidTestCat.setId(cursor.getInt(cursor.getColumnIndex(ID)));
        paidTestCat.setParentId(cursor.getInt(cursor.getColumnIndex(MOCK_ID)));
        paidTestCat.setNoOfQuestions(cursor.getInt(cursor.getColumnIndex(NUMBER_OF_QUE)));
        paidTestCat.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
        paidTestCat.setNameInternalUse(cursor.getString(cursor.getColumnIndex(NAME_INTERNAL_USE)));
        paidTestCat.setInstructions(cursor.getString(cursor.getColumnIndex(INSTRUCTION)));
        paidTestCat.setCreatedAt(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
        paidTestCat.setTestMarkes(cursor.getInt(cursor.getColumnIndex(TEST_MARKS)));
        paidTestCat.setQuestMarks(cursor.getDouble(cursor.getColumnIndex(QUEST_MARKS)));
        paidTestCat.setCategoryType(cursor.getInt(cursor.getColumnIndex(CAT_TYPE)));
        paidTestCat.setTestTime(cursor.getInt(cursor.getColumnIndex(TOTAL_TIME)));
        // negative_marking is a VARCHAR column, so it is parsed here; a NULL value throws
        // NullPointerException and non-numeric text throws NumberFormatException, and both leave
        // the caller to catch them (fetchPaidMock does).
        paidTestCat.setNegetiveMarking(Double.parseDouble(cursor.getString(cursor.getColumnIndex(NEGATIVE_MARKING))));

        //Parsing Questions
        fetchQuestion(paidMockTest, paidTestCat);
        return paidTestCat;
    }

    /**
     * Maps position 0 to 9 onto cat1 to cat10. Any other index matches no case and the section is
     * dropped.
     */
    private void setMockTestCat(PaidMockTest paidMockTest, PaidTestCat paidTestCat, int catIndex) {
        switch (catIndex) {
            case 0:
                paidMockTest.setCat1(paidTestCat);
                break;
            case 1:
                paidMockTest.setCat2(paidTestCat);
                break;
            case 2:
                paidMockTest.setCat3(paidTestCat);
                break;
            case 3:
                paidMockTest.setCat4(paidTestCat);
                break;
            case 4:
                paidMockTest.setCat5(paidTestCat);
                break;
            case 5:
                paidMockTest.setCat6(paidTestCat);
                break;
            case 6:
                paidMockTest.setCat7(paidTestCat);
                break;
            case 7:
                paidMockTest.setCat8(paidTestCat);
                break;
            case 8:
                paidMockTest.setCat9(paidTestCat);
                break;
            case 9:
                paidMockTest.setCat10(paidTestCat);
                break;
        }
    }

    /**
     * Counts matching article rows whose is_read is 1 and subtracts that from totalCount. With
     * totalCount 10 and 3 read rows it returns 7. The table comes from the category id that
     * SettingPreference returns for these arguments.
     */
    private int getImpCount(String whereClause, int totalCount) {
        int impCount = 0;
        Cursor cursor = db.query(getArticleTableName(SettingPreference.getCategoryId(731, context)), null, whereClause, null, null, null, COLUMN_ID + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getInt(cursor.getColumnIndex(COLUMN_READ)) == 1) {
                        impCount++;
                    }
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // The result goes below zero if more rows are read than totalCount says exist.
        return totalCount - impCount;
    }

    /**
     * Shared helper returned by getInstance and replaced by getDB when the writable open returns
     * null.
     */
    private static DbHelper instance;

    /**
     * Creates the helper on first call and keeps that first call's context; later calls return the
     * same object and ignore their context argument.
     */
    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }

        return instance;
    }

    /**
     * Runs only when the database file is first created. Each CREATE uses IF NOT EXISTS, so an
     * already present table keeps its old columns, which is what handleVersionColumn checks for
     * mcq_list.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_ARTICLE_LIST);
        db.execSQL(CREATE_TABLE_CATEGORY_LIST);
        db.execSQL(CREATE_TABLE_GOVT_ARTICLE_LIST);
        db.execSQL(CREATE_TABLE_MCQ_LIST);
        db.execSQL(CREATE_TABLE_MCQ_TEST_LIST);
        db.execSQL(CREATE_TABLE_RESULT);
        db.execSQL(CREATE_TABLE_BOOKS);
        db.execSQL(CREATE_TABLE_SUBJECT);
        db.execSQL(CREATE_TABLE_PAID_MOCK_TEST);
        db.execSQL(CREATE_TABLE_PAID_MOCK_CAT);
        db.execSQL(CREATE_TABLE_PAID_MOCK_QUE);
        db.execSQL(CREATE_TABLE_PAID_MOCK_QUE_BOOKMARK);
        db.execSQL(CREATE_TABLE_PAID_CONTENT);
        db.execSQL(CREATE_TABLE_PAID_MOCK_RESULT);
        db.execSQL(CREATE_TABLE_PAID_MOCK_RESULT_DATA);
        db.execSQL(CREATE_TABLE_NOTIFICATION_LIST);
        // Runs after all CREATE statements so mcq_list is sure to exist when its columns are read.
        handleVersionColumn(db);
    }

    /**
     * Reads the column names of mcq_list from an unfiltered query. If none is opt_e in any letter
     * case, the table is dropped and recreated with the current definition, which deletes every
     * stored MCQ row. If opt_e is present, nothing changes.
     */
    private void handleVersionColumn(SQLiteDatabase db) {

        Cursor cursor = db.query(TABLE_MCQ_DATA, null, null, null,
                null, null, null);
        String[] str = cursor.getColumnNames();
        cursor.close();

        boolean addColumn = true;

        // The loop keeps running after a match, but the flag only ever goes from true to false, so
        // the result is the same.
        for (String string : str) {
            if (string.equalsIgnoreCase(COLUMN_OPT_E)) {
                addColumn = false;
            }
        }

        if (addColumn) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MCQ_DATA);
            String sql = CREATE_TABLE_MCQ_LIST;
            db.execSQL(sql);
        }

    }

    /**
     * Each case has no break, so an old database runs every later step in turn. From version 1 it
     * adds other_properties, rebuilds paid_mock_cat, then adds ranking; from 3 it only adds
     * ranking. A failure in the version 1 or 2 step returns and skips the steps after it, while a
     * failure in the version 3 step is logged and the switch still reaches the end.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (db != null) {
            switch (oldVersion) {
                case 1:
                    try

                    {
                        // other_properties is added with no default, so existing mock rows read it
                        // as NULL until rewritten.
                        String ALTER_PAID_MOCK_TEST = "ALTER TABLE " + TABLE_PAID_MOCK_TEST + " ADD COLUMN " + OTHER_PROPERTIES + " VARCHAR";
                        db.execSQL(ALTER_PAID_MOCK_TEST);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Returning here leaves the database at the new version number even though
                        // later steps did not run, because SQLiteOpenHelper sets the version after
                        // onUpgrade returns normally.
                        return;
                    }
                case 2:
                    try {
                        // Drop PaidMockCat Table
                        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAID_MOCK_CAT);
                        // The table is recreated empty, so section rows of mocks downloaded before
                        // the upgrade are gone. isPaidMockDownloaded then finds no cat1 for them
                        // and reports false.
                        db.execSQL(CREATE_TABLE_PAID_MOCK_CAT);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 3:
                    try {
                        // Both question tables get ranking with default 0, so rows written earlier
                        // sort as unranked and isSortingEnabledInQuestions leaves them in query
                        // order.
                        String ALTER_PAID_MOCK_QUE = "ALTER TABLE " + TABLE_PAID_MOCK_QUE + " ADD COLUMN " + COLUMN_RANKING + " INTEGER DEFAULT 0";
                        db.execSQL(ALTER_PAID_MOCK_QUE);
                        String ALTER_PAID_MOCK_QUE_BOOKMARK = "ALTER TABLE " + TABLE_PAID_MOCK_QUE_BOOKMARK + " ADD COLUMN " + COLUMN_RANKING + " INTEGER DEFAULT 0";
                        db.execSQL(ALTER_PAID_MOCK_QUE_BOOKMARK);
                    } catch (Exception e) {
                        // Not returning here means a failed ranking step still lets the switch
                        // fall through to the version 4 case.
                        e.printStackTrace();
                    }
                // Version 4 is the current version, so there is nothing further to do.
                case 4:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Notifications get their own AUTOINCREMENT id, separate from notification_id.
     * deleteNotification matches on id, while updateNotificationRead matches on notification_id
     * and title.
     */
    private String CREATE_TABLE_NOTIFICATION_LIST = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION_LIST + " (" +
            "    id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    notification_id          INTEGER ," +
            "    title       VARCHAR," +
            "    is_read     INTEGER DEFAULT (0)," +
            "    date        VARCHAR," +
            "    description        VARCHAR" +
            ");";

    /**
     * Pairs of id and type with no key, so duplicate pairs can be stored.
     */
    private String CREATE_TABLE_PAID_CONTENT = "CREATE TABLE IF NOT EXISTS " + TABLE_PAID_CONTENT + " (" +
            "    id          INTEGER ," +
            "    type       INTEGER" +
            ");";

    /**
     * id is INTEGER PRIMARY KEY, so it is the rowid. insertPaidResult does not set it, so
     * insertOrThrow returns the new id, and that id becomes result_id in paid_mock_result_data.
     * first_view, taken_time and last_visit are VARCHAR and are read back with Long.parseLong.
     */
    private String CREATE_TABLE_PAID_MOCK_RESULT = "CREATE TABLE IF NOT EXISTS " + TABLE_PAID_MOCK_RESULT + " (" +
            "    id INTEGER PRIMARY KEY," +
            "    title       VARCHAR," +
            "    package_title       VARCHAR," +
            "    package_id       VARCHAR," +
            "    status INTEGER ," +
            "    section_count INTEGER ," +
            "    last_que INTEGER ," +
            "    last_sec INTEGER ," +
            "    test_type      INTEGER ," +
            "    is_practice_test INTEGER DEFAULT 1," +
            "    advance_test_id INTEGER DEFAULT 0 ," +
            "    is_sync INTEGER DEFAULT 0," +
            "    mock_id INTEGER ," +
            "    first_view        VARCHAR," +
            "    taken_time        VARCHAR," +
            "    last_visit        VARCHAR" +
            ");";

    /**
     * sec_id is declared INTEGER, but insertPaidMock stores a comma-joined list of section ids
     * such as "11,12". Under SQLite's INTEGER affinity, text that is not a number is kept as text.
     */
    private String CREATE_TABLE_PAID_MOCK_TEST = "CREATE TABLE IF NOT EXISTS " + TABLE_PAID_MOCK_TEST + " (" +
            "    id          INTEGER PRIMARY KEY," +
            "    title       VARCHAR," +
            "    description VARCHAR," +
            "    no_of_questions     INTEGER ," +
            "    total_time      INTEGER ," +
            "    test_type      INTEGER ," +
            "    sec_id  INTEGER," +
            "    lang1  VARCHAR," +
            "    lang2  VARCHAR," +
            "    other_properties  VARCHAR," +
            "    date        VARCHAR" +
            ");";

    /**
     * There is no primary key, so the same section id can exist under many mocks; lookups pair
     * mock_id with id. negative_marking is VARCHAR and is parsed as a double when read.
     */
    private String CREATE_TABLE_PAID_MOCK_CAT = "CREATE TABLE IF NOT EXISTS " + TABLE_PAID_MOCK_CAT + " (" +
            "    id          INTEGER ," +
            "    mock_id      INTEGER," +
            "    title       VARCHAR," +
            "    instructions VARCHAR," +
            "    name_internal_use VARCHAR ," +
            "    no_of_questions INTEGER ," +
            "    total_time INTEGER ," +
            "    test_marks      INTEGER," +
            "    quest_marks      DOUBLE," +
            "    negative_marking VARCHAR," +
            "    cat_type      INTEGER," +
            "    date        VARCHAR" +
            ");";
    /**
     * There is no key, so re-inserting a mock adds duplicate question rows. deletePaidMock removes
     * them by mock_id.
     */
    private String CREATE_TABLE_PAID_MOCK_QUE = "CREATE TABLE IF NOT EXISTS " + TABLE_PAID_MOCK_QUE + " (" +
            "    id          INTEGER ," +
            "    cat_id      INTEGER," +
            "    mock_id      INTEGER," +
            "    sec_id      INTEGER," +
            "    quest_type      INTEGER," +
            "    ranking      INTEGER DEFAULT 0," +
            "    title_eng       VARCHAR," +
            "    title_hin       VARCHAR," +
            "    description_eng VARCHAR," +
            "    description_hin VARCHAR," +
            "    option_question_eng VARCHAR," +
            "    option_question_hin VARCHAR," +
            "    option1_eng VARCHAR," +
            "    option1_hin VARCHAR," +
            "    option2_eng VARCHAR," +
            "    option2_hin VARCHAR," +
            "    option3_eng VARCHAR," +
            "    option3_hin VARCHAR," +
            "    option4_eng VARCHAR," +
            "    option4_hin VARCHAR," +
            "    option5_eng VARCHAR," +
            "    option5_hin VARCHAR," +
            "    option_answer_eng  INTEGER," +
            "    option_answer_hin  INTEGER," +
            "    answer_description_eng  VARCHAR," +
            "    answer_description_hin  VARCHAR," +
            "    subjective_answer_eng  VARCHAR," +
            "    subjective_answer_hin  VARCHAR," +
            "    multi_mcq_answer  VARCHAR," +
            "    quest_marks  DOUBLE," +
            "    quest_negitive  DOUBLE," +
            "    image VARCHAR" +
            ");";

    /**
     * auto_id only orders bookmarks, newest first, in fetchBookmark. Identity for toggling is the
     * triple of mock_id, id and sec_id, checked by isMockQueBookmark.
     */
    private String CREATE_TABLE_PAID_MOCK_QUE_BOOKMARK = "CREATE TABLE IF NOT EXISTS " + TABLE_PAID_MOCK_QUE_BOOKMARK + " (" +
            "    auto_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    id             INTEGER ," +
            "    cat_id         INTEGER," +
            "    mock_id        INTEGER," +
            "    sec_id         INTEGER," +
            "    quest_type      INTEGER," +
            "    ranking      INTEGER DEFAULT 0," +

            "    sec_name        VARCHAR," +
            "    title_eng       VARCHAR," +
            "    title_hin       VARCHAR," +
            "    description_eng VARCHAR," +
            "    description_hin VARCHAR," +
            "    option_question_eng VARCHAR," +
            "    option_question_hin VARCHAR," +
            "    option1_eng VARCHAR," +
            "    option1_hin VARCHAR," +
            "    option2_eng VARCHAR," +
            "    option2_hin VARCHAR," +
            "    option3_eng VARCHAR," +
            "    option3_hin VARCHAR," +
            "    option4_eng VARCHAR," +
            "    option4_hin VARCHAR," +
            "    option5_eng VARCHAR," +
            "    option5_hin VARCHAR," +
            "    option_answer_eng  INTEGER," +
            "    option_answer_hin  INTEGER," +
            "    answer_description_eng  VARCHAR," +
            "    answer_description_hin  VARCHAR," +
            "    subjective_answer_eng  VARCHAR," +
            "    subjective_answer_hin  VARCHAR," +
            "    multi_mcq_answer  VARCHAR," +
            "    quest_marks  DOUBLE," +
            "    quest_negitive  DOUBLE," +
            "    image        VARCHAR," +
            "    date         VARCHAR" +
            ");";

    /**
     * One row per answered question of an attempt, linked to its header by result_id and to its
     * section by sec_id. The time columns are VARCHAR and are read back with Double.parseDouble.
     */
    private String CREATE_TABLE_PAID_MOCK_RESULT_DATA = "CREATE TABLE IF NOT EXISTS " + TABLE_PAID_MOCK_RESULT_DATA + " (" +
            "    id INTEGER ," +
            "    first_view VARCHAR," +
            "    last_visit VARCHAR," +
            "    taken_time VARCHAR," +
            "    subjective_answer VARCHAR," +
            "    multi_mcq_answer VARCHAR," +
            "    status INTEGER ," +
            "    actual_ans INTEGER ," +
            "    mock_id INTEGER ," +
            "    result_id INTEGER ," +
            "    sec_id  INTEGER," +
            "    is_mark_review INTEGER DEFAULT 0," +
            "    sec_title  VARCHAR" +
            ");";

    /**
     * Article rows keyed by server id, with read and favourite flags defaulting to 0.
     */
    private String CREATE_TABLE_ARTICLE_LIST = "CREATE TABLE IF NOT EXISTS article_list (" +
            "    id          INTEGER PRIMARY KEY," +
            "    title       VARCHAR," +
            "    description VARCHAR," +
            "    is_read     INTEGER DEFAULT (0)," +
            "    is_fav      INTEGER DEFAULT (0)," +
            "    sub_cat_id  INTEGER," +
            "    cat_id      INTEGER," +
            "    date        VARCHAR" +
            ");";

    /**
     * Lookup rows turned into maps by fetchCategoryData; order_id is stored but not read by this
     * class.
     */
    private String CREATE_TABLE_CATEGORY_LIST = "CREATE TABLE IF NOT EXISTS category_list (" +
            "    cat_id       INTEGER," +
            "    sub_cat_id   INTEGER," +
            "    sub_cat_name VARCHAR," +
            "    order_id     INTEGER" +
            ");";

    private String CREATE_TABLE_GOVT_ARTICLE_LIST = "CREATE TABLE IF NOT EXISTS govt_article_list (" +
            "    id           INTEGER PRIMARY KEY," +
            "    title        VARCHAR," +
            "    description  VARCHAR," +
            "    read_details VARCHAR," +
            "    apply_online VARCHAR," +
            "    is_read      INTEGER DEFAULT (0)," +
            "    is_fav       INTEGER DEFAULT (0)," +
            "    sub_cat_id   INTEGER," +
            "    cat_id       INTEGER," +
            "    date         VARCHAR" +
            ");";

    /**
     * opt_e is the column whose presence handleVersionColumn uses to decide whether to rebuild
     * this table.
     */
    private String CREATE_TABLE_MCQ_LIST = "CREATE TABLE IF NOT EXISTS mcq_list (" +
            "    id           INTEGER," +
            "    description  VARCHAR," +
            "    direction    VARCHAR," +
            "    que          VARCHAR," +
            "    opt_a        VARCHAR," +
            "    opt_b        VARCHAR," +
            "    opt_c        VARCHAR," +
            "    opt_d        VARCHAR," +
            "    opt_e        VARCHAR," +
            "    ans          VARCHAR," +
            "    mock_test_id INTEGER," +
            "    cat_id       INTEGER," +
            "    sub_cat_id   INTEGER" +
            ");";

    /**
     * Test listing rows flagged through upDateMockDb, which sets a named column such as
     * is_downloaded or is_attempted to 1.
     */
    private String CREATE_TABLE_MCQ_TEST_LIST = "CREATE TABLE IF NOT EXISTS mcq_test_list (" +
            "    id            INTEGER," +
            "    sub_cat_id    INTEGER," +
            "    title         VARCHAR," +
            "    is_downloaded INTEGER DEFAULT (0)," +
            "    is_attempted  INTEGER DEFAULT (0)," +
            "    is_sync       INTEGER DEFAULT (0)," +
            "    instruction   VARCHAR," +
            "    test_time     VARCHAR," +
            "    test_marks    VARCHAR," +
            "    quest_marks   VARCHAR," +
            "    negative_marking VARCHAR," +
            "    cat_id        INTEGER" +
            ");";

    /**
     * time_init and time_finish hold millisecond values as text; updateResult parses time_init
     * back to compute the duration.
     */
    private String CREATE_TABLE_RESULT = "CREATE TABLE IF NOT EXISTS result (" +
            "    id           INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    title        VARCHAR," +
            "    data         VARCHAR," +
            "    cat_id       INTEGER," +
            "    total_que    INTEGER," +
            "    skip_que     INTEGER," +
            "    correct_ans  INTEGER," +
            "    wrong_ans    INTEGER," +
            "    time_init    VARCHAR," +
            "    time_finish  VARCHAR DEFAULT (0)," +
            "    mock_test_id INTEGER" +
            ");";

    /**
     * Book rows keyed by id; the download flag column keeps its own spelling, matched by
     * ISDOWNLOAD.
     */
    private String CREATE_TABLE_BOOKS = "CREATE TABLE IF NOT EXISTS books (" +
            "    id          INTEGER PRIMARY KEY                        NOT NULL," +
            "    subject_id  INTEGER," +
            "    title       VARCHAR," +
            "    pdf         VARCHAR," +
            "    updated_at  VARCHAR," +
            "    is_dwonload INTEGER DEFAULT 0," +
            "    status      INTEGER DEFAULT 0" +
            ");";
    private String CREATE_TABLE_SUBJECT = "CREATE TABLE IF NOT EXISTS subjects (" +
            "    id       INTEGER PRIMARY KEY                     NOT NULL," +
            "    class_id INTEGER," +
            "    title    VARCHAR DEFAULT (NULL)," +
            "    status   INTEGER DEFAULT (0) );";

    /**
     * The notification's own id from the caller, separate from the table's AUTOINCREMENT id.
     */
    private String NOTIFICATION_ID = "notification_id";

    /**
     * TITLE, DESCRIPTION, OPT_QUE, OPT_ANS, ANS_DESC and OPTION_1 to OPTION_5 end in an underscore
     * because ENG or HIN is appended to form the column name.
     */
    private String TITLE = "title_", PACKAGE_TITLE = "package_title", PACKAGE_ID = "package_id", SECTION_COUNT = "section_count", DESCRIPTION = "description_",
            OPT_QUE = "option_question_", OPT_ANS = "option_answer_", ANS_DESC = "answer_description_",
            IMAGE = "image", OPTION_1 = "option1_", OPTION_2 = "option2_", OPTION_3 = "option3_", OPTION_4 = "option4_", OPTION_5 = "option5_";

    /**
     * These name columns of paid_mock_result and paid_mock_result_data; FIRST_VISIT holds
     * "first_view", the name in the CREATE strings.
     */
    public String CAT_TYPE = "cat_type", FIRST_VISIT = "first_view", LAST_VISIT = "last_visit", TAKEN_TIME = "taken_time",
            STATUS = "status", RESULT_ID = "result_id", ACTUAL_ANS = "actual_ans";
    private String IS_PRACTICE_TEST = "is_practice_test";
    public String IS_SYNC = "is_sync";
    private String IS_MARK_REVIEW = "is_mark_review";


    /**
     * The position where an unfinished attempt stopped, saved by insertPaidResult and read back
     * into lastSectionPos and lastQuePos.
     */
    private String LAST_QUE = "last_que", LAST_SEC = "last_sec";
    /**
     * SEC_NAME belongs only to the bookmark table and SEC_TITLE only to paid_mock_result_data.
     */
    private String MOCK_ID = "mock_id", SEC_ID = "sec_id", SEC_NAME = "sec_name", SEC_TITLE = "sec_title";
    public  String ADVANCE_TEST_ID = "advance_test_id";

    //PaidTestCat
    private String INSTRUCTION = "instructions", NAME_INTERNAL_USE = "name_internal_use", NUMBER_OF_QUE = "no_of_questions", TOTAL_TIME = "total_time", TEST_MARKS = "test_marks",
            QUEST_MARKS = "quest_marks", NEGATIVE_MARKING = "negative_marking";

   /**
    * Language labels per mock. fetchPaidMock falls back to default labels when lang1 is empty.
    */
   public String LANG_1="lang1";
   public String LANG_2="lang2";


    //Paid Question
    public  String QUEST_NEGITIVE = "quest_negitive";
    /**
     * These name columns of the question and result tables; SUBJECTIVE_ANSWER and MULTI_MCQ_ANSWER
     * are the answer columns of paid_mock_result_data.
     */
    public String QUEST_TYPE = "quest_type";
    public  String SUBJECTIVE_ANSWER_ENG = "subjective_answer_eng";
    public String SUBJECTIVE_ANSWER_HIN = "subjective_answer_hin";
    public String TEST_TYPE = "test_type";
    public String SUBJECTIVE_ANSWER = "subjective_answer";
    public String MULTI_MCQ_ANSWER = "multi_mcq_answer";
    public String OTHER_PROPERTIES = "other_properties";
    /**
     * Suffixes that pick the English or Hindi copy of each question column.
     */
    private String ENG = "eng";
    private String HIN = "hin";
    /**
     * The column onUpgrade adds to both question tables in its version 3 step and that
     * sortQuestions orders by.
     */
    private String COLUMN_RANKING = "ranking";

    /**
     * Index 0 is January, so convertToDateFormat subtracts 1 from the parsed month.
     */
    public String[] MONTHS_NAME = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * Turns a "year-month-day" value, optionally followed by whitespace and a time, into "day Mon
     * year". The month is parsed as a number and used as an index. Null or empty input is returned
     * as is.
     */
    public String convertToDateFormat(String sourceDate) {
        //Split date
        if (sourceDate != null && !TextUtils.isEmpty(sourceDate)) {
            // Splitting on any run of whitespace and taking the first part drops a time component.
            String[] dateTimeSplited = sourceDate.split("\\s+");
            String finalDate = dateTimeSplited[0];
            if (finalDate.contains(" ")) {
                String[] dateTimeSplited1 = finalDate.split(" ");
                finalDate = dateTimeSplited1[0];
            }
            // Fewer than three dash-separated parts throw ArrayIndexOutOfBoundsException, and a
            // month outside 1 to 12 throws when it indexes MONTHS_NAME, so callers need
            // well-formed input. A month of "03" maps to index 2, "Mar"; the day keeps any leading
            // zero.
            String[] dateSplit = finalDate.split("-");
            String year = dateSplit[0];
            String month = dateSplit[1];
            String date = dateSplit[2];
            String formattedDate = date + " " + MONTHS_NAME[Integer.parseInt(month) - 1] + " " + year;
            return formattedDate;
        } else return sourceDate;
    }

    /**
     * Builds a PaidResult from the first row only, so callers that sort by id DESC get the newest
     * attempt. It closes the cursor itself and returns null when there are no rows.
     */
    private PaidResult getPaidResultParse(Cursor cursor) {
        PaidResult paidResult = null;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                paidResult = new PaidResult();
                paidResult.setTitle(cursor.getString(cursor.getColumnIndex(TITTLE)));
                paidResult.setPackageTitle(cursor.getString(cursor.getColumnIndex(PACKAGE_TITLE)));
                paidResult.setPackageId(cursor.getInt(cursor.getColumnIndex(PACKAGE_ID)));
                paidResult.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                paidResult.setPracticeTest(cursor.getInt(cursor.getColumnIndex(IS_PRACTICE_TEST)) == 1);
                paidResult.setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
                paidResult.setMockId(cursor.getInt(cursor.getColumnIndex(MOCK_ID)));
                paidResult.setLastSectionPos(cursor.getInt(cursor.getColumnIndex(LAST_SEC)));
                paidResult.setLastQuePos(cursor.getInt(cursor.getColumnIndex(LAST_QUE)));
                paidResult.setSectionCount(cursor.getInt(cursor.getColumnIndex(SECTION_COUNT)));
                // The three time columns are VARCHAR and parsed as longs, so a NULL in any of them
                // throws NumberFormatException out of this method.
                paidResult.setStartTimeStamp(Long.parseLong(cursor.getString(cursor.getColumnIndex(FIRST_VISIT))));
                paidResult.setEndTimeStamp(Long.parseLong(cursor.getString(cursor.getColumnIndex(LAST_VISIT))));
                paidResult.setTimeTaken(Long.parseLong(cursor.getString(cursor.getColumnIndex(TAKEN_TIME))));
                paidResult.setDate(getDate(paidResult.getStartTimeStamp()));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return paidResult;
    }

    //To get the result
    private void parsePaidResult(List<PaidResult> paidResults, Cursor cursor, boolean needDetails) {
        // Parses every row into a PaidResult with its date text. When needDetails is true, each
        // result also gets its per-question rows grouped by section. The caller's list is
        // replaced, not appended to: it is cleared even when the cursor is null or empty, so no
        // rows means an empty list. The cursor is closed here.
        List<PaidResult> paidResultsTemp = null;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                paidResultsTemp = new ArrayList<>(cursor.getCount());
                do {
                    PaidResult paidResult = new PaidResult();
                    paidResult.setTitle(cursor.getString(cursor.getColumnIndex(TITTLE)));
                    paidResult.setPackageTitle(cursor.getString(cursor.getColumnIndex(PACKAGE_TITLE)));
                    paidResult.setPackageId(cursor.getInt(cursor.getColumnIndex(PACKAGE_ID)));
                    paidResult.setTestType(cursor.getInt(cursor.getColumnIndex(TEST_TYPE)));
                    paidResult.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                    paidResult.setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
                    paidResult.setPracticeTest(cursor.getInt(cursor.getColumnIndex(IS_PRACTICE_TEST)) == 1);
                    paidResult.setMockId(cursor.getInt(cursor.getColumnIndex(MOCK_ID)));
                    paidResult.setSectionCount(cursor.getInt(cursor.getColumnIndex(SECTION_COUNT)));
                    paidResult.setStartTimeStamp(Long.parseLong(cursor.getString(cursor.getColumnIndex(FIRST_VISIT))));
                    paidResult.setEndTimeStamp(Long.parseLong(cursor.getString(cursor.getColumnIndex(LAST_VISIT))));
                    paidResult.setTimeTaken(Long.parseLong(cursor.getString(cursor.getColumnIndex(TAKEN_TIME))));
                    paidResult.setLastSectionPos(cursor.getInt(cursor.getColumnIndex(LAST_SEC)));
                    paidResult.setLastQuePos(cursor.getInt(cursor.getColumnIndex(LAST_QUE)));
                    // Only fetchPaidResultWaitForSubmit asks for details, since that runs one more
                    // query per result row.
                    if (needDetails) {
                        paidResult.setPaidMockTestResults(getPaidMockTestData(paidResult));
                    }
                    paidResult.setDate(getDate(paidResult.getStartTimeStamp()));
                    paidResultsTemp.add(paidResult);
                } while (cursor.moveToNext());
            }
        }
        // Results are gathered in a temporary list first, so the caller's list is cleared only
        // after parsing has succeeded; a parse exception leaves it unchanged.
        paidResults.clear();
        if (paidResultsTemp != null && paidResultsTemp.size() > 0) {
            paidResults.addAll(paidResultsTemp);
        }
        if (cursor != null) {
            cursor.close();
        }
    }
    /**
     * Same as the three-argument form without loading per-question details.
     */
    private void parsePaidResult(List<PaidResult> paidResults, Cursor cursor) {
        parsePaidResult(paidResults,cursor,false);
    }

    /**
     * Adds a notification row with is_read at its default 0. Insert failures are logged and not
     * rethrown.
     */
    public  void insertNotification(int notificationId, String title, String description) {
        ContentValues cv = new ContentValues();
        cv.put(NOTIFICATION_ID, notificationId);
        cv.put(COLUMN_TITLE, title);
        cv.put(COLUMN_DESC, description);
        // The date column is VARCHAR, so the millisecond time is kept as its decimal text.
        cv.put(COLUMN_DATE, System.currentTimeMillis());
        try {
            long i = db.insertOrThrow(TABLE_NOTIFICATION_LIST, null, cv);
            com.config.util.Logger.e("TABLE_NOTIFICATION_LIST : insertOrThrow -- " + i);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one section and its questions for a mock being downloaded, and returns secId with
     * this section's id appended. A null section, or one with no questions, writes nothing and
     * returns secId unchanged. The section's time is also added to mockTest's total time.
     */
    private String insertPaidMockCat(PaidTestCat testCat, int id, String secId, PaidMockTest mockTest) throws Exception {
        if (testCat != null && testCat.getPaidQuestions() != null && testCat.getPaidQuestions().size() > 0) {
            for (PaidQuestion paidQuestion : testCat.getPaidQuestions()) {
                // Questions are inserted before the section row; an exception thrown here stops
                // the rest of the mock through insertPaidMock's outer catch.
                insertPaidMockQue(paidQuestion, id, testCat.getId());
            }
            // The first section gives "" to "11"; the next appends with a comma, "11" to "11,12".
            // Skipped sections leave no empty gaps.
            secId = secId + ((!SupportUtil.isEmptyOrNull(secId)) ? "," : "") + testCat.getId();
            ContentValues cv = new ContentValues();
            cv.put(ID, testCat.getId());
            cv.put(MOCK_ID, id);
            cv.put(COLUMN_TITLE, testCat.getTitle());
            cv.put(INSTRUCTION, testCat.getInstructions());
            cv.put(NAME_INTERNAL_USE, testCat.getNameInternalUse());
            // Stores the count of questions actually present, not a count declared by the server,
            // which keeps no_of_questions equal to the rows written.
            cv.put(NUMBER_OF_QUE, testCat.getPaidQuestions().size());
            cv.put(TEST_MARKS, testCat.getTestMarkes());
            cv.put(QUEST_MARKS, testCat.getQuestMarks());
            cv.put(NEGATIVE_MARKING, testCat.getNegetiveMarking());
            cv.put(CAT_TYPE, testCat.getCategoryType());
            cv.put(COLUMN_DATE, testCat.getCreatedAt());
            cv.put(TOTAL_TIME, testCat.getTestTime());
            // Adding to the existing total means the mock's time is its starting value plus every
            // written section's time; with 20 and 30 minute sections and a start of 0 it ends at
            // 50.
            mockTest.setTestTime(mockTest.getTestTime() + testCat.getTestTime());
            try {
                long i = db.insertOrThrow(TABLE_PAID_MOCK_CAT, null, cv);
                com.config.util.Logger.e("insertPaidMockCat " + i);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return secId;
    }

    /**
     * Saves a whole mock: sections cat1 to cat10 with their questions, then the mock row carrying
     * the joined section ids and the summed time. It is meant to run inside callDBFunction so a
     * thrown exception rolls back the partial write. Re-saving the same id fails at the mock row,
     * which is logged, after sections and questions have already been added a second time.
     */
    public void insertPaidMock(PaidMockTest paidMockTest) {
        try {
            String secId = "";
            // Sections are written in slot order, so the stored sec_id list follows cat1 to cat10
            // and skips empty slots.
            secId = insertPaidMockCat(paidMockTest.getCat1(), paidMockTest.getId(), secId,paidMockTest);
            secId = insertPaidMockCat(paidMockTest.getCat2(), paidMockTest.getId(), secId,paidMockTest);
            secId = insertPaidMockCat(paidMockTest.getCat3(), paidMockTest.getId(), secId,paidMockTest);
            secId = insertPaidMockCat(paidMockTest.getCat4(), paidMockTest.getId(), secId,paidMockTest);
            secId = insertPaidMockCat(paidMockTest.getCat5(), paidMockTest.getId(), secId,paidMockTest);
            secId = insertPaidMockCat(paidMockTest.getCat6(), paidMockTest.getId(), secId,paidMockTest);
            secId = insertPaidMockCat(paidMockTest.getCat7(), paidMockTest.getId(), secId,paidMockTest);
            secId = insertPaidMockCat(paidMockTest.getCat8(), paidMockTest.getId(), secId,paidMockTest);
            secId = insertPaidMockCat(paidMockTest.getCat9(), paidMockTest.getId(), secId,paidMockTest);
            secId = insertPaidMockCat(paidMockTest.getCat10(), paidMockTest.getId(), secId,paidMockTest);
            // Built only after all sections, because TOTAL_TIME reads the test time that
            // insertPaidMockCat has been adding to.
            ContentValues cv = new ContentValues();
            cv.put(ID, paidMockTest.getId());
            cv.put(SEC_ID, secId);
            cv.put(COLUMN_TITLE, paidMockTest.getTitle());
            cv.put(COLUMN_DESC, paidMockTest.getDescription());
            cv.put(COLUMN_DATE, paidMockTest.getReleaseDate());
            cv.put(NUMBER_OF_QUE, paidMockTest.getNoOfQuestions());
            cv.put(TOTAL_TIME, paidMockTest.getTestTime());
            cv.put(TEST_TYPE, paidMockTest.getTest_type());
            cv.put(OTHER_PROPERTIES, paidMockTest.getOtherProperties());
            // Without language data, lang1 and lang2 stay NULL, and fetchPaidMock later fills
            // default labels.
            if (paidMockTest.getLanguageData() != null) {
                cv.put(LANG_1, paidMockTest.getLanguageData().getLang1());
                cv.put(LANG_2, paidMockTest.getLanguageData().getLang2());
            }
            try {
                long i = db.insertOrThrow(TABLE_PAID_MOCK_TEST, null, cv);
                com.config.util.Logger.e("insertPaidMock " + i);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when a paid_mock_test row with this id exists, whether or not its sections were
     * written.
     */
    public boolean isBasicPaidMockDownloaded(int mockId) {
        List<Integer> mockTestList = isPaidMockDownloaded(String.valueOf(mockId));
        return mockTestList.contains(mockId);
    }

    /**
     * Stricter than the basic check: the mock row must exist and reload with a first section and a
     * positive question count. It rebuilds the whole mock, questions included, just to decide
     * this.
     */
    public boolean isPaidMockDownloaded(int mockId) {
        Cursor cursor = db.query(TABLE_PAID_MOCK_TEST, null, ID + "=" + mockId, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            PaidMockTest paidMockTest = fetchPaidMock(mockId);
            // No section rows, for example after onUpgrade rebuilt paid_mock_cat, leaves cat1 null
            // and the mock counts as not downloaded.
            boolean isDownloaded = paidMockTest != null && paidMockTest.getCat1() != null && paidMockTest.getNoOfQuestions() > 0;
            cursor.close();
            return isDownloaded;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * Rebuilds a stored mock with its language labels, sections and questions, or returns null
     * when no row has this id. Any exception is logged, and the object built up to that point is
     * returned, which may have only some sections filled.
     */
    public PaidMockTest fetchPaidMock(int mockId) {
        PaidMockTest paidMockTest = null;
        try {
            Cursor cursor = db.query(TABLE_PAID_MOCK_TEST, null, ID + "=" + mockId, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                paidMockTest = new PaidMockTest();
                paidMockTest.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                paidMockTest.setSecId(cursor.getInt(cursor.getColumnIndex(SEC_ID)));
                paidMockTest.setTest_type(cursor.getInt(cursor.getColumnIndex(TEST_TYPE)));
                paidMockTest.setTestTime(cursor.getInt(cursor.getColumnIndex(TOTAL_TIME)));
                paidMockTest.setNoOfQuestions(cursor.getInt(cursor.getColumnIndex(NUMBER_OF_QUE)));
                paidMockTest.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                paidMockTest.setDescription(cursor.getString(cursor.getColumnIndex(COLUMN_DESC)));
                paidMockTest.setReleaseDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
                paidMockTest.setOtherProperties(cursor.getString(cursor.getColumnIndex(OTHER_PROPERTIES)));

                LanguageData languageData = new LanguageData();
                String lang1 = cursor.getString(cursor.getColumnIndex(LANG_1));
                String lang2 = cursor.getString(cursor.getColumnIndex(LANG_2));
                // The default pair is only set when lang1 is empty. When lang1 is stored but lang2
                // is empty, lang2 stays empty.
                if (TextUtils.isEmpty(lang1)) {
                    lang1 = "English";
                    if (TextUtils.isEmpty(lang2)) {
                        lang2 = "Hindi";
                    }
                }
                languageData.setLang1(lang1);
                languageData.setLang2(lang2);
                paidMockTest.setLanguageData(languageData);
                // Section loading runs while this cursor is still open and uses the id already set
                // on paidMockTest.
                fillMockTestCat(paidMockTest);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paidMockTest;
    }

    /**
     * Loads one section by its id within one mock, with its questions, or returns null if that
     * pair is absent.
     */
    private PaidTestCat getPaidTestCat(PaidMockTest mockTest, int paidTestCatId) {
        String whereClause = MOCK_ID + "=" + mockTest.getId() + " AND " + ID + "=" + paidTestCatId;
        Cursor cursor = db.query(TABLE_PAID_MOCK_CAT, null, whereClause, null, null, null, null);
        PaidTestCat paidTestCat = null;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            paidTestCat = parsePaidTestCat(cursor, mockTest);
        }
        if (cursor != null) {
            cursor.close();
        }
        return paidTestCat;
    }

    /**
     * Splits the duration into whole minutes and leftover seconds. 125000 ms gives "02 min, 05
     * sec"; minutes of 100 or more print with more digits.
     */
    public String timeTaken(long durationMillis) {
        return String.format("%02d min, %02d sec",
                TimeUnit.MILLISECONDS.toMinutes(durationMillis),
                TimeUnit.MILLISECONDS.toSeconds(durationMillis) -
                        TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(durationMillis))
        );
    }

    /**
     * Replaces the list with finished attempts (status 1), newest first. Passing true selects rows
     * whose is_practice_test is 0, and false selects rows whose value is 1.
     */
    public void fetchPaidResult(List<PaidResult> paidResults, boolean practiceTest) {
        String whereClause = IS_PRACTICE_TEST + "=" + (practiceTest ? 0 : 1);
        whereClause += " AND " + STATUS + "=1";
        Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, whereClause, null, null, null, ID + " DESC");
        parsePaidResult(paidResults, cursor);
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Newest attempt for the mock of any status, or null if none. onlyMockTest limits the search
     * to rows whose is_practice_test is 0.
     */
    public PaidResult fetchPaidResult(int mockId, boolean onlyMockTest) {
        String whereClause = MOCK_ID + "=" + mockId;
        if (onlyMockTest) {
            whereClause += " AND " + IS_PRACTICE_TEST + "=0";
        }
        Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, whereClause, null, null, null, ID + " DESC");
        return getPaidResultParse(cursor);
    }

    /**
     * Looks up one attempt by its id; the ORDER BY has no effect on a single-row match.
     */
    public PaidResult fetchPaidResultById(int resultId) {
        String whereClause = ID + "=" + resultId;
        Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, whereClause, null, null, null, ID + " DESC");
        return getPaidResultParse(cursor);
    }

    /**
     * Replaces the list with every attempt whose status is 2, each with its per-question rows
     * grouped by section. Exceptions are logged, and the list may then be left unchanged.
     */
    public void fetchPaidResultWaitForSubmit(List<PaidResult> paidResults) {
        try{
            String whereClause = "";
            whereClause += STATUS + "=2";
            Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, whereClause, null, null, null, ID + " DESC");
            parsePaidResult(paidResults, cursor, true);
            if (cursor != null) {
                cursor.close();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Uses the same status 2 filter as fetchPaidResultWaitForSubmit but only checks whether any
     * row exists, without parsing.
     */
    public boolean isOfflineResultAvailable() {
        boolean resultExists=false;
        try {
            String whereClause = "";
            whereClause += STATUS + "=2";
            Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, whereClause, null, null, null, ID + " DESC");
            if(cursor != null && cursor.getCount() > 0)
                resultExists=true;
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  resultExists;
    }

    // True when no result row exists for the mock
    public boolean isPaidGlobalResult(int mockId) {
        // A null cursor gives false, the same answer as when rows exist.
        Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, MOCK_ID + "=" + mockId, null, null, null, null);
        boolean noResult = cursor != null && cursor.getCount() < 1;
        if (cursor != null) {
            cursor.close();
        }
        return noResult;
    }

    /**
     * True when the mock has a status 0 row whose is_practice_test is 0; differs from
     * isPaidResultPending only by that extra filter.
     */
    public boolean isPaidGlobalResultPending(int mockId) {
        boolean isPending = false;
        Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, MOCK_ID + "=" + mockId + " AND " + IS_PRACTICE_TEST + "=0 AND " + STATUS + "=0", null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            isPending = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return isPending;
    }

    /**
     * True when the mock has any status 0 row, whatever the practice flag.
     */
    public boolean isPaidResultPending(int mockId) {
        boolean isPending = false;
        Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, MOCK_ID + "=" + mockId + " AND " + STATUS + "=0", null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            isPending = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return isPending;
    }

    /**
     * Replaces the list with status 0 attempts saved under the current parent id. insertPaidResult
     * stores MockerPaidSdk's parent id in advance_test_id, so only attempts saved under the same
     * parent show here.
     */
    public void fetchPaidTestResume(List<PaidResult> paidResults) {
        String whereClause = STATUS + "=0 AND " + ADVANCE_TEST_ID + "=" + MockerPaidSdk.getInstance().getParentId();
        Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, whereClause, null, null, null, ID + " DESC");
        parsePaidResult(paidResults, cursor);
    }

    /**
     * Replaces the list with finished attempts (status 1) whose is_practice_test is 0, newest
     * first.
     */
    public void   fetchPaidSolutionList(List<PaidResult> paidResults) {
        String whereClause = STATUS + "=1 AND " + IS_PRACTICE_TEST + "=0";
        Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, whereClause, null, null, null, ID + " DESC");
        parsePaidResult(paidResults, cursor);
    }

    /**
     * Same filter as the list-filling overload, including the inverted meaning of practiceTest,
     * but it returns only the mock ids.
     */
    public List<Integer>  fetchPaidResult(boolean practiceTest) {
        String whereClause = IS_PRACTICE_TEST + "=" + (practiceTest ? 0 : 1);
        whereClause += " AND " + STATUS + "=1";
        Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, whereClause, null, null, null, ID + " DESC");
        return parsePaidResult(cursor);
    }

    /**
     * Collects mock_id from each row in cursor order and closes the cursor. A mock with several
     * matching attempts appears more than once.
     */
    private List<Integer> parsePaidResult(Cursor cursor) {
        List<Integer> integerList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    integerList.add(cursor.getInt(cursor.getColumnIndex(MOCK_ID)));
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return integerList;
    }

    /**
     * Mock ids of every status 0 attempt. Unlike the list-filling overload, it does not filter by
     * parent id.
     */
    public  List<Integer> fetchPaidTestResume() {
        String whereClause =STATUS + "=0";
        Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, whereClause, null, null, null, ID + " DESC");
        return parsePaidResult(cursor);
    }

    /**
     * Mock ids of finished attempts whose is_practice_test is 0, using the same filter as the
     * list-filling overload.
     */
    public  List<Integer> fetchPaidSolutionList() {
        String whereClause = STATUS + "=1 AND " + IS_PRACTICE_TEST + "=0";
        Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, whereClause, null, null, null, ID + " DESC");
        return parsePaidResult(cursor);
    }

    /**
     * condition is placed inside IN (...) as written, so it must be a comma-separated list of ids:
     * "5, 9" gives "id IN (5, 9)". Returns the ids from that list that have a stored mock row.
     */
    public List<Integer> isPaidMockDownloaded(String condition) {
        String whereClause = ID + " IN (" + condition + ")";
        Cursor cursor = db.query(TABLE_PAID_MOCK_TEST, null, whereClause, null, null, null, null);
        List<Integer> mockTestList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst() ) {
            do {
                mockTestList.add(cursor.getInt(cursor.getColumnIndex(ID)));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return mockTestList;
    }

    /**
     * The newest status 0 attempt for the mock, or null when there is none, which callers can use
     * to resume a test.
     */
    public PaidResult fetchPaidResumeResult(int mockId) {
        String whereClause =  MOCK_ID + "=" + mockId;
        whereClause += " AND " + STATUS + "=0";
        Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, whereClause, null, null, null, ID + " DESC");
        return getPaidResultParse(cursor);
    }

    /**
     * Sets is_sync to 1 on the attempt row with this id. An unknown id updates nothing and reports
     * nothing.
     */
    public void resultIsSynced(int id) {
        ContentValues cv = new ContentValues(1);
        cv.put(IS_SYNC, 1);
        db.update(TABLE_PAID_MOCK_RESULT, cv, ID + "=" + id, null);
    }

    /**
     * Reads one section's answer rows for an attempt, ordered by question id. Returns null, not an
     * empty list, when there are none. insertListForResult adds that null to the results list, and
     * insertPaidResult skips null entries.
     */
    private List<PaidMockTestResult> getPaidMockTest(PaidResult paidResult, Integer secId) {
        List<PaidMockTestResult> paidMockTestResults = null;
        String whereClause = RESULT_ID + "=" + paidResult.getId() + " AND " + SEC_ID + "=" + secId;
        Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT_DATA, null, whereClause, null, null, null, ID + " ASC");
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            paidMockTestResults = new ArrayList<>(cursor.getCount());
            do {
                // The section id is taken from the argument, not from the row, so every item
                // carries the section it was asked for.
                PaidMockTestResult paidMockTestResult = new PaidMockTestResult(cursor.getInt(cursor.getColumnIndex(ID)), cursor.getInt(cursor.getColumnIndex(ACTUAL_ANS)), secId);
                paidMockTestResult.setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
                paidMockTestResult.setMockId(cursor.getInt(cursor.getColumnIndex(MOCK_ID)));
                paidMockTestResult.setMarkReview(cursor.getInt(cursor.getColumnIndex(IS_MARK_REVIEW)) == 1);
                paidMockTestResult.setFirstView(Double.parseDouble(cursor.getString(cursor.getColumnIndex(FIRST_VISIT))));
                paidMockTestResult.setLastVisit(Double.parseDouble(cursor.getString(cursor.getColumnIndex(LAST_VISIT))));
                paidMockTestResult.setTimeTaken(Double.parseDouble(cursor.getString(cursor.getColumnIndex(TAKEN_TIME))));
                paidMockTestResult.setSubjectiveAnswer(cursor.getString(cursor.getColumnIndex(SUBJECTIVE_ANSWER)));
                paidMockTestResult.setMultiMcqAnswer(cursor.getString(cursor.getColumnIndex(MULTI_MCQ_ANSWER)));
                // A question id that appears twice in the section keeps only its first row, which
                // is the order the rows come back in.
                if (isListNotContainId(paidMockTestResults, paidMockTestResult.getId())) {
                    paidMockTestResults.add(paidMockTestResult);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return paidMockTestResults;
    }

    /**
     * Linear scan, so building a list of n answers costs on the order of n squared comparisons.
     */
    private boolean isListNotContainId(List<PaidMockTestResult> paidMockTestResults, int id) {
        for (PaidMockTestResult paidMockTestResult : paidMockTestResults) {
            if (paidMockTestResult.getId() == id) {
                return false;
            }
        }
        return true;
    }

    /**
     * Formats in the default locale and time zone as day, short month, year, then a 12-hour time
     * with AM/PM, separated by " | ".
     */
    public String getDate(long timeStamp) {
        if (simpleDateFormat == null)
            simpleDateFormat = new SimpleDateFormat("dd MMM yyyy | hh:mm a");
        return simpleDateFormat.format(new Date(timeStamp));
    }

    /**
     * Appends the answer to the inner list that already holds its section, or starts a new list.
     * Groups keep the order in which sections first appear: section ids 11, 12, 11 give [[11, 11],
     * [12]].
     */
    private void addQuestionUnderSection(List<List<PaidMockTestResult>> sectionPaidMockTestResults, PaidMockTestResult paidMockTestResult) {
        boolean needNewSection = true;
        for (List<PaidMockTestResult> paidMockTestResults : sectionPaidMockTestResults) {
            for (PaidMockTestResult paidMockTestResult1 : paidMockTestResults) {
                if (paidMockTestResult1.getSecId() == paidMockTestResult.getSecId()) {
                    paidMockTestResults.add(paidMockTestResult);
                    needNewSection = false;
                    break;
                }
            }
            if (!needNewSection) {
                break;
            }
        }
        if (needNewSection) {
            List<PaidMockTestResult> paidMockTestResults = new ArrayList<>();
            paidMockTestResults.add(paidMockTestResult);
            sectionPaidMockTestResults.add(paidMockTestResults);
        }
    }

    /**
     * Reads every answer row for an attempt and groups them by section with
     * addQuestionUnderSection, ordered by question id. Unlike getPaidMockTest, repeated question
     * ids are all kept. With no rows the result is an empty list.
     */
    private List<List<PaidMockTestResult>> getPaidMockTestData(PaidResult paidResult) {
        List<List<PaidMockTestResult>> paidMockTestResults = new ArrayList<>();
        String whereClause = RESULT_ID + "=" + paidResult.getId() + " AND " + MOCK_ID + "=" + paidResult.getMockId();
        Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT_DATA, null, whereClause, null, null, null, ID + " ASC");
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                PaidMockTestResult paidMockTestResult = new PaidMockTestResult(cursor.getInt(cursor.getColumnIndex(ID)), cursor.getInt(cursor.getColumnIndex(ACTUAL_ANS)), cursor.getInt(cursor.getColumnIndex(SEC_ID)));
                paidMockTestResult.setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
                paidMockTestResult.setMockId(cursor.getInt(cursor.getColumnIndex(MOCK_ID)));
                paidMockTestResult.setMarkReview(cursor.getInt(cursor.getColumnIndex(IS_MARK_REVIEW)) == 1);
                paidMockTestResult.setFirstView(Double.parseDouble(cursor.getString(cursor.getColumnIndex(FIRST_VISIT))));
                paidMockTestResult.setLastVisit(Double.parseDouble(cursor.getString(cursor.getColumnIndex(LAST_VISIT))));
                paidMockTestResult.setTimeTaken(Double.parseDouble(cursor.getString(cursor.getColumnIndex(TAKEN_TIME))));
                paidMockTestResult.setSubjectiveAnswer(cursor.getString(cursor.getColumnIndex(SUBJECTIVE_ANSWER)));
                paidMockTestResult.setMultiMcqAnswer(cursor.getString(cursor.getColumnIndex(MULTI_MCQ_ANSWER)));
                addQuestionUnderSection(paidMockTestResults, paidMockTestResult);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return paidMockTestResults;
    }

    /**
     * Reads, without writing, one section of the mock with its questions, using a placeholder
     * PaidMockTest that carries only the id. Returns null when the section is not stored.
     */
    public PaidTestCat insertQueListForResult(int secId, int mockId) {
        PaidMockTest paidMockTest = new PaidMockTest();
        paidMockTest.setId(mockId);
        PaidTestCat paidTestCat = getPaidTestCat(paidMockTest, secId);
        return paidTestCat;
    }

    /**
     * Adds a copy of the section without its questions to the result's section list, and that
     * section's stored answers to the answer list, so both lists keep the same index for the same
     * section. If cloning fails, neither list grows, which keeps them aligned.
     */
    private void insertListForResult(PaidResult paidResult, PaidTestCat paidTestCat) {
        if (paidTestCat != null) {
            try {
                PaidTestCat paidTestCat1 = paidTestCat.getClone();
                paidTestCat1.setPaidQuestions(null);
                paidResult.getTestCats().add(paidTestCat1);
                // Reads answers by paidResult's id, so the result must already have the id of a
                // stored attempt; otherwise this adds null.
                paidResult.getPaidMockTestResults().add(getPaidMockTest(paidResult, paidTestCat1.getId()));
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the result's section and answer lists from scratch in slot order cat1 to cat10.
     * Null slots are skipped, so position i in both lists refers to the same section.
     */
    public PaidResult updatePaidResult(PaidResult paidResult, PaidMockTest paidMockTest) {
        paidResult.setPaidMockTestResults(new ArrayList<List<PaidMockTestResult>>());
        paidResult.setTestCats(new ArrayList<PaidTestCat>());
        insertListForResult(paidResult, paidMockTest.getCat1());
        insertListForResult(paidResult, paidMockTest.getCat2());
        insertListForResult(paidResult, paidMockTest.getCat3());
        insertListForResult(paidResult, paidMockTest.getCat4());
        insertListForResult(paidResult, paidMockTest.getCat5());
        insertListForResult(paidResult, paidMockTest.getCat6());
        insertListForResult(paidResult, paidMockTest.getCat7());
        insertListForResult(paidResult, paidMockTest.getCat8());
        insertListForResult(paidResult, paidMockTest.getCat9());
        insertListForResult(paidResult, paidMockTest.getCat10());
        return paidResult;
    }



    /**
     * Rewrites only is_practice_test and status on the attempt row; the other fields stay as
     * stored.
     */
    public  void updatePaidResult(PaidResult result) {
        try{
            ContentValues contentValues = new ContentValues();
            contentValues.put(IS_PRACTICE_TEST,result.isPracticeTest());
            contentValues.put(STATUS,result.getStatus());
            long rows= db.update(TABLE_PAID_MOCK_RESULT,contentValues,ID+"="+result.getId(),null);
            Logger.e("updatePaidResult","db.update: TABLE_PAID_MOCK_RESULT : "+rows);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Writes one answer row. Its mock id and section id come from the section, which
     * insertPaidResult pairs with the answer list at the same index.
     */
    private void insertPaidResultRow(PaidMockTestResult paidMockTestResult, int resultId, PaidTestCat paidTestCat) {
        ContentValues cv = new ContentValues();
        cv.put(ID, paidMockTestResult.getId());
        cv.put(STATUS, paidMockTestResult.getStatus());
        // getParentId on the section holds the mock id, as filled from mock_id in
        // parsePaidTestCat.
        cv.put(MOCK_ID, paidTestCat.getParentId());
        cv.put(RESULT_ID, resultId);
        cv.put(SEC_ID, paidTestCat.getId());
        cv.put(SEC_TITLE, paidTestCat.getTitle());
        cv.put(FIRST_VISIT, paidMockTestResult.getFirstView());
        cv.put(TAKEN_TIME, paidMockTestResult.getTimeTaken());
        cv.put(LAST_VISIT, paidMockTestResult.getLastVisit());
        cv.put(ACTUAL_ANS, paidMockTestResult.getActualAns());
        cv.put(SUBJECTIVE_ANSWER, paidMockTestResult.getSubjectiveAnswer());
        cv.put(MULTI_MCQ_ANSWER, paidMockTestResult.getMulti_mcq_answer());
        cv.put(IS_MARK_REVIEW, paidMockTestResult.isMarkReview() ? 1 : 0);
        try {
            long i = db.insertOrThrow(TABLE_PAID_MOCK_RESULT_DATA, null, cv);
            Logger.e("insertPaidResult", "db.insertOrThrow: TABLE_PAID_MOCK_RESULT_DATA : " + i+" -- resultId -- "+resultId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves an attempt as a new header row and one data row per answer. Any earlier copy with the
     * same id is deleted first, so saving again replaces it. The id is not written, so SQLite
     * assigns the rowid, which may differ from the old one. The section and answer lists must be
     * index-aligned, as updatePaidResult builds them.
     */
    public void insertPaidResult(PaidResult paidResult) {
        ContentValues cv = new ContentValues();
        cv.put(TITTLE, paidResult.getTitle());
        cv.put(PACKAGE_TITLE, paidResult.getPackageTitle());
        cv.put(PACKAGE_ID, paidResult.getPackageId());
        cv.put(STATUS, paidResult.getStatus());
        cv.put(MOCK_ID, paidResult.getMockId());
        cv.put(FIRST_VISIT, paidResult.getStartTimeStamp());
        cv.put(LAST_VISIT, paidResult.getEndTimeStamp());
        cv.put(TAKEN_TIME, paidResult.getTimeTaken());
        cv.put(SECTION_COUNT, paidResult.getSectionCount());
        cv.put(LAST_QUE, paidResult.getLastQuePos());
        cv.put(LAST_SEC, paidResult.getLastSectionPos());
        cv.put(TEST_TYPE, paidResult.getTestType());
        cv.put(IS_PRACTICE_TEST, paidResult.isPracticeTest() ? 1 : 0);
        cv.put(ADVANCE_TEST_ID, MockerPaidSdk.getInstance().getParentId());
        try {
            // An id of 0 or less means the attempt was never stored, so there is nothing to
            // delete.
            if(paidResult.getId()>0)
                deleteResultDataFromAllTables(paidResult.getId());

            long i = db.insertOrThrow(TABLE_PAID_MOCK_RESULT, null, cv);
            Logger.e("insertPaidResult", "db.insertOrThrow: TABLE_PAID_MOCK_RESULT : " + i);
            // Indexes the answer lists by section position; a shorter answer list throws
            // IndexOutOfBoundsException, which the SQLException catch does not handle.
            for (int secIndex = 0; secIndex < paidResult.getTestCats().size(); secIndex++) {
                // A null entry comes from a section with no stored answers in getPaidMockTest and
                // is skipped.
                if (paidResult.getPaidMockTestResults().get(secIndex) == null) {
                    continue;
                }
                for (PaidMockTestResult paidMockTestResult : paidResult.getPaidMockTestResults().get(secIndex)) {
                    insertPaidResultRow(paidMockTestResult, (int) i, paidResult.getTestCats().get(secIndex));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the attempt header and its answer rows in two steps, so a failure in the first still
     * lets the second run.
     */
    public void deletePaidResult(long id) {
        try {
            db.delete(TABLE_PAID_MOCK_RESULT, ID + "=" + id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String whereClause = RESULT_ID + "=" + id;
        try {
            db.delete(TABLE_PAID_MOCK_RESULT_DATA, whereClause, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same deletes as deletePaidResult but in one try block, so if the first delete throws, the
     * answer rows are not deleted.
     */
    public void deleteResultDataFromAllTables(int resultId){
        try{
            String  whereClause=RESULT_ID+"="+resultId;
            int deleteTableResult= db.delete(TABLE_PAID_MOCK_RESULT,ID+"="+resultId,null);
            int deleteTableData=db.delete(TABLE_PAID_MOCK_RESULT_DATA,whereClause,null);
            Logger.e("insertPaidResult","Delete : TABLE_PAID_MOCK_RESULT : "+deleteTableResult);
            Logger.e("insertPaidResult","Delete : TABLE_PAID_MOCK_RESULT_DATA : "+deleteTableData);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Removes the mock row, its sections and its questions, each in its own try block. Attempts
     * and bookmarks that refer to the mock are kept.
     */
    public void deletePaidMock(int mockId) {
        try {
            String whereClause = ID + "=" + mockId;
            try {
                db.delete(TABLE_PAID_MOCK_TEST, whereClause, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            whereClause = MOCK_ID + "=" + mockId;
            try {
                db.delete(TABLE_PAID_MOCK_CAT, whereClause, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            whereClause = MOCK_ID + "=" + mockId;
            try {
                db.delete(TABLE_PAID_MOCK_QUE, whereClause, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the table's AUTOINCREMENT id column, not notification_id.
     */
    public void deleteNotification(int notificationId) {
        try {
            db.delete(TABLE_NOTIFICATION_LIST, ID + "=" + notificationId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks read the rows matching both notification_id and title. The title is passed as a bound
     * argument; String.valueOf turns a null title into the text "null".
     */
    public void updateNotificationRead(String title, int id) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_READ, 1);
        String where = NOTIFICATION_ID + "=" + id + " AND " + COLUMN_TITLE + "=?";
        try {
            long i = db.update(TABLE_NOTIFICATION_LIST, cv, where, new String[]{String.valueOf(title)});
            com.config.util.Logger.e("updateNotification Read i -- " + i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every bookmarked question, newest first by auto_id, as an empty list when there are
     * none. The bookmark's section and mock ids are set on each question, so they can be passed
     * back to deleteBookmark.
     */
    public ArrayList<PaidQuestion> fetchBookmark() {
        ArrayList<PaidQuestion> fetchBookmark=new ArrayList<>();
        Cursor cursor = db.query(TABLE_PAID_MOCK_QUE_BOOKMARK, null, null, null, null, null, AUTO_ID + " DESC");
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                PaidQuestion paidQuestion = new PaidQuestion();
                paidQuestion.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                paidQuestion.setMockId(cursor.getInt(cursor.getColumnIndex(MOCK_ID)));
                paidQuestion.setSecId(cursor.getInt(cursor.getColumnIndex(SEC_ID)));
                paidQuestion.setSecName(cursor.getString(cursor.getColumnIndex(SEC_NAME)));
                // The stored date text is passed through DateTimeUtil for display; it was written
                // with DateTimeUtil.getDateTime in insertMockQueBookmark.
                paidQuestion.setCreatedAt(DateTimeUtil.convertServerDateTime(cursor.getString(cursor.getColumnIndex(COLUMN_DATE))));
                paidQuestion.setQuestType(cursor.getInt(cursor.getColumnIndex(QUEST_TYPE)));
                paidQuestion.setQuestMarks(cursor.getDouble(cursor.getColumnIndex(QUEST_MARKS)));
                paidQuestion.setQuestNegitive(cursor.getDouble(cursor.getColumnIndex(QUEST_NEGITIVE)));
                paidQuestion.setMultiMcqAnswer(cursor.getString(cursor.getColumnIndex(MULTI_MCQ_ANSWER)));

                paidQuestion.setTitleEng(cursor.getString(cursor.getColumnIndex(TITLE + ENG)));
                paidQuestion.setDescriptionEng(cursor.getString(cursor.getColumnIndex(DESCRIPTION + ENG)));
                paidQuestion.setOptionQuestionEng(cursor.getString(cursor.getColumnIndex(OPT_QUE + ENG)));
                paidQuestion.setOptionAnswerEng(cursor.getInt(cursor.getColumnIndex(OPT_ANS + ENG)));
                paidQuestion.setAnswerDescriptionEng(cursor.getString(cursor.getColumnIndex(ANS_DESC + ENG)));

                paidQuestion.setOption1Eng(cursor.getString(cursor.getColumnIndex(OPTION_1 + ENG)));
                paidQuestion.setOption2Eng(cursor.getString(cursor.getColumnIndex(OPTION_2 + ENG)));
                paidQuestion.setOption3Eng(cursor.getString(cursor.getColumnIndex(OPTION_3 + ENG)));
                paidQuestion.setOption4Eng(cursor.getString(cursor.getColumnIndex(OPTION_4 + ENG)));
                paidQuestion.setOption5Eng(cursor.getString(cursor.getColumnIndex(OPTION_5 + ENG)));
                paidQuestion.setSubjectiveAnswerEng(cursor.getString(cursor.getColumnIndex(SUBJECTIVE_ANSWER_ENG)));

                paidQuestion.setTitleHin(cursor.getString(cursor.getColumnIndex(TITLE + HIN)));
                paidQuestion.setDescriptionHin(cursor.getString(cursor.getColumnIndex(DESCRIPTION + HIN)));
                paidQuestion.setOptionQuestionHin(cursor.getString(cursor.getColumnIndex(OPT_QUE + HIN)));
                paidQuestion.setOptionAnswerHin(cursor.getInt(cursor.getColumnIndex(OPT_ANS + HIN)));
                paidQuestion.setAnswerDescriptionHin(cursor.getString(cursor.getColumnIndex(ANS_DESC + HIN)));
                paidQuestion.setOption1Hin(cursor.getString(cursor.getColumnIndex(OPTION_1 + HIN)));
                paidQuestion.setOption2Hin(cursor.getString(cursor.getColumnIndex(OPTION_2 + HIN)));
                paidQuestion.setOption3Hin(cursor.getString(cursor.getColumnIndex(OPTION_3 + HIN)));
                paidQuestion.setOption4Hin(cursor.getString(cursor.getColumnIndex(OPTION_4 + HIN)));
                paidQuestion.setOption5Hin(cursor.getString(cursor.getColumnIndex(OPTION_5 + HIN)));
                paidQuestion.setSubjectiveAnswerHin(cursor.getString(cursor.getColumnIndex(SUBJECTIVE_ANSWER_HIN)));

                fetchBookmark.add(paidQuestion);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return fetchBookmark;
    }



    /**
     * Returns one attempt stored under the package id, or null when there is none or a query or
     * parse error is logged. The query has no ORDER BY, so with several attempts the first row
     * SQLite returns is used. The mockTest argument does not affect the query.
     */
    public PaidResult getfetchPaidResult(int packageId, boolean mockTest) {
        PaidResult paidResults = null;
        try {
            List<PaidResult> paidResult = new ArrayList<>();
            // parsePaidResult closes this cursor, so only the empty branch closes it here.
            Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, PACKAGE_ID + "=" + packageId, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                parsePaidResult(paidResult, cursor);
                return paidResult.get(0);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.getMessage());
        }
        return paidResults;
    }

    /**
     * True when any attempt is stored under the package id. A query error is logged and gives
     * false.
     */
    public boolean isfetchPaidResult(int packageId) {
        boolean isValidCat = false;
        try {
            Cursor cursor = db.query(TABLE_PAID_MOCK_RESULT, null, PACKAGE_ID + "=" + packageId, null, null, null, null);
            if (cursor.getCount() > 0) {
                isValidCat = true;
                cursor.close();
            } else {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.getMessage());
        }
        return isValidCat;
    }

    /**
     * A bookmark is found by the triple of mock id, question id and section id, the same key
     * deleteBookmark removes by.
     */
    public boolean isMockQueBookmark(PaidQuestion paidQuestion, int mockId, int secId) {
        boolean isValid = false;
        String whereClause = MOCK_ID + "=" + mockId + " AND " + ID + "=" + paidQuestion.getId() + " AND " + SEC_ID + "=" + secId;
        try {
            Cursor cursor = db.query(TABLE_PAID_MOCK_QUE_BOOKMARK, null, whereClause, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                isValid = true;
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.getMessage());
        }
        return isValid;
    }

    /**
     * Deletes every row with this triple; there is no unique constraint, so duplicates are removed
     * together.
     */
    public void deleteBookmark(int mockId, int queId, int secId) {
        String whereClause = MOCK_ID + "=" + mockId + " AND " + ID + "=" + queId + " AND " + SEC_ID + "=" + secId;
        try {
            db.delete(TABLE_PAID_MOCK_QUE_BOOKMARK, whereClause, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the ids, as strings, of up to 100 newest article rows whose title is NULL or empty,
     * or null when there are none. A non-empty condition is joined in front with AND: "cat_id=5"
     * gives "cat_id=5 AND (title is null or title = '')". The context argument is not used.
     */
    public String[] fetchLatestEmptyIds(String condition, int catId, Context context) {
        if (!SupportUtil.isEmptyOrNull(condition)) {
            condition += " AND ";
        } else {
            condition = "";
        }
        // The LIMIT rides in the orderBy argument, which SQLiteDatabase.query places after ORDER
        // BY, producing "ORDER BY id DESC LIMIT 100".
        Cursor cursor = db.query(getArticleTableName(catId), new String[]{COLUMN_ID}, condition + "(" + COLUMN_TITLE + " is null or " + COLUMN_TITLE + " = '')", null, null, null, COLUMN_ID + " DESC LIMIT 100 ");
        String[] ids = null;

        if (cursor != null && cursor.getCount() > 0) {
            ids = new String[cursor.getCount()];
            cursor.moveToFirst();
            int i = 0;
            do {
                ids[i++] = (cursor.getInt(cursor.getColumnIndex(COLUMN_ID)) + "");
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return ids;
    }

    /**
     * Picks govt_article_list for the category ids that isGovtJob accepts and article_list for any
     * other id.
     */
    private String getArticleTableName(int catId) {
        return (isGovtJob(catId)) ? TABLE_GOVT_ARTICLE : TABLE_ARTICLE;
    }

    /**
     * Only ids 96 and 17 route to the govt table.
     */
    private boolean isGovtJob(int catId) {
        return (catId == 96 || catId == 17);
    }

    /**
     * True only for type 2 or 12.
     */
    private boolean isNativeAd(int type) {
        return type == 2 || type == 12;
    }

    /**
     * Checks whether a file named by the second slash-separated part of path exists in a fixed
     * folder under external storage: "a/b.pdf" checks "b.pdf". A path with no slash throws inside
     * the try and returns false.
     */
    private boolean isPdfDownloaded(String path) {
        if (!SupportUtil.isEmptyOrNull(path)) {
            try {
                return new File(Environment.getExternalStorageDirectory() + "/GK Current Affairs/" + path.split("/")[1]).exists();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Strips square brackets and checks what remains, so "[]" and "" are empty and "[4]" is not. A
     * null list throws NullPointerException.
     */
    private boolean emptyListString(String list) {
        return SupportUtil.isEmptyOrNull(list.replaceAll("\\[", "").replaceAll("\\]", ""));
    }

    /**
     * Counts comma-separated items after removing brackets: "[4,7,9]" gives 3, "[4]" gives 1, "[]"
     * gives 0. Empty items still count, so "[4,,9]" gives 3.
     */
    private int listStringSize(String list) {
        String items = list.replaceAll("\\[", "").replaceAll("\\]", "");
        if (!SupportUtil.isEmptyOrNull(items)) {
            if (items.contains(",")) {
                return items.split(",").length;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Swaps square brackets for round ones so a list's text can sit in a SQL IN clause: "[4,7]"
     * gives "(4,7)".
     */
    private String listToString(String list) {
        return list.replaceAll("\\[", "(").replaceAll("\\]", ")");
    }

    /**
     * The description argument is used as the column name and isDesc as its value, so
     * updateArticle(7, "is_read", 1, catId) marks article 7 read in the table chosen by catId.
     */
    public void updateArticle(int id, String description, int isDesc, int catId) {
        ContentValues cv = new ContentValues();
        cv.put(description, isDesc);
        try {
            long i = db.update(getArticleTableName(catId), cv, COLUMN_ID + "=" + id, null);
            com.config.util.Logger.e("updateArticle : " + i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the downloaded, resume and attempted flags on every MockInfo. Downloaded comes from one
     * IN query over all their ids, resume from mockTestList, and attempted from attemptedList.
     * Every flag is assigned true or false, so stale values from earlier calls are overwritten.
     */
    public void updateDownloadedTestList(List<Integer> mockTestList, List<MockInfo> mockTestInfoList, ArrayList<Integer> attemptedList) {
        mockTestInfoList.size();
        Set<Integer> resumeList = new HashSet<>(mockTestList);
        List<Object> paidMockId = new ArrayList<>();
        for (MockInfo mock : mockTestInfoList) {
            paidMockId.add(mock.getId());
        }
        // Ids are joined with ", ", so ids 5 and 9 become "5, 9", the list format
        // isPaidMockDownloaded(String) expects.
        List<Integer> integerList = isPaidMockDownloaded(TextUtils.join(", ", paidMockId));
        for (MockInfo mockInfo : mockTestInfoList) {
            mockInfo.setDownloaded(integerList.contains(mockInfo.getId()));
            if (resumeList.contains(mockInfo.getId())) {
                mockInfo.setResume(true);
            } else {
                mockInfo.setResume(false);
            }
            if (attemptedList.contains(mockInfo.getId())) {
                mockInfo.setAttempted(true);
            } else {
                mockInfo.setAttempted(false);
            }
        }
    }


    /**
     * Sets the named column to 1 in mcq_test_list for the row matching both id and cat_id; the
     * column must exist there or SQLite throws.
     */
    public void upDateMockDb(String column, int id, int catId) {
        ContentValues cv = new ContentValues();
        cv.put(column, 1);
        db.update(TABLE_MCQ_LIST, cv, COLUMN_ID + "=" + id + " AND " + COLUMN_CAT_ID + "=" + catId, null);
    }

    /**
     * Toggles a bookmark: removes it if the triple of mock, question and section ids is stored,
     * otherwise stores it. Errors are logged, so a failed toggle leaves the previous state
     * silently.
     */
    public void updateMockQueBookmark(PaidQuestion paidQuestion,int mockId, int secId, String secName) {
        try {
            if (isMockQueBookmark(paidQuestion, mockId, secId)) {
                deleteBookmark(mockId,paidQuestion.getId(),secId);
            } else {
                insertMockQueBookmark(paidQuestion,mockId, secId, secName);
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.getMessage());
        }
    }

    /**
     * Copies the full question, both languages included, into the bookmark table with its section
     * name and the current date text, so fetchBookmark can show it after the mock itself is
     * deleted.
     */
    private void insertMockQueBookmark(PaidQuestion paidQuestion, int mockId, int secId, String secName) {
        ContentValues cv = new ContentValues();
        cv.put(ID, paidQuestion.getId());
        cv.put(COLUMN_CAT_ID, paidQuestion.getCategoryId());
        cv.put(MOCK_ID, mockId);
        cv.put(SEC_ID, secId);
        cv.put(SEC_NAME, secName);
        cv.put(IMAGE, paidQuestion.getImage());
        // The date is stored in DateTimeUtil's format, which fetchBookmark converts back with
        // convertServerDateTime.
        cv.put(COLUMN_DATE, DateTimeUtil.getDateTime());
        cv.put(QUEST_TYPE, paidQuestion.getQuestType());
        cv.put(QUEST_MARKS, paidQuestion.getQuestMarks());
        cv.put(QUEST_NEGITIVE, paidQuestion.getQuestNegitive());
        cv.put(MULTI_MCQ_ANSWER, paidQuestion.getMultiMcqAnswer());
        cv.put(COLUMN_RANKING,paidQuestion.getRanking());

        cv.put(TITLE + ENG, paidQuestion.getTitleEng());
        cv.put(DESCRIPTION + ENG, paidQuestion.getDescriptionEng());
        cv.put(OPT_QUE + ENG, paidQuestion.getOptionQuestionEng());
        cv.put(OPT_ANS + ENG, paidQuestion.getOptionAnswerEng());
        cv.put(ANS_DESC + ENG, paidQuestion.getAnswerDescriptionEng());
        cv.put(OPTION_1 + ENG, paidQuestion.getOption1Eng());
        cv.put(OPTION_2 + ENG, paidQuestion.getOption2Eng());
        cv.put(OPTION_3 + ENG, paidQuestion.getOption3Eng());
        cv.put(OPTION_4 + ENG, paidQuestion.getOption4Eng());
        cv.put(OPTION_5 + ENG, paidQuestion.getOption5Eng());
        cv.put(SUBJECTIVE_ANSWER_ENG, paidQuestion.getSubjectiveAnswerEng());

        cv.put(TITLE + HIN, paidQuestion.getTitleHin());
        cv.put(DESCRIPTION + HIN, paidQuestion.getDescriptionHin());
        cv.put(OPT_QUE + HIN, paidQuestion.getOptionQuestionHin());
        cv.put(OPT_ANS + HIN, paidQuestion.getOptionAnswerHin());
        cv.put(ANS_DESC + HIN, paidQuestion.getAnswerDescriptionHin());
        cv.put(OPTION_1 + HIN, paidQuestion.getOption1Hin());
        cv.put(OPTION_2 + HIN, paidQuestion.getOption2Hin());
        cv.put(OPTION_3 + HIN, paidQuestion.getOption3Hin());
        cv.put(OPTION_4 + HIN, paidQuestion.getOption4Hin());
        cv.put(OPTION_5 + HIN, paidQuestion.getOption5Hin());
        cv.put(SUBJECTIVE_ANSWER_HIN, paidQuestion.getSubjectiveAnswerHin());

        try {
            long i = db.insertOrThrow(TABLE_PAID_MOCK_QUE_BOOKMARK, null, cv);
            com.config.util.Logger.e("insertPaidMockQue " + i);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one downloaded question with its mock and section ids. Insert failures are logged and
     * the loop in insertPaidMockCat continues with the next question.
     */
    private void insertPaidMockQue(PaidQuestion paidQuestion, int mockId, int secId) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put(ID, paidQuestion.getId());
        cv.put(COLUMN_CAT_ID, paidQuestion.getCategoryId());
        cv.put(MOCK_ID, mockId);
        cv.put(SEC_ID, secId);
        cv.put(IMAGE, paidQuestion.getImage());
        cv.put(QUEST_TYPE, paidQuestion.getQuestType());
        cv.put(QUEST_MARKS, paidQuestion.getQuestMarks());
        cv.put(QUEST_NEGITIVE, paidQuestion.getQuestNegitive());
        cv.put(MULTI_MCQ_ANSWER, paidQuestion.getMultiMcqAnswer());
        cv.put(COLUMN_RANKING,paidQuestion.getRanking());

        cv.put(TITLE + ENG, paidQuestion.getTitleEng());
        cv.put(DESCRIPTION + ENG, paidQuestion.getDescriptionEng());
        cv.put(OPT_QUE + ENG, paidQuestion.getOptionQuestionEng());
        cv.put(OPT_ANS + ENG, paidQuestion.getOptionAnswerEng());
        cv.put(ANS_DESC + ENG, paidQuestion.getAnswerDescriptionEng());
        cv.put(OPTION_1 + ENG, paidQuestion.getOption1Eng());
        cv.put(OPTION_2 + ENG, paidQuestion.getOption2Eng());
        cv.put(OPTION_3 + ENG, paidQuestion.getOption3Eng());
        cv.put(OPTION_4 + ENG, paidQuestion.getOption4Eng());
        cv.put(OPTION_5 + ENG, paidQuestion.getOption5Eng());
        cv.put(SUBJECTIVE_ANSWER_ENG, paidQuestion.getSubjectiveAnswerEng());

        cv.put(TITLE + HIN, paidQuestion.getTitleHin());
        cv.put(DESCRIPTION + HIN, paidQuestion.getDescriptionHin());
        cv.put(OPT_QUE + HIN, paidQuestion.getOptionQuestionHin());
        cv.put(OPT_ANS + HIN, paidQuestion.getOptionAnswerHin());
        cv.put(ANS_DESC + HIN, paidQuestion.getAnswerDescriptionHin());
        cv.put(OPTION_1 + HIN, paidQuestion.getOption1Hin());
        cv.put(OPTION_2 + HIN, paidQuestion.getOption2Hin());
        cv.put(OPTION_3 + HIN, paidQuestion.getOption3Hin());
        cv.put(OPTION_4 + HIN, paidQuestion.getOption4Hin());
        cv.put(OPTION_5 + HIN, paidQuestion.getOption5Hin());
        cv.put(SUBJECTIVE_ANSWER_HIN, paidQuestion.getSubjectiveAnswerHin());

        try {
            long i = db.insertOrThrow(TABLE_PAID_MOCK_QUE, null, cv);
            com.config.util.Logger.e("insertPaidMockQue " + i);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every empty paragraph made of a single non-breaking space. A null text throws
     * NullPointerException.
     */
    private String removeBottomPadding(String text) {
        if (text.contains("<p>&nbsp;</p>")) {
            text = text.replaceAll("<p>&nbsp;</p>", "");
        }
        return text;
    }

    /**
     * Removes CRLF pairs and paragraph tags, leaving other markup. Only the exact "<p>" and "</p>"
     * forms are removed, so "<p class=x>" stays. Null is returned as is.
     */
    public String removePadding(String data) {
        if (data != null) {
            if (data.contains("\r\n")) {
                data = data.replaceAll("\r\n", "");
            }
            if (data.contains("<p>")) {
                data = data.replaceAll("<p>", "");
                data = data.replaceAll("</p>", "");
            }
        }
        return data;
    }

    /**
     * Starts a result row with its start time stored as text and returns the new row id. Unlike
     * most writers here, an insert failure is thrown to the caller as SQLException.
     */
    public long insertResult(String title, int catId, long timeInit, int mockTestId) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_TITLE, title);
        cv.put(COLUMN_CAT_ID, catId);
        cv.put(COLUMN_MOCK_TEST_ID, mockTestId);
        cv.put(COLUMN_TIME_INIT, "" + timeInit);
        long i = db.insertOrThrow(TABLE_RESULT, null, cv);
        return i;
    }

    /**
     * Writes the final counts and data for a result, then re-reads its stored start time to return
     * the elapsed time. With time_init 1000 and timeFinish 61000 it returns 60000; when the row is
     * missing it returns 0.
     */
    public long updateResult(long resultId, int totalQues, int skipQues, int correctAns, int wrongAns, long timeFinish, String data) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_TOTAL_QUE, totalQues);
        cv.put(COLUMN_SKIP_QUE, skipQues);
        cv.put(COLUMN_CORRECT_ANS, correctAns);
        cv.put(COLUMN_WRONG_ANS, wrongAns);
        cv.put(COLUMN_TIME_FINISH, "" + timeFinish);
        cv.put("data", data);
        db.update(TABLE_RESULT, cv, COLUMN_ID + "=" + resultId, null);

        // The duration is computed from the stored start, not passed in, so insertResult must have
        // run for this id first.
        long timeDiff = 0;
        Cursor cursor = db.query(TABLE_RESULT, null, COLUMN_ID + "=" + resultId, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            long timeInit = Long.parseLong(cursor.getString(cursor.getColumnIndex(COLUMN_TIME_INIT)));
            timeDiff = timeFinish - timeInit;
        }
        if (cursor != null) {
            cursor.close();
        }

        return timeDiff;
    }

    /**
     * Deletes one result row by id; an unknown id deletes nothing.
     */
    public void deleteResult(long id) {
        db.delete(TABLE_RESULT, COLUMN_ID + "=" + id, null);
    }

    /**
     * Replaces only the data column, leaving the counts and times as they were.
     */
    public void updateResult(long id, String data) {
        ContentValues cv = new ContentValues();
        cv.put("data", data);
        db.update(TABLE_RESULT, cv, COLUMN_ID + "=" + id, null);
    }

    /**
     * Removes paragraph tags and CRLF pairs from a link. Null or empty input is returned
     * unchanged.
     */
    private String cleanUrl(String url) {
        if (!SupportUtil.isEmptyOrNull(url)) {
            if (url.contains("<p>")) {
                url = url.replaceAll("<p>", "");
            }
            if (url.contains("</p>")) {
                url = url.replaceAll("</p>", "");
            }
            if (url.contains("\r\n")) {
                url = url.replaceAll("\r\n", "");
            }
        }
        return url;
    }

    /**
     * Cleans the link and, when it ends in "pdf" in any letter case, puts the preUrl viewer prefix
     * in front. The check is on the last three letters, so a link ending "mypdf" with no dot is
     * also prefixed.
     */
    private String getUrl(String url) {
        url = cleanUrl(url);
        if (!SupportUtil.isEmptyOrNull(url) && url.toLowerCase().endsWith("pdf")) {
            url = preUrl + url;
        }

        return url;
    }
}

/*
 * Defines the SQLite schema for the MCQ data as CREATE TABLE IF NOT EXISTS strings, creates every
 * table on first open and migrates older databases step by step. The constructors resolve the
 * database name and version and hand them to BaseDatabaseHelper. onCreate runs the seven table
 * statements and then checks mcq_list for the opt_e column. onUpgrade replays the same statements
 * and ALTERs from the old version onward. Subclasses such as MCQDbFilter inherit the table name
 * fields and query through the static db handle.
 */
package com.landelio.util.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.helper.util.BaseDatabaseHelper;
import com.landelio.util.MCQPreferences;

public class BaseDbHelper extends BaseDatabaseHelper {

    /**
     * Static, so one handle is shared by every helper instance and subclass; the query methods in
     * subclasses read through it, so it must hold an open database before they run.
     */
    static SQLiteDatabase db;
    /**
     * Fallback passed to the DB_VERSION preference lookup; onUpgrade has migration steps only for
     * old versions up to 30.
     */
    private static final int DATABASE_VERSION = 35;

    /**
     * Values for the INTEGER flag columns such as is_downloaded and is_solution, whose schema
     * defaults of 0 equal INT_FALSE.
     */
    public static final int INT_TRUE = 1;
    public static final int INT_FALSE = 0;
    private static final String DB_NAME = "mcq.sdk.database";

    /**
     * Table names are instance fields declared above the CREATE strings; field initializers run
     * top to bottom, so moving these below would build statements with the text null as table
     * name.
     */
    String TABLE_MCQ_DATA = "mcq_list";
    String TABLE_STATS_DATA = "statistics_list";
    String TABLE_TEST_HISTORY = "mcq_test_history";
    String TABLE_MCQ_BOOKMARK_DATA = "mcq_bookmark_list";
    String TABLE_MCQ_LIST = "mcq_test_list";
    String TABLE_SUB_CAT = "category_list";
    String TABLE_RESULT = "result";
    String COLUMN_OPT_E = "opt_e";
    String COLUMN_CAT_ID = "cat_id";
    public String VIEW_COUNT = "view_count";
    String RANKING = "ranking";

    /**
     * Every CREATE uses IF NOT EXISTS, so onUpgrade can rerun it on a database that already has
     * the table; view_count and other_properties here reach databases from before version 28 only
     * through ALTERs in onUpgrade.
     */
    private final String CREATE_TABLE_CATEGORY_LIST = "CREATE TABLE IF NOT EXISTS " + TABLE_SUB_CAT +
            " (" +
            "    cat_id       INTEGER," +
            "    sub_cat_id   INTEGER," +
            "    ranking      INTEGER DEFAULT (0)," +
            "    categoryType INTEGER DEFAULT (0)," +
            "    raw_data     VARCHAR ," +
            "    sub_cat_name VARCHAR ," +
            "    image VARCHAR," +
            "    view_count INTEGER DEFAULT (0)," +
            "    other_properties     VARCHAR ," +
            "    order_id     INTEGER" +
            ");";

    private final String CREATE_TABLE_MCQ_LIST = "CREATE TABLE IF NOT EXISTS " + TABLE_MCQ_DATA +
            " (" +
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

    private final String CREATE_TABLE_STATISTICS = "CREATE TABLE IF NOT EXISTS " + TABLE_STATS_DATA +
            " (" +
            "    mock_test_id INTEGER," +
            "    cat_id       INTEGER," +
            "    sub_cat_id   INTEGER," +
            "    test_type    INTEGER," +
            "    stats_json   VARCHAR" +
            ");";

    private final String CREATE_TABLE_TEST_HISTORY = "CREATE TABLE IF NOT EXISTS " + TABLE_TEST_HISTORY +
            " (" +
            "    auto_id        INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    mock_test_id   INTEGER," +
            "    title          VARCHAR," +
            "    cat_id         INTEGER," +
            "    sub_cat_id     INTEGER," +
            "    sub_cat_name   VARCHAR," +
            "    item_state     VARCHAR," +
            "    is_solution    INTEGER DEFAULT (0)," +
            "    view_count     INTEGER DEFAULT (0)," +
            "    json_data      VARCHAR," +
            "    created_at     VARCHAR" +
            ");";

    private final String CREATE_TABLE_MCQ_BOOKMARK_LIST = "CREATE TABLE IF NOT EXISTS " + TABLE_MCQ_BOOKMARK_DATA +
            " (" +
            "    auto_id      INTEGER PRIMARY KEY AUTOINCREMENT," +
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
            "    date         VARCHAR," +
            "    sub_cat_id   INTEGER" +
            ");";

    private final String CREATE_TABLE_MCQ_TEST_LIST = "CREATE TABLE IF NOT EXISTS " + TABLE_MCQ_LIST +
            " (" +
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
            "    view_count       INTEGER DEFAULT (0)," +
            "    is_test_category INTEGER DEFAULT (0)," +
            "    cat_id        INTEGER" +
            ");";

    /**
     * time_finish defaults to 0, and MCQDbFilter reads a 0 there as an unfinished attempt and
     * skips it.
     */
    private final String CREATE_TABLE_RESULT = "CREATE TABLE IF NOT EXISTS " + TABLE_RESULT +
            " (" +
            "    id           INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    title        VARCHAR," +
            "    data         VARCHAR," +
            "    cat_id       INTEGER," +
            "    sub_cat_id   INTEGER DEFAULT (0)," +
            "    total_que    INTEGER," +
            "    skip_que     INTEGER," +
            "    correct_ans  INTEGER," +
            "    wrong_ans    INTEGER," +
            "    time_init    VARCHAR," +
            "    time_finish  VARCHAR DEFAULT (0)," +
            "    mock_test_id INTEGER" +
            ");";
    Context context;

    public BaseDbHelper(Context context) {
        // Name and version are looked up in MCQPreferences under DB_NAME and DB_VERSION with the
        // constants as defaults, so stored values change which file is opened and which version it
        // is checked against.
        super(context, MCQPreferences.getString(context, "DB_NAME", DB_NAME), null, MCQPreferences.getInt(context, "DB_VERSION", DATABASE_VERSION));
        this.context = context;
    }

    /**
     * Takes name, cursor factory and version from the caller and skips the preference lookups.
     */
    public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * Recreates the MCQ table when it has no option E column.
     *
     * @param database
     */
    private void handleVersionColumn(SQLiteDatabase database) {

        // Queries with no selection only to read the column names from the cursor; no rows are
        // read.
        Cursor cursor = database.query(this.TABLE_MCQ_DATA, null, null, null, null, null, null);
        String[] columns = cursor.getColumnNames();
        boolean eLike = false;

        // checking for option e like
        for (String column : columns) {
            // Case-insensitive, so a column named OPT_E also counts.
            if (column.equalsIgnoreCase(COLUMN_OPT_E)) {
                eLike = true;
                break;
            }
        }
        if (!eLike) {
            // Dropping discards every stored question row; the table comes back empty with the
            // current columns.
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_MCQ_DATA);
            database.execSQL(CREATE_TABLE_MCQ_LIST);
        }

        cursor.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // No table references another, so their order is free; handleVersionColumn must run last
        // so mcq_list exists when it is queried.
        db.execSQL(CREATE_TABLE_CATEGORY_LIST);
        db.execSQL(CREATE_TABLE_MCQ_LIST);
        db.execSQL(CREATE_TABLE_MCQ_BOOKMARK_LIST);
        db.execSQL(CREATE_TABLE_MCQ_TEST_LIST);
        db.execSQL(CREATE_TABLE_RESULT);
        db.execSQL(CREATE_TABLE_STATISTICS);
        db.execSQL(CREATE_TABLE_TEST_HISTORY);
        handleVersionColumn(db);
    }

    /**
     * Only oldVersion picks the start point; newVersion is not read.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases have no break on purpose: each old version falls through and applies every later
        // step in order. Versions from 31 up have no case and get no migration.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:

                // Each step sits in its own try, so a failing statement, such as adding a column
                // that is already there, is printed and the later steps still run.
                try {
                    db.execSQL(CREATE_TABLE_MCQ_BOOKMARK_LIST);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 18:
                try {
                    db.execSQL("ALTER TABLE result ADD COLUMN sub_cat_id INTEGER DEFAULT (0)");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 19:
            case 20:
            case 21:
                // When entering at 18 or below, this same ALTER already ran at case 18; this
                // second attempt fails on the existing column and the catch lets the chain go on.
                try {
                    db.execSQL("ALTER TABLE result ADD COLUMN sub_cat_id INTEGER DEFAULT (0)");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                // For oldVersion 25 control enters here and runs these three ALTERs, then
                // is_test_category, the statistics and history tables and sub_cat_name.
                try {
                    db.execSQL("ALTER TABLE category_list ADD COLUMN view_count INTEGER DEFAULT (0)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE category_list ADD COLUMN  other_properties VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE mcq_test_list ADD COLUMN view_count INTEGER DEFAULT (0)");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 28:
                try {
                    db.execSQL("ALTER TABLE mcq_test_list ADD COLUMN is_test_category INTEGER DEFAULT (0)");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL(CREATE_TABLE_STATISTICS);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            case 29:
                try {
                    db.execSQL(CREATE_TABLE_TEST_HISTORY);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            case 30:
                // A history table created at case 29 in the same run already has sub_cat_name from
                // its CREATE, so this ALTER fails and is caught; it adds the column only when
                // entering at 30.
                try {
                    db.execSQL("ALTER TABLE mcq_test_history ADD COLUMN sub_cat_name VARCHAR");
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }
}

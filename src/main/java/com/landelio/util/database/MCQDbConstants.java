/*
 * Column names and shared constants for the MCQ tables, kept in an interface so MCQDbFilter can
 * static-import them and use unqualified names in its SQL and cursor lookups. The texts must match
 * the columns in BaseDbHelper's CREATE statements, because cursor.getColumnIndex finds columns by
 * these names.
 */
package com.landelio.util.database;

public interface MCQDbConstants {

    String COLUMN_AUTO_ID = "auto_id";
    String COLUMN_ID = "id";
    String COLUMN_TITLE = "title";
    String COLUMN_DESC = "description";
    String COLUMN_DIRECTION = "direction";

    String COLUMN_QUE = "que";
    String COLUMN_OPT_A = "opt_a";
    String COLUMN_OPT_B = "opt_b";
    String COLUMN_OPT_C = "opt_c";
    String COLUMN_OPT_D = "opt_d";
    String COLUMN_OPT_E = "opt_e";
    String COLUMN_ANS = "ans";     // right answer

    String COLUMN_ATTEMPTED = "is_attempted";
    String COLUMN_DOWNLOADED = "is_downloaded";
    String COLUMN_DATA = "data";
    String COLUMN_TOTAL_QUE = "total_que";
    String COLUMN_SKIP_QUE = "skip_que";
    String COLUMN_CORRECT_ANS = "correct_ans";
    String COLUMN_WRONG_ANS = "wrong_ans";
    String COLUMN_MOCK_TEST_ID = "mock_test_id";
    String COLUMN_TIME_INIT = "time_init";
    String COLUMN_TIME_FINISH = "time_finish";
    String COLUMN_CAT_ID = "cat_id";
    String COLUMN_SUB_CAT_ID = "sub_cat_id";
    String COLUMN_SUB_CAT_NAME = "sub_cat_name";
    String COLUMN_INSTRUCTION = "instruction";
    String COLUMN_VIEW_COUNT = "view_count";
    String COLUMN_ROW_COUNT = "row_count";
    String COLUMN_IS_SOLUTION = "is_solution";
    String COLUMN_ITEM_STATE = "item_state";
    String COLUMN_CREATED_AT = "created_at";
    /**
     * ID and AUTO_ID hold the same text as COLUMN_ID and COLUMN_AUTO_ID, so either name reaches
     * the same column.
     */
    String ID = "id";
    String JSON_DATA = "json_data";
    String AUTO_ID = "auto_id";
    String IMAGE = "image";
    String IS_SYNC = "is_sync";
    String COLUMN_IS_TEST_CATEGORY = "is_test_category";


    /**
     * Columns of statistics_list, which stores one JSON string per mock test, category,
     * sub-category and test type row.
     */
    String STATS_JSON = "stats_json";
    String TEST_TYPE = "test_type";

    String COLUMN_TEST_TIME = "test_time";
    String COLUMN_TEST_MARKS = "test_marks";
    String COLUMN_QUEST_MARKS = "quest_marks";
    String COLUMN_NEGATIVE_MARKING = "negative_marking";
    String COLUMN_DATE="date";
    /**
     * Same 1 and 0 as BaseDbHelper's INT_TRUE and INT_FALSE.
     */
    int INT_FALSE = 0, INT_TRUE = 1;

    int QUE_NUM = 20;

}

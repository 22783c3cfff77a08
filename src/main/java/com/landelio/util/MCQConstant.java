/*
 * Shared constants for the MCQ SDK: Intent extra keys, API endpoint names, user-facing messages,
 * shared preference keys and numeric codes for categories, actions and answer states. Because this
 * is an interface, every field is implicitly public static final, and classes in this package read
 * them directly. For example, MCQClassUtil uses CAT_PROPERTY and TEST_PROPERTY as Intent keys and
 * the Category codes to choose a mock screen. Changing a key string stops values already stored or
 * sent under the old string from being found.
 */
package com.landelio.util;

public interface MCQConstant {

    long MAX_VALUE = 999999999;

    String GET_SUB_CATS_TITLES_WITH_IDS_V2 = "get-sub-cats-titles-with-ids-v2";
    String GET_SUB_CAT_INFO_BY_CAT_ID = "get-sub-cat-info-by-cat-id";
    String DOWNLOAD_LATEST_TEST_BY_GRAND_CAT_ID = "download-latest-test-by-grand-cat-id";

    String HOST_DOMAIN = "https://mcq-host.example/";

    //keep database version correct as per your db class model.
    int DATABASE_VERSION = 35;

    /**
     * Keys for Intent extras; the sender and the receiver have to use the same constant for a
     * value to be found.
     */
    String CAT_ID = "cat_id";
    String POSITION = "position";
    String DATA = "data";
    String TAG_CATEGORY_RESULT = "Result";
    String TAG_CATEGORY_LIST = "Category";
    String TAG_CATEGORY_LATEST = "Latest";
    String IS_PLAY = "is_play";
    String IS_MULTIPLE = "is_multiple";
    String TITLE = "Title";
    String ERROR_DOWNLOADING = "Error in downloading";
    String BUG_REPORT_MESSAGE = "Please enter the error details.";
    String BUG_REPORT_EMAIL_MESSAGE = "Please enter the email id.";
    String BUG_REPORT_SUBMIT_MESSAGE = "Your Report is submitted successfully";
    String NO_DATA = "No Data";
    String CORRECT = "Correct";
    String INCORRECT = "Incorrect";

    String VISITED = "Visited";
    String TEST_ATTEMPTED = "Attempted";
    String TEST_SOLUTION = "Solution";
    String TEST_RESUMED = "Resumed";
    String TEST_CAN_NOT_CHANGE_ANSWER = "You cannot change your answer.";
    String TEST_NO_EXPLANATION = "No Explanation";
    String TEST_NO_PREVIOUS_QUESTION = "There is no previous Questions.";

    String RESULT_PROPERTY = "result_property";

    String QUESTION = "question";
    String QUESTION_ID = "question_id";

    String NO_INTERNET_CONNECTION = "No internet connection. ";
    String ERROR_LOADING_TEST_MESSAGE = "Error in Mock Test. please open the other Test.";
    String SUCCESS = "Success";
    String ERROR_IN_FETCHING_DATA = "Error in fetching data. Please try after sometime.";
    String INVALID_RESPONSE = "invalid response";
    String ERROR_PLEASE_TRY_LATER = "Error, please try later.";
    String LOGIN_OPEN_FIRST = "login_open_first";

    String TAG_RESULT_GAME_SUCCESS_MESSAGE = "Congrats , You have unlocked the new level";
    String TAG_RESULT_GAME_ERROR_MESSAGE = "Sorry, This feature is not available on this.";

    /**
     * Integer codes 0 to 3 that name what an MCQ action opens: the test, its instruction, its
     * solution or its rank.
     */
    interface ActionType {
        int TYPE_MCQ_OPEN = 0;
        int TYPE_MCQ_INSTRUCTION = 1;
        int TYPE_MCQ_SOLUTION = 2;
        int TYPE_MCQ_RANK = 3;
    }

    interface HomeAdapter {
        String GET_QUIZ = "Get Quiz";
        String NOT_ATTEMPTED = "Not Attempted";
        String ATTEMPT = "Attempt";
        String RESUME = "Resume";
        String RESULT = "Result";
    }

    /**
     * Most keys carry the mcq_sdk_ prefix, so USER_ID resolves to mcq_sdk_UserId, while
     * PRIVACY_POLICY, DB_VERSION and DB_NAME have no prefix.
     */
    interface SharedPref {
        String PRIVACY_POLICY = "privacy_policy";

        String PREFIX = "mcq_sdk_";
        String USER_ID = PREFIX + "UserId";
        String USER_NAME = PREFIX + "UserName";
        String IS_LOGIN_COMPLETE = PREFIX + "IsLoginComplete";
        String USER_PHOTO_URL = PREFIX + "PhotoUrl";
        String USER_EMAIL = PREFIX + "EmailId";
        String DB_VERSION = "DB_VERSION";
        String DB_NAME = "DB_NAME";
        String USER_FIREBASE_ID = PREFIX + "UserFirebaseId";

    }

    /**
     * Design codes that MCQClassUtil compares with the theme's design: 1009 selects the mock
     * screen with a header, and 7 is the fallback default.
     */
    interface Category {
        int CATEGORY_TYPE_MOCK = 7;//Old Mock
        int CATEGORY_TYPE_MOCK_WITH_HEADER = 1009;//New Mock
    }

    String PLAY_STORE_URL = "http://play.google.com/store/apps/details?id=";


    /**
     * Built by appending a path to HOST_DOMAIN, so changing the domain moves this page as well.
     */
    String LEADER_BOARD_POLICY = HOST_DOMAIN + "lederboard-privacy-policy";

    String LEADER_BOARD_PRIVACY_POLICY = "Leader Board Privacy Policy";
    String LEADER_BOARD_RANK_HEADER = "RANKING - ";
    String LEADER_BOARD_RANK_HEADER_MESSAGE = "Total User : ";
    String LEADER_BOARD_NO_RANKING_MESSAGE = "No Ranking this month yet.";
    String LEADER_BOARD_USER_NAME = "User";

    String CATEGORY_OFFLINE = "Category Offine";
    String HOST = "host";
    String PERFORMANCE = "Performance";
    String INVALID_CAT_PROPERTY = "Invalid category property";
    String CAT_PROPERTY = "cat_property";
    String USER_ID = "user_id";
    String TEST_PROPERTY = "test_property";

    int DEFAULT_MAX_COUNT_HISTORY_OLD_RECORDS = 500;

    /**
     * Each error text carries its own code: MCQ-001 for bad input params and MCQ-002 for a bad
     * host.
     */
    String INVALID_HOST = "Error: MCQ-002 Invalid Host";
    String INVALID_INPUT_PARAMS = "Error: MCQ-001 Invalid Input Params";

    int ADS_BANNER = 0;
    boolean ADS_NATIVE_ENABLE = false;

    int MOCK_CONTENT_ID_BELOW_DIRECTION = 143317;

    int PLAY_MENU_DETAIL = 6;

    String IS_PICKER = "is_picker";

    int POSITION_MARGIN_MIDDLE = 6;


    /**
     * Test defaults are kept as strings, not numbers: test time and total marks start at 0, and
     * each question is worth 1.
     */
    String DEFAULT_TEST_TIME = "0";
    String DEFAULT_TEST_MARKS = "0";
    String DEFAULT_NEGATIVE_MARKS = "0";
    String DEFAULT_QUEST_MARKS = "1";

    /**
     * HTML text whose items are separated by <br><br>, so only an HTML-aware view shows the line
     * breaks.
     */
    String DEFAULT_INSTRUCTION = "1. Unlimited Test Time. Test Timer starts from 0<br><br>" +
            "2. Each question is of 1 marks.<br><br>" +
            "3. No Negative Marking<br><br>" +
            "4. You can view your Score & Rank after submitting the test.<br><br>" +
            "5. Rank is calculated on the basis of Marks Scored & Time";


    /**
     * Answer states for a question: 0 not attempted, 1 correct, 2 wrong, 3 skipped.
     */
    int QUE_ATTEMPTED_CORRECT = 1;
    int QUE_ATTEMPTED_WRONG = 2;
    int QUE_NOT_ATTEMPTED = 0;
    int QUE_ATTEMPTED_SKIP = 3;

    int MCQ_TIme = 19;
    int MCQ_PLAY_MIN_MARKS = 37;

    /**
     * Integer flags for true and false, for fields that are stored as numbers.
     */
    int TRUE = 1;
    int FALSE = 0;


}

/*
 * Holds the app's shared constants in one interface, whose fields are implicitly public static
 * final: application package names, key strings, display labels, numeric codes, base and policy
 * URLs, and build flags. Several String arrays group package names so a caller can check whether a
 * given package belongs to a feature group. String and primitive fields set from constant
 * expressions are compile-time constants, so their values are copied into each class that reads
 * them, and a change only takes effect once those classes are recompiled. The arrays are not
 * compile-time constants; they are built once, when the interface is initialised. The Download
 * Tracker value is computed in int arithmetic as 1000*60*60*24*7 = 604,800,000, which stays below
 * Integer.MAX_VALUE (2,147,483,647) before widening to long, so it does not overflow.
 */
package letest.ncertbooks.utils;

/**
 * No behaviour lives here. Callers read fields as AppConstant.NAME, or implement the interface,
 * which brings every name into scope without qualification.
 */
public interface AppConstant {

    int MIN_VALUE = 0;
    /**
     * 999999999 is nine nines, well under Integer.MAX_VALUE, so it is stored and compared as a
     * plain int without overflow.
     */
    int MAX_VALUE = 999999999;

    /*1=>True 0=> False*/
    int INT_TRUE = 1;
    /**
     * INT_FALSE and MIN_VALUE are both 0, so one switch cannot use both as separate case labels;
     * Java rejects duplicate case constants.
     */
    int INT_FALSE = 0;


    /*Package Names*/
    String PACKAGE_NEET = "neet.ug.latest";
    /**
     * Each PACKAGE_ value is a separate package-name string. The arrays below mostly reference
     * these constants, so editing a value here also changes every array entry built from it.
     */
    String PACKAGE_CBSE_MCQ_TESTS = "cbse.mcq.test";
    String PACKAGE_RS_AGGARWAL_SOLUTIONS = "com.rsaggarwalsolutions";
    String PACKAGE_PREVIOUS_YEAR_PAPER = "com.previousyearpaper";
    String PACKAGE_JEE = "jee.iit.latest";
    String PACKAGE_CBSE_TEN_OLD = "ten.class.cbse";
    /**
     * PACKAGE_CBSE_TEN_OLD and PACKAGE_CBSE_TEN hold different strings. Only PACKAGE_CBSE_TEN
     * appears in isNewMobileLoginApply, so a lookup of the older value in that array returns no
     * match.
     */
    String PACKAGE_CBSE_TEN = "tenth.class.cbse";
    String PACKAGE_CBSE_NINE = "nine.class.cbse";
    String PACKAGE_CBSE_EIGHT = "eight.class.cbse";
    String PACKAGE_CBSE_SEVEN = "cbse.seventh.class";
    String PACKAGE_CBSE_SIX = "cbse.six.class";
    String PACKAGE_CBSE_FIVE = "fifth.class.cbse";
    String PACKAGE_CBSE_FOUR = "fourth.class.cbse";
    String PACKAGE_CBSE_THREE = "third.class.cbse";
    String PACKAGE_ICSE_ISC = "icse.isc";
    String PACKAGE_ICSE_ISC_SAMPLE_PAPER = "icsc.isc.samplepaper";
    String PACKAGE_NTSE = "ntse.imo.kvpy";
    String PACKAGE_NCERT_BOOKS = "letest.ncertbooks";
    String PACKAGE_NCERT_HINDI = "latest.ncert.hindi.books";
    String PACKAGE_SAT_EXAM = "satexam.com";
    String PACKAGE_CBSE_ELEVEN = "cbse.eleven.latest";
    String PACKAGE_CBSE_TWELVE = "eleven.twelve.class.cbse";
    String PACKAGE_LATEST_RS_AGGARWAL_CLASS_12 = "rs.aggarwal.class12";
    String PACKAGE_LATEST_RS_AGGARWAL_CLASS_11 = "rs.aggarwal.class11";
    String PACKAGE_NIOS_BOARD_BOOKS = "niosboardbooks.com";
    String PACKAGE_PUNJAB_BOARD_BOOKS = "punjabboardbooks.com";
    String PACKAGE_PUNJAB_BOARD_BOOKS_OLD = "punjabboard.books";
    String PACKAGE_ASSAM_BOARD_BOOKS = "assamboardbooks.com";
    String PACKAGE_GUJARAT_BOARD_TEXTBOOK = "gujarat.board.textbook";
    /**
     * This value contains an uppercase letter, and String.equals is case-sensitive, so the same
     * package spelled all in lowercase would not match it.
     */
    String PACKAGE_TAMIL_NADU_BOOKS = "tamilnadu.Board.textbooks";
    String PACKAGE_UP_BOARD_BOOKS = "upboard.books.solution";
    String PACKAGE_KARNATAKA_STATE_BOARD_BOOKS = "karnataka.board.textbooks";
    String PACKAGE_KERALA_BOARD_TEXTBOOKS = "kerala.board.textbooks";
    String PACKAGE_TELANGANA_BOARD_TEXTBOOKS = "telangana.board.textbooks";
    String PACKAGE_MADHYA_PRADESH_BOARD_BOOKS = "madhyapradesh.board.textbooks";
    String PACKAGE_RAJASTHAN_BOARD = "rajasthan.board.textbooks";

    String PACKAGE_JHARKHANDBOARD_BOOKS = "jharkhandboard.books";
    String PACKAGE_CHHATTISGARH_BOOKS = "chhattisgarh.board.textbook";
    String PACKAGE_LATEST_RD_SHARMA_SOLUTION = "latest.rdsharmasolution";
    String PACKAGE_NEET_PREVIOUS_YEAR_PAPER = "neet.previous.year.paper";
    String PACKAGE_JEE_IIT_PREVIOUS_YEAR_PAPER = "jee.iit.previous.year.paper";
    String PACKAGE_NCERT_NOTES_ALL_CLASS = "latest.ncertnotes.allclass";
    String PACKAGE_NCERT_SOLUTION = "ncert.solution.latest";

    String PACKAGE_MAHARASHTRA_STATE_BOARD_TEXTBOOKS = "maharashtra.state.board.textbooks";
    String PACKAGE_WESTBENGALBOARD_BOOKS ="westbengalboard.books";
    String PACKAGE_ANDHRAPRADESH_BOARD_TEXTBOOK = "andhrapradesh.board.textbook";
    String PACKAGE_BIHAR_BOARD_TEXTBOOKS = "bihar.board.textbooks";
    String PACKAGE_HARYANABOARD_BOOKS = "haryanaboard.books";
    String PACKAGE_ODISHABOARD_TEXTBOOK = "odishaboard.textbook";
    String PACKAGE_COM_JKBOSEBOOKS = "com.jkbosebooks";
    String PACKAGE_CAT = "com.catexam";

    String PACKAGE_NCERT_BOOKS_DEXTER = "com.ncertsolution_ncertbooks";

    String PACKAGE_DEXTER_NTSE = "ntse.latest";
    String PACKAGE_DEXTER_IMO = "imo.latest";
    String PACKAGE_DEXTER_NSO = "nso.latest";
    String PACKAGE_DEXTER_KVPY = "kvpy.latest";
    String PACKAGE_DEXTER_NAVODAYA_VIDYALAYA = "navodayavidyalaya.jnvst";
    String PACKAGE_DEXTER_AISSEE = "sainikschool.aissee";

    String PACKAGE_DEXTER_CBSE_12 = "cbse.previousyearpaper.samplepaper.twelve";
    String PACKAGE_DEXTER_CBSE_10 = "cbse.previousyearpaper.samplepaper.tenth";
    String PACKAGE_DEXTER_CBSE_12_PYP = "cbseclass12previousyearpaper.com";
    String PACKAGE_DEXTER_CBSE_10_PYP = "cbseclass10previousyearpaper.com";
    String PACKAGE_DEXTER_CBSE_SAMPLE_PAPER_NINTH = "cbsesamplepaper.ninth";
    String PACKAGE_DEXTER_CBSE_SAMPLE_PAPER_ELEVENTH = "cbsesamplepaper.eleventh";

    String PACKAGE_DEXTER_NEET_MOCK_TEST = "neetmocktest.com";
    String PACKAGE_DEXTER_CUET_MOCK_TEST = "cuetmocktest.in";
    String PACKAGE_DEXTER_JEE_MOCK_TEST = "jeemocktest.com";

    //Board Wise
    String PACKAGE_DEXTER_CBSE_SYLLABUS = "cbsesyllabus.in";

    //Entrance Exam
    String PACKAGE_DEXTER_KCET = "kcet.exampreparation";
    String PACKAGE_DEXTER_MANIPAL = "manipal.exampreparation";
    String PACKAGE_DEXTER_KEAM = "keam.exampreparation";
    String PACKAGE_DEXTER_COMEDK = "comedk.exampreparation";
    String PACKAGE_DEXTER_WBJEE = "wbjee.exampreparation";
    String PACKAGE_DEXTER_AP_EAMCET = "apeamcet.exampreparation";
    String PACKAGE_DEXTER_TS_EAMCET = "tseamcet.exampreparation";
    String PACKAGE_DEXTER_VIT_EEE = "viteeeexam.exampreparation";
    String PACKAGE_DEXTER_SRM_JEEE = "srmjeeeexam.exampreparation";
    String PACKAGE_DEXTER_AMU = "amu.exampreparation";
    String PACKAGE_DEXTER_BIT_SAT = "bitsatexam.exampreparation";
    String PACKAGE_DEXTER_MHTCET = "mhtcet.exampreparation";
    String PACKAGE_DEXTER_GUJCET = "gujcet.exampreparation";

    String PACKAGE_DEXTER_AEEE_SOLVED_QUESTION_PAPER = "aeeesolvedquestionpaper.in";
    String PACKAGE_DEXTER_CGPET_SOLVED_QUESTION_PAPER = "cgpetsolvedquestionpaper.in";
    String PACKAGE_DEXTER_CUSAT_SOLVED_QUESTION_PAPER = "cusatsolvedquestionpaper.in";

    //Entrance Exam PYQ
    String PACKAGE_DEXTER_CUET_PREVIOUS_YEAR_PAPER = "cuetpreviousyearpaper.in";
    String PACKAGE_DEXTER_ICSE_PREVIOUS_YEAR_PAPER = "icseiscpreviousyearpaper.com";
    String PACKAGE_DEXTER_CATPYQS = "catpyqs.com";
    String PACKAGE_DEXTER_CMATPYQS = "cmatpyqs.com";
    String PACKAGE_DEXTER_SRCCGBOPYQS = "srccgbopyqs.com";
    String PACKAGE_DEXTER_XAT_PYQS = "xatpyqs.com";
    String PACKAGE_DEXTER_IIFT_PYQS = "iiftpyqs.com";
    String PACKAGE_DEXTER_MAT_PYQS = "matpyqs.com";
    String PACKAGE_DEXTER_CUET_MBA_PYQS = "cuetmbapyqs.com";
    String PACKAGE_DEXTER_CUET_MAH_CET_PYQS = "mahcetmbapyqs.com";
    String PACKAGE_DEXTER_IISER_PYQS = "iiserpyqs.com";
    String PACKAGE_DEXTER_NEST_PYQS = "nestpyqs.com";


    /**
     * Uses the C-style declarator name[], which gives the same String[] type as String[] name.
     * Membership depends only on the listed references, so adding a package to this group means
     * adding its constant here.
     */
    String PACKAGE_SELF_STUDY_CONFIG[] = {PACKAGE_ICSE_ISC, PACKAGE_CBSE_SEVEN, PACKAGE_CBSE_SIX, PACKAGE_PUNJAB_BOARD_BOOKS_OLD, PACKAGE_CBSE_MCQ_TESTS, PACKAGE_GUJARAT_BOARD_TEXTBOOK, PACKAGE_CBSE_FIVE, PACKAGE_CBSE_FOUR, PACKAGE_CBSE_THREE, PACKAGE_BIHAR_BOARD_TEXTBOOKS, PACKAGE_TELANGANA_BOARD_TEXTBOOKS, PACKAGE_KERALA_BOARD_TEXTBOOKS, PACKAGE_KARNATAKA_STATE_BOARD_BOOKS, PACKAGE_UP_BOARD_BOOKS, PACKAGE_MADHYA_PRADESH_BOARD_BOOKS, PACKAGE_RAJASTHAN_BOARD, PACKAGE_TAMIL_NADU_BOOKS, PACKAGE_JHARKHANDBOARD_BOOKS, PACKAGE_CHHATTISGARH_BOOKS, PACKAGE_NEET_PREVIOUS_YEAR_PAPER, PACKAGE_ICSE_ISC_SAMPLE_PAPER, PACKAGE_JEE_IIT_PREVIOUS_YEAR_PAPER, PACKAGE_NCERT_NOTES_ALL_CLASS, PACKAGE_NCERT_SOLUTION, PACKAGE_MAHARASHTRA_STATE_BOARD_TEXTBOOKS, PACKAGE_WESTBENGALBOARD_BOOKS, PACKAGE_ANDHRAPRADESH_BOARD_TEXTBOOK, PACKAGE_HARYANABOARD_BOOKS, PACKAGE_ODISHABOARD_TEXTBOOK, PACKAGE_COM_JKBOSEBOOKS, PACKAGE_LATEST_RD_SHARMA_SOLUTION, PACKAGE_LATEST_RS_AGGARWAL_CLASS_12, PACKAGE_LATEST_RS_AGGARWAL_CLASS_11, PACKAGE_RS_AGGARWAL_SOLUTIONS};

    //Languages
    String ENGLISH = "ENGLISH";
    String HINDI = "HINDI";
    /**
     * Unlike the other language labels, this one is mixed case, so equals against an all-caps
     * spelling fails; equalsIgnoreCase would match either.
     */
    String GUJARATI = "Gujarati";
    String MARATHI = "MARATHI";
    String URDU = "URDU";

    /*App Constants*/
    String BOOKS = "BOOKS";
    /**
     * Holds the same text as the second entry of HOME_TITLE_ARRAY, so equals matches either one.
     * Each is a separate literal, so editing one does not change the other.
     */
    String BOOKS_AND_SOLUTIONS = "Books & Solutions";

    String OLD_BOOKS = "OLD BOOKS";
    String OLD_BOOKS_2015_2016 = "NCERT BOOKS (2015-16)";
    String OLD_BOOKS_2019_2020 = "NCERT BOOKS (2019-20)";

    String NEW_BOOKS = "NEW BOOKS";
    String NEW_BOOKS_2020_2021 = "NCERT BOOKS (2020-21)";
    String NEW_BOOKS_2021_2022 = "NCERT BOOKS (2021-22)";
    String NEW_BOOKS_2022_2023 = "NCERT BOOKS (2022-23)";
    String NEW_BOOKS_2023_2024 = "NCERT BOOKS (2023-24)";
    String NEW_BOOKS_2024_2025 = "NCERT BOOKS (2024-25)";

    /**
     * The following lowercase strings are keys rather than display text. A value stored under one
     * of them can be read back only with the identical string; LANG, for example, does not hold
     * its own name as its value.
     */
    String SOLUTION = "solution";
    String FILE_URL = "file_url";
    String FILE_PATH = "file_path";
    String CLASS_ID = "class_id";
    String SUBJECT_ID = "subject_id";
    String LANG = "langids";
    String TYPE = "type";

    String CLASS10 = "X Class";
    String CLASS12 = "XII Class";

    /**
     * Both RECENT_ID (-1) and ID_RATING_APP (-10) are negative and different from each other, so
     * the two can be told apart when compared against each other.
     */
    int RECENT_ID = -1;
    String RECENT_TITLE = "Recently Used";

    String MOCK_DATA = "mock_data";

    String CLASS_TITLE = "class_title";
    String TITLE = "title";
    String PROPERTY="property";
    String CAT_DATA = "cat_property";
    String IMAGE_URL = "image_url";
    String IMAGE = "image";
    String NAME = "name";
    String URL = "url";
    String CATEGORY = "Category";

    /**
     * Despite the lower-camel names, these hold key strings just like the uppercase constants, and
     * they are compared with equals in the same way.
     */
    String isAdvanced = "isadvanced";
    String isbookmark = "isbookmark";
    String ismiscellaneous = "miscellaneous";
    /**
     * CAT_ID and CATID both hold "cat_id", so a value stored under one key can be read back under
     * the other.
     */
    String CAT_ID = "cat_id";
    String SUBCATID = "sub_cat_id";

    int MISCELLANEOUSID = 1466;
    String MISCELLANEOUS = "Miscellaneous";

    String SHOW_DATE = "show_date";
    String SHOW_ACTION_BAR = "show_action_bar";
    String NO_DATA = "No data";
    String BOOKID = "bookid";
    String POSITION = "position";
    /**
     * imageName and classId are key strings, not data values. Their text differs from the
     * similarly named IMAGE and CLASS_ID constants, so the two sets are not interchangeable.
     */
    String imageName = "imagename";
    String classId = "classid";
    String SUBJECTNAME = "subjectName";
    String SUBJECTID = "subjectId";

    //Activity Fragment Constant
    String FRAGMENT_NAME = "fragment_name";
    /**
     * BOOKSACTIVITY (3) and SUBJECTACTIVITY (2) are distinct int codes, so an equality check or a
     * switch can separate them.
     */
    int BOOKSACTIVITY = 3;
    int SUBJECTACTIVITY = 2;

    String ID = "id";
    String DES = "des";
    String WEB_VIEW = "web_view";
    String BACK_BUTTON = "back_button";
    String BODY="body";

    /*Network Connection*/
    String INETRNETISSUE = "Check Internet connection to Download Files";
    /**
     * These are user-facing message texts, unlike the key strings above. They are plain literals
     * with no format placeholders.
     */
    String NO_INTERNET_CONNECTION = "No internet connection.";
    String ERROR_MESSAGE_DATA_FORMAT = "Data Format not supported, Please try later.";
    String ERROR_MESSAGE_PLAYLIST = "Playlist not updated, Please try later.";

    String DOWNLOAD_ERROR_MESSAGE = "Download files not found.";
    /**
     * A two-character separator. For example, joining "a" and "b" with it gives "a->b". Neither
     * '-' nor '>' is special to String.split outside a character class, so split("->") splits on
     * the literal pair.
     */
    String Download_Separate = "->";

    /*Host name*/
    String HOST_COMMON = "common_host";
    /**
     * HOST_COMMON, HOST_IMO_10_SP, HOST_TYPE, HOST_MAIN, TRANSLATER_HOST_2 and HOST_PREFERENCES
     * hold key names, while HOST_DOMAIN and HOST_SELF_STUDY hold full base URLs. Mixing the two
     * kinds produces a lookup key where an address is expected, or the reverse.
     */
    String HOST_IMO_10_SP = "host_imo_10_sp";
    String HOST_TYPE = "host_type";
    /**
     * Both base URLs end in "/", so a relative path appended with + needs no leading slash, and
     * one that has one ends up with a doubled slash. HOST_SELF_STUDY also carries an explicit
     * port.
     */
    String HOST_DOMAIN = "https://portal-one.example/";
    String HOST_SELF_STUDY = "https://www.portal-three.example:8081/";
    String HOST_MAIN = "translater_host";
    String TRANSLATER_HOST_2 = "translater_host_2";
    String HOST_PREFERENCES = "host_preferences";

    //Data
    String DATA = "data";
    String RESULT_DATA = "result_data";
    String LIMIT = "limit";
    String CHAPTER_TITLE = "chapter_title";
    String TITLE_SUB_CAT = "title_sub_cat";
    String CHAPTER_ID = "chapter_id";
    String NOTIFICATION = "notification";

    /*Download File constants*/
    String downloadDirectory = "NCERTBOOKS_DOWNLOADS";
    /**
     * The directory name and the flag key beside it are independent strings; changing the folder
     * name does not touch the flag key.
     */
    String isShowRecentDownloaded = "isShowRecentDownloaded";

    String TAB_SELECTED = "tab_selected";
    /**
     * The three codes 0, 1 and 2 are distinct. TYPE_UN_FAVOURITE also shares 0 with INT_FALSE and
     * MIN_VALUE, so an int alone does not reveal which group it came from.
     */
    int TYPE_UN_FAVOURITE = 0;
    int TYPE_FAVOURITE = 1;
    int TYPE_DELETE = 2;

    /**
     * A nested interface is implicitly static and public, so these keys are reached as
     * AppConstant.SharedPref.USER_NAME. They name stored entries; they do not hold user data
     * themselves.
     */
    interface SharedPref {
        String USER_NAME = "userName";
        String USER_PHOTO_URL = "photoUrl";
        String USER_UID = "userUid";
        String USER_EMAIL = "userEmail";
        String USER_ID_AUTO = "auto_id";
        /**
         * Here the key text equals the constant's own name, unlike the other keys in this group.
         */
        String MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING = "MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING";
    }


    String TAG_DOWNLOAD = "tag_download";

    String AUTO_DOWNLOAD = "auto_download";

    //Popular Notes
    String CHAPTER_WISE = "Chapter Wise";
    String YEAR_PAPER = "Year Wise";
    String PREVIOUS_PAPER = "Previous Paper";
    String SAMPLE_PAPER = "Sample Paper";
    String NOTES = "Notes";
    String IMPORTANT_QUESTION = "Important Question";
    String YEAR_2019_2015 = "2019-2014";
    String YEAR_2015_2007 = "2013-2007";
    String VIDEO_COURSES_SELFSTUDY = "Video Courses";

    String MCQ = "MCQ";
    String MCQ_TYPE = "mcq_type";
    /**
     * MCQ_TYPE_CAT (0) and MCQ_TYPE_SUB_CAT (1) are the only two codes defined in this group.
     */
    int MCQ_TYPE_CAT = 0;
    int MCQ_TYPE_SUB_CAT = 1;
    int MCQ_PLAY_MIN_MARKS = 37;
    int MCQ_TIme = 19;

    String NUM_QUE = "num_que";
    String CORRECT_ANS = "correct_ans";
    String WRONG_ANS = "wrong_ans";
    String QUERY = "query";
    /**
     * All four defaults are Strings, not numbers, so any arithmetic needs Integer.parseInt first,
     * e.g. parseInt("1") gives 1. The instruction text below restates these defaults in words;
     * changing a default does not update that text.
     */
    String DEFAULT_QUEST_MARKS = "1";
    String DEFAULT_NEGATIVE_MARKS = "0";
    String DEFAULT_TEST_MARKS = "0";
    String DEFAULT_TEST_TIME = "0";
    /**
     * The "\n\n" pairs put a blank line between the five numbered items when the text is shown as
     * is.
     */
    String DEFAULT_INSTRUCTION = "1. Unlimited Test Time. Test Timer starts from 0\n\n2. Each question is of 1 marks.\n\n3. No Negative Marking\n\n4. You can view your Score & Rank after submitting the test.\n\n5. Rank is calculated on the basis of Marks Scored & Time";
    String COUNT_QUE = "que";

    //Mock Test Constant
    int QUE_NOT_ATTEMPTED = 0;
    /**
     * The three states 0, 1 and 2 are distinct, so a switch over an attempt status can list them
     * as separate cases.
     */
    int QUE_ATTEMPTED_CORRECT = 1;
    int QUE_ATTEMPTED_WRONG = 2;

    String IS_PYP_TYPE = "is_pyp_type";
    String DYNAMIC = "dynamic";

    //Notification constant
    String FROM_NOTIFICATION = "from_notification";
    /**
     * The notification type codes are 0, 1, 2, 5, 6 and 7. No constant here takes 3 or 4, so a
     * received 3 or 4 matches none of them.
     */
    int NOTIFICATION_TYPE_DEFAULT = 0;
    int NOTIFICATION_TYPE_MCQ = 1;
    int NOTIFICATION_TYPE_DAILY_UPDATE = 2;
    int NOTIFICATION_TYPE_MCQ_VERSION_1 = 5;
    int NOTIFICATION_TYPE_USER_SELECT_ARTICLE = 6;
    int NOTIFICATION_TYPE_PDF_CHAPTER_LIST = 7;
    /**
     * Nested and implicitly static. NOTIFICATION_VERSION_1 is 1, the same int as
     * NOTIFICATION_TYPE_MCQ, so the two cannot be distinguished by value alone.
     */
    interface  Notification {
        int NOTIFICATION_VERSION_1 = 1;

        /**
         * These are payload key names, reached as AppConstant.Notification.APP_ID and so on.
         */
        String APP_ID = "app_id";
        String WEB_URL = "web_url";
        String WEB_OUTER_URL = "web_outer_url";

        String BOARD_CATEGORY_ID = "board_category_id";

    }

    //Categories ID
    int ENGLISH_MOCK_TEST_ID = 6;
    int IMO_10_MOCK_TEST_SP = 10276;

    //Download Tracker
    long MILLI_SECONDS_7_DAYS = 1000 * 60 * 60 * 24 * 7;

    /**
     * This group holds more key strings for flags passed between screens or stored; each must be
     * read back with the same exact text.
     */
    String LOAD_MORE_FALSE = "load_more_false";
    String IS_MCQ_SUB_CAT = "is_mcq_sub_cat";
    String IS_MCQ_SUBJECT = "is_mcq_subject";
    String IS_MAPPING_CATEGORY = "is_mapping_category";
    /**
     * ENGLUSH holds the same text as ENGLISH, so equals treats the two as one value whichever name
     * a caller uses.
     */
    String ENGLUSH = "ENGLISH";
    String DISABLE_FIRST_ROW = "isDisableFirstRow";
    String TABS_SHOW = "tabs_show";
    String IS_RANKING_ENABLE = "is_ranking_enable";
    int ID_RATING_APP = -10;
    /**
     * This policy URL and the PRIVACY_POLICY_URL group start with the same host text as
     * HOST_DOMAIN, but each is written out in full rather than built from it, so changing
     * HOST_DOMAIN does not move any of them.
     */
    String LEADER_BOARD_POLICY = "https://portal-one.example/lederboard-privacy-policy";
    /**
     * These limits are plain int counts, 100 for PDF books and 20 for updates, kept as separate
     * constants so either can change alone.
     */
    int LIMIT_CONTENT_PDF_BOOKS = 100;
    int LIMIT_CONTENT_UPDATES = 20;
    String PRIVACY_POLICY_URL = "https://portal-one.example/app-privacy-policy/tc";
    String PRIVACY_POLICY_URL_OLD = "https://portal-one.example/privacy-policy";
    String PRIVACY_POLICY_URL_ASSAM = "https://portal-one.example/app-privacy-policy/tc-assam";
    String PRIVACY_POLICY_URL_PUNJAB = "https://portal-one.example/app-privacy-policy/tc-punjab-board-books";
    String PRIVACY_POLICY_URL_NIOS = "https://portal-one.example/app-privacy-policy/tc-nios-board-books";
    String PRIVACY_POLICY_URL_CBSE_MCQ = "https://portal-one.example/app-privacy-policy/tc-cbse-mcq";
    /**
     * The FASTRESULT URLs use a second host that no other constant defines, so there is no single
     * base value to change for the whole group.
     */
    String PRIVACY_POLICY_URL_FASTRESULT = "https://www.portal-two.example/app-privacy-policy/fr";
    String PRIVACY_POLICY_URL_FASTRESULT_AEEE_PYP = "https://www.portal-two.example/app-privacy-policy/fr-aeee-pyp";
    String PRIVACY_POLICY_URL_FASTRESULT_AISSEE = "https://www.portal-two.example/app-privacy-policy/fr-aissee";
    String PRIVACY_POLICY_URL_FASTRESULT_AMU = "https://www.portal-two.example/app-privacy-policy/fr-amu";
    String PRIVACY_POLICY_URL_FASTRESULT_CBSE_9 = "https://www.portal-two.example/app-privacy-policy/fr-cbse-9";
    String PRIVACY_POLICY_URL_FASTRESULT_CBSE_10 = "https://www.portal-two.example/app-privacy-policy/fr-cbse-10";
    String PRIVACY_POLICY_URL_FASTRESULT_CBSE_11 = "https://www.portal-two.example/app-privacy-policy/fr-cbse-11";
    String PRIVACY_POLICY_URL_FASTRESULT_CBSE_10_PYP = "https://www.portal-two.example/app-privacy-policy/fr-cbse-10-pyp";
    String PRIVACY_POLICY_URL_FASTRESULT_CBSE_12_PYP = "https://www.portal-two.example/app-privacy-policy/fr-cbse-12-pyp";
    String PRIVACY_POLICY_URL_FASTRESULT_CBSE_SYLLABUS = "https://www.portal-two.example/app-privacy-policy/fr-cbse-syllabus";
    String PRIVACY_POLICY_URL_FASTRESULT_COMEDK = "https://www.portal-two.example/app-privacy-policy/fr-comedk";
    String PRIVACY_POLICY_URL_FASTRESULT_CUET_MBA_PYQ = "https://www.portal-two.example/app-privacy-policy/fr-cuet-mba-pyq";
    String PRIVACY_POLICY_URL_FASTRESULT_CUET_MOCK_TEST = "https://www.portal-two.example/app-privacy-policy/fr-cuet-mock-test";
    String PRIVACY_POLICY_URL_FASTRESULT_CUET_PYP = "https://www.portal-two.example/app-privacy-policy/fr-cuet-previous-year-paper";
    String PRIVACY_POLICY_URL_FASTRESULT_GUJCET = "https://www.portal-two.example/app-privacy-policy/fr-gujcet";
    String PRIVACY_POLICY_URL_FASTRESULT_IMO = "https://www.portal-two.example/app-privacy-policy/fr-imo";
    String PRIVACY_POLICY_URL_FASTRESULT_JEE_MOCK_TEST = "https://www.portal-two.example/app-privacy-policy/fr-jee-mock-test";
    String PRIVACY_POLICY_URL_FASTRESULT_KVPY = "https://www.portal-two.example/app-privacy-policy/fr-kvpy";
    String PRIVACY_POLICY_URL_FASTRESULT_MANIPAL = "https://www.portal-two.example/app-privacy-policy/fr-manipal";
    String PRIVACY_POLICY_URL_FASTRESULT_MHTCET = "https://www.portal-two.example/app-privacy-policy/fr-mhtcet";
    String PRIVACY_POLICY_URL_FASTRESULT_NEET_MOCK_TEST = "https://www.portal-two.example/app-privacy-policy/fr-neet-mock-test";
    String PRIVACY_POLICY_URL_FASTRESULT_NSO = "https://www.portal-two.example/app-privacy-policy/fr-nso";
    String PRIVACY_POLICY_URL_FASTRESULT_NTSE = "https://www.portal-two.example/app-privacy-policy/fr-ntse";
    /**
     * The _OLD variants point to shorter, earlier paths on their host and exist beside the newer
     * per-app ones rather than replacing them.
     */
    String PRIVACY_POLICY_URL_FASTRESULT_OLD = "https://www.portal-two.example/privacy";
    String PRIVACY_POLICY_URL_FASTRESULT_SRM = "https://www.portal-two.example/app-privacy-policy/fr-srm";
    String PRIVACY_POLICY_URL_FASTRESULT_TS_EAMCET = "https://www.portal-two.example/app-privacy-policy/fr-ts-eamcet";
    String PRIVACY_POLICY_URL_FASTRESULT_IIFT_PYP = "https://www.portal-two.example/app-privacy-policy/fr-iift";
    String PRIVACY_POLICY_URL_FASTRESULT_VIT = "https://www.portal-two.example/app-privacy-policy/fr-vit";
    String PRIVACY_POLICY_URL_FASTRESULT_WB_JEE = "https://www.portal-two.example/app-privacy-policy/fr-wb-jee";
    String PRIVACY_POLICY_URL_FASTRESULT_APEAMCET = "https://www.portal-two.example/app-privacy-policy/fr-apeamcet";
    String PRIVACY_POLICY_URL_FASTRESULT_BITSAT = "https://www.portal-two.example/app-privacy-policy/fr-bitsat";
    String PRIVACY_POLICY_URL_FASTRESULT_CUSAT_PYP = "https://www.portal-two.example/app-privacy-policy/fr-cusat-pyp";
    String PRIVACY_POLICY_URL_FASTRESULT_ICSE_PYP = "https://www.portal-two.example/app-privacy-policy/fr-icse-pyp";
    String PRIVACY_POLICY_URL_FASTRESULT_KEAM = "https://www.portal-two.example/app-privacy-policy/fr-keam";
    String PRIVACY_POLICY_URL_FASTRESULT_MAT_PYP = "https://www.portal-two.example/app-privacy-policy/fr-mat-pyq";
    String PRIVACY_POLICY_URL_FASTRESULT_MAH_CET_PYQ = "https://www.portal-two.example/app-privacy-policy/fr-mah-cet";
    String PRIVACY_POLICY_URL_FASTRESULT_IISER = "https://www.portal-two.example/app-privacy-policy/fr-iiser";
    String PRIVACY_POLICY_URL_FASTRESULT_NEST = "https://www.portal-two.example/app-privacy-policy/fr-nest";
    String PRIVACY_POLICY_URL_FASTRESULT_XAT_PYP = "https://www.portal-two.example/app-privacy-policy/fr-xat-pyp";
    /**
     * The JEE, CAT, SAT and later entries return to the first host's path pattern used by
     * PRIVACY_POLICY_URL.
     */
    String PRIVACY_POLICY_URL_JEE = "https://portal-one.example/app-privacy-policy/tc-jee";
    String PRIVACY_POLICY_URL_JEE_PYP = "https://portal-one.example/app-privacy-policy/tc-jee-pyp";
    String PRIVACY_POLICY_URL_CAT = "https://portal-one.example/app-privacy-policy/tc-cat";
    String PRIVACY_POLICY_URL_AI_LEARNING = "https://portal-one.example/app-privacy-policy/ailearning";
    String PRIVACY_POLICY_URL_SAT = "https://portal-one.example/app-privacy-policy/tc-sat";
    String PRIVACY_POLICY_URL_MUKESH_RD_SHARMA_SOLUTION = "https://portal-one.example/app-privacy-policy/tc-rd-sharma-solution";

    String PRIVACY_POLICY_URL_CBSE_5 = "https://portal-one.example/app-privacy-policy/tc-class-5";
    String PRIVACY_POLICY_URL_NCERT_NOTES = "https://portal-one.example/app-privacy-policy/tc-ncert-notes";
    String PRIVACY_POLICY_URL_ODISHA = "https://portal-one.example/app-privacy-policy/tc-odisha";
    String PRIVACY_POLICY_URL_MUKESH_KERALA = "https://portal-one.example/app-privacy-policy/tc-kerala";
    String PRIVACY_POLICY_URL_MUKESH_RS_AGG = "https://portal-one.example/app-privacy-policy/tc-rs-agg";
    String PRIVACY_POLICY_URL_MUKESH_NTSE = "https://portal-one.example/app-privacy-policy/tc-ntse";
    String PRIVACY_POLICY_URL_MUKESH_RS_AGG_11 = "https://portal-one.example/app-privacy-policy/tc-rs-agg-11";
    String PRIVACY_POLICY_URL_MUKESH_RS_AGG_12 = "https://portal-one.example/app-privacy-policy/tc-rs-agg-12";

    /**
     * STATS_VERSION_CODE (2) and STATS_VERSION_CODE_OFFLINE (1) are separate ints, so the online
     * and offline codes can be told apart by value.
     */
    int STATS_VERSION_CODE = 2;
    int STATS_VERSION_CODE_OFFLINE = 1;
    String IS_SUB_CATEGORY = "is_sub_category";
    String IS_MOCK_WITH_DIRECTION = "isMockWithDirection";
    String IS_SUBJECT_AGAIN_OPEN = "isSubjectAgainOpen";

    /**
     * Written as literals, not constants, although each literal equals a PACKAGE_ value, e.g. the
     * first equals PACKAGE_NCERT_BOOKS. Editing a PACKAGE_ constant therefore does not update this
     * array.
     */
    String[] statsEnabledPackages = {"letest.ncertbooks", "tenth.class.cbse", "cbse.six.class", "cbse.seventh.class", "eight.class.cbse", "nine.class.cbse", "cbse.eleven.latest", "eleven.twelve.class.cbse", "com.previousyearpaper", "icse.isc", "latest.ncert.hindi.books", "jee.iit.latest", "satexam.com", "com.catexam", "neet.ug.latest", "cbse.mcq.test", "com.ncertsolution_ncertbooks"};
    /**
     * The first entry is a literal equal to PACKAGE_CBSE_TWELVE, and the rest are constants. Some
     * packages appear more than once, which a contains-style lookup treats the same as a single
     * entry. A package listed nowhere, such as PACKAGE_CBSE_TEN_OLD, gets no match.
     */
    String isNewMobileLoginApply[] = {"eleven.twelve.class.cbse", PACKAGE_CBSE_ELEVEN, PACKAGE_CBSE_TEN, PACKAGE_CBSE_NINE, PACKAGE_CBSE_EIGHT, PACKAGE_CBSE_SEVEN, PACKAGE_CBSE_SIX, PACKAGE_CBSE_FIVE, PACKAGE_CBSE_FOUR, PACKAGE_CBSE_THREE, PACKAGE_CBSE_MCQ_TESTS, PACKAGE_PREVIOUS_YEAR_PAPER, PACKAGE_NCERT_NOTES_ALL_CLASS, PACKAGE_GUJARAT_BOARD_TEXTBOOK, PACKAGE_TAMIL_NADU_BOOKS, PACKAGE_UP_BOARD_BOOKS, PACKAGE_KARNATAKA_STATE_BOARD_BOOKS, PACKAGE_KERALA_BOARD_TEXTBOOKS, PACKAGE_TELANGANA_BOARD_TEXTBOOKS, PACKAGE_JHARKHANDBOARD_BOOKS, PACKAGE_CHHATTISGARH_BOOKS,
            PACKAGE_ICSE_ISC, PACKAGE_ICSE_ISC_SAMPLE_PAPER, PACKAGE_DEXTER_ICSE_PREVIOUS_YEAR_PAPER, PACKAGE_JEE_IIT_PREVIOUS_YEAR_PAPER, PACKAGE_NEET_PREVIOUS_YEAR_PAPER, PACKAGE_NTSE, PACKAGE_NCERT_HINDI, PACKAGE_JEE, PACKAGE_SAT_EXAM, PACKAGE_NEET, PACKAGE_NCERT_BOOKS, PACKAGE_NCERT_BOOKS_DEXTER, PACKAGE_CAT, PACKAGE_NTSE, PACKAGE_NCERT_SOLUTION, PACKAGE_MAHARASHTRA_STATE_BOARD_TEXTBOOKS, PACKAGE_WESTBENGALBOARD_BOOKS, PACKAGE_ANDHRAPRADESH_BOARD_TEXTBOOK, PACKAGE_HARYANABOARD_BOOKS, PACKAGE_ODISHABOARD_TEXTBOOK, PACKAGE_COM_JKBOSEBOOKS, PACKAGE_LATEST_RD_SHARMA_SOLUTION, PACKAGE_LATEST_RS_AGGARWAL_CLASS_12, PACKAGE_LATEST_RS_AGGARWAL_CLASS_11, PACKAGE_RS_AGGARWAL_SOLUTIONS, PACKAGE_ASSAM_BOARD_BOOKS,
            PACKAGE_NIOS_BOARD_BOOKS, PACKAGE_PUNJAB_BOARD_BOOKS, PACKAGE_DEXTER_NTSE, PACKAGE_DEXTER_IMO, PACKAGE_DEXTER_NSO, PACKAGE_DEXTER_KVPY, PACKAGE_DEXTER_NAVODAYA_VIDYALAYA, PACKAGE_DEXTER_AISSEE,
            PACKAGE_DEXTER_CBSE_12, PACKAGE_DEXTER_CBSE_10, PACKAGE_DEXTER_CBSE_12_PYP, PACKAGE_DEXTER_CBSE_10_PYP, PACKAGE_DEXTER_CBSE_SAMPLE_PAPER_NINTH, PACKAGE_DEXTER_CBSE_SAMPLE_PAPER_ELEVENTH,
            PACKAGE_DEXTER_SRM_JEEE, PACKAGE_DEXTER_VIT_EEE, PACKAGE_DEXTER_BIT_SAT, PACKAGE_DEXTER_MANIPAL, PACKAGE_DEXTER_AP_EAMCET, PACKAGE_DEXTER_TS_EAMCET,
            PACKAGE_DEXTER_AMU, PACKAGE_DEXTER_WBJEE, PACKAGE_DEXTER_COMEDK, PACKAGE_DEXTER_GUJCET, PACKAGE_DEXTER_KCET, PACKAGE_DEXTER_KEAM, PACKAGE_DEXTER_MHTCET,
            PACKAGE_DEXTER_AEEE_SOLVED_QUESTION_PAPER, PACKAGE_DEXTER_CUSAT_SOLVED_QUESTION_PAPER, PACKAGE_DEXTER_CGPET_SOLVED_QUESTION_PAPER,
            PACKAGE_DEXTER_CATPYQS, PACKAGE_DEXTER_CMATPYQS, PACKAGE_DEXTER_SRCCGBOPYQS, PACKAGE_DEXTER_XAT_PYQS, PACKAGE_DEXTER_IIFT_PYQS, PACKAGE_DEXTER_MAT_PYQS, PACKAGE_DEXTER_CUET_MBA_PYQS, PACKAGE_DEXTER_CUET_MAH_CET_PYQS, PACKAGE_DEXTER_IISER_PYQS, PACKAGE_DEXTER_NEST_PYQS,
            PACKAGE_DEXTER_JEE_MOCK_TEST, PACKAGE_DEXTER_NEET_MOCK_TEST,
            PACKAGE_DEXTER_CBSE_SYLLABUS, PACKAGE_DEXTER_CUET_MOCK_TEST, PACKAGE_DEXTER_CUET_PREVIOUS_YEAR_PAPER,
            PACKAGE_CBSE_FOUR, PACKAGE_ICSE_ISC_SAMPLE_PAPER, PACKAGE_KARNATAKA_STATE_BOARD_BOOKS, PACKAGE_NCERT_NOTES_ALL_CLASS, PACKAGE_MADHYA_PRADESH_BOARD_BOOKS, PACKAGE_RAJASTHAN_BOARD};

    /**
     * A one-element group; adding a package here is enough to include it in any membership check
     * made against this array.
     */
    String[] gradientToolbarColorPackages = {PACKAGE_PUNJAB_BOARD_BOOKS_OLD};

    String IS_CONTENT_ARTICLE = "IS_CONTENT_ARTICLE";

    /**
     * These three ad counts are independent ints (1, 8 and 2), and no relationship between them is
     * enforced here.
     */
    int NATIVE_ADS_TOTAL_COUNT = 1;
    int NATIVE_ADS_COUNT_LARGE = 8;
    int NATIVE_ADS_TOTAL_COUNT_MIN = 2;
    //App Properties
    boolean IS_TESTING = false;

    /**
     * These flags are compile-time boolean constants, so branches guarded by them are fixed when
     * the using class is compiled. Of the flags in this group, only IS_ADS_ENABLED is true.
     */
    boolean IS_RATING_ENABLED = false;

    boolean IS_NATIVE_ADS_ENABLED = false;

    boolean IS_ADS_ENABLED = true;

    String BOOKTYPE = "booktype";

    String PREF_ID = "pref_id";

    String CLICK_ITEM_ARTICLE = "_Click_Article";
    /**
     * IsDailyUpdateShow holds "daily_update", a key string that does not match its own name, so a
     * lookup must use this value.
     */
    String IsDailyUpdateShow = "daily_update";

    String IS_GRID_VIEW = "is_grid_view";

    String CATID = "cat_id";

    /**
     * Eight titles at indices 0 through 7. Inserting a title shifts the index of every later one,
     * which matters to any code that picks a title by position.
     */
    String[] HOME_TITLE_ARRAY = {"NCERT Books & Solutions", "Books & Solutions", "CBSE", "6th - 12th Test", "Scholarship & Olympiad", "Competitive Exam", "JEE", "NEET"};

}

/*
 * Holds the app's numeric category ids, a few display and message strings, and helpers that sort
 * an id into a group. Most members are static values that other code compares against. getMappedId
 * turns one of seven ids into a replacement id, using a map built on its first call. Four getters
 * fill shared static lists the first time they are asked, or whenever a list is empty, and hand
 * back that same list. isDataDynamicClass, isMCQClass, isOldNewData and isPYPClass test an id
 * against fixed sets, and they read any non-final fields at the moment they are called.
 */
package letest.ncertbooks.utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every member is static and no instance state is declared, so callers use the members through the
 * class name.
 */
public class Constants {
    public static final int NOTES_MARATHI_ID = 20006;
    public static final int NOTES_MARATHI_ENGLISH_ID = 16750;
    public static final int DATABASE_MIGRATION_VERSION = 17;
    public static final String DOWNLOAD_ERROR_MESSAGE = "Download files not found.";
    public static final String LOGIN_MIGRATION = "ncert_login_migration";
    public static final int NTSE_UPDATES_CATEGORY = 4915;
    /**
     * The array reference is final, but its five elements are not: any caller can assign through
     * the array, and every later reader sees the change.
     */
    public static final int[] NSO_UPDATES_CATEGORY = new int[]{4920, 4921, 4922, 4923, 4924};

    /**
     * The display strings and the numeric ids are separate constants, so NCERTNOTES names the
     * category in text while NCERTNOTESID and its class XI and XII forms hold the numbers. Nothing
     * in this class links a string to its id, so renaming one leaves the other untouched.
     */
    public static final String NCERTNOTES = "NCERT Notes";
    public static final int NCERTNOTESID = 1002;
    public static final int NCERTNOTESID_Class_XI = 1465;
    public static final int NCERTNOTESID_Class_XII = 1011;

    /**
     * NTSE and KVPY also show up as the literals 10021 and 10186 in addSubjectHasSubjects.
     * Changing these constants does not change that list.
     */
    public static final int NTSE = 10021;
    public static final int KVPY = 10186;
    public static final int NSO = 10312;
    public static final int NAVODAYA_VIDYALAYA = 10749;
    public static final int ID_CAT_EXAM = 9838;

    public static final int JEE_PHYSICS = 7038;
    public static final int JEE_CHEMISTRY = 7039;
    public static final int JEE_MATH = 7037;
    /**
     * The crash-course ids run one after another, from 42441 for the JEE parent to 42448 for NEET
     * biology. Each value is written out and none is computed from another, so this class gives no
     * basis for adding an offset to a parent id.
     */
    public static final int JEE_CRASH_COURSE = 42441;
    public static final int JEE_CRASH_COURSE_PHYSICS = 42442;
    public static final int JEE_CRASH_COURSE_CHEMISTRY = 42443;
    public static final int JEE_CRASH_COURSE_MATHEMATICS = 42444;
    public static final int NEET_BIOLOGY = 4555;
    public static final int NEET_BIOLOGY_DPP = 10851;
    public static final int NEET_BIOLOGY_NOTES = 4556;
    public static final int NEET_PHYSICS = 4614;
    public static final int NEET_PHYSICS_DPP = 10849;
    public static final int NEET_PHYSICS_DPP_TOPIC_WISE = 10862;
    public static final int NEET_PHYSICS_DPP_CHAPTER_WISE = 10863;
    public static final int NEET_CH_PYP_CHEMISTRY = 7042;
    public static final int NEET_PHYSICS_NOTES = 4615;
    public static final int NEET_CHEMISTRY = 4667;
    public static final int NEET_CHEMISTRY_DPP = 10850;
    public static final int NEET_CHEMISTRY_DPP_TOPIC_WISE = 10883;
    public static final int NEET_CHEMISTRY_DPP_CHAPTER_WISE = 10885;
    public static final int NEET_CHEMISTRY_NOTES = 4668;
    public static final int NEET_CH_PYP_BIO = 7043;
    public static final int NEET_CH_PYP_PHYSICS = 7041;
    public static final int NEET_CRASH_COURSE = 42445;
    public static final int NEET_CRASH_COURSE_PHYSICS = 42446;
    public static final int NEET_CRASH_COURSE_CHEMISTRY = 42447;
    public static final int NEET_CRASH_COURSE_BIOLOGY = 42448;
    /**
     * The mind-map ids follow the same pattern: 47704 is the parent, and physics, chemistry and
     * biology follow as 47705, 47706 and 47707.
     */
    public static final int NEET_MIND_MAP = 47704;
    public static final int NEET_MIND_MAP_PHYSICS = 47705;
    public static final int NEET_MIND_MAP_CHEMISTRY = 47706;
    public static final int NEET_MIND_MAP_BIOLOGY = 47707;
    public static final int NEET_IMPORTANT_INFO = 4951;
    public static final int NCERT_BASED_TEST_NEET = 43164;
    public static final int NCERT_BASED_TEST_NEET_PHYSICS = 43165;
    public static final int NCERT_BASED_TEST_NEET_CHEMISTRY = 43166;
    public static final int NCERT_BASED_TEST_NEET_BIOLOGY = 43167;
    /**
     * Among the short-notes ids, biology (43318) comes before physics (43319) and chemistry
     * (43320). The NCERT-based test ids just above use the order physics, chemistry, biology
     * instead.
     */
    public static final int NCERT_BASED_SHORT_NOTES_NEET_PHYSICS = 43319;
    public static final int NCERT_BASED_SHORT_NOTES_NEET_CHEMISTRY = 43320;
    public static final int NCERT_BASED_SHORT_NOTES_NEET_BIOLOGY = 43318;

    public static final int PAID_PYP_JEE = 1515;
    public static final int PAID_PYP_NEET = 1506;
    public static final int CLASS_TEN_VOCATIONAL_BOOKS = 18623;
    public static final int VOCATIONAL_BOOK = 18620;
    public static final int STATES_UT_BOOK = 18915;
    public static final int MP_VOCATIONAL = 29404;
    public static final int ChapterwiseTestPaper = 11949;
    public static final int ChapterwiseTestPaperTen = 11948;
    /**
     * The sum is folded at compile time to 12535, so this is still a compile-time constant and can
     * be a switch case label like its neighbours.
     */
    public static final int ChapterwiseTestPaperEleven = 999 + 11536;
    public static final int ChapterwiseTestPaperElevenTweleve = 11947;

    public static final int CHAPTER_WISE_TEST_PAPER = 11946;
    /**
     * The value 505 is one of the twelve ids that isDataDynamicClass accepts.
     */
    public static final int NCERTSOLUCTIONENGLISHId = 505;
    public static final int NCERTSOLUCTIONENGLISHId_Class_XI = 507;
    public static final int NCERTSOLUCTIONENGLISHId_Class_XII = 506;
    /**
     * NCERTEnglishId has the same value, 387, as NCERT_ENGLISH_NEW_BOOK_Id_2016. A comparison
     * against either name matches the same id, and one switch cannot list both as case labels.
     */
    public static final int NCERTEnglishId = 387;
    public static final int NCERTEnglishId_Class_XI = 391;
    public static final int NCERTEnglishId_Class_XII = 390;
    public static final int NCERTHindiId = 388;
    public static final int NCERTHindiSOLUTION = 5657;
    public static final int MCQS_TEST_PDF = 25602;

    public static final int NCERTUrduId = 389;
    public static final int NCERTMCQId = 1001;
    public static final int NCERT_HINDI_MCQId = 1972;
    public static final int NCERT_SOLUTIONS_CLASS_TEN = 508;
    public static final int NCERT_SOLUTIONS_CLASS_NINE = 509;
    public static final int NCERT_SOLUTIONS_CLASS_EIGHT = 510;
    public static final int NCERT_SOLUTIONS_CLASS_SEVEN = 511;
    public static final int NCERT_SOLUTIONS_CLASS_SIX = 512;
    public static final int NCERT_HINDI_NEW_BOOK_Id = 8406;
    public static final int NCERT_HINDI_NEW_BOOK_Id_ = 7699;
    /**
     * NCERT_Hindi_Notes and NCERT_NOTES_Id are both 2774, so neither name can tell the two apart
     * at runtime.
     */
    public static final int NCERT_Hindi_Notes = 2774;
    public static final int NCERT_NOTES_Id = 2774;
    /**
     * NCERT_ENGLISH_NEW_BOOK_Id and NCERT_ENGLISH_NEW_BOOK_Id_2020 are both 8393. The forms ending
     * in an underscore hold different values (here 7643), so they are separate ids rather than
     * aliases.
     */
    public static final int NCERT_ENGLISH_NEW_BOOK_Id = 8393;
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_ = 7643;
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2016 = 387;
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2020 = 8393;
    /**
     * In the 2021 series the parent is 18091, and the class ids climb as the class number falls:
     * each equals 18091 + (13 - class). For example, class 9 gives 18091 + 4 = 18095. This is a
     * pattern in the written values only, and no code here computes it.
     */
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2021 = 18091;
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2021_12 = 18092;
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2021_11 = 18093;
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2021_10 = 18094;
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2021_9 = 18095;
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2021_8 = 18096;
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2021_7 = 18097;
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2021_6 = 18098;
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2022 = 28672;
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2023 = 39968;
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2024 = 45224;

    public static final int NCERT_HINDI_NEW_BOOK_Id_2021 = 18196;
    public static final int NCERT_HINDI_NEW_BOOK_Id_2022 = 28685;
    /**
     * Unlike the final constants around them, these three are mutable static ints. They are not
     * compile-time constants, so they cannot be switch case labels, and any assignment made
     * elsewhere is seen by every later reader. The 2022_2023 field holds 40177, the same value as
     * HINDI_NCERT_BOOKS_2022_2023, which isDataDynamicClass checks.
     */
    public static int NCERT_HINDI_NEW_BOOK_Id_2022_2023 = 40177;
    public static int NCERT_HINDI_NEW_BOOK_Id_2023_2024 = 45359;
    public static int NCERT_HINDI_NEW_BOOK_Id_2024_2025 = 50139;
    public static final int NCERT_URDU_NEW_BOOK_Id = 8419;
    public static final int NCERT_URDU_NEW_BOOK_Id_ = 7874;
    public static final int NCERT_URDU_NEW_BOOK_Id_2021 = 18375;
    /**
     * From class six (2771) to class nine (2762) the exemplar-book ids fall by 3 per class, but
     * class ten breaks the pattern at 2685. Each value therefore has to be looked up here and not
     * derived.
     */
    public static final int NCERT_EXEMPLAR_BOOKS_CLASS_SIX = 2771;
    public static final int NCERT_EXEMPLAR_BOOKS_CLASS_SEVEN = 2768;
    public static final int NCERT_EXEMPLAR_BOOKS_CLASS_EIGHT = 2765;
    public static final int NCERT_EXEMPLAR_BOOKS_CLASS_NINE = 2762;
    public static final int NCERT_EXEMPLAR_BOOKS_CLASS_TEN = 2685;

    public static final int NCERT_EXEMPLAR_SOLUTION_CLASS_EIGHT = 2753;
    public static final int NCERT_EXEMPLAR_SOLUTION_CLASS_NINE = 2750;
    public static final int NCERT_EXEMPLAR_SOLUTION_CLASS_TEN = 2747;

    /**
     * The RS Agarwal ids are scattered: 1312 to 1314 cover classes ten down to eight, class twelve
     * is 8174, and RSAGARWALSOLUTION_11, RSAGARWALSOLUTION_12 and RSAGARWALSOLUTION_11_MATH,
     * declared further down or beside this one, use values in the 8175 to 9067 range.
     */
    public static final int RSAGARWALSOLUTION = 996;
    public static final int RSAGARWALSOLUTION_11_MATH = 9067;
    public static final int RS_AGGARWAL_SOLUTION_CLASS_TEN = 1312;
    public static final int RS_AGGARWAL_SOLUTION_CLASS_NINE = 1313;
    public static final int RS_AGGARWAL_SOLUTION_CLASS_EIGHT = 1314;
    public static final int RS_AGGARWAL_SOLUTION_CLASS_TWELVE = 8174;

    public static final String RDSHARMASOLUTION = "RD SHARMA SOLUTION";
    public static final int RDSHARMASOLUTIONId = 790;
    public static final int RDSHARMASOLUTIONId_Class_XI = 795;
    public static final int RDSHARMASOLUTIONId_Class_XII = 792;
    public static final int RD_SHARMA_SOLUTION_CLASS_TEN = 796;
    public static final int RD_SHARMA_SOLUTION_CLASS_NINE = 1306;
    public static final int RD_SHARMA_SOLUTION_CLASS_EIGHT = 1308;

    /**
     * PREVIOUS_YEAR_PAPER_UP (2090) sits next to the UP class ids and is one of the constants
     * isPYPClass checks.
     */
    public static final int UP10CLASS = 2092;
    public static final int UP12CLASS = 2091;
    public static final String SAMPLEPAPER = "Sample Paper";
    /**
     * SAMPLEPAPERID (1000) and SAMPLE_PAPER_ID (5978) differ in value despite their close names.
     * Pick the one whose number the receiving code expects.
     */
    public static final int SAMPLEPAPERID = 1000;
    public static final int PREVIOUS_PAPER_Id = 6002;
    public static final int PREVIOUS_YEAR_PAPER_UP = 2090;
    /**
     * SYLLABUS_MP is a mutable static rather than a final constant, so it cannot be a case label,
     * and a reassignment anywhere changes it for every reader.
     */
    public static int SYLLABUS_MP = 13973;
    public static final int SAMPLEPAPERID_Class_XI = 1575;
    public static final int SAMPLEPAPERID_Class_XII = 1009;
    public static final int SAMPLE_PAPER_ID = 5978;

    public static final int SAMPLE_PAPERS_CLASS_TEN = 1378;
    public static final int SAMPLE_PAPERS_CLASS_NINE = 1576;
    public static final int SAMPLE_PAPERS_CLASS_EIGHT = 1577;

    public static final int Syllabus = 3793;
    public static final int Important_Questions = 3798;
    public static final int DC_Pandey = 8432;
    public static final int DC_Pandey_CLASS_XI = 8433;
    public static final int DC_Pandey_CLASS_TWELVE = 8433;

    public static final int Evergreen_Science = 8202;
    public static final int Evergreen_Science_CLASS_TEN = 8203;
    public static final int Oswaal = 8279;
    public static final int ML_Aggarwal_solutions = 3822;
    public static final int Selina_Publisher_Solutions = 3811;
    public static final int LakshmirSingh = 998;
    public static final int Pre_Algebra_Algebra_Calculus_Geometry_Concepts = 3838;
    public static final int Together_With_Solution = 8435;
    public static final int Together_With_Solution_CLASS_TEN = 8436;
    public static final int Together_With_Solution_CLASS_NINE = 8437;
    public static final int All_In_One = 8375;
    public static final int All_In_One_CLASS_TEN = 8376;
    public static final int All_In_One_CLASS_NINE = 8377;
    public static final int All_In_One_CLASS_EIGHT = 8378;
    public static final int Xamidea = 8209;
    public static final int Xamidea_CLASS_TEN = 8210;
    public static final int Xamidea_CLASS_NINE = 8244;
    public static final int Xamidea_CLASS_EIGHT = 8799;
    public static final int Xamidea_CLASS_TWELVE = 8798;
    /**
     * Each IIT subject's notes id is its subject id plus one (4541 to 4542, 4517 to 4518, 4548 to
     * 4549). The values are written out, not computed.
     */
    public static final int IIT_MATHS = 4541;
    public static final int IIT_PHYSICS = 4517;
    public static final int IIT_PHYSICS_MCQ = 4519;
    public static final int IIT_CHEMISTRY = 4548;
    public static final int IIT_MATHS_NOTES = 4542;
    public static final int IIT_PHYSICS_NOTES = 4518;
    public static final int IIT_CHEMISTRY_NOTES = 4549;
    public static final int IIT_MCQ_TEST = 4742;

    /**
     * Chemistry_Physical (6098), together with Chemistry_Organic (6097) and Chemistry_Inorganic
     * (6093) further down, also appears as a literal in addclassWithoutSubjects, so editing these
     * constants does not update that list.
     */
    public static final int Chemistry_Physical = 6098;
    public static final int IIT_IMPORTANT_INFO = 4952;
    public static final int IIT_PERVIOUS_YEAR_PAPER = 4682;
    /**
     * JEE_MCQ_TEST is defined from IIT_MCQ_TEST, so both are 4742, and editing the latter moves
     * both. Being equal compile-time constants, they cannot both be case labels in one switch.
     */
    public static final int JEE_MCQ_TEST = IIT_MCQ_TEST;
    public static final int Frank_Solutions = 3827;
    public static final int CASE_STUDY_PDF = 25697;
    public static final int CASE_STUDY_PDF_10 = 25699;
    public static final int CASE_STUDY_PDF_12 = 25700;

    /**
     * These strings are display labels. ll_hc_verma_solution is the odd one out, because its value
     * repeats its own lowercase name instead of readable title text.
     */
    public static final String VALUE_BASED_QUESTIONS = "Value Based Questions";
    public static final int VALUE_BASED_QUESTIONS_CLASS_TEN = 2692;
    public static final int VALUE_BASED_QUESTIONS_CLASS_NINE = 2693;
    public static final int VALUE_BASED_QUESTIONS_CLASS_EIGHT = 2694;
    public static final int VALUE_BASED_QUESTIONS_CLASS_SEVEN = 2695;
    public static final String NCERT_EXEMPLAR_BOOKS = "NCERT Exemplar Books";
    public static final String NCERT_EXEMPLAR_SOLUTION = "NCERT Exemplar Solution";
    public static final String NCERTSOLUTIONENGLISH = "NCERT Solution English";
    public static final String NCERTBOOKS = "NCERT Books";
    public static final String rs_agarwal_solution = "RS Agarwal Solution";
    public static final String DK_GOEL_SOLUTION = "DK Goel Solution";
    public static final String TR_JAIN_SOLUTION = "TR Jain Solution";
    public static final String TS_GREWAL_SOLUTION = "TS Grewal Solution";
    public static final String lakshmir_singh = "Lakshmir Singh & Manjeet Kaur Solution";
    public static final String miscellaneous = "Miscellaneous";
    public static final String ll_hc_verma_solution = "ll_hc_verma_solution";

    public static final String CBSE_SYLLABUS = "CBSE Syllabus";
    public static final String CBSE_PAPER = "CBSE Previous Year Question Paper";

    /**
     * Each ID_ group lists the class XI, class XII and base ids without a shared arithmetic
     * pattern (for example, the exemplar solution ids are 2742, 2737 and 2736). Each one has to be
     * used exactly as written.
     */
    public static final int ID_NCERT_EXEMPLAR_BOOKS_ENGLISH_Class_XI = 2659;
    public static final int ID_NCERT_EXEMPLAR_BOOKS_ENGLISH_Class_XII = 2652;
    public static final int ID_NCERT_EXEMPLAR_BOOKS_ENGLISH = 2651;
    public static final int ID_NCERT_EXEMPLAR_BOOKS_HINDI = 2688;

    public static final int ID_NCERT_EXEMPLAR_SOLUTION_Class_XI = 2742;
    public static final int ID_NCERT_EXEMPLAR_SOLUTION_Class_XII = 2737;
    public static final int ID_NCERT_EXEMPLAR_SOLUTION = 2736;

    public static final int ID_VALUE_BASED_QUESTIONS_Class_XI = 2691;
    public static final int ID_VALUE_BASED_QUESTIONS_Class_XII = 2690;
    public static final int ID_VALUE_BASED_QUESTIONS = 2689;
    /**
     * ID_VALUE_BASED_QUESTIONS_HINDI has the same value, 5954, as IMPORTANT_QUESTION_ID further
     * down, so a match on 5954 answers to both names.
     */
    public static final int ID_VALUE_BASED_QUESTIONS_HINDI = 5954;

    public static final int ID_DK_GOEL_SOLUTION_Class_XI = 2671;
    public static final int ID_DK_GOEL_SOLUTION_Class_XII = 5783;
    public static final int ID_DK_GOEL_SOLUTION = 2668;
    public static final int ID_TR_JAIN_SOLUTION_Class_XI = 2674;
    public static final int ID_TR_JAIN_SOLUTION = 2669;
    public static final int ID_TS_GREWAL_SOLUTION_Class_XI = 2665;
    public static final int ID_TS_GREWAL_SOLUTION_Class_XII = 2662;
    public static final int ID_TS_GREWAL_SOLUTION = 2661;


    public static final int ID_CBSE_SYLLABUS_Class_XII = 2677;
    public static final int ID_CBSE_SYLLABUS_Class_XI = 2678;
    /**
     * The value 2676 is also added as a literal in addclassWithoutSubjects, so changing this
     * constant would not change that list.
     */
    public static final int ID_CBSE_SYLLABUS = 2676;
    public static final int ID_ADDITIONAL_PRACTICE_QUE_X = 46623;
    public static final int ID_ADDITIONAL_PRACTICE_QUE_XII = 46622;

    public static final int NEET_MCQ_TEST = 4747;
    public static final int NEET_PERVIOUS_YEAR_PAPER = 4707;
    /**
     * After the base id 25602, the per-class MCQ PDF ids follow 25615 - class. For example, class
     * 9 gives 25606 and class 12 gives 25603.
     */
    public static final int MCQS_TEST_PDF_12 = 25603;
    public static final int MCQS_TEST_PDF_11 = 25604;
    public static final int MCQS_TEST_PDF_10 = 25605;
    public static final int MCQS_TEST_PDF_9 = 25606;
    public static final int MCQS_TEST_PDF_8 = 25607;
    public static final int MCQS_TEST_PDF_7 = 25608;
    public static final int MCQS_TEST_PDF_6 = 25609;

    public static final int MCQ_TEST_CLASS_TEN = 1150;
    public static final int MCQ_TEST_CLASS_EIGHT = 1275;
    public static final int MCQ_TEST_CLASS_NINE = 1258;
    public static final int MCQ_TEST_CLASS_SIX = 1494;
    public static final int MCQ_TEST_CLASS_SEVEN = 1322;
    /**
     * These nine-digit values, together with MCQ_TEST_CLASS_10 further down, are far above every
     * other id in this class but still within int range (at most 2147483647). The three differ
     * only in their third digit.
     */
    public static final int MCQ_TEST_CLASS_12 = 968555999;
    public static final int MCQ_TEST_CLASS_10_12 = 966555999;
    public static final int MCQ_TEST_CLASS_11_12 = 9999;

    /**
     * The notes ids are not evenly spaced: class ten is 1473, nine is 1476, eight is 1479, and
     * seven and six follow as 1480 and 1481.
     */
    public static final int NCERT_NOTES_CLASS_EIGHT = 1479;
    public static final int NCERT_NOTES_CLASS_NINE = 1476;
    public static final int NCERT_NOTES_CLASS_SEVEN = 1480;
    public static final int NCERT_NOTES_CLASS_SIX = 1481;
    public static final int NCERT_NOTES_CLASS_TEN = 1473;


    public static final int MCQ_TEST_CLASS_FOUR = 40686;
    public static final int MCQ_TEST_CLASS_THREE = 40687;
    public static final int MCQ_TEST_CLASS_FIVE = 36214;
    public static final int COMPETITIVE_EXAM_CLASS_TEN = 4927;

    public static final int RSAGARWALSOLUTION_12 = 8175;
    public static final int COMPETITIVE_EXAM_CLASS_NINE = 4928;
    public static final int COMPETITIVE_EXAM_CLASS_EIGHT = 4929;
    public static final int COMPETITIVE_EXAM_CLASS_SEVEN = 4930;
    public static final int Competative_Exam = 4925;
    public static final int Competative_Exam_CLASS_XI_XII = 4926;

    public static final int Previous_Year_Paper_ID = 2814;
    /**
     * miscellaneousId is an id on its own, and the Miscellaneous display string above is kept
     * separately.
     */
    public static final int miscellaneousId = 1111111;
    /**
     * These two strings are labels for the all-files and downloaded-only choices, and
     * downloadDirectory holds a plain folder name.
     */
    public static final String ALL_FILES_MESSAGE = "Show All Files";
    public static final String DOWNLOAD_MESSAGE = "Show Only Downloaded Files";
    public static final String downloadDirectory = "NCERTBOOKS_DOWNLOADS";
    public static final int COMPETITIVE_EXAM_NEW = 14358;
    public static final int COMPETITIVE_EXAM_CLASS_11_12 = 4927;
    public static final int RSAGARWALSOLUTION_11 = 9066;

    public static final int VIDEO_COURSES_SELFSTUDY_ID = 13662;
    public static final int ADSCHECKPOS = 6;

    /**
     * The four textbook-solution ids here (29844 to 29847), and the KC Sinha, Krotov, Vaz and Garg
     * ids below, are all among the ids that isDataDynamicClass accepts.
     */
    public static final int MERCHANT_OF_VENICE = 29846;
    public static final int ECHOES_TEXTBOOK_SOLUTIONS = 29844;
    public static final int REVERIE_TEXTBOOK_SOLUTIONS = 29845;
    public static final int TEMPEST_WORKBOOK_SOLUTIONS = 29847;

    public static final int KC_SINHA_SOLUTION = 16996;
    public static final int TreasureTroveSolutions = 14326;
    /**
     * HCVERMASOLUTIONId (802) is repeated as the first literal in addclassWithoutSubjects, not
     * referenced by name.
     */
    public static final int HCVERMASOLUTIONId = 802;
    public static final int HCVERMASOLUTIONId_Class_XI = 804;
    public static final int HCVERMASOLUTIONId_Class_XII = 803;
    public static final int S_S_KROTOV_SOLUTION = 17438;
    public static final int MICHEAL_VAZ_SOLUTIONS = 17426;
    public static final int SANDEEP_GARG_TEXTBOOK_SOLUTIONS = 17423;

    public static final int LAKHMIR_MANJIT_SOLUTION_CLASS_EIGHT = 8192;
    public static final int LAKHMIR_MANJIT_SOLUTION_CLASS_NINE = 1341;
    public static final int LAKHMIR_MANJIT_SOLUTION_CLASS_TEN = 1007;

    public static final int GeographyVoyage = 14327;
    public static final int HindiSolutions = 14329;
    public static final int FocusOnHistory = 14328;

    /**
     * Four names share 6296: CBSE_PYP_2014_2007_ID, CBSE_, PERVIOUS_YEAR_PAPER and
     * PERVIOUS_YEAR_PAPER_2014_2007. Likewise PERVIOUS_YEAR_PAPER_2019_2015 shares 6002 with
     * PREVIOUS_PAPER_Id. Any one of them matches the same id at runtime.
     */
    public static final int CBSE_PYP_2014_2007_ID = 6296;
    public static final int CBSE_PYP_CHAP_WISE = 6828;
    public static final int CBSE_ = 6296;
    public static final int CBSEPERERID = 997;
    public static final int PERVIOUS_YEAR_PAPER = 6296;
    public static final int PERVIOUS_YEAR_PAPER_2014_2007 = 6296;
    public static final int PERVIOUS_YEAR_PAPER_2019_2015 = 6002;

    public static final int CBSE_Exam_Paper_Analysis_Class_XII = 7162;
    public static final int CBSE_Exam_Paper_Analysis_Class_X = 7163;
    public static final int CBSE_Exam_Paper_Analysis = 7161;
    public static final int CBSE_HOTS_Question = 7059;
    public static final int CBSE_HOTS_Question_Class_X = 7062;
    public static final int CBSE_HOTS_Question_Class_XII = 7060;
    public static final int CBSE_HOTS_Question_Class_IX = 7063;
    public static final int CBSE_HOTS_Question_Class_XI = 7061;
    public static final int CBSE_HOTS_Question_CLASS_8 = 7064;
    public static final int CBSE_Marks_Wise_Question = 7101;
    public static final int CBSE_Marks_Wise_Question_Class_X = 7104;
    public static final int CBSE_Marks_Wise_Question_Class_IX = 7105;
    public static final int CBSE_Marks_Wise_Question_Class_XI = 7103;
    public static final int CBSE_Marks_Wise_Question_Class_XII = 7102;
    /**
     * This mutable field is read by isDataDynamicClass on every call, so reassigning it changes
     * which id that method accepts.
     */
    public static int URDU_NCERT_BOOKS_2022_2023 = 40476;
    /**
     * Each NEW_ id is paired with a trailing-underscore form that holds a separate, lower value
     * (8409 against 7702 here). The two in a pair are distinct ids.
     */
    public static final int NCERT_BOOKS_CLASS_TEN_NEW_HINDI = 8409;
    public static final int NCERT_BOOKS_CLASS_TEN_NEW_HINDI_ = 7702;
    public static final int NCERT_BOOKS_CLASS_TEN_NEW_ENGLISH = 8396;
    public static final int NCERT_BOOKS_CLASS_TEN_NEW_ENGLISH_ = 7646;
    public static final int NCERT_BOOKS_CLASS_NINE_NEW_HINDI = 8410;
    public static final int NCERT_BOOKS_CLASS_NINE_NEW_HINDI_ = 7703;
    public static final int NCERT_BOOKS_CLASS_NINE_NEW_ENGLISH = 8397;
    public static final int NCERT_BOOKS_CLASS_NINE_NEW_ENGLISH_ = 7647;
    public static final int NCERT_BOOKS_CLASS_EIGHT_NEW_HINDI = 8411;
    public static final int NCERT_BOOKS_CLASS_EIGHT_NEW_HINDI_ = 7704;
    public static final int NCERT_BOOKS_CLASS_EIGHT_NEW_ENGLISH = 8398;
    public static final int NCERT_BOOKS_CLASS_EIGHT_NEW_ENGLISH_ = 7648;
    public static final int NCERTEnglishId_Class_XII_NEW_URDU = 8420;
    public static final int NCERTEnglishId_Class_XII_NEW_URDU_ = 7876;
    public static final int NCERTEnglishId_Class_XII_NEW_HINDI_ = 7700;
    public static final int NCERTEnglishId_Class_XII_NEW_HINDI = 8407;
    public static final int NCERTEnglishId_Class_XII_NEW_ENGLISH_ = 7644;
    public static final int NCERTEnglishId_Class_XII_NEW_ENGLISH = 8394;
    public static final int NCERTEnglishId_Class_XI_NEW_URDU = 8421;
    public static final int NCERTEnglishId_Class_XI_NEW_URDU_ = 7877;
    public static final int NCERTEnglishId_Class_XI_NEW_HINDI_ = 7701;
    public static final int NCERTEnglishId_Class_XI_NEW_HINDI = 8408;
    public static final int NCERTEnglishId_Class_XI_NEW_ENGLISH_ = 7645;
    public static final int NCERTEnglishId_Class_XI_NEW_ENGLISH = 8395;
    /**
     * The lab-manual ids are the parent 18565, then senior secondary at 18566, secondary at 18567
     * and upper primary at 18568.
     */
    public static final int SCHOOL_KITS_LAB_MANUAL_Senior_Secondary_Level = 18566;
    public static final int SCHOOL_KITS_LAB_MANUAL_Upper_Primary_Level = 18568;
    public static final int SCHOOL_KITS_LAB_MANUAL_Secondary_Level = 18567;
    public static final int SCHOOL_KITS_LAB_MANUAL = 18565;
    public static final int NCERT_BOOKS_CLASS_TEN_NEW_URDU = 8422;
    public static final int NCERT_BOOKS_CLASS_TEN_NEW_URDU_ = 7878;
    public static final int NCERT_BOOKS_CLASS_NINE_NEW_URDU = 8423;
    public static final int NCERT_BOOKS_CLASS_NINE_NEW_URDU_ = 7879;
    public static final int NCERT_BOOKS_CLASS_EIGHT_NEW_URDU = 8424;
    public static final int NCERT_BOOKS_CLASS_EIGHT_NEW_URDU_ = 7880;
    public static final int ICSE_SAMPLE_PAPERID = 2837;
    public static final int CBSE_Toppers_Answer_Sheets = 6315;
    public static final int CBSE_Toppers_Answer_Sheets_Class_XII = 6317;
    public static final int CBSE_Toppers_Answer_Sheets_Class_X = 6335;

    public static final int IMPORTANT_INFO_CUET = 39373;


    public static final int IMO = 10268;
    public static final int CBSE_Important_Info = 7315;

    public static final int MCQ_TEST_CUET = 44543;
    public static final int IMPORTANT_QUESTION_ID = 5954;
    public static final int IIT_PYP_ADVANCE = 45919;

    /**
     * isPYPClass accepts both GUJRAT_PYP (24776) and PYP_GUJRAT (25569). The second equals the
     * current value of the mutable PYP_CHHATTISHGARH, so that one id answers to both names there.
     */
    public static final int GUJRAT_PYP = 24776;
    public static final int PYP_MAHARASHTRA = 25468;
    public static int PYP_CHHATTISHGARH = 25569;
    public static final int PYP_GUJRAT = 25569;
    public static final int PREVIOUS_YEAR_PAPER_TELANGANA = 25524;
    /**
     * isPYPClass checks the Bihar paper id as the literal 25495, not through this name, so editing
     * the constant leaves that method unchanged.
     */
    public static final int PREVIOUS_YEAR_PAPER_BIHAR = 25495;
    public static final int GUJARATI_MCQ = 20279;
    /**
     * This is the only id that isMCQClass returns true for.
     */
    public static final int MCQ_BIHAR = 42695;

    /**
     * Each OLD id maps to its 2023 counterpart in getMappedIdsMap through literals: 17737 to
     * 42182, 17864 to 42079 and 17896 to 42369. The same three literals also appear in
     * isOldNewData.
     */
    public static final int BIHAR_HINDI_OLD = 17737;
    public static final int BIHAR_ENGLISH_OLD = 17864;
    public static final int BIHAR_URDU_OLD = 17896;
    public static final int BIHAR_2023_HINDI = 42182;
    public static final int BIHAR_2023_ENGLISH = 42079;
    public static final int BIHAR_2023_URDU = 42369;

    /**
     * Under the parent IIT_PYP_ADVANCE (45919), the chapter-wise id is 45932, and maths, physics
     * and chemistry follow one after another as 45933 to 45935.
     */
    public static final int IIT_PYP_ADVANCE_MATH = 45933;
    public static final int IIT_PYP_ADVANCE_PHYSICS = 45934;
    public static final int IIT_PYP_ADVANCE_CHEMISTRY = 45935;
    public static final int IIT_PYP_ADVANCE_CHAPTER_WISE = 45932;

    public static final int TAMIL_NADU_BOOK_ENGLISH_ID_2023 = 45950;
    public static final int TAMIL_NADU_BOOK_TAMIL_ID_2023 = 46099;
    public static final int PUNJAB_MODEL_PAPERS = 46312;

    public static final int PERVIOUS_YEAR_PAPER_PDF_DPP_LR_DI = 43945;
    public static final int PERVIOUS_YEAR_PAPER_PDF_DPP_QA = 43946;
    public static final int PERVIOUS_YEAR_PAPER_PDF_DPP_VA_RC = 43947;
    public static final int PERVIOUS_YEAR_PAPER_PDF_CAT = 43509;
    public static final int PERVIOUS_YEAR_PAPER_PDF_DPP = 43511;
    public static final int MCQ_TEST_CAT = 43513;
    public static final int IMPORTANT_INFO_CAT = 43514;
    public static final int CAT_QA = 43506;
    public static final int CAT_VA_RC = 43507;
    public static final int CAT_LR_DI = 43508;

    public static final int MCQ_TEST_CLASS_10 = 967555999;
    public static final int CBSE_Revision_Notes = 7079;
    public static final int CBSE_Revision_Notes_Class_XII = 7080;
    public static final int CBSE_Revision_Notes_Class_XI = 7081;
    public static final int CBSE_Revision_Notes_Class_X = 7082;
    public static final int CBSE_Revision_Notes_Class_IX = 7083;
    public static final int ICSE_ISC_Revision_Notes = 11824;
    public static final int ICSE_ISC_BOARD_CONCEPT = 16523;
    public static final int ICSE_ISC_BOARD_REVISION_NOTES = 16541;

    /**
     * The Punjab resource ids fill the run 19236 to 19244 without gaps, but they are not in
     * declaration order: the syllabus is 19236 and the video material is 19237.
     */
    public static final int PUNJAB_EDUSAT_LECTURE = 19238;
    public static final int PUNJAB_SOLUTION = 19239;
    public static final int PUNJAB_WORKSHEETS = 19240;
    public static final int PUNJAB_TEST_PAPER = 19241;
    public static final int PUNJAB_SYLLABUS = 19236;
    public static final int PUNJAB_ONLINE_QUIZ = 19242;
    public static final int PUNJAB_MATHS_PRACTICAL = 19243;
    public static final int PUNJAB_VIDEO_MATERIAL = 19237;
    public static final int PUNJAB_VEDIC_MATH = 19244;
    /**
     * BOOKS_Oxford and ISC_JAYANTI_SENGUPTA are both 11788, so they match the same id.
     */
    public static final int BOOKS_Oxford = 11788;
    public static final int I_E_IRODOV = 6110;
    public static final int Chemistry_Organic = 6097;
    public static final int Chemistry_Inorganic = 6093;
    public static final int MATH_DPP = 6070;
    public static final int PHYSICS_DPP = 6099;
    public static final int ISC_JAYANTI_SENGUPTA = 11788;
    public static final int CBSE_LAB_Manual_Class_XII = 7131;
    public static final int CBSE_LAB_Manual_Class_IX = 7134;
    public static final int CBSE_LAB_Manual_Class_X = 7133;
    public static final int CBSE_LAB_Manual_Class_XI = 7132;
    public static final int CBSE_LAB_Manual = 7130;
    public static final int BOOKS_ICSE_1 = 8146;
    public static final int BOOKS_ICSE_2 = 8158;
    public static final int BOOKS_ICSE_3 = 8165;
    /**
     * Oswaal_CLASS_XI and Oswaal_11 are both 8280, the value that addSubjectHasSubjects adds under
     * its Oswaal comment.
     */
    public static final int Oswaal_CLASS_XI = 8280;
    public static final int Oswaal_11 = 8280;
    public static final int Oswaal_10 = 19718;
    public static final int Oswaal_12 = 19717;
    /**
     * The syllabus ids for classes ten to six follow 2689 - class. For example, class eight gives
     * 2681.
     */
    public static final int CBSE_SYLLABUS_CLASS_TEN = 2679;


    public static final int CBSE_SYLLABUS_CLASS_NINE = 2680;
    public static final int CBSE_SYLLABUS_CLASS_EIGHT = 2681;
    public static final int CBSE_SYLLABUS_CLASS_SEVEN = 2682;
    public static final int CBSE_SYLLABUS_CLASS_SIX = 2683;

    /**
     * NCERT_Solution_Hindi and NCERTHindiSOLUTION are both 5657.
     */
    public static final int NCERT_Solution_Hindi = 5657;

    public static final int Evergreen_Science_CLASS_NINE = 8204;
    public static final int CBSE_BOARD_CONCEPT = 16829;
    public static final int ICSE_ISC_MCQ_TEST = 15798;
    public static final int PREVIOUS_YEAR_PAPER_PUNJAB = 28371;
    public static final int PREVIOUS_YEAR_PAPER_CLASS_TEN = 1429;
    /**
     * Most of these PYP_ fields are mutable statics that isPYPClass reads on each call.
     * Reassigning one changes whether that method accepts the old or the new id, and none of them
     * can be a switch case label.
     */
    public static int PYP_JK = 46261;
    public static int PYP_ASSAM = 39345;
    public static final int CLASS_TEN_ASSERATION_REASON = 30757;
    public static int PYP_RAJASTHAN = 42024;
    public static int PYP_TAMIL_NADU = 28315;
    public static int PYP_JHARKHAND = 28017;
    public static int PYP_KARNATAKA = 28002;
    public static int PYP_ODISHA = 41952;
    /**
     * ENGLISH_NCERT_BOOKS_2022_2023 (39965) is not the same as NCERT_ENGLISH_NEW_BOOK_Id_2023
     * (39968). isDataDynamicClass checks 39965 through this field.
     */
    public static int ENGLISH_NCERT_BOOKS_2022_2023 = 39965;
    public static int HINDI_NCERT_BOOKS_2022_2023 = 40177;
    public static int PYP_WEST_BENGAL = 25645;
    public static int PYP_ANDHRA = 25657;
    public static int PYP_HARYANA = 27759;
    public static final int PREVIOUS_YEAR_PAPER_KERALA = 27352;
    public static int PYP_MADHYA_PRADESH = 25298;

    /**
     * After the parent 11683, the concept-map ids follow 11696 - class for classes twelve down to
     * eight. For example, class ten gives 11686.
     */
    public static final int CONCEPT_MAP = 11683;
    public static final int CONCEPT_MAP_TWELVE = 11684;
    public static final int CONCEPT_MAP_ELEVEN = 11685;
    public static final int CONCEPT_MAP_TEN = 11686;
    public static final int CONCEPT_MAP_NINE = 11687;
    public static final int CONCEPT_MAP_EIGHT = 11688;


    public static final int NCERT_BOOKS_CLASS_TEN = 392;
    public static final int NCERT_BOOKS_CLASS_EIGHT = 394;
    public static final int NCERT_BOOKS_CLASS_NINE = 393;

    public static final int GUJARATI_ENGLISH_MCQ = 20276;


    /**
     * The three dashboard types are distinct but not numbered in declaration order, because
     * TYPE_OTHER takes 2. Compare against the names, not positions.
     */
    public static final int TYPE_HOME_DASHBOARD = 1;
    public static final int TYPE_UP_BOARD_DASHBOARD = 3;
    public static final int TYPE_OTHER = 2;


    public static final int CBSE_NEW_REVISION_NOTES = 16799;


    /**
     * This map stays null until the first getMappedId call, then holds the same instance for the
     * rest of the process and is never rebuilt.
     */
    private static HashMap<Integer, Integer> mappedIds = null;

    /**
     * Returns the replacement id for one of seven source ids, or 0 when there is none. For
     * example, getMappedId(17737) returns 42182, and getMappedId(5) returns 0. No stored value is
     * 0, so 0 always means no mapping.
     */
    public static int getMappedId(int id) {
        int mappedId = 0;
        HashMap<Integer, Integer> mappedIds = getMappedIdsMap();
        // Checking containsKey first keeps get from returning null, which would throw a
        // NullPointerException when unboxed into mappedId.
        if (mappedIds.containsKey(id)) {
            mappedId = mappedIds.get(id);
        }
        return mappedId;
    }

    private static HashMap<Integer, Integer> getMappedIdsMap() {

        // The MAHARASTRA_ fields are declared below this method, but static fields are set when
        // the class initialises, before any call can reach here. So the keys get 1962, 1975, 1951
        // and 901, unless those fields were reassigned before this first call. Once the map is
        // built, later reassignments do not move its keys, while isOldNewData reads the fields
        // fresh each time.
        if (mappedIds == null) {
            mappedIds = new HashMap<>();
            // Hindi
            mappedIds.put(17737, 42182);
            // English
            mappedIds.put(17864, 42079);
            // Urdu
            mappedIds.put(17896, 42369);
            // Marathi
            mappedIds.put(MAHARASTRA_MARATHI, 30697);
            // Hindi Maharastra Old
            mappedIds.put(MAHARASTRA_HINDI, 30278);
            // Urdu Maharastra Old
            mappedIds.put(MAHARASTRA_URDU, 30596);
            // English Maharastra Old
            mappedIds.put(MAHARASTRA_ENGLISH_MEDIUM_BOOKS, 30375);
        }

        // Every call returns the same map object, so a caller that changes it changes the result
        // of getMappedId for everyone.
        return mappedIds;
    }

    // Hindi Maharastra Old
    public static int MAHARASTRA_HINDI = 1962;

    // Urdu Maharastra Old
    public static int MAHARASTRA_URDU = 1975;

    // English Maharastra Old
    public static int MAHARASTRA_ENGLISH_MEDIUM_BOOKS = 1951;

    // Marathi
    public static int MAHARASTRA_MARATHI = 901;


    /**
     * The list starts empty and is filled by addclassWithoutSubjects through
     * getclassWithoutSubjects. The shared instance is handed out directly.
     */
    private static ArrayList<Integer> classWithoutSubjects = new ArrayList<>();

    /**
     * Two lists of dotted strings with no overlap between them: four entries go in the hide list
     * and one in the show list.
     */
    private static ArrayList<String> classActivityAdapterHideImage = new ArrayList<>();
    private static ArrayList<String> classActivityAdapterShowImage = new ArrayList<>();

    private static ArrayList<Integer> subjectHasSubjects = new ArrayList<>();

    /**
     * Fills the list only while it is empty, so repeated calls do not append duplicates. The
     * shared list itself is returned, so a caller's additions or removals are seen by later
     * callers, and a caller that clears it causes a refill on the next call.
     */
    public static ArrayList<Integer> getSubjects() {
        if (subjectHasSubjects.size() == 0) {
            addSubjectHasSubjects();
        }
        return subjectHasSubjects;
    }

    /**
     * Uses the same fill-when-empty pattern as getSubjects, returning the shared
     * classWithoutSubjects list.
     */
    public static ArrayList<Integer> getclassWithoutSubjects() {
        if (classWithoutSubjects.size() == 0) {
            addclassWithoutSubjects();
        }
        return classWithoutSubjects;
    }

    /**
     * Same lazy fill, over the four-entry hide list.
     */
    public static ArrayList<String> getHideImageForClassesActivity() {
        if (classActivityAdapterHideImage.size() == 0) {
            addHideImageClassesActivity();
        }
        return classActivityAdapterHideImage;
    }

    /**
     * Same lazy fill, over the one-entry show list.
     */
    public static ArrayList<String> getShowImageForClassesActivity() {
        if (classActivityAdapterShowImage.size() == 0) {
            addShowImageClassesActivity();
        }
        return classActivityAdapterShowImage;
    }

    /**
     * Every entry is a literal, even where it equals a named constant: 802 is HCVERMASOLUTIONId,
     * 2676 is ID_CBSE_SYLLABUS, 901 matches MAHARASTRA_MARATHI's initial value, and 6093, 6097 and
     * 6098 are the Chemistry_ ids. Changing those constants leaves this list as it is.
     */
    private static void addclassWithoutSubjects() {
        classWithoutSubjects.add(802); // HC_VERMA
        classWithoutSubjects.add(2676); // CBSE_SYLLABUS
        classWithoutSubjects.add(903);
        classWithoutSubjects.add(901);
        classWithoutSubjects.add(1824);
        classWithoutSubjects.add(1825);
        classWithoutSubjects.add(1826);
        classWithoutSubjects.add(1827);
        classWithoutSubjects.add(1831);
        classWithoutSubjects.add(1832);
        classWithoutSubjects.add(1833);
        classWithoutSubjects.add(1834);
        classWithoutSubjects.add(1835);
        classWithoutSubjects.add(3794);
        classWithoutSubjects.add(3795);
        classWithoutSubjects.add(3796);
        classWithoutSubjects.add(3797);
        classWithoutSubjects.add(4683);
        classWithoutSubjects.add(4685);
        classWithoutSubjects.add(4686);
        classWithoutSubjects.add(4687);
        classWithoutSubjects.add(4688);
        classWithoutSubjects.add(4689);
        classWithoutSubjects.add(4690);
        classWithoutSubjects.add(4691);
        classWithoutSubjects.add(4692);
        classWithoutSubjects.add(4693);
        classWithoutSubjects.add(4694);
        classWithoutSubjects.add(4695);
        classWithoutSubjects.add(4696);
        classWithoutSubjects.add(4709);
        classWithoutSubjects.add(4711);
        classWithoutSubjects.add(4713);
        classWithoutSubjects.add(4714);
        classWithoutSubjects.add(4715);
        classWithoutSubjects.add(4716);
        classWithoutSubjects.add(4717);
        classWithoutSubjects.add(4718);
        classWithoutSubjects.add(4720);
        classWithoutSubjects.add(4721);
        classWithoutSubjects.add(4722);
        classWithoutSubjects.add(4723);
        classWithoutSubjects.add(4724);
        classWithoutSubjects.add(5425);
        classWithoutSubjects.add(5424);
        classWithoutSubjects.add(6100);
        classWithoutSubjects.add(6101);
        classWithoutSubjects.add(6093);
        classWithoutSubjects.add(6097);
        classWithoutSubjects.add(6098);
        classWithoutSubjects.add(6071);
        classWithoutSubjects.add(6072);
        classWithoutSubjects.add(8083);
        classWithoutSubjects.add(9059);

        // These five literals follow the main run and are added in the same single pass.
        classWithoutSubjects.add(13217);
        classWithoutSubjects.add(24780);
        classWithoutSubjects.add(24781);
        classWithoutSubjects.add(14061);
        classWithoutSubjects.add(14060);
    }


    private static void addHideImageClassesActivity() {
        classActivityAdapterHideImage.add("letest.ncertbooks");
        classActivityAdapterHideImage.add("com.ncertsolution_ncertbooks");
        classActivityAdapterHideImage.add("jee.iit.latest");
        classActivityAdapterHideImage.add("neet.ug.latest");
    }

    private static void addShowImageClassesActivity() {
        classActivityAdapterShowImage.add("latest.ncert.hindi.books");
    }

    /**
     * Returns true for exactly twelve ids. For example, 505 (NCERTSOLUCTIONENGLISHId) and 40177
     * (HINDI_NCERT_BOOKS_2022_2023) both give true, and any other value gives false.
     */
    public static boolean isDataDynamicClass(int category) {
        boolean isDataDynamic = false;
        // The last three comparisons use mutable fields, so the accepted set is whatever those
        // fields hold at the moment of the call.
        if (category == MERCHANT_OF_VENICE || category == MICHEAL_VAZ_SOLUTIONS || category == S_S_KROTOV_SOLUTION
                || category == KC_SINHA_SOLUTION || category == SANDEEP_GARG_TEXTBOOK_SOLUTIONS
                || category == TEMPEST_WORKBOOK_SOLUTIONS || category == REVERIE_TEXTBOOK_SOLUTIONS
                || category == ECHOES_TEXTBOOK_SOLUTIONS || category == NCERTSOLUCTIONENGLISHId
                || category == ENGLISH_NCERT_BOOKS_2022_2023 || category == HINDI_NCERT_BOOKS_2022_2023
                || category == URDU_NCERT_BOOKS_2022_2023) {
            isDataDynamic = true;
        }
        return isDataDynamic;
    }

    public static boolean isMCQClass(int category) {
        return category == MCQ_BIHAR;
    }

    /**
     * The seven accepted ids are exactly the keys of getMappedIdsMap, as long as the MAHARASTRA_
     * fields are unchanged since that map was built. So isOldNewData(id) is true exactly when
     * getMappedId(id) is not 0. For example, 1962 gives true, and its mapped id is 30278.
     */
    public static boolean isOldNewData(int datumId) {
        boolean isOldNewData = false;
        if (datumId == 17737 || datumId == 17864 || datumId == 17896 || datumId == MAHARASTRA_MARATHI
                || datumId == MAHARASTRA_HINDI || datumId == MAHARASTRA_URDU
                || datumId == MAHARASTRA_ENGLISH_MEDIUM_BOOKS) {
            isOldNewData = true;
        }
        return isOldNewData;
    }

    /**
     * The check makes twenty comparisons. The first two are the literals 25495 and 28371, which
     * equal PREVIOUS_YEAR_PAPER_BIHAR and PREVIOUS_YEAR_PAPER_PUNJAB. Many of the others are
     * mutable PYP_ fields read at call time, so the accepted set follows their current values.
     */
    public static boolean isPYPClass(int category) {
        boolean isPYP = false;
        if (category == 25495 || category == 28371 || category == GUJRAT_PYP || category == PYP_KARNATAKA
                || category == PYP_TAMIL_NADU || category == PYP_JHARKHAND || category == PYP_CHHATTISHGARH
                || category == PYP_MADHYA_PRADESH || category == PYP_RAJASTHAN || category == PYP_ANDHRA
                || category == PYP_HARYANA || category == PYP_ODISHA || category == PYP_JK
                || category == PYP_ASSAM || category == PYP_WEST_BENGAL || category == PYP_MAHARASHTRA ||
                category == PYP_GUJRAT || category == PREVIOUS_YEAR_PAPER_UP
                || category == PREVIOUS_YEAR_PAPER_KERALA || category == PREVIOUS_YEAR_PAPER_TELANGANA) {
            isPYP = true;
        }

        return isPYP;
    }

    /**
     * Adds literal ids, some matching constants above: 4926 is Competative_Exam_CLASS_XI_XII,
     * 8798, 8210, 8244 and 8799 are the Xamidea class ids, 8280 is Oswaal_CLASS_XI, and 10186 and
     * 10021 are KVPY and NTSE. Because they are literals, editing those constants does not change
     * this list.
     */
    private static void addSubjectHasSubjects() {
        subjectHasSubjects.add(3869);
        subjectHasSubjects.add(3861);
        subjectHasSubjects.add(3843);
        subjectHasSubjects.add(3883);
        subjectHasSubjects.add(3884);
        subjectHasSubjects.add(3940);
        subjectHasSubjects.add(3885);
        subjectHasSubjects.add(3886);
        subjectHasSubjects.add(3887);
        subjectHasSubjects.add(3888);
        subjectHasSubjects.add(4926); // Competitive Exam
        subjectHasSubjects.add(7135);
        subjectHasSubjects.add(7148);
        subjectHasSubjects.add(7171);
        subjectHasSubjects.add(7174);
        subjectHasSubjects.add(7197);
        subjectHasSubjects.add(7255);
        subjectHasSubjects.add(7260);
        subjectHasSubjects.add(7285);
        subjectHasSubjects.add(7294);
        subjectHasSubjects.add(7302);
        subjectHasSubjects.add(7204);
        subjectHasSubjects.add(7242);
        subjectHasSubjects.add(7252);
        subjectHasSubjects.add(6829);
        subjectHasSubjects.add(6915);
        subjectHasSubjects.add(8798); // Xamidea Class 12
        subjectHasSubjects.add(8210); // Xamidea Class 10
        subjectHasSubjects.add(8244); // Xamidea Class 9
        subjectHasSubjects.add(8799); // Xamidea Class 8
        subjectHasSubjects.add(8800);
        subjectHasSubjects.add(8801);
        subjectHasSubjects.add(8280); // Oswaal
        subjectHasSubjects.add(10186); // KVPY
        subjectHasSubjects.add(10021); // NTSE

        // 15600 comes first, then the full run 14359 to 14364, added in falling order after its
        // first member.
        subjectHasSubjects.add(15600);
        subjectHasSubjects.add(14359);
        subjectHasSubjects.add(14364);
        subjectHasSubjects.add(14363);
        subjectHasSubjects.add(14362);
        subjectHasSubjects.add(14361);
        subjectHasSubjects.add(14360);
        // 18915 is STATES_UT_BOOK. It is followed by scattered 19xxx ids, then the complete run
        // 19328 to 19337, added downward.
        subjectHasSubjects.add(18915); // States / UT books
        subjectHasSubjects.add(19527);
        subjectHasSubjects.add(19496);
        subjectHasSubjects.add(19464);
        subjectHasSubjects.add(19422);
        subjectHasSubjects.add(19373);
        subjectHasSubjects.add(19374);
        subjectHasSubjects.add(19407);
        subjectHasSubjects.add(19427);
        subjectHasSubjects.add(19450);
        subjectHasSubjects.add(19465);
        subjectHasSubjects.add(19528);
        subjectHasSubjects.add(19622);
        subjectHasSubjects.add(19577);
        subjectHasSubjects.add(19654);
        subjectHasSubjects.add(19408);
        subjectHasSubjects.add(19421);
        subjectHasSubjects.add(19375);
        subjectHasSubjects.add(19428);
        subjectHasSubjects.add(19453);
        subjectHasSubjects.add(19454);
        subjectHasSubjects.add(19466);
        subjectHasSubjects.add(19529);
        subjectHasSubjects.add(19337);
        subjectHasSubjects.add(19336);
        subjectHasSubjects.add(19335);
        subjectHasSubjects.add(19334);
        subjectHasSubjects.add(19333);
        subjectHasSubjects.add(19332);
        subjectHasSubjects.add(19331);
        subjectHasSubjects.add(19330);
        subjectHasSubjects.add(19329);
        subjectHasSubjects.add(19328);
        // This block covers every id from 21493 to 21508 exactly once, in a shuffled order for the
        // first six.
        subjectHasSubjects.add(21495);
        subjectHasSubjects.add(21494);
        subjectHasSubjects.add(21493);
        subjectHasSubjects.add(21498);
        subjectHasSubjects.add(21497);
        subjectHasSubjects.add(21496);
        subjectHasSubjects.add(21499);
        subjectHasSubjects.add(21500);
        subjectHasSubjects.add(21501);
        subjectHasSubjects.add(21502);
        subjectHasSubjects.add(21503);
        subjectHasSubjects.add(21504);
        subjectHasSubjects.add(21505);
        subjectHasSubjects.add(21506);
        subjectHasSubjects.add(21507);
        subjectHasSubjects.add(21508);

        // This block likewise covers every id from 20286 to 20301 exactly once, with the first six
        // shuffled in the same way as the 21493 block.
        subjectHasSubjects.add(20288);
        subjectHasSubjects.add(20287);
        subjectHasSubjects.add(20286);
        subjectHasSubjects.add(20291);
        subjectHasSubjects.add(20290);
        subjectHasSubjects.add(20289);
        subjectHasSubjects.add(20292);
        subjectHasSubjects.add(20293);
        subjectHasSubjects.add(20294);
        subjectHasSubjects.add(20295);
        subjectHasSubjects.add(20296);
        subjectHasSubjects.add(20297);
        subjectHasSubjects.add(20298);
        subjectHasSubjects.add(20299);
        subjectHasSubjects.add(20300);
        subjectHasSubjects.add(20301);
    }
}

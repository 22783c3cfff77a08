/*
 * Integer codes that identify slider actions and category or screen kinds, compared as plain ints.
 * The values are grouped but not contiguous: slider kinds are 1 to 6, category kinds 7 to 21 and
 * 31 to 39, plus 50, with -1 for unknown, and four-digit codes from 1002 upward. Every constant
 * here has a distinct value, so a new one must avoid all of them.
 */
package letest.ncertbooks.utils;

public interface CategoryType
{
    int SLIDER_PACKAGE_OR_DEFAULT = 1;
    int SLIDER_SUBSCRIPTION_PLAN_ALL = 2;
    int SLIDER_SUBSCRIPTION_PLAN_SINGLE = 3;
    int SLIDER_EXAM_PAGE = 4;
    int SLIDER_PLAY_STORE = 5;
    int SLIDER_WEB_URL = 6;
    int CATEGORY_TYPE_UNKNOWN = -1;
    int CATEGORY_TYPE_MOCK = 7;
    int CATEGORY_TYPE_ARTICLE = 8;
    int CATEGORY_TYPE_MOCK_ARTICLE = 9;
    int CATEGORY_TYPE_PDF = 10;
    int CATEGORY_TYPE_MOCK_ARTICLE_PDF = 11;
    int CATEGORY_TYPE_CALENDER = 12;
    int CATEGORY_TYPE_NCERT_CLASS = 13;
    int CATEGORY_TYPE_NEWS = 14;
    int CATEGORY_TYPE_CATEGORY_GRID = 15;
    int CATEGORY_TYPE_MOCK_ARTICLE_ONLY = 16;
    int CATEGORY_TYPE_CATEGORY_LIST = 17;
    int CATEGORY_TYPE_IMPORTANT_UPDATES = 18;
    int CATEGORY_TYPE_MOCK_HEADER = 19;
    int CATEGORY_TYPE_ARTICLE_HEADER = 20;
    int CATEGORY_TYPE_PAID = 31;
    int CATEGORY_TYPE_TOOL_DICTIONARY = 32;
    int CATEGORY_TYPE_TOOL_TRANSLATOR = 33;
    int CATEGORY_TYPE_TOOL_SPELL_CHECKER = 34;
    int CATEGORY_TYPE_TOOL_PRONUNCIATION = 35;
    int CATEGORY_TYPE_WORD_POWER = 36;
    int CATEGORY_TYPE_QUOTES = 37;
    int CATEGORY_TYPE_PDF_BOOKS_LIST = 38;
    int CATEGORY_TYPE_NCERT_MOCK = 39;

    int CATEGORY_TYPE_NCERT_DPP = 50;

    int TYPE_VIDEO_PLAYLIST_BOTH = 1040;
    int TYPE_CATEGORY_NCERT_PYP = 1039;
    int TYPE_CATEGORY_NCERT_CLASS = 1041;
    /**
     * Sits among the four-digit codes in the source, but its value falls in the two-digit range,
     * between 20 and 31.
     */
    int CATEGORY_TYPE_SUB_CATEGORY = 21;

    int CATEGORY_TYPE_NOTES_PRACTICE_TEST = 1002;
    int CATEGORY_TYPE_NOTES_PRACTICE_OTHER_TEST = 1003;
    int CATEGORY_TYPE_NOTES_SUBJECT = 1004;
    int CATEGORY_TYPE_SUBJECT = 1005;
    int CATEGORY_TYPE_PRACTICE_TEST = 1006;
    int CATEGORY_TYPE_VIDEO_LIST = 1007;
}

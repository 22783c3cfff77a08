/*
 * Shared constants: intent extra keys, board type codes and user messages. Nested groups hold
 * notification payload keys and the SharedPreferences keys used by SharedPrefUtil and
 * GeneralUtils.
 */
package letest.ncertbooks.result.constant;

public interface AppConstant {

    int Board10Result = 5;
    int Board12Result = 4;

    String CATEGORY_ID = "category_id";
    String INTENT_PARENT_ID = "intentParentId";
    String DATA = "d";
    String NO_DATA = "No data";
    String NO_INTERNET_CONNECTION = "No internet connection.";


    String APP_HOSTNAME = "app_host";
    String BOARD_HOSTNAME = "board_host";
    String WEB_URL = "webUrl";
    String TITLE = "title";
    String BOARD_TYPE = "boardType";

    int BOARD_TYPE_10TH = 1;
    int BOARD_TYPE_12TH = 2;

    interface Notification {
        String BOARD_CATEGORY_ID = "board_category_id";
        String APP_ID = "app_id";
        String WEB_URL = "web_url";

    }

    interface SharedPref {

        String ANNOUNCEMENT_MAX_ID = "announcementMaxId";
        String HOST_JOBS = "host_jobs";
        String FCM_TOKEN = "appUser";
        String USER_UID = "userUid";
        String USER_EMAIL = "userEmail";
        String USER_PHOTO_URL = "photoUrl";
        String IS_NIGHT_MODE_ENABLE = "isNightModeEnable";
        /**
         * Stores the WebView default font size; GeneralUtils treats a stored 0 as unset and falls
         * back to the WebView's own default.
         */
        String WEB_VIEW_FONT_SIZE = "webViewFontSize";
    }
}

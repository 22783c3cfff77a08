/*
 * Path names of server API actions held as string constants, so callers share one value per
 * action. Versioned entries such as the -v2 and -v3 names are separate constants that sit beside
 * any older ones.
 */
package com.landelio.util;

public interface MCQApiEndPoint {

    String SAVE_GAME_RESULT = "save-game-result";
    String GET_USER_LEADER_BOARD_RANKING = "get-user-leaderboard-rankingrank";
    String GET_GAME_RESULT_RAW_DATA = "get-game-result-raw-data";
    String GET_GAME_RESULT_RAW_DATA_V_2 = "get-game-result-raw-data-v2";
    String GET_USER_TEST_ATTEMPTED_BY_CAT_IDS = "get-user-test-attempted-by-cat-ids";
    String GET_USER_LATEST_NORMAL_TEST_DATA = "get-user-latest-normal-test-data";
    String GET_LATEST_MOCK_TEST_V_2 = "get-latest-mock-test-v2";
    String GET_MOCK_TEST_BY_MIN_ID = "get-mock-test-by-min-id";
    String GET_MOCK_TEST_INFO = "get-mock-test-info";
    String GET_CONTENT_FOR_DATE_BY_SUB_CAT_ID = "get-content-for-date-by-sub-cat-id";
    String GET_USER_RANK = "get-user-rank";
    String GET_UNIQUE_TITLE_BY_CAT_ID_V3 = "get-unique-title-by-cat-id-v3";
    String GET_RANDOM_CONTENTS_FROM_CAT_IDS = "get-random-contents-from-cat-ids";
}

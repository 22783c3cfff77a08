/*
 * Maps screens, list items, colours, drawables and a few texts to the value for the active design.
 * Most getters fill an MCQTheme builder with one value per design (GK, self study, default). They
 * pass it to getLayout, getColor, getDrawable or getResource inherited from MCQBaseTemplate, which
 * resolves it. The remaining members compare the inherited selectedTheme with 10002 or 10003
 * directly. The two static checks ask MCQClassUtil instead.
 */
package com.landelio.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.util.DayNightPreference;
import com.helper.widget.ItemDecorationCardMargin;
import com.landelio.MCQTheme;
import com.landelio.R;
import com.landelio.adapter.MCQQueAdapter;

public class MCQTemplate extends MCQBaseTemplate {

    /**
     * Builds a new instance on each call rather than sharing one.
     */
    public static MCQTemplate get() {
        return new MCQTemplate();
    }

    /**
     * Static, so it calls MCQClassUtil.getMCQDesignType(7) each time instead of reading
     * selectedTheme. It is true only for 10002, the same value isGKThemeSelected compares.
     */
    public static boolean isGKTheme() {
        return MCQClassUtil.getMCQDesignType(7) == 10002;
    }

    /**
     * Same check against 10003, the value that isSelfStudyThemeSelected, getTitleChart and the
     * other selectedTheme branches test.
     */
    public static boolean isSelfStudyTheme() {
        return MCQClassUtil.getMCQDesignType(7) == 10003;
    }

    public int getActivityLayoutInstruction() {
        return getLayout(MCQTheme.Builder().setMockDesignGk(R.layout.mcq_activity_mock_test_instruction_gk).setMockDesignSelfStudy(R.layout.mcq_activity_mock_test_instruction_ss).setMockDefault(R.layout.mcq_activity_mock_test_instruction));
    }

    /**
     * No self study entry is set here. The result for that design depends on how the base
     * getLayout treats a builder without one, as with the other getters that skip a design.
     */
    public int getActivityLayoutCategory() {
        return getLayout(MCQTheme.Builder().setMockDesignGk(R.layout.mcq_activity_category_gk).setMockDefault(R.layout.mcq_activity_category));
    }

    //Bookmark
    public int getActivityLayoutBookmark() {
        return getLayout(MCQTheme.Builder().setMockDesignGk(R.layout.mcq_layout_list_gk).setMockDefault(R.layout.mcq_layout_list));
    }

    public int getAdapterLayoutBookmark() {
        return getLayout(MCQTheme.Builder().setMockDesignGk(R.layout.mcq_adapter_bookmark_list_gk).setMockDefault(R.layout.mcq_adapter_bookmark_list));
    }

    public int getLeaderboardBackgroundColorUserSelection() {
        return getColor(MCQTheme.Builder().setMockDesignGk(R.color.mcq_leaderboard_background_color_user_selection_gk).setMockDesignSelfStudy(R.color.mcq_leaderboard_background_color_user_selection_ss).setMockDefault(R.color.mcq_leaderboard_background_color_user_selection));
    }

    //#result
    public int getFragmentLayoutResult() {
        // The default entry is the GK layout as well, so only the self study design gets a
        // different fragment layout here.
        return getLayout(MCQTheme.Builder().setMockDesignGk(R.layout.mcq_layout_article_list_gk).setMockDesignSelfStudy(R.layout.mcq_layout_article_list_ss).setMockDefault(R.layout.mcq_layout_article_list_gk));
    }

    public int getActivityLayoutResult() {
        return getLayout(MCQTheme.Builder().setMockDesignGk(R.layout.mcq_activity_result_gk).setMockDesignSelfStudy(R.layout.mcq_activity_result_self_study).setMockDefault(R.layout.mcq_activity_result));
    }

    public int getActivityLayoutBrowser() {
        return getLayout(MCQTheme.Builder().setMockDesignSelfStudy(R.layout.mcq_activity_browser_ss).setMockDefault(R.layout.mcq_activity_browser));
    }

    public int getAdapterLayoutResult() {
        return getLayout(MCQTheme.Builder().setMockDesignGk(R.layout.mcq_item_result_gk).setMockDesignSelfStudy(R.layout.mcq_item_result_ss).setMockDefault(R.layout.mcq_item_result));
    }

    public int getAdapterLayoutPerformanceList() {
        return getLayout(MCQTheme.Builder().setMockDesignSelfStudy(R.layout.mcq_item_performance_test_ss).setMockDefault(R.layout.mcq_item_performance_test));
    }

    public int getAdapterLayoutQueCount(Boolean isGrid) {
        // isGrid only chooses between the two self study layouts. The ternary runs while the
        // builder is filled for every design, so a null isGrid throws NullPointerException on
        // unboxing even under GK or the default design.
        return getLayout(MCQTheme.Builder().setMockDesignGk(R.layout.mcq_adapter_count_gk).setMockDesignSelfStudy(isGrid ? R.layout.mcq_adapter_count_self_study_grid : R.layout.mcq_adapter_count_self_study).setMockDefault(R.layout.mcq_adapter_count));
    }


    public int getBgCardColorQueCount(Context context) {
        // Maps the same three colours as getBgCardColorQueCountResult; both pass the context on to
        // the base getColor.
        return getColor(context, MCQTheme.Builder().setMockDesignGk(R.color.mcq_gk_window_background).setMockDesignSelfStudy(R.color.themeBackgroundCardColor).setMockDefault(R.color.themeWindowBackgroundWhite));
    }

    public int getBgCardColorQueCountResult(Context context) {
        return getColor(context, MCQTheme.Builder().setMockDesignGk(R.color.mcq_gk_window_background).setMockDesignSelfStudy(R.color.themeBackgroundCardColor).setMockDefault(R.color.themeWindowBackgroundWhite));
    }

    public int getBgColorQueCount() {
        // The self study design gets the framework's transparent colour instead of a themed one.
        return getColor(MCQTheme.Builder().setMockDesignGk(R.color.mcq_test_default_question_bg_menu_color_gk).setMockDesignSelfStudy(android.R.color.transparent).setMockDefault(R.color.themeWindowBackground));
    }

    public int getBgColorQueCountResult() {
        return getColor(MCQTheme.Builder().setMockDesignGk(R.color.mcq_test_default_question_bg_menu_color_gk).setMockDesignSelfStudy(android.R.color.transparent).setMockDefault(R.color.themeWindowBackground));
    }


    //#Browser
    public int getAdapterLayoutCategoryList() {
        return getLayout(MCQTheme.Builder().setMockDesignGk(R.layout.mcq_item_list_image_text_gk).setMockDesignSelfStudy(R.layout.mcq_item_list_image_text_ss).setMockDefault(R.layout.mcq_item_list_image_text));
    }

    public int getAdapterLayoutCategory() {
        return getLayout(MCQTheme.Builder().setMockDesignGk(R.layout.mcq_item_list_mock_test_gk).setMockDesignSelfStudy(R.layout.mcq_item_list_mock_test_ss).setMockDefault(R.layout.mcq_item_list_mock_test));
    }

    public int getActivityLayoutSpeedTest() {
        return getLayout(MCQTheme.Builder().setMockDesignSelfStudy(R.layout.mcq_activity_speed_test_ss).setMockDefault(R.layout.mcq_activity_speed_test));
    }

    public int getAdapterHeaderCategory() {
        // Also fills a header entry through setMockHeader with the GK list item layout. Which
        // entry applies is decided in the base getLayout.
        return getLayout(MCQTheme.Builder().setMockHeader(R.layout.mcq_item_list_mock_test_gk).setMockDesignGk(R.layout.mcq_item_list_mock_test_gk).setMockDefault(R.layout.mcq_item_list_mock_test_header));
    }


    public int getAdapterLayoutSelectCategory() {
        return getLayout(MCQTheme.Builder().setMockDesignSelfStudy(R.layout.mcq_item_select_cat_ss).setMockDefault(R.layout.mcq_item_select_cat));
    }

    public int getActivityLayoutIntermediate() {
        return getLayout(MCQTheme.Builder().setMockDesignSelfStudy(R.layout.mcq_activity_intermediate_ss).setMockDefault(R.layout.mcq_activity_intermediate));
    }

    public int getActivityLayoutSelectCategory() {
        return getLayout(MCQTheme.Builder().setMockDesignSelfStudy(R.layout.mcq_activity_select_ss).setMockDefault(R.layout.mcq_activity_select));
    }

    public int getActivityLayoutLeaderBoard() {
        return getLayout(MCQTheme.Builder().setMockDesignGk(R.layout.mcq_activity_mock_leaderboard_gk).setMockDesignSelfStudy(R.layout.mcq_activity_mock_leaderboard_self_study).setMockDefault(R.layout.mcq_activity_mock_leaderboard));
    }

    public int getAdapterLayoutLeaderBoard() {
        return getLayout(MCQTheme.Builder().setMockDesignGk(R.layout.mcq_adapter_mock_leader_board_gk).setMockDesignSelfStudy(R.layout.mcq_adapter_mock_leader_board_self_study).setMockDefault(R.layout.mcq_adapter_mock_leader_board));
    }

    public int getColorResult(Context context) {
        return getColor(context, MCQTheme.Builder().setMockDesignSelfStudy(R.color.mcq_category_result_color_ss).setMockDefault(R.color.mcq_category_result_color));
    }

    public int getColorResume(Context context) {
        return getColor(context, MCQTheme.Builder().setMockDesignSelfStudy(R.color.mcq_category_resume_color_ss).setMockDefault(R.color.mcq_category_resume_color));
    }

    public int getColorNotAttempt(Context context) {
        return getColor(context, MCQTheme.Builder().setMockDesignGk(R.color.mcq_category_not_attempt_color_gk).setMockDesignSelfStudy(R.color.mcq_category_not_attempt_color_ss).setMockDefault(R.color.mcq_category_not_attempt_color));
    }

    public int getColorAttempt(Context context) {
        return getColor(context, MCQTheme.Builder().setMockDesignGk(R.color.mcq_category_attempt_color_gk).setMockDesignSelfStudy(R.color.mcq_category_attempt_color_ss).setMockDefault(R.color.colorPrimary));
    }

    public int getTestBackgroundColorDirection() {
        return getColor(MCQTheme.Builder().setMockDesignGk(R.color.mcq_gk_window_background).setMockDesignSelfStudy(R.color.themeWindowBackground).setMockDefault(R.color.themeWindowBackground));
    }

    /**
     * Unlike getTestBackgroundColorDirection, the default design uses the question background
     * colour here.
     */
    public int getTestBackgroundColorQue() {
        return getColor(MCQTheme.Builder().setMockDesignGk(R.color.mcq_gk_window_background).setMockDesignSelfStudy(R.color.themeWindowBackground).setMockDefault(R.color.mcq_test_question_background_color));
    }

    public int getCardViewColor() {
        return getColor(MCQTheme.Builder().setMockDesignGk(R.color.mcq_gk_card_color).setMockDefault(R.color.themeBackgroundCardColor));
    }

    public int getCardViewBookmarkColor() {
        return getColor(MCQTheme.Builder().setMockDesignGk(R.color.mcq_gk_card_color).setMockDefault(R.color.mcq_test_bookmark_card_color));
    }

    public int getActivityLayoutTest() {
        return getLayout(MCQTheme.Builder().setMockDesignGk(R.layout.mcq_activity_without_swipe_gk).setMockDesignSelfStudy(R.layout.mcq_activity_without_swipe_self_study).setMockDefault(R.layout.mcq_activity_without_swipe));
    }

    public int getActivityLayoutTestBookmark() {
        return getLayout(MCQTheme.Builder().setMockDesignGk(R.layout.mcq_activity_bookmark_view_gk).setMockDesignSelfStudy(R.layout.mcq_activity_bookmark_view_self_study).setMockDefault(R.layout.mcq_activity_bookmark_view));
    }

    public float getChartSliceSpace() {
        // Passes plain numbers rather than resource ids: 3 for self study and 1 as the default.
        // The int from getResource widens to float.
        return getResource(MCQTheme.Builder().setMockDesignSelfStudy(3).setMockDefault(1));
    }

    /**
     * Under 10003 only the second part is returned; otherwise both are joined. "Score " and "80%"
     * give "80%" or "Score 80%".
     */
    public String getTitleChart(String title, String title1) {
        if (selectedTheme == 10003) {
            return title1;
        }
        return title + title1;
    }

    public boolean isChartHoleEnable() {
        return selectedTheme == 10003;
    }

    public int getProfileDrawable() {
        return getDrawable(MCQTheme.Builder().setMockDesignGk(R.drawable.mcq_view_profile_gk).setMockDesignSelfStudy(R.drawable.ic_mcq_user_profile).setMockDefault(R.drawable.mcq_view_profile));
    }

    /**
     * Under 10003 a fixed label replaces both titles, so rank 5 gives "Total User Ranking - 5".
     * Otherwise the three values are concatenated with nothing added, so "Rank", ": " and 5 give
     * "Rank: 5".
     */
    public String getTitleRanking(String title, String title1, int rank) {
        if (selectedTheme == 10003) {
            return "Total User Ranking - " + rank;
        }
        return title + title1 + rank;
    }

    public int getFragmentPlayOption() {
        return getLayout(MCQTheme.Builder().setMockDesignSelfStudy(R.layout.mcq_fragment_play_option_ss).setMockDefault(R.layout.mcq_fragment_play_option));
    }

    public int getSkippedColor() {
        return getColor(MCQTheme.Builder().setMockDesignSelfStudy(R.color.mcq_skipped_color_ss).setMockDefault(R.color.mcq_skipped_color));
    }

    public int getCorrectColor() {
        return getColor(MCQTheme.Builder().setMockDesignSelfStudy(R.color.mcq_correct_color_ss).setMockDefault(R.color.mcq_correct_color));
    }

    public int getWrongColor() {
        return getColor(MCQTheme.Builder().setMockDesignSelfStudy(R.color.mcq_wrong_color_ss).setMockDefault(R.color.mcq_wrong_color));
    }

    /**
     * CORRECT and WRONG get their own colours. Every other AnswerType falls to the skip text
     * colour, which is the same resource for self study and default. A null type throws
     * NullPointerException at the switch.
     */
    public int getTestColorQueTag(MCQQueAdapter.AnswerType type) {
        switch (type) {
            case CORRECT:
                return getColor(MCQTheme.Builder().setMockDesignSelfStudy(R.color.mcq_correct_color_ss).setMockDefault(R.color.green_correct_answer));
            case WRONG:
                return getColor(MCQTheme.Builder().setMockDesignSelfStudy(R.color.mcq_wrong_color_ss).setMockDefault(R.color.wrong_red));
            default:
                return getColor(MCQTheme.Builder().setMockDesignSelfStudy(R.color.mcq_test_skip_text_color).setMockDefault(R.color.mcq_test_skip_text_color));
        }
    }

    public int getTestColorQue(int position) {
        return getColor(MCQTheme.Builder().setMockDefault(R.color.themeTextColor));
    }

    public int getTestListDownloadColor(String testStatus, int defaultColor) {
        // The GK design, and the self study design while testStatus is exactly "Not Attempted",
        // get -99999999 instead of defaultColor. What getColor does with that value is up to the
        // base class. The comparison runs for every design, so a null testStatus throws
        // NullPointerException.
        return getColor(MCQTheme.Builder().setMockDesignGk(-99999999).setMockDesignSelfStudy(!testStatus.equals("Not Attempted") ? defaultColor : -99999999).setMockDefault(defaultColor));
    }

    public int getDownloadIcon() {
        return getDrawable(MCQTheme.Builder().setMockDesignGk(R.drawable.ic_mcq_gk_download).setMockDesignSelfStudy(R.drawable.ic_mcq_test_download).setMockDefault(R.drawable.mc_not_download));
    }

    public int getTestListAttemptColor(int defaultColor) {
        // Only the self study and GK entries are set, both to defaultColor, and no default entry
        // is given.
        return getColor(MCQTheme.Builder().setMockDesignSelfStudy(defaultColor).setMockDesignGk(defaultColor));
    }

    public int getTestListCategoryColor(Context context) {
        return getColor(context, MCQTheme.Builder().setMockDesignSelfStudy(R.color.themeTextColorLite).setMockDefault(R.color.themeHintColor));
    }

    public boolean isSelfStudyThemeSelected() {
        return selectedTheme == 10003;
    }

    public boolean isGKThemeSelected() {
        return selectedTheme == 10002;
    }

    public int getActionBarColor(Context context) {
        return getColor(context, MCQTheme.Builder().setMockDesignGk(R.color.mcq_gk_color_primary).setMockDefault(R.color.mcq_color_action_bar));
    }

    /**
     * A null view is ignored. The three branches differ only in the drawable. Each branch shows
     * the view when isPopup is true and sets it GONE otherwise.
     */
    public void setBackgroundQueCountBubble(View viewBackground, int colorChecked, boolean isChecked, boolean isPopup) {
        if (viewBackground == null) {
            return;
        }
        switch (selectedTheme) {
            case 10002:
                viewBackground.setBackgroundResource(R.drawable.bg_mcq_circle_position_gk);
                viewBackground.setVisibility(isPopup ? View.VISIBLE : View.GONE);
                break;
            case 10003:
                viewBackground.setBackgroundResource(R.drawable.bg_mcq_circle_current_selection);
                viewBackground.setVisibility(isPopup ? View.VISIBLE : View.GONE);
                break;
            default:
                viewBackground.setBackgroundResource(R.drawable.bg_mcq_circle_position);
                viewBackground.setVisibility(isPopup ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies only under 10003. RecyclerView keeps every decoration added, so calling this again
     * on the same list adds another card margin.
     */
    public void addItemDecoration(RecyclerView rvList) {
        if (selectedTheme == 10003) {
            rvList.addItemDecoration(new ItemDecorationCardMargin(rvList.getContext()));
        }
    }

    /**
     * Applies only under 10003. It passes whether day mode is on to MCQUtil.setStatusBarColor;
     * under other designs this method does nothing.
     */
    public void setStatusBarColor(Activity activity) {
        if (selectedTheme == 10003) {
            MCQUtil.setStatusBarColor(activity, DayNightPreference.isDayMode());
        }
    }
}

/*
 * Decides which screen class the SDK opens, and builds and fires the Intents for the leaderboard,
 * performance, instruction and speed-test screens. The mock category screen is picked from the
 * theme's design value, and the old mock layout is used when no theme is set. The performance and
 * instruction openers are overload chains: the short forms fill in a default title, host or test
 * field and pass one property object to the last overload. That overload puts the object into the
 * Intent under a key from MCQConstant. Callers that go through these getters pick up a swapped
 * screen from this one place.
 */
package com.landelio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.login.LoginSdk;
import com.landelio.MCQSdk;
import com.landelio.activity.MCQBookmarkListActivity;
import com.landelio.activity.MCQBugReportActivity;
import com.landelio.activity.MCQInstructionActivity;
import com.landelio.activity.MCQLeaderBoardActivity;
import com.landelio.activity.MCQMockCategoryActivity;
import com.landelio.activity.MCQMockHeaderCategoryActivity;
import com.landelio.activity.MCQPerformanceActivity;
import com.landelio.activity.MCQResultActivity;
import com.landelio.activity.MCQTestActivity;
import com.landelio.activity.play.MCQPlayOptionActivity;
import com.landelio.activity.play.MCQSpeedTestActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.model.MCQReportProperty;

/**
 * A Dynamic Class Loader, If we want to open current Activity and want to open new Activity
 * So, No need to change everywhere, We can simply tweak here
 */
public class MCQClassUtil {

    /**
     * Returns the theme's design code, or defaultType when no theme is set. For example, with no
     * theme and defaultType 7 the result is 7.
     */
    public static int getMCQDesignType(int defaultType) {
        return MCQSdk.getInstance().getMcqTheme() != null ? MCQSdk.getInstance().getMcqTheme().getDesign() : defaultType;
    }

    /**
     * A null context always gives the plain mock screen. Otherwise the theme decides: design 1009
     * (CATEGORY_TYPE_MOCK_WITH_HEADER) gives the header screen. With no theme the code falls back
     * to 7, and 7 or any other code gives the plain screen.
     */
    public static Class getMockCategoryActivityClass(Context context) {
        if (context != null && getMCQDesignType(MCQConstant.Category.CATEGORY_TYPE_MOCK) == MCQConstant.Category.CATEGORY_TYPE_MOCK_WITH_HEADER) {
            return MCQMockHeaderCategoryActivity.class;
        } else {
            return MCQMockCategoryActivity.class;
        }
    }

    /**
     * Same mapping as above but from an explicit design code, with no theme lookup: 1009 gives the
     * header screen and every other value gives the plain one.
     */
    public static Class getScreenDesign(int design) {
        if (design == MCQConstant.Category.CATEGORY_TYPE_MOCK_WITH_HEADER) {
            return MCQMockHeaderCategoryActivity.class;
        } else {
            return MCQMockCategoryActivity.class;
        }
    }

    public static Class<?> getTestActivity() {
        return MCQTestActivity.class;
    }

    public static Class<?> getResultActivity() {
        return MCQResultActivity.class;
    }

    public static Class<?> getBugReportActivity() {
        return MCQBugReportActivity.class;
    }

    public static Class<?> getBookmarkActivity() {
        return MCQBookmarkListActivity.class;
    }

    /**
     * Does nothing at all unless the SDK exists and login is complete. Past that check, a missing
     * connection shows the internet toast instead of opening the leaderboard.
     */
    public static void openMockLeaderBoard(Activity activity) {
        if (MCQNetworkApi.isValidLoginDetails()) {
            if (!LoginSdk.getInstance().isLoginComplete()) {
                MCQUtil.showToastCentre(activity, "Please login first");
            } else if (!MCQUtil.isConnected(activity)) {
                MCQUtil.showToastInternet(activity);
            } else {
                activity.startActivity(new Intent(activity, MCQLeaderBoardActivity.class));
            }
        }
    }

    /**
     * Defaults the title to PERFORMANCE and the host to the literal login_host.
     */
    public static void openPerformanceActivity(Context context, String userId) {
        openPerformanceActivity(context, userId, MCQConstant.PERFORMANCE, "login_host");
    }

    public static void openPerformanceActivity(Context context, String userId, String host) {
        openPerformanceActivity(context, userId, MCQConstant.PERFORMANCE, host);
    }

    /**
     * Builds the report property with the reform effect switched off and passes it to the overload
     * that starts the screen.
     */
    public static void openPerformanceActivity(Context context, String userId, String title, String host) {
        MCQReportProperty reportProperty = new MCQReportProperty();
        reportProperty.setUserId(userId);
        reportProperty.setTitle(title);
        reportProperty.setHost(host);
        reportProperty.setEnableTestReformEffect(false);
        openPerformanceActivity(context, reportProperty);
    }

    public static void openPerformanceActivity(Context context, MCQReportProperty reportProperty) {
        Intent intent = new Intent(context, MCQPerformanceActivity.class);
        // The performance screen gets its settings from this single extra, which is stored under
        // CAT_PROPERTY rather than under a report-specific key.
        intent.putExtra(MCQConstant.CAT_PROPERTY, reportProperty);
        context.startActivity(intent);
    }

    public static void openInstructionActivity(Context context, String courseId, int testId, MCQMockHomeBean mockHomeBean) {
        // Uses the literal title Empty when the caller gives none.
        openInstructionActivity(context, courseId, testId, "Empty", mockHomeBean);
    }

    public static void openInstructionActivity(Context context, String courseId, int testId, String title, MCQMockHomeBean mockHomeBean) {
        // MCQUtil derives the category property from courseId and testId, and the test id is also
        // set on the test property itself.
        openInstructionActivity(context,
                new MCQTestProperty().setCategoryProperty(MCQUtil.getCatProperty(courseId, testId))
                        .setTestId(testId)
                        .setTestTitle(title)
                        .setMockBean(mockHomeBean)
        );
    }

    /**
     * Open Test Instruction Page
     */
    public static void openInstructionActivity(Context context, MCQTestProperty testProperty) {
        Intent intent = new Intent(context, MCQInstructionActivity.class);
        intent.putExtra(MCQConstant.TEST_PROPERTY, testProperty);
        // NEW_TASK lets this run with a non-Activity context such as the application context,
        // which Android otherwise rejects when starting an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openSpeedTestActivity(Activity activity, int catId, String title, MCQCategoryProperty property) {
        Intent intent = new Intent(activity, MCQSpeedTestActivity.class);
        // The speed test starts in play mode with single-answer questions, and the category id and
        // property travel as separate extras.
        intent.putExtra(MCQConstant.CAT_ID, catId);
        intent.putExtra(MCQConstant.IS_MULTIPLE, false);
        intent.putExtra(MCQConstant.IS_PLAY, true);
        intent.putExtra(MCQConstant.CAT_PROPERTY, property);
        intent.putExtra(MCQConstant.TITLE, title);
        activity.startActivity(intent);
    }

    public static Class<?> getMCQPlayOptionActivity() {
        return MCQPlayOptionActivity.class;
    }

}

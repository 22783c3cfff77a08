/*
 * Decides per-build UI behaviour by matching the running app's package name against fixed tables:
 * a map giving listed packages an MCQ style code, and arrays for the exam-quiz and state-board
 * designs. Every lookup is an exact, case-sensitive string match, and an unlisted package takes
 * the fallback branch. Most checks read the name from the passed Context, but the state-board
 * check reads it from the AppManager singleton.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import letest.ncertbooks.AppManager;

public class AppStyle {
    /**
     * Double-brace-initialised anonymous HashMap; every entry maps to 10003, so the self-study and
     * side-menu checks depend only on whether a key is present, not on its value.
     */
    public final static Map<String, Integer> mcqStyle = new HashMap<String, Integer>() {
        {
            put("neet.ug.latest", 10003);
            put("jee.iit.latest", 10003);
            put("jeemocktest.com", 10003);
            put("neetmocktest.com", 10003);
            put("satexam.com", 10003);
            put("com.catexam", 10003);
            put("cbsesamplepaper.ninth", 10003);
            put("cbsesamplepaper.eleventh", 10003);
            put("cuetmocktest.in", 10003);
            put("jee.iit.previous.year.paper", 10003);
            put("neet.previous.year.paper", 10003);

            put("bihar.board.textbooks", 10003);
            put("telangana.board.textbooks", 10003);
            put("kerala.board.textbooks", 10003);
            put("karnataka.board.textbooks", 10003);
            put("upboard.books.solution", 10003);
            put("tamilnadu.Board.textbooks", 10003);
            put("punjabboardbooks.com", 10003);
            put("jharkhandboard.books", 10003);
            put("chhattisgarh.board.textbook", 10003);
            put("madhyapradesh.board.textbooks", 10003);
            put("rajasthan.board.textbooks", 10003);
        }
    };
    public static String[] jeeNeet = {//Exam Quiz
            "neet.ug.latest", "jee.iit.latest", "satexam.com"
    };

    public static String[] isStateBoardResultDesign = {//State board textbook, also Assam
            "bihar.board.textbooks", "telangana.board.textbooks", "karnataka.board.textbooks",
            "tamilnadu.Board.textbooks", "jharkhandboard.books", "chhattisgarh.board.textbook",
            "madhyapradesh.board.textbooks", "rajasthan.board.textbooks",
            "upboard.books.solution", "com.jkbosebooks", "com.rsaggarwalsolutions",
            "assamboardbooks.com", "niosboardbooks.com", "punjabboardbooks.com",
            "odishaboard.textbook", "haryanaboard.books", "andhrapradesh.board.textbook",
            "westbengalboard.books", "maharashtra.state.board.textbooks", "gujarat.board.textbook",
            "kerala.board.textbooks"
    };

    /**
     * Returns the mapped code for a listed package and 10002 otherwise; the containsKey guard
     * stops get from returning null, which unboxing to int would turn into a NullPointerException.
     */
    public static int getMCQStyle(Context context) {
        if (mcqStyle.containsKey(context.getPackageName())) {
            return mcqStyle.get(context.getPackageName());
        } else {
            return 10002;
        }
    }

    /**
     * Gives the same answer as isEnableSelfStudyDesignInCurrentFlavour and
     * isApplyReverseSideMenuItems: true exactly when the package is a key of mcqStyle.
     */
    public static boolean isApplySelfStudyDesign(Context context) {
        return isEnableSelfStudyDesignInCurrentFlavour(context);
    }

    public static boolean isEnableSelfStudyDesignInCurrentFlavour(Context context) {
        return mcqStyle.containsKey(context.getPackageName());
    }

    public static boolean isApplyNewLoginMobileProcess(Context context) {
        return Arrays.asList(AppConstant.isNewMobileLoginApply).contains(context.getPackageName());
    }

    public static boolean isApplyReverseSideMenuItems(Context context) {
        return isEnableSelfStudyDesignInCurrentFlavour(context);
    }

    public static boolean isJeeNeetDesign(Context context) {
        return Arrays.asList(jeeNeet).contains(context.getPackageName());
    }

    /**
     * Takes no Context: the package name comes from AppManager.getInstance(), and the lookup uses
     * the array of the same name.
     */
    public static boolean isStateBoardResultDesign() {
        return Arrays.asList(isStateBoardResultDesign).contains(AppManager.getInstance().getPackageName());
    }

    /**
     * Only a true argument changes anything, setting the light-status-bar flag so that status-bar
     * icons draw dark; false leaves the current flags as they are.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean isLightStatusBarTextColor) {
        if (isLightStatusBarTextColor) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}

/*
 * Static helpers that read and write the SDK's boolean flags, plus a mapping from category ids to
 * their counterparts for the other language. Each call looks up SharedPreferences anew instead of
 * caching it. Writes use apply, which updates memory at once and writes to disk in the background.
 * The Context overload of getCategoryId combines the stored language with that mapping.
 */
package gk.mokerlib.paid.setting;

import android.content.Context;
import android.content.SharedPreferences;

import gk.mokerlib.paid.MockerPaidSdk;

/**
 * Every value lives in one private preferences file named after the app package, except the
 * language choice "paid_lang_eng", which lives in the SDK's file where the test screens read it.
 */
public class SettingPreference {
    private SharedPreferences sharedPreferences;
    private final Context context;


    /**
     * Four ids are mapped when the language is not English: 731 to 730, 80 to 3, 96 to 17 and 95
     * to 16. For example, 96 with isEnglish false returns 17, while with true it returns 96.
     */
    public static int getCategoryId(int currentCategoryID, boolean isEnglish) {
        if (currentCategoryID == 731) {
            if (isEnglish) {
                return 731;
            } else {
                return 730;
            }
        } else if (currentCategoryID == 80) {
            if (isEnglish) {
                return 80;
            } else {
                return 3;
            }
        } else if (currentCategoryID == 96) {
            if (isEnglish) {
                return 96;
            } else {
                return 17;
            }
        } else if (currentCategoryID == 95) {
            if (isEnglish) return 95;
            else return 16;
        }
        // Any id outside those four returns 0 in both languages, rather than being passed through
        // unchanged.
        return 0;
    }

    /**
     * Constructor
     */
    public SettingPreference(Context context) {
        this.context = context;
        sharedPreferences = getSharedPreferenceObj(context);
    }

    /**
     * Builds a new object on every call, so no instance is shared between callers.
     */
    public static SettingPreference getInstance(Context context) {
        return new SettingPreference(context);
    }

    public static SharedPreferences getSharedPreferenceObj(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return sharedPreferences.getBoolean(key, false);
    }

    public static void setLanguage(Context context, boolean isEnglish) {
        SharedPreferences.Editor editor = MockerPaidSdk.getInstance(context).getDefaultSharedPref().edit();
        editor.putBoolean("paid_lang_eng", isEnglish);
        editor.apply();
    }

    public static boolean isLanguageSettingOpened(Context context) {
        // The seen flag is stored under its own key in the package-named file, separate from the
        // language value, and stays false until setLanguageSettingOpened(true) is called.
        return getSharedPreferenceObj(context).getBoolean("pref_lang_eng", false);
    }

    /**
     * The argument is stored as the seen flag that isLanguageSettingOpened reads.
     */
    public static void setLanguageSettingOpened(Context context, boolean isEnglish) {
        SharedPreferences.Editor editor = getSharedPreferenceObj(context).edit();
        editor.putBoolean("pref_lang_eng", isEnglish);
        editor.apply();
    }

    public static boolean isLanguageEnglish(Context context) {
        if (context != null) {
            // Defaults to true, so the language counts as English until a choice is saved.
            return MockerPaidSdk.getInstance(context).getDefaultSharedPref().getBoolean("paid_lang_eng", true);
        }
        // A null context gives false, the non-English answer.
        return false;
    }

    public static boolean isExamSubjectSelected(Context context, int mockID) {
        if (context != null) {
            // The key ends with the mock id, so each mock keeps its own flag; mockID 12 uses
            // "IS_FIRST_PAID_EXAM_SELECT_12".
            return getSharedPreferenceObj(context).getBoolean("IS_FIRST_PAID_EXAM_SELECT_" + mockID, false);
        }
        return false;
    }

    public static void setExamSubjectSelected(Context context, boolean isSelected, int mockID) {
        // With a null context nothing is written, and there is no error.
        if (context != null) {
            SharedPreferences.Editor editor = getSharedPreferenceObj(context).edit();
            editor.putBoolean("IS_FIRST_PAID_EXAM_SELECT_" + mockID, isSelected);
            editor.apply();
        }
    }


    public static int getCategoryId(int currentCategoryID, Context context) {
        // With no language saved yet the language reads as English, so 80 stays 80.
        return getCategoryId(currentCategoryID, isLanguageEnglish(context));
    }

    public static boolean isProfileOpened(Context context) {
        return getSharedPreferenceObj(context).getBoolean("advance_mcq_pref_profile", false);
    }

    public static void setProfileOpened(Context context, boolean isOpened) {
        SharedPreferences.Editor editor = getSharedPreferenceObj(context).edit();
        editor.putBoolean("advance_mcq_pref_profile", isOpened);
        editor.apply();
    }


}

package letest.ncertbooks;

/**
 * The MCQ categories a notification of mcq_type 0 can open, by position: id, icon, title, whether
 * it has sub-categories and whether answers are shown. All arrays have the same length.
 */
public class MenuConfig {

    /**
     * Position i in every array describes one category, so entries must be added or removed in all
     * five together.
     */
    public static int[] menuCodes = {44543};
    public static int[] menuIcons = {R.drawable.ic_mode_practice};
    public static String[] menuTitles = {"MCQ Tests"};
    public static boolean[] menuVisible = {true};
    public static boolean[] menuEnabled = {true};
}

/*
 * Holds fixed lookup tables of numeric ids for the app's home and tab screens, built in code and
 * kept in static fields that every caller shares. There are four maps and one list: parent id to
 * an ordered map of child ids and titles, home id to a PublisherModel, parent id to a chapter-wise
 * list of PublisherModels, daily-update code to a label, and a list of home ids. Each table has
 * its own builder method. The getters for the three maps and the label lookup build their table on
 * first use, so callers can use the getters in any order. getHomeIdsArrayList refills its list on
 * every call, and getChildClassModels turns one parent's children from the first table into
 * ClassModel objects for tabs.
 */
package letest.ncertbooks.utils;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.PublisherModel;

public class HomeListData {
    /**
     * Home ids in the order getHomeIdsArrayList returns them. The list is cleared and refilled on
     * each of those calls, so every caller receives this same list object.
     */
    private static ArrayList<Integer> homeIdsArrayList = new ArrayList<>();
    public static int BOARD_10_CAT_ID = 484;
    public static int BOARD_12_CAT_ID = 517;

    /**
     * Maps a home id to its PublisherModel. It is null until getFullHomedata or
     * addInitHomeListDataHasMap runs, and it is public, so other classes can read or reassign it
     * without going through the getter's check.
     */
    public static HashMap<Integer, PublisherModel> hashMaps;
    /**
     * Maps a parent id to the ordered PublisherModels listed for it chapter-wise. It is null until
     * getChapterWiseData or initHashMapsChapterWise runs.
     */
    public static HashMap<Integer, ArrayList<PublisherModel>> hashMapsChapterWise;

    /**
     * Maps a daily-update code to its display label. It stays null until the first
     * getDailyUpdateCategory call builds it.
     */
    private static HashMap<Integer, String> dailyUpdateCategories;

    /**
     * Each child map is a LinkedHashMap, so titles come back in the order they were put. The outer
     * map is created here, so it is never null, and an empty size is what tells getHomeAllData it
     * still has to be filled.
     */
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, LinkedHashMap<Integer, String>> textBooksData = new HashMap<>();


    /**
     * The clear at the start means a repeated call rebuilds the table rather than leaving stale
     * groups beside new ones. Each parent id below is put once, so each holds exactly the map
     * given for it.
     */
    public static void addAllClassesData() {
        textBooksData.clear();

        // Sub-category ids and titles, keyed by their parent category id
        LinkedHashMap<Integer, String> ncertClassList = new LinkedHashMap<Integer, String>();
        // getChildClassModels returns children in this put order, here Class XII (390) first down
        // to Class I (401).
        ncertClassList.put(390, "Class XII");
        ncertClassList.put(391, "Class XI");
        ncertClassList.put(392, "Class X");
        ncertClassList.put(393, "Class IX");
        ncertClassList.put(394, "Class VIII");
        ncertClassList.put(395, "Class VII");
        ncertClassList.put(396, "Class VI");
        ncertClassList.put(397, "Class V");
        ncertClassList.put(398, "Class IV");
        ncertClassList.put(399, "Class III");
        ncertClassList.put(400, "Class II");
        ncertClassList.put(401, "Class I");

        textBooksData.put(387, ncertClassList);

         // A fresh map is needed before each group. textBooksData stores the map object itself, so
         // further puts into the previous one would change the group already stored under 387.
         ncertClassList = new LinkedHashMap<Integer, String>();
        ncertClassList.put(552, "Class XII");
        ncertClassList.put(553, "Class XI");
        ncertClassList.put(554, "Class X");
        ncertClassList.put(555, "Class IX");
        ncertClassList.put(556, "Class VIII");
        ncertClassList.put(557, "Class VII");
        ncertClassList.put(558, "Class VI");
        ncertClassList.put(559, "Class V");
        ncertClassList.put(560, "Class IV");
        ncertClassList.put(561, "Class III");
        ncertClassList.put(562, "Class II");
        ncertClassList.put(563, "Class I");
        textBooksData.put(388, ncertClassList);


        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(702, "Class XII");
        ncertClassList.put(703, "Class XI");
        ncertClassList.put(704, "Class X");
        ncertClassList.put(705, "Class IX");
        ncertClassList.put(706, "Class VIII");
        ncertClassList.put(707, "Class VII");
        ncertClassList.put(708, "Class VI");
        ncertClassList.put(709, "Class V");
        ncertClassList.put(710, "Class IV");
        ncertClassList.put(711, "Class III");
        ncertClassList.put(712, "Class II");
        ncertClassList.put(713, "Class I");
        textBooksData.put(389, ncertClassList);


        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(506, "Class XII");
        ncertClassList.put(507, "Class XI");
        ncertClassList.put(508, "Class X");
        ncertClassList.put(509, "Class IX");
        ncertClassList.put(510, "Class VIII");
        ncertClassList.put(511, "Class VII");
        ncertClassList.put(512, "Class VI");
        ncertClassList.put(513, "Class V");
        ncertClassList.put(514, "Class IV");
        ncertClassList.put(515, "Class III");
        ncertClassList.put(516, "Class II");
        ncertClassList.put(517, "Class I");

        textBooksData.put(505, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        // Child ids need not be consecutive, as with 792, 795, 796 and then 1306, 1308, 1310. Each
        // group lists only the classes put into it.
        ncertClassList.put(792, "Class XII");
        ncertClassList.put(795, "Class XI");

        ncertClassList.put(796, "Class X");
        ncertClassList.put(1306, "Class IX");
        ncertClassList.put(1308, "Class VIII");
        ncertClassList.put(1310, "Class VII");

        textBooksData.put(790, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        // Part II is put before Part I, so it is listed first.
        ncertClassList.put(804, "Part II");
        ncertClassList.put(803, "Part I");
        textBooksData.put(802, ncertClassList);


        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(1312, "Class X");
        ncertClassList.put(1313, "Class IX");
        ncertClassList.put(1314, "Class VIII");
        ncertClassList.put(1315, "Class VII");
        ncertClassList.put(1316, "Class VI");

        textBooksData.put(996, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(1007, "Class X");
        ncertClassList.put(1341, "Class IX");

        textBooksData.put(998, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(1011, "Class XII");
        ncertClassList.put(1465, "Class XI");
        ncertClassList.put(1473, "Class X");
        ncertClassList.put(1476, "Class IX");
        ncertClassList.put(1479, "Class VIII");
        ncertClassList.put(1480, "Class VII");
        ncertClassList.put(1481, "Class VI");

        textBooksData.put(1002, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(1005, "Class XII");
        ncertClassList.put(1429, "Class X");

        textBooksData.put(997, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(2662, "Class XII");
        ncertClassList.put(2665, "Class XI");

        textBooksData.put(2661, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(2671, "Class XI");

        textBooksData.put(2668, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(2674, "Class XI");

        textBooksData.put(2669, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(2652, "Class XII");
        ncertClassList.put(2659, "Class XI");
        ncertClassList.put(2685, "Class X");

        ncertClassList.put(2762, "Class IX");
        ncertClassList.put(2765, "Class VIII");

        ncertClassList.put(2768, "Class VI");
        textBooksData.put(2651, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(2698, "Class XII");
        ncertClassList.put(2713, "Class XI");
        ncertClassList.put(2725, "Class X");

        ncertClassList.put(2728, "Class IX");
        ncertClassList.put(2731, "Class VIII");

        ncertClassList.put(2734, "Class VI");
        textBooksData.put(2688, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(2737, "Class XII");
        ncertClassList.put(2742, "Class XI");
        ncertClassList.put(2747, "Class X");

        ncertClassList.put(2750, "Class IX");
        ncertClassList.put(2753, "Class VIII");

        ncertClassList.put(2756, "Class VII");
        ncertClassList.put(2759, "Class VI");
        textBooksData.put(2736, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(2690, "Class XII");
        ncertClassList.put(2691, "Class XI");
        ncertClassList.put(2692, "Class X");

        ncertClassList.put(2693, "Class IX");
        ncertClassList.put(2694, "Class VIII");

        ncertClassList.put(2695, "Class VII");
        ncertClassList.put(2696, "Class VI");
        textBooksData.put(2689, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(2677, "Class XII");
        ncertClassList.put(2678, "Class XI");
        ncertClassList.put(2679, "Class X");

        ncertClassList.put(2680, "Class IX");
        ncertClassList.put(2681, "Class VIII");

        ncertClassList.put(2682, "Class VII");
        ncertClassList.put(2683, "Class VI");
        textBooksData.put(2676, ncertClassList);


        ncertClassList = new LinkedHashMap<Integer, String>();
        // Insertion order, not class order, sets the listing. Class X (1378) is put before Class
        // XI (1575), so it comes second.
        ncertClassList.put(1009, "Class XII");
        ncertClassList.put(1378, "Class X");
        ncertClassList.put(1575, "Class XI");

        ncertClassList.put(1576, "Class IX");
        ncertClassList.put(1577, "Class VIII");
        ncertClassList.put(1578, "Class VII");

        ncertClassList.put(1579, "Class VI");

        textBooksData.put(1000, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        // One child can cover more than one class, as 4926 with the title Class XI-XII.
        // getNcertCompetativeBooksModels turns this group into five ClassModels, 4926 through
        // 4930, in this order.
        ncertClassList.put(4926, "Class XI-XII");
        ncertClassList.put(4927, "Class X");
        ncertClassList.put(4928, "Class IX");
        ncertClassList.put(4929, "Class VIII");
        ncertClassList.put(4930, "Class VII");

        textBooksData.put(4925, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        // Under 4517 the children are content kinds rather than classes. 4518 is also the first
        // home id and a key of hashMaps, so the same id is reachable from more than one table.
        ncertClassList.put(4518, "Notes");
        ncertClassList.put(4519, "MCQ");

        textBooksData.put(4517, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(4549, "Notes");
        ncertClassList.put(4550, "MCQ");

        textBooksData.put(4548, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(4542, "Notes");
        ncertClassList.put(4543, "MCQ");

        textBooksData.put(4541, ncertClassList);


        ncertClassList = new LinkedHashMap<>();
        // Years are put newest first, so 2020 (13217) is listed before 2019 (8083). The ids do not
        // rise with the year, so insertion order, not id order, decides the listing.
        ncertClassList.put(13217, "2020");
        ncertClassList.put(8083, "2019");
        ncertClassList.put(5424, "2018");

        ncertClassList.put(4683, "2017");
        ncertClassList.put(4685, "2016");
        ncertClassList.put(4686, "2015");
        ncertClassList.put(4687, "2014");
        ncertClassList.put(4688, "2013");
        ncertClassList.put(4689, "2012");
        ncertClassList.put(4690, "2011");
        ncertClassList.put(4691, "2010");
        ncertClassList.put(4692, "2009");
        ncertClassList.put(4693, "2008");
        ncertClassList.put(4694, "2007");
        ncertClassList.put(4695, "2006");
        ncertClassList.put(4696, "2005");

        textBooksData.put(4682, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        // Each of these six groups has one child whose id equals its parent id; for example 7037
        // maps to {7037: JEE MATH}. The same ids 7037 to 7039 and 7041 to 7043 are PublisherModel
        // ids in the chapter-wise lists under 4682 and 4707.
        ncertClassList.put(7037, "JEE MATH");
        textBooksData.put(7037, ncertClassList);
        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(7038, "JEE PHYSICS");
        textBooksData.put(7038, ncertClassList);
        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(7039, "JEE CHEMISTRY");
        textBooksData.put(7039, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(7043, "NEET BIO");
        textBooksData.put(7043, ncertClassList);
        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(7041, "NEET PHYSICS");
        textBooksData.put(7041, ncertClassList);
        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(7042, "NEET CHEMISTRY");
        textBooksData.put(7042, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(4615, "Notes");
        ncertClassList.put(4616, "MCQ");

        textBooksData.put(4614, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(4668, "Notes");
        ncertClassList.put(4669, "MCQ");

        textBooksData.put(4667, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(4556, "Notes");
        ncertClassList.put(4557, "MCQ");

        textBooksData.put(4555, ncertClassList);

        ncertClassList = new LinkedHashMap<>();

        ncertClassList.put(5425, "2018");
        ncertClassList.put(4709, "2017");
        ncertClassList.put(4711, "2016");

        ncertClassList.put(4713, "2015");
        ncertClassList.put(4714, "2014");
        ncertClassList.put(4715, "2013");
        ncertClassList.put(4716, "2012");
        ncertClassList.put(4717, "2011");
        ncertClassList.put(4718, "2010");
        ncertClassList.put(4720, "2009");
        ncertClassList.put(4721, "2008");
        ncertClassList.put(4722, "2007");
        ncertClassList.put(4723, "2006");
        ncertClassList.put(4724, "2005");

        textBooksData.put(4707, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        // The groups under 6099, 6070, 6093 and 6097 each hold Class XII and Class XI, and the
        // group under 6098 holds only Class XI. All five parent ids are also keys of hashMaps.
        ncertClassList.put(6100, "Class XII");
        ncertClassList.put(6101, "Class XI");
        textBooksData.put(6099, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(6071, "Class XII");
        ncertClassList.put(6072, "Class XI");
        textBooksData.put(6070, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(6094, "Class XII");
        ncertClassList.put(6095, "Class XI");
        textBooksData.put(6093, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(6102, "Class XII");
        ncertClassList.put(6103, "Class XI");
        textBooksData.put(6097, ncertClassList);

        ncertClassList = new LinkedHashMap<>();
        ncertClassList.put(6105, "Class XI");
        textBooksData.put(6098, ncertClassList);

    }






    @SuppressLint("UseSparseArrays")
    private static void addDailyUpdateCategory() {

        // A new map is built on each call, so a repeated call replaces the earlier map rather than
        // adding to it.
        dailyUpdateCategories = new HashMap<Integer, String>();
        dailyUpdateCategories.put(4913, "IIT-JEE");
        dailyUpdateCategories.put(4914, "NEET");
        dailyUpdateCategories.put(4915, "Olympiad");

        dailyUpdateCategories.put(4916, "Entrance Exams");
        dailyUpdateCategories.put(4917, "School Admissions");
        dailyUpdateCategories.put(4918, "Class 12");

        dailyUpdateCategories.put(4919, "Class 11");
        dailyUpdateCategories.put(4920, "Class 10");
        dailyUpdateCategories.put(4921, "Class 9");

        dailyUpdateCategories.put(4922, "Class 8");
        dailyUpdateCategories.put(4923, "Class 7");
        dailyUpdateCategories.put(4924, "Class 6");

        // Two codes, 4982 and 999, map to the same label, so a label alone does not identify its
        // code.
        dailyUpdateCategories.put(4982, "Miscellaneous");
        dailyUpdateCategories.put(999, "Miscellaneous");
    }

    public static void addHomeIdsArrayList() {
        // Clearing first keeps the list at eight ids however often this runs. Without it, each
        // getHomeIdsArrayList call would append another copy of every id.
        homeIdsArrayList.clear();
        // Each of the eight ids added here has a PublisherModel in hashMaps, so a lookup through
        // getFullHomedata finds a model for every home id.
        homeIdsArrayList.add(4518);
        homeIdsArrayList.add(4549);
        homeIdsArrayList.add(4542);
        homeIdsArrayList.add(4682);
        homeIdsArrayList.add(4742);
        homeIdsArrayList.add(4952);
        homeIdsArrayList.add(1515);
        homeIdsArrayList.add(13662);


    }

    @SuppressLint("UseSparseArrays")
    public static void addInitHomeListDataHasMap() {

        // A new map replaces any earlier one, so a caller still holding the old reference keeps
        // the old entries.
        hashMaps = new HashMap<Integer, PublisherModel>();

        // Every model here passes 0 as the fourth argument. Only 4518 and 4682 pass true as the
        // last.
        PublisherModel model1 = new PublisherModel(4518, "Physics",
                R.drawable.ic_physics_formulas, 0, true);
        hashMaps.put(4518, model1);
        PublisherModel model12 = new PublisherModel(4549, "Chemistry",
                R.drawable.ic_chem_formula, 0, false);
        hashMaps.put(4549, model12);
        PublisherModel model13 = new PublisherModel(4542, "Maths",
                R.drawable.ic_maths_formula, 0, false);
        hashMaps.put(4542, model13);
        PublisherModel model14 = new PublisherModel(4682, "Previous Year Paper PDF",
                R.drawable.ic_paper_pdf, 0, true);
        hashMaps.put(4682, model14);
        PublisherModel model15 = new PublisherModel(4742, "Mock Test",
                R.drawable.ic_test, 0, false);
        hashMaps.put(4742, model15);
        PublisherModel model16 = new PublisherModel(4952, "Important info",
                R.drawable.ic_how_to_use, 0, false);
        hashMaps.put(4952, model16);

        // These five models are not in homeIdsArrayList. 6093, 6097 and 6098 also appear in the
        // chapter-wise list under 4549, as separate models with other titles.
        PublisherModel model34 = new PublisherModel(6099, "PHYSICS DPP",
                R.drawable.ic_test, 0, false);
        hashMaps.put(6099, model34);
        PublisherModel model35 = new PublisherModel(6070, "MATH DPP",
                R.drawable.ic_test, 0, false);
        hashMaps.put(6070, model35);
        PublisherModel model36 = new PublisherModel(6093, "MATH DPP",
                R.drawable.ic_test, 0, false);
        hashMaps.put(6093, model36);
        PublisherModel model37 = new PublisherModel(6097, "MATH DPP",
                R.drawable.ic_test, 0, false);
        hashMaps.put(6097, model37);
        PublisherModel model38 = new PublisherModel(6098, "MATH DPP",
                R.drawable.ic_test, 0, false);
        hashMaps.put(6098, model38);

        PublisherModel model39 = new PublisherModel(13662, "Video Courses",
                R.drawable.ic_video_play, 0, false);
        hashMaps.put(13662, model39);
        PublisherModel model40 = new PublisherModel(1515, "Previous Year Paper Test",
                R.drawable.ic_questions, 0, false);
        hashMaps.put(1515, model40);

    }

    /**
     * The classes listed under one parent id of getHomeAllData, as models for tabs. The getters
     * below are the ones the subject-tab screens look up by name.
     */
    private static ArrayList<ClassModel> getChildClassModels(int parentId) {
        // The table is read through getHomeAllData so it is built on first use. An unknown
        // parentId gives null from the map, and the method then returns an empty list.
        ArrayList<ClassModel> models = new ArrayList<>();
        LinkedHashMap<Integer, String> children = getHomeAllData().get(parentId);
        if (children != null) {
            // Iterating the keySet of a LinkedHashMap keeps insertion order. For parent 2689 the
            // models come out as 2690 Class XII through 2696 Class VI.
            for (Integer id : children.keySet()) {
                ClassModel model = new ClassModel();
                model.setId(id);
                model.setTitle(children.get(id));
                models.add(model);
            }
        }
        return models;
    }

    public static ArrayList<ClassModel> getClassModels() {
        // getClassModels and getNcertClassModels_2015_16 both read parent 387, so both return the
        // twelve classes from Class XII (390) to Class I (401). Each call builds new ClassModel
        // objects.
        return getChildClassModels(387);
    }

    public static ArrayList<ClassModel> getNcertClassModels_2015_16() {
        return getChildClassModels(387);
    }

    public static ArrayList<ClassModel> getNcertSolutionClassModels() {
        return getChildClassModels(505);
    }

    public static ArrayList<ClassModel> getNcertNoteClassModels() {
        return getChildClassModels(1002);
    }

    public static ArrayList<ClassModel> getNcertExemplarBooksModels() {
        return getChildClassModels(2651);
    }

    public static ArrayList<ClassModel> getNcertValueBasedBooksModels() {
        return getChildClassModels(2689);
    }

    public static ArrayList<ClassModel> getNcertCompetativeBooksModels() {
        return getChildClassModels(4925);
    }

    public static HashMap<Integer, ArrayList<PublisherModel>> getChapterWiseData() {
        // The table is rebuilt when it is null or empty. The empty check also covers a caller that
        // cleared the returned map, which would otherwise stay empty for everyone.
        if (hashMapsChapterWise == null || hashMapsChapterWise.size() == 0) {
            initHashMapsChapterWise();
        }
        return hashMapsChapterWise;
    }

    public static String getDailyUpdateCategory(int categoryCode){
        // The null check alone triggers the build. After that, any code not put in
        // addDailyUpdateCategory gives null; for example 4920 gives Class 10 and 4925 gives null.
        if (dailyUpdateCategories == null){
            addDailyUpdateCategory();
        }
        return dailyUpdateCategories.get( categoryCode);
    }

    public static HashMap<Integer, PublisherModel> getFullHomedata() {
        // hashMaps is rebuilt only if it is null or empty. Because the field is public, a caller
        // that assigned its own non-empty map gets that map back here.
        if (hashMaps == null || hashMaps.size() == 0) {
            addInitHomeListDataHasMap();
        }

        return hashMaps;
    }

    public static HashMap<Integer, LinkedHashMap<Integer, String>> getHomeAllData() {
        // Only size is checked because textBooksData is created at declaration. The returned map
        // is the live static one, so changes a caller makes to it are seen by every later caller.
        if (textBooksData.size() == 0) {
            addAllClassesData();
        }
        return textBooksData;
    }

    @SuppressLint("UseSparseArrays")
    public static ArrayList<Integer> getHomeIdsArrayList() {
        // The shared list is refilled on every call. Any list returned earlier is cleared and
        // refilled in place, so a caller iterating it at that moment sees it change.
        addHomeIdsArrayList();
        return homeIdsArrayList;
    }

    public static void initHashMapsChapterWise() {
        // Any earlier map is replaced. Each list keeps the order its models are added, so the
        // first model added comes first in the list for its parent id.
        hashMapsChapterWise = new HashMap<Integer, ArrayList<PublisherModel>>();

        ArrayList<PublisherModel> list1 = new ArrayList<>();
        PublisherModel model1 = new PublisherModel(7037, "Mathematics", R.drawable.ic_baseline_payment_24, 0, false);
        list1.add(model1);
        PublisherModel model2 = new PublisherModel(7038, "Physics", R.drawable.ic_baseline_payment_24, 0, false);
        list1.add(model2);
        PublisherModel model3 = new PublisherModel(7039, "Chemistry", R.drawable.ic_baseline_payment_24, 0, false);
        list1.add(model3);
        // Parent 4682 is also a home id and a textBooksData key with year children. Its list holds
        // 7037, 7038 and 7039, which are textBooksData keys whose single child has the same id.
        hashMapsChapterWise.put(4682, list1);

        ArrayList<PublisherModel> list2 = new ArrayList<>();
        PublisherModel model4 = new PublisherModel(45933, "Mathematics", R.drawable.ic_math_class, 0, false);
        list2.add(model4);
        PublisherModel model5 = new PublisherModel(45934, "Physics", R.drawable.ic_math_class, 0, false);
        list2.add(model5);
        PublisherModel model6 = new PublisherModel(45935, "Chemistry", R.drawable.ic_math_class, 0, false);
        list2.add(model6);
        // Parent 45919 and the ids 45933 to 45935 appear in no other table here. For example,
        // getChildClassModels(45933) returns an empty list.
        hashMapsChapterWise.put(45919, list2);

        ArrayList<PublisherModel> list3 = new ArrayList<>();
        PublisherModel model7 = new PublisherModel(7041, "Physics", R.drawable.ic_baseline_payment_24, 0, false);
        list3.add(model7);
        PublisherModel model8 = new PublisherModel(7042, "Chemistry", R.drawable.ic_baseline_payment_24, 0, false);
        list3.add(model8);
        PublisherModel model9 = new PublisherModel(7043, "Biology", R.drawable.ic_baseline_payment_24, 0, false);
        list3.add(model9);
        // Under 4707 the Physics, Chemistry and Biology models use 7041, 7042 and 7043. These are
        // the same ids as the NEET groups in textBooksData, each of which lists one child with its
        // own id.
        hashMapsChapterWise.put(4707, list3);

        ArrayList<PublisherModel> list4 = new ArrayList<>();
        PublisherModel model10 = new PublisherModel(6093, "Inorganic Chemistry", R.drawable.ic_chem_formula, 0, false);
        list4.add(model10);
        PublisherModel model11 = new PublisherModel(6097, "Organic Chemistry", R.drawable.ic_chem_formula, 0, false);
        list4.add(model11);
        PublisherModel model12 = new PublisherModel(6098, "Physical Chemistry", R.drawable.ic_chem_formula, 0, false);
        list4.add(model12);
        // The 4549 list reuses the ids 6093, 6097 and 6098 from hashMaps but builds its own
        // PublisherModel objects with other titles. A change made to a model in one table does not
        // reach the other.
        hashMapsChapterWise.put(4549, list4);

        ArrayList<PublisherModel> list5 = new ArrayList<>();
        PublisherModel model13 = new PublisherModel(42442, "Physics", R.drawable.ic_physics_formulas, 0, false);
        list5.add(model13);
        PublisherModel model14 = new PublisherModel(42443, "Chemistry", R.drawable.ic_chem_formula, 0, false);
        list5.add(model14);
        PublisherModel model15 = new PublisherModel(42444, "Mathematics", R.drawable.ic_maths_formula, 0, false);
        list5.add(model15);
        // Like 45919, parent 42441 and the ids 42442 to 42444 occur only in this table.
        hashMapsChapterWise.put(42441, list5);

    }
}

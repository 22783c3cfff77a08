/*
 * Maps numeric category and book-language ids to the tabs, hosts, flags and screens the app uses
 * to browse classes. getFragments builds the tab list for a category id, and getHost,
 * isContentArticle, isMcqSubCat and isMcqSubject give the matching host and flags for the same
 * ids. The three openActivity overloads start the next screen: one for a class row, one for a
 * home-dashboard item, and one for a URL action. Each method is static, reads only its arguments,
 * the Constants helpers and ClassesActivity.tagDownload, and keeps no state between calls.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.ClassesDynamicActivity;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.MainActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.VideoListActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.fragments.CategoryFragment;
import letest.ncertbooks.fragments.ClassListFragment2;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.HomeBeanData;

public class ClassesUtil {
    /**
     * Only category id 15 counts as a sub-category; every other id returns false.
     */
    public static boolean isSubCategory(int ids){
        boolean is_sub_category = false;
        if (ids == 15) {
            is_sub_category = true;
        }

        return is_sub_category;
    }

    /**
     * Tabs are appended in the order the blocks below run, so the list order is the tab order. For
     * example, idsbk 387 gets the default ENGLISH tab for 387, then HINDI with 388, then URDU with
     * 389, giving three tabs.
     */
    public static List<Fragment> getFragments(int ids, int idsbk) {
        List<Fragment> tabFragments = new ArrayList<>();
        Fragment fragment;
        // A sub-category, or idsbk 24776, returns at once with one CategoryFragment tab, so none
        // of the later blocks are reached.
        if (isSubCategory(ids) || idsbk == 24776) {
            // sub-categories only get a single category tab
            Bundle bundle = new Bundle();
            fragment = new CategoryFragment();
            bundle.putInt("cat_id", idsbk);
            bundle.putString("tab_selected", "ENGLISH");
            bundle.putBoolean("is_sub_category", true);
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
            return tabFragments;
        } else if
        (idsbk==6296
                ||idsbk==4682
                ||idsbk==45919
                ||idsbk==4925
                ||idsbk==20279
                ||Constants.isOldNewData(idsbk)
                ||idsbk==43509
                ||idsbk==4707) {

        }
        else {
            // Ids not matched above get a default ENGLISH ClassesFragment keyed by idsbk itself.
            // Ids in the empty branch above skip it, so their tab lists start with the id-specific
            // blocks below, and each of them has such a block, so the list is never empty.
            Bundle bundle = new Bundle();
            fragment = new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", idsbk);
            bundle.putString("tab_selected", "ENGLISH");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }
        // The New tab comes first and uses the mapped id through ClassListFragment2 on
        // translater_host, then the Old tab uses the raw id through ClassesFragment.
        if (Constants.isOldNewData(idsbk)) {
            Bundle bundle = new Bundle();
            fragment = new ClassListFragment2();
            bundle.putInt("langids", Constants.getMappedId(idsbk));
            bundle.putString("host_type", "translater_host");
            bundle.putString("tab_selected", "New");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
            bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", idsbk);
            bundle.putString("tab_selected", "Old");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }
        // 387's URDU tab is added further down, after the blocks for other ids, so HINDI always
        // sits before it.
        if (idsbk == 387) {
            Bundle bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 388);
            bundle.putString("tab_selected", "HINDI");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        } else if (idsbk == 16750) {

            Bundle bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 20006);
            bundle.putString("tab_selected", "MARATHI");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }

        // 20279 is excluded from the default tab, so its list is Gujarati with 20279 itself, then
        // ENGLISH with 20276.
        if (idsbk == 20279) {
            Bundle bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 20279);
            bundle.putString("tab_selected", "Gujarati");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
            bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 20276);
            bundle.putString("tab_selected", "ENGLISH");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }
        // These two ids keep the default ENGLISH tab and add HINDI then URDU, giving three tabs
        // each.
        if (idsbk == 8393) {
            Bundle bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 8406);
            bundle.putString("tab_selected", "HINDI");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
            bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 8419);
            bundle.putString("tab_selected", "URDU");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        } else if (idsbk == 18091) {
            Bundle bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 18196);
            bundle.putString("tab_selected", "HINDI");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
            bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 18375);
            bundle.putString("tab_selected", "URDU");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }
        // Unlike the other language tabs, 505's HINDI tab is a ClassListFragment2 on
        // translater_host; getHost also returns translater_host for 505.
        if (idsbk == 505) {
            Bundle bundle = new Bundle();

            fragment =  new ClassListFragment2();
            bundle.putInt("langids", 5657);
            bundle.putString("tab_selected", "HINDI");
            bundle.putString("host_type", "translater_host");
            bundle.putBoolean("is_mcq_sub_cat",false);
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }
        if (idsbk == 1002) {
            Bundle bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 2774);
            bundle.putString("tab_selected", "HINDI");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }

        if (idsbk == 2689) {
            Bundle bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 5954);
            bundle.putString("tab_selected", "HINDI");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }
        if (idsbk == 2651) {

            Bundle bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 2688);
            bundle.putString("tab_selected", "HINDI");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }
        if (idsbk == 387) {
            Bundle bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 389);
            bundle.putString("tab_selected", "URDU");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }

        // The 2019-2014 tab (6002) is added before the 2013-2007 tab, which reuses 6296 itself.
        if (idsbk == 6296) {
            Bundle bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 6002);
            bundle.putString("tab_selected", "2019-2014");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);


            bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 6296);
            bundle.putString("tab_selected", "2013-2007");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }

        // NEW uses 14358 and OLD reuses 4925, in that order.
        if(idsbk==4925){
            Bundle bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 14358);
            bundle.putString("tab_selected", "NEW");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);


            bundle = new Bundle();
            fragment =  new ClassesActivity.ClassesFragment();
            bundle.putInt("langids", 4925);
            bundle.putString("tab_selected", "OLD");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }

        // These four ids get exactly two tabs: a Year Wise list and a Chapter Wise home fragment
        // of type 50.
        if (idsbk == 4682
                || idsbk == 4707
                ||   idsbk == 45919
                ||idsbk == 43509) {
            Bundle bundle = new Bundle();
            fragment = new ClassListFragment2();
            bundle.putInt("langids", idsbk);
            bundle.putString("tab_selected", "Year Wise");
            bundle.putString("host_type", "translater_host");
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
            bundle = new Bundle();
            fragment = HomeDashboard.createHomeFragment();
            // Only 43509 is remapped, to 43511; the other three pass their own id.
            bundle.putInt("langids", idsbk==43509?43511:idsbk);
            bundle.putInt("type",50); //50 for chapterwise articles
            bundle.putString("tab_selected", "Chapter Wise");
            bundle.putString("tag_download",ClassesActivity.tagDownload);
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }
        return tabFragments;
    }

    /**
     * Returns null for any id not listed, so callers must handle a missing host.
     */
    public static String getHost(int ids, int idsbk, String origin_host) {
        String host = null;
        // Category 15 keeps whatever host the caller passed in, including null.
        if (ids == 15) {
            host = origin_host;
        }else if(Constants.isOldNewData(idsbk)){
            host="translater_host";
        } else if (idsbk == 4682
                || idsbk == 45919
                || idsbk==4707
                || idsbk==43509
                ||idsbk==505) {
            host = "translater_host";
        }

        return host;
    }

    /**
     * For 4682, 43509, 45919 and 4707 the article flag only applies on the Year Wise tab. For
     * example, 4682 on "Chapter Wise" returns false even if isjarticle is true. For 7161 the flag
     * passes through on any tab, and every other id returns false.
     */
    public static boolean isContentArticle(int idsbk, boolean isjarticle, String tab_selected) {
        boolean isContentArticle = false;
        if (idsbk == 4682
                ||idsbk==43509
                || idsbk==45919
                ||idsbk==4707) {
            if (tab_selected!=null&&tab_selected.equals("Year Wise")) {
                isContentArticle = isjarticle;
            }
        }else if (idsbk==7161) {
            isContentArticle = isjarticle;
        }
        return isContentArticle;
    }


    /**
     * The six listed ids always return true; any other id returns the flag it was given.
     */
    public static boolean isMcqSubCat(int idsbk, boolean isMcqSubCat) {
        boolean isMcqSubcat;
        if (idsbk == 6296
                ||idsbk==4682
                || idsbk==45919
                || idsbk==43509
                ||idsbk==4925
                ||idsbk==4707) {
            isMcqSubcat = true;
        } else {
            isMcqSubcat = isMcqSubCat;
        }
        return isMcqSubcat;
    }

    /**
     * The same six ids as isMcqSubCat are forced to false here, so for them the sub-category flag
     * is on and the subject flag is off.
     */
    public static boolean isMcqSubject(int idsbk, boolean isMcqSubject) {
        boolean isMcqsub;
        if (idsbk == 6296
                ||idsbk==4682
                ||idsbk==45919
                || idsbk==43509
                ||idsbk==4925
                ||idsbk==4707) {
            isMcqsub = false;
        } else {
            isMcqsub = isMcqSubject;
        }

        return isMcqsub;
    }
    /**
     * Picks exactly one screen, testing the branches in order so that the first match wins: fixed
     * class ids, then MCQ subject, then classes with subjects, and BooksActivity otherwise.
     */
    public static void openActivity(Activity mContext, int idsbk, boolean is_mcq_subject, boolean
            is_mcq_sub_cat, boolean hasSubjects, boolean isContentArticle, ClassModel classModel, boolean is_ranking_enable) {
        // These three ids go straight to NewSubjectsActivity whatever the flags say, and this is
        // the only branch that forwards is_ranking_enable.
        if (((idsbk== 11946)||idsbk==25602)
                || (idsbk == 25697)) {

            Intent intent = new Intent(mContext, NewSubjectsActivity.class);
            intent.putExtra("title", classModel.getTitle());

            intent.putExtra("classid", classModel.getId());
            intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
            intent.putExtra("is_ranking_enable", is_ranking_enable);
            // The download tag is the current tagDownload path plus "->" and the class title, for
            // example "X->Class 10".
            intent.putExtra("tag_download",ClassesActivity.tagDownload+"->"+classModel.getTitle());
            mContext.startActivity(intent);



        } else

        if (is_mcq_subject) {
            Intent intent = new Intent(mContext, MCQSubjectActivity.class);
            intent.putExtra("title", classModel.getTitle());
            intent.putExtra("cat_id", classModel.getId());
            intent.putExtra("is_mcq_sub_cat", is_mcq_sub_cat);
            mContext.startActivity(intent);
        } else

        if (hasSubjects &&
                !Constants.getclassWithoutSubjects().contains(classModel.getId())) {
            // Classes in the without-subjects list fall through to BooksActivity even when
            // hasSubjects is true.
            Intent intent = new Intent(mContext, NewSubjectsActivity.class);
            intent.putExtra("classid", classModel.getId());


            // Ids in Constants.getSubjects() get an extra isSubjectAgainOpen flag; others leave
            // the extra unset.
            if (Constants.getSubjects().contains(classModel.getId())) {
                intent.putExtra("isSubjectAgainOpen", true);

            }
            intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
            intent.putExtra("title", classModel.getTitle());
            intent.putExtra("tag_download",ClassesActivity.tagDownload+"->"+classModel.getTitle());
            mContext.startActivity(intent);


        } else {
            // The class id is sent as subjectId, with the miscellaneous and recent-download views
            // turned off.
            Intent intent = new Intent(mContext, BooksActivity.class);
            intent.putExtra("subjectId", classModel.getId());
            intent.putExtra("subjectName", classModel.getTitle());
            intent.putExtra("miscellaneous", false);
            intent.putExtra("isShowRecentDownloaded", false);
            intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
            intent.putExtra("tag_download",ClassesActivity.tagDownload+"->"+classModel.getTitle());
            mContext.startActivity(intent);
        }
    }

    /**
     * Quotes and paid types return early and send no extras. Every other type builds one intent
     * from the bean's fields.
     */
    public static void openActivity(Activity mContext, HomeBeanData ftlist) {
        if (ftlist.getType() == CategoryType.CATEGORY_TYPE_QUOTES) {
            mContext.startActivity(new Intent(mContext, MainActivity.class));
            return;
        }
        if (ftlist.getType() == CategoryType.CATEGORY_TYPE_PAID) {
            // The paid type opens the mock home through the application instance instead of
            // starting an intent here.
            McqApplication.getInstance2().openMockHome();
            return;
        }
        // The video-list type goes to VideoListActivity, and every other remaining type goes to
        // ClassesDynamicActivity.
        Intent intent = new Intent(mContext, ftlist.getType() == CategoryType.CATEGORY_TYPE_VIDEO_LIST ? VideoListActivity.class : ClassesDynamicActivity.class);
        intent.putExtra("cat_id", ftlist.getId());
        // The same bean id is sent under both cat_id and langids, so the target can read either
        // key.
        intent.putExtra("langids", ftlist.getId());
        intent.putExtra("type", ftlist.getType());
        intent.putExtra("title", ftlist.getTitle());
        intent.putExtra("host_type", ftlist.getHost());
        intent.putExtra("tabs_show", ftlist.isTabsDisplay());
        intent.putExtra("is_mcq_sub_cat", ftlist.isSubCat());
        intent.putExtra("is_ranking_enable", ftlist.isRankingEnable());
        intent.putExtra("is_mapping_category", ftlist.isMappingCategory());
        // Here the download tag starts fresh from the item title, and no "->" path is added.
        intent.putExtra("tag_download", ftlist.getTitle());
        mContext.startActivity(intent);
    }

    /**
     * Action type 1 opens the URL in the in-app browser and 2 in Chrome, and both check the URL
     * first. Any other type only shows a toast.
     */
    public static void openActivity(Context mContext, int actiontype, String actionurl) {
        if (actiontype==1) {
            if(BaseUtil.isValidUrl(actionurl)){
                BaseUtil.openLinkInAppBrowser(mContext,mContext.getString(R.string.app_name),actionurl);
            }else {
                BaseUtil.showToast(mContext,"Invalid Url!");
            }
        } else if (actiontype==2) {
            if(BaseUtil.isValidUrl(actionurl)){
                BaseUtil.openLinkInBrowserChrome(mContext,actionurl);
            }else {
                BaseUtil.showToast(mContext,"Invalid Url!");
            }
        }else {
            // Types other than 1 and 2, including 0 and negative values, end here.
            BaseUtil.showToast(mContext,"Action undefined!");

            
        }


    }
}

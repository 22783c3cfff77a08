/*
 * Shows a set of pages for one language or category id, each holding a grid of classes the user
 * can open. onCreate reads the intent extras first, because the toolbar title and the page setup
 * both depend on them. It also fills HomeListData before any page is built, since each
 * ClassesFragment reads its class list from there when its view is created. The activity asks
 * ClassesUtil for the fragments that match the type and language, adds shared settings to each
 * fragment's arguments, and places them in a ViewPager. When tabs are enabled, the tab titles are
 * sent to analytics as the user moves between pages.
 */
package letest.ncertbooks;

import com.config.statistics.model.StatisticsLevel;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import analytics.AnalyticsActivity;

import app.adapter.ClassListAdapter;

import com.config.statistics.BaseStatsFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.ClassesUtil;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

public class ClassesActivity extends AnalyticsActivity
{
    /**
     * Read from the "langids" extra; it chooses which fragments ClassesUtil returns and is passed
     * into every host, MCQ and content-article decision.
     */
    private int langIds = 0;
    private boolean showTabs = false;
    private int position;
    private String title;
    private int classType;
    private String hostType;
    private boolean mcqSubject;
    private boolean mcqSubCat = true;
    private boolean rankingEnabled = false;
    private boolean pypType = false;
    /**
     * Static so the static nested ClassesFragment can read it as a fallback; each new activity
     * that loads its extras replaces the value.
     */
    static boolean isContentArticle;
    /**
     * Created in setupViewPager(ViewPager); the page listener null-checks it before reading
     * titles.
     */
    private TabPagerAdapter tabAdapter;
    /**
     * Public and static; copied into the arguments of every fragment this activity builds.
     */
    public static String tagDownload;

    /**
     * Needs loadIntentExtras to have run, because the title comes from the "title" extra.
     */
    private void setupToolbar()
    {
        Toolbar toolbar = (Toolbar) findViewById (R.id.toolbar);
        setSupportActionBar (toolbar);

        // With no action bar, the up arrow, title and colour are all skipped.
        if (getSupportActionBar () == null)
        {
            return;
        }
        getSupportActionBar ().setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar = getSupportActionBar ();
        if (! TextUtils.isEmpty (title))
        {
            actionBar.setTitle(title);
        }

        SupportUtil.actionBarColor (this, actionBar);
    }

    /**
     * If there are no extras, the activity finishes. Otherwise each flag defaults to false, except
     * is_mcq_sub_cat, which defaults to true, and langids and type default to 0.
     */
    public void loadIntentExtras ()
    {
        Bundle bundle = getIntent ().getExtras ();
        if (bundle == null)
        {
            finish ();
            return;
        }
        showTabs = bundle.getBoolean ("tabs_show", false);
        isContentArticle = bundle.getBoolean ("IS_CONTENT_ARTICLE", false);
        mcqSubject = bundle.getBoolean ("is_mcq_subject", false);
        mcqSubCat = bundle.getBoolean ("is_mcq_sub_cat", true);
        rankingEnabled = bundle.getBoolean ("is_ranking_enable", false);
        pypType = bundle.getBoolean ("is_pyp_type", false);
        position = bundle.getInt ("position", 0);
        langIds = bundle.getInt ("langids");
        classType = bundle.getInt ("type");
        title = bundle.getString ("title");
        hostType = bundle.getString ("host_type");
        String tagDownload1 = bundle.getString ("tag_download", "");

        // Statistics are recorded from langIds and title before the tag check, so a launch without
        // a tag is still counted.
        StatisticsLevel level = getStatisticsLevel (langIds, title);
        addNewStatistics (level);
        setEnableOnDestroyMethod ();

        // An empty or absent tag shows a toast and finishes the activity. The method keeps
        // running, so tagDownload becomes "".
        if (tagDownload1.equals (""))
        {
            Toast.makeText (ClassesActivity.this, "Please send Tag", Toast.LENGTH_SHORT).show ();
            finish ();
        }
        tagDownload = tagDownload1;

    }

    @Override
    public void onBackPressed ()
    {
        super.onBackPressed ();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activty_classes);
        // Ads go into the button_panel layout under the "classes" placement key.
        SupportUtil.initAds ((RelativeLayout) findViewById (R.id.button_panel), this, "classes");
        // Must run before the pager is built, because ClassesFragment.onCreateView looks up its
        // class list in HomeListData.getHomeAllData.
        HomeListData.addAllClassesData ();
        loadIntentExtras ();
        setupToolbar ();
        setupViewPager ();
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater ().inflate (R.menu.menu_classes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId ();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home)
        {
            onBackPressed ();
            return true;
        }

        return super.onOptionsItemSelected (item);
    }

    @Override
    protected void onResume ()
    {
        super.onResume ();
    }

    /**
     * Offscreen limit 3 keeps up to three pages on each side of the current one alive. With tabs
     * on, the page that is current right after the adapter is set gets logged first. The listener
     * is then attached, so setCurrentItem also logs the requested page when it differs. For
     * example, with position 2 the code logs page 0 and then page 2.
     */
    private void setupViewPager ()
    {
        ViewPager viewPager = (ViewPager) findViewById (R.id.viewpager);
        viewPager.setOffscreenPageLimit (3);
        setupViewPager (viewPager);

        TabLayout tabLayout = (TabLayout) findViewById (R.id.tabs);
        if (showTabs)
        {
            tabLayout.setupWithViewPager (viewPager);
            if (tabAdapter != null)
            {
                // Guards the titles.get lookup inside getPageTitle; if the adapter has no pages,
                // nothing is logged.
                if (tabAdapter.titles.size () > viewPager.getCurrentItem ())
                {
                    CharSequence firstScreen = tabAdapter.getPageTitle (viewPager.getCurrentItem ());
                    // Concatenating with "" turns a null title into the text "null" rather than
                    // passing null to analytics.
                    getAnalytics ().logClassLangTab ("" + title, "" + firstScreen);
                }
            }
            
            viewPager.addOnPageChangeListener (new ViewPager.OnPageChangeListener ()
            {
                @Override
                public void onPageScrolled (int position,float positionOffset,int positionOffsetPixels)
                {
                    
                }
    
                @Override
                public void onPageSelected (int position)
                {
                    if(tabAdapter!=null)
                    {
                        if(tabAdapter.titles.size ()>position)
                        {
                            CharSequence pageTitle = tabAdapter.getPageTitle (position);
                            getAnalytics ().logClassLangTab (""+title, ""+pageTitle);
                        }
                    }
                    
                }
    
                @Override
                public void onPageScrollStateChanged (int state)
                {
                
                }
            });
            viewPager.setCurrentItem (position, true);
            
        } else
        {
            // Without tabs the pages can still be swiped; only the tab strip is hidden.
            tabLayout.setVisibility (View.GONE);
        }
    }

    /**
     * Each fragment keeps the arguments bundle it was given, and the shared settings are written
     * into it. A fragment whose arguments are null is skipped and never added, so the page count
     * equals the number of fragments that have arguments. The fragment's own "tab_selected" value
     * becomes its page title and also feeds the content-article decision.
     */
    private void setupViewPager (ViewPager viewPager)
    {
        tabAdapter = new TabPagerAdapter (getSupportFragmentManager ());
        List<Fragment> fragmentList = ClassesUtil.getFragments (classType, langIds);
        for (Fragment fragment : fragmentList)
        {
            Bundle bundle = fragment.getArguments ();
            if (bundle != null)
            {
                bundle.putString ("title", title);
                bundle.putString ("host_type", ClassesUtil.getHost (classType, langIds, hostType));
                bundle.putString ("tag_download", tagDownload);
                bundle.putBoolean ("is_mcq_subject", ClassesUtil.isMcqSubject (langIds, mcqSubject));
                bundle.putBoolean ("is_mcq_sub_cat", ClassesUtil.isMcqSubCat (langIds, mcqSubCat));
                bundle.putBoolean ("is_ranking_enable", rankingEnabled);
                bundle.putBoolean ("is_pyp_type", pypType);
                bundle.putBoolean ("IS_CONTENT_ARTICLE", ClassesUtil.isContentArticle (langIds, isContentArticle, bundle.getString ("tab_selected")));
                bundle.putBoolean ("is_sub_category", ClassesUtil.isSubCategory (classType));
                fragment.setArguments (bundle);
                tabAdapter.addFrag (fragment, bundle.getString ("tab_selected"));
            }
            
        }
        viewPager.setAdapter (tabAdapter);
    }

    /**
     * Keeps two parallel lists; addFrag appends to both, so page i always pairs fragments[i] with
     * titles[i]. The behaviour flag 1 resumes only the current page, which
     * ClassesFragment.onResume relies on when it checks visibility.
     */
    static class TabPagerAdapter extends FragmentStatePagerAdapter
    {

        private final List< Fragment > fragments = new ArrayList < > ();
        /**
         * Public so the activity can bounds-check a position before asking for its page title.
         */
        public final List < String> titles = new ArrayList < > ();

        TabPagerAdapter (FragmentManager fm)
        {
            super (fm, 1);
        }

        public void addFrag (Fragment fragment, String title)
        {
            fragments.add (fragment);
            titles.add (title);
        }

        @Override
        public Fragment getItem (int position)
        {
            return fragments.get (position);
        }

        @Override
        public int getCount ()
        {
            return fragments.size ();
        }

        @Override
        public CharSequence getPageTitle (int position)
        {
            return titles.get (position);
        }
    }

    /**
     * Grid of classes for one tab. Its arguments must be set, because onCreateView reads
     * getArguments() without a null check. A click on a class logs the click and hands the chosen
     * ClassModel to ClassesUtil.openActivity.
     */
    public static class ClassesFragment extends BaseStatsFragment implements
            ClassListAdapter.ClassClickListener
    {
        /**
         * Filled in the same order as classIds, so classNames[i] and classIds[i] describe one
         * class.
         */
        private String[] classNames;
        int[] classIds;
        private int langIds;
        private ClassListAdapter adapter;
        ArrayList< ClassModel> classModels;
        private String title;
        private String tabSelected;
        private boolean mcqSubject;
        private boolean mcqSubCat;
        private boolean rankingEnabled = false;
        private Activity activity;
        /**
         * Set to false when this fragment's langids appears in Constants.getclassWithoutSubjects;
         * passed on when a class is opened.
         */
        boolean hasSubjects = true;
        /**
         * Lets statistics be recorded at most once for each fragment instance.
         */
        private boolean statsPending = true;

        public ClassesFragment ()
        {}

        /**
         * Lays the classes out in a three-column grid. The last argument to ClassListAdapter is
         * false only when the app's package is listed in Constants.getHideImageForClassesActivity.
         */
        private void setupRecyclerView (View view)
        {

            if (activity != null)
            {
                RecyclerView recyclerView = (RecyclerView) view.findViewById (R.id.recycler_view);
                recyclerView.setHasFixedSize (true);
                GridLayoutManager layoutManager = new GridLayoutManager (activity, 3);
                layoutManager.setSpanSizeLookup (new GridLayoutManager.SpanSizeLookup ()
                {
                    @Override
                    public int getSpanSize (int position)
                    {
                        // The span lookup can run before the adapter is assigned; in that case
                        // each cell takes one column.
                        if (adapter == null)
                        {
                            return 1;
                        }
                        // view type 2 takes the whole row of 3 columns
                        switch (adapter.getItemViewType (position))
                        {
                            // View type 1 takes one of the three columns, so three such items fit
                            // on a row.
                            case 1:
                                return 1;
                            case 2:
                                return 3;
                            default:
                                return -1;
                        }
                    }
                });
                recyclerView.setLayoutManager (layoutManager);
                // Kept as a field because onCustomClick indexes it by the clicked position.
                classModels = SupportUtil.getClassModels (classNames, classIds);
                if (Constants.getHideImageForClassesActivity ().contains (activity.getPackageName ()))
                {
                    adapter = new ClassListAdapter (classModels, activity, this,
                            SupportUtil.getDataHolderType (activity),
                            false, title);
                } else
                {
                    adapter = new ClassListAdapter (classModels, activity, this,
                            SupportUtil.getDataHolderType (activity), true, title);
                }
                recyclerView.setAdapter (adapter);
            }
        }


        /**
         * Reads its settings from the arguments, then turns the id-to-name map for its langids
         * into two arrays. LinkedHashMap keeps insertion order, so grid position i matches map
         * entry i. For example, the map {5:"Class 5", 6:"Class 6"} gives classIds [5, 6] and
         * classNames ["Class 5", "Class 6"].
         */
        @Override
        public View onCreateView (LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState)
        {
            View rootView = inflater.inflate (R.layout.fragment_classes,
                    container, false);
            activity=getActivity ();
            langIds = getArguments ().getInt ("langids");
            title = getArguments ().getString ("title");
            tabSelected = getArguments ().getString ("tab_selected");
            mcqSubject = getArguments ().getBoolean ("is_mcq_subject", false);
            mcqSubCat = getArguments ().getBoolean ("is_mcq_sub_cat", true);
            rankingEnabled = getArguments ().getBoolean ("is_ranking_enable", false);

            if (Constants.getclassWithoutSubjects ().contains (getArguments ().getInt ("langids")))
            {
                hasSubjects = false;
            }

            LinkedHashMap< Integer , String > linkedHashMap = HomeListData.getHomeAllData ().get (getArguments ().getInt ("langids"));
            // A missing or empty map leaves classNames null, so the grid is never set up and the
            // page stays blank.
            if (linkedHashMap != null && !linkedHashMap.isEmpty ())
            {
                classIds = new int[linkedHashMap.size ()];
                classNames = new String[linkedHashMap.size ()];
                int i = 0;
                for (Map.Entry< Integer , String > map : linkedHashMap.entrySet ())
                {
                    classIds[i] = map.getKey ();
                    classNames[i] = map.getValue ();
                    i++;
                }
            }

            if (classNames != null)
            {
                setupRecyclerView (rootView);
            }


            return rootView;
        }

        /**
         * itemPosition indexes classModels, which holds the same order as the grid. The click log
         * takes the tab title, the selected tab, the class id as text and the class title.
         */
        @Override
        public void onCustomClick (int itemPosition)
        {

            if (activity != null)
            {
                AppManager.requireInstance ().getSdkHelper ().logClassClick (title, tabSelected, "" + classModels.get (itemPosition).getId (), classModels.get (itemPosition).getTitle ());
                
                 // Passes the per-tab content-article value put in this fragment's arguments,
                 // falling back to the static isContentArticle from the activity.
                 ClassesUtil.openActivity (activity, langIds, mcqSubject, mcqSubCat, hasSubjects, getArguments ().getBoolean ("IS_CONTENT_ARTICLE", isContentArticle), classModels.get (itemPosition),rankingEnabled);
            }

        }
        
        /**
         * isVisible ensures statistics are recorded only for a page that is on screen, and
         * statsPending stops repeat records on later resumes.
         */
        @Override
        public void onResume()
        {
            super.onResume ();
            if(statsPending&& isVisible ())
            {
                StatisticsLevel statisticsLevel = getStatisticsLevel (langIds, tabSelected);
                addStatistics (statisticsLevel);
                statsPending = false;
            }
        }
        
    }
}

/*
 * Shows one screen of tabs whose list comes from the network for a language id, or a single
 * default "ENGLISH" tab when tabs are disabled. onCreate finds the views and reads the extras
 * before loadData, because loading needs langIds and showTabs, and the callbacks need the views.
 * Each tab list, fetched or default, passes through updateTabs. The first list builds the pager. A
 * later list rebuilds the fragments on the same adapter only if it counts as changed. Every tab
 * gets the same argument bundle from buildTabArguments. If loading fails while no tabs exist, an
 * empty view with a retry option is shown.
 */
package letest.ncertbooks;

import com.config.statistics.model.StatisticsLevel;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import analytics.AnalyticsActivity;

import app.adapter.ClassPagerAdapter;

import com.config.util.ConfigUtil;
import com.google.android.material.tabs.TabLayout;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.ClassesUtil;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class ClassesDynamicActivity extends AnalyticsActivity implements Response.Callback< ClassModel > {
    /**
     * Shown by BaseUtil when loading fails with no tabs, and hidden once tabs exist.
     */
    private View emptyView;
    private NetworkUtil networkUtil;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Replaced by the "tabs_show" extra, which defaults to false.
     */
    private boolean showTabs = true;
    private int langIds;
    private int position;
    private String title;
    private int type;
    private String hostType;
    private ClassPagerAdapter pagerAdapter;
    /**
     * The tabs currently shown. An empty list means the pager has not been built yet, which
     * updateTabs and the failure callbacks check.
     */
    private final List< ClassModel > classList = new ArrayList < > ();
    private boolean isContentArticle;
    private boolean mcqSubject;
    private boolean mcqSubCat;
    private boolean rankingEnabled;
    private boolean pypType;
    private String tagDownload;

    public ClassesDynamicActivity() {
    }

    private void initViews() {
        emptyView = findViewById(R.id.empty_view);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_dynamic);
        networkUtil = new NetworkUtil(this);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.button_panel), this, "classes");
        initViews();
        loadIntentExtras();
        setupToolbar();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_classes, menu);
        return true;
    }

    /**
     * One tab whose id is langIds itself. It is used when tabs are off or the response has no tab
     * list.
     */
    private List<ClassModel> buildDefaultClassList() {
        List<ClassModel> defaultClassList = new ArrayList<>();
        ClassModel englishClass = new ClassModel();
        englishClass.setId(langIds);
        englishClass.setTitle("ENGLISH");
        defaultClassList.add(englishClass);
        return defaultClassList;
    }

    /**
     * The first call copies the list and builds the pager. Later calls reuse the existing adapter
     * and refresh it only when hasClassListChanged reports a difference.
     */
    private void updateTabs(List<ClassModel> newClasses) {
        if (classList.size() < 1) {
            classList.addAll(newClasses);
            emptyView.setVisibility(View.GONE);
            setupViewPager();
        } else if (hasClassListChanged(newClasses)) {
            classList.clear();
            classList.addAll(newClasses);
            pagerAdapter.setupFragments(classList, type, buildTabArguments());
            pagerAdapter.notifyDataSetChanged();
            setTabsVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares only lists of equal size; different sizes report no change. A position counts as
     * changed only when both its title (ignoring case) and its id differ. For example, old
     * [{1,"Hindi"}] against new [{2,"Urdu"}] gives true, but against new [{1,"Urdu"}] gives false.
     * Any exception, such as a null title, is caught and the result is false.
     */
    private boolean hasClassListChanged(List<ClassModel> newClasses) {
        try {
            if (classList.size() == newClasses.size()) {
                for (int i = 0; i < classList.size(); i++) {
                    boolean titleChanged = !classList.get(i).getTitle()
                            .equalsIgnoreCase(newClasses.get(i).getTitle());
                    boolean idChanged = classList.get(i).getId() != newClasses.get(i).getId();
                    if (titleChanged && idChanged) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Three tabs or fewer fill the width in fixed mode, and four or more scroll. The offscreen
     * limit equals the page count, so every tab stays alive. The pager is attached only when there
     * is at least one page.
     */
    private void setupPagerAdapter() {
        pagerAdapter = new ClassPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setupFragments(classList, type, buildTabArguments());
        if (pagerAdapter.getCount() > 0) {
            boolean fewTabs = classList.size() <= 3;
            tabLayout.setTabMode(fewTabs ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            viewPager.setCurrentItem(position, true);
        }
    }

    /**
     * A VISIBLE request still depends on showTabs; any other value hides the tab strip.
     */
    private void setTabsVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            tabLayout.setVisibility(showTabs ? View.VISIBLE : View.GONE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Results come back to this activity through onSuccess, onFailure or onRetry.
     */
    private void loadData() {
        if (showTabs) {
            networkUtil.getCategoryDataById("translater_host", langIds, this);
        } else {
            List<ClassModel> defaultClassList = buildDefaultClassList();
            updateTabs(defaultClassList);
        }
    }

    private void setupViewPager() {
        if (showTabs) {
            // The tab strip is linked before the adapter exists; setupPagerAdapter attaches the
            // adapter afterwards.
            tabLayout.setupWithViewPager(viewPager);
            setTabsVisibility(View.VISIBLE);
        } else {
            setTabsVisibility(View.GONE);
        }

        setupPagerAdapter();
    }

    /**
     * Reads the same extras as ClassesActivity, plus is_mapping_category. Missing extras finish
     * the activity. An empty tag shows a toast and finishes it, but the method still records
     * statistics and stores "".
     */
    public void loadIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        showTabs = bundle.getBoolean("tabs_show", false);
        langIds = bundle.getInt("langids");
        type = bundle.getInt("type");
        position = bundle.getInt("position", 0);
        title = bundle.getString("title");
        hostType = bundle.getString("host_type");
        isContentArticle = bundle.getBoolean("IS_CONTENT_ARTICLE", false);
        mcqSubject = bundle.getBoolean("is_mcq_subject", false);
        mcqSubCat = bundle.getBoolean("is_mcq_sub_cat", true);
        rankingEnabled = bundle.getBoolean("is_ranking_enable", false);
        pypType = bundle.getBoolean("is_pyp_type", false);
        mappingCategory = bundle.getBoolean("is_mapping_category", false);
        String tagDownload1 = bundle.getString("tag_download", "");

        StatisticsLevel level = getStatisticsLevel(langIds, title);
        addNewStatistics(level);
        setEnableOnDestroyMethod();

        if (tagDownload1.equals("")) {
            Toast.makeText(ClassesDynamicActivity.this, "Please send Tag", Toast.LENGTH_SHORT).show();
            finish();
        }
        tagDownload = tagDownload1;
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }
        // The colour is applied only when SupportUtil reports the gradient toolbar background as
        // enabled.
        if (SupportUtil.isApplyGradientToolbarBackgroundColor(this)) {
            SupportUtil.actionBarColor(this, actionBar);
        }
    }

    /**
     * Builds a new bundle on each call, shared by all tabs of one setup. The "tab_selected" lookup
     * reads this fresh bundle, which holds no such key, so ClassesUtil.isContentArticle receives
     * null there.
     */
    private Bundle buildTabArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("host_type", ClassesUtil.getHost(type, langIds, hostType));
        bundle.putString("tag_download", tagDownload);
        bundle.putBoolean("is_mcq_subject", ClassesUtil.isMcqSubject(langIds, mcqSubject));
        bundle.putBoolean("is_mcq_sub_cat", ClassesUtil.isMcqSubCat(langIds, mcqSubCat));
        bundle.putBoolean("is_ranking_enable", rankingEnabled);
        bundle.putBoolean("is_pyp_type", pypType);
        bundle.putBoolean("IS_CONTENT_ARTICLE",
                ClassesUtil.isContentArticle(langIds, isContentArticle,
                        bundle.getString("tab_selected")));
        bundle.putBoolean("is_sub_category", ClassesUtil.isSubCategory(type));
        bundle.putBoolean("is_mapping_category", mappingCategory);
        return bundle;
    }

    /**
     * From the "is_mapping_category" extra, default false; passed to every tab.
     */
    private boolean mappingCategory;

    /**
     * Uses the fetched tab list only when it has at least one entry. A null response, a missing
     * property or an empty list falls back to the default tab.
     */
    @Override
    public void onSuccess(ClassModel response) {
        if (response != null && response.getProperty() != null &&
                response.getProperty().getTabsList().size() > 0) {
            List<ClassModel> classModels = response.getProperty().getTabsList();
            updateTabs(classModels);
        } else {
            List<ClassModel> defaultClassList = buildDefaultClassList();
            updateTabs(defaultClassList);
        }
    }

    /**
     * With no tabs yet, the method shows a toast when offline, shows the no-data view and hides
     * the tabs. When tabs already exist, they stay and the empty view is hidden.
     */
    @Override
    public void onFailure(Exception e) {
        if (classList.size() <= 0) {
            if (!ConfigUtil.isConnected(this)) {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
            BaseUtil.showNoData(emptyView, View.VISIBLE);
            if (tabLayout != null) {
                tabLayout.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The retry view appears only while no tabs are shown, so a retry never covers existing
     * content.
     */
    @Override
    public void onRetry(NetworkListener.Retry retry) {
        if (classList.size() <= 0) {
            BaseUtil.showNoDataRetry(emptyView, retry);
        }
    }
}

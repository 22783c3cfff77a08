/*
 * Hosts tabbed lists for one quiz category, with the category read from the launching intent
 * through MCQPresenter under the "cat_property" key. Once the presenter is initialised, initUI
 * builds the toolbar, the pager and a banner ad. The pager gets a "Latest" mock list, an optional
 * "Category" list for categories with subcategories, and a "Result" list. Each tab's fragment
 * receives its own copy of the category property. Switching pages asks the selected fragment to
 * refresh when it is an MCQBaseFragment.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.midanix.PageAdsAppCompactActivity;
import com.google.android.material.tabs.TabLayout;
import com.landelio.R;
import com.landelio.adapter.MCQViewPagerAdapter;
import com.landelio.fragment.MCQBaseFragment;
import com.landelio.fragment.MCQMockCategoryFragment;
import com.landelio.fragment.MCQMockCategoryListFragment;
import com.landelio.fragment.MCQResultListFragment;
import com.landelio.listeners.BaseListener;
import com.landelio.presenter.MCQPresenter;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQTemplate;

/**
 * This is base activity for mock and category.
 */
@SuppressWarnings("ALL")
public class MCQMockCategoryActivity extends PageAdsAppCompactActivity
        implements ViewPager.OnPageChangeListener, BaseListener.View {

    private MCQViewPagerAdapter adapter;
    private MCQPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MCQTemplate.get().getActivityLayoutCategory());
        // The presenter comes from ViewModelProviders, so it is tied to this activity's lifecycle,
        // and init receives this view, the intent and the extra key it reads.
        presenter = ViewModelProviders.of(this).get(MCQPresenter.class);
        presenter.init(this, getIntent(), "cat_property");
    }


    @Override
    public void initUI() {
        init();
    }

    @Override
    protected void onDestroy() {
        // Clearing the adapter makes onPageSelected skip its work for any page event that arrives
        // after destruction.
        adapter = null;
        super.onDestroy();
    }

    /**
     * Below method will used to init all view and data of screen.
     */
    private void init() {
        setupToolbar();
        setupViewPager();
        setupCollapsingToolbar();
        MCQNetworkApi.setSmartBannerAdsOnViewForChild((RelativeLayout) findViewById(R.id.ll_ad), this, "mcq_list");
    }

    private void setupCollapsingToolbar() {
    }

    /**
     * Below method will used to init tool bar.
     */
    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            // The toolbar title is the category title the presenter read from the intent.
            getSupportActionBar().setTitle(presenter.getCategoryProperty().getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Below method will used to setup viewpager.
     */
    private void setupViewPager() {
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        setupViewPager(viewPager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        if (MCQTemplate.isGKTheme()) {
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.mcq_color_tab_indicator_color_gk));
            // Under the GK theme the pager gets fixed 10-pixel margins on all sides; setMargins
            // takes raw pixels, not dp.
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(10, 10, 10, 10);
            viewPager.setLayoutParams(layoutParams);
        }
        // Called after the adapter is attached, so the tabs take their titles from the adapter's
        // pages.
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Each call clones the presenter's category property and scopes it with the query
     * "cat_id=<id>". The id, image resource and image URL are copied, and loadUI is set as given,
     * so the fragments never share one property object.
     */
    private Bundle getCategoryBundle(boolean loadUI) {
        Bundle mocksBundle = new Bundle();
        mocksBundle.putSerializable("cat_property", presenter.getCategoryProperty().getClone().setQuery("cat_id" + "=" + presenter.getCategoryProperty().getCatId()).setCatId(presenter.getCategoryProperty().getCatId()).setImageResId(presenter.getCategoryProperty().getImageResId()).setImageUrl(presenter.getCategoryProperty().getImageUrl()).setLoadUI(loadUI));
        return mocksBundle;
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new MCQViewPagerAdapter(getSupportFragmentManager());
        // isLatest always returns true, so the "Latest" tab is always first and is the only one
        // given loadUI true.
        if (isLatest()) {
            Fragment mockFragment = new MCQMockCategoryFragment();
            Bundle mocksBundle = getCategoryBundle(true);
            mockFragment.setArguments(mocksBundle);
            adapter.addFrag(mockFragment, "Latest");
        }

        MCQMockCategoryListFragment mockCategoryListFragment = new MCQMockCategoryListFragment();
        Bundle categoryBundle = getCategoryBundle(false);
        // The Category tab is added only for categories with subcategories, so the pager has 2 or
        // 3 pages.
        if (presenter.getCategoryProperty().isSubCat()) {
            mockCategoryListFragment.setArguments(categoryBundle);
            adapter.addFrag(mockCategoryListFragment, "Category");
        }

        MCQResultListFragment resultListFragment = new MCQResultListFragment();
        resultListFragment.setArguments(getCategoryBundle(false));
        adapter.addFrag(resultListFragment, "Result");


        viewPager.setAdapter(adapter);
        // A limit of 3 keeps every page's fragment alive, since there are at most 3 pages.
        viewPager.setOffscreenPageLimit(3);

    }

    private boolean isLatest() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button closes this screen, and the event is still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        if (adapter != null) {
            ViewPager viewPager = findViewById(R.id.viewpager);
            // Gets the fragment for the selected position from the adapter; pages that are not
            // MCQBaseFragment instances are left alone.
            Object fragment = adapter.instantiateItem(viewPager, position);
            if (fragment != null && fragment instanceof MCQBaseFragment) {
                MCQBaseFragment mockFragment = (MCQBaseFragment) fragment;
                mockFragment.onRefreshFragment();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


}
